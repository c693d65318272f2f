#!/usr/bin/env python3
"""Copy the app's sources into the tree that the compilers read, leaving out the files listed in
not-compiled.txt (paths relative to src/main/java, one a line; '#' starts a comment). That list
names the first commit's files that do not compile yet: it only shrinks.
Usage: app-sources.py SRC_DIR LIST OUT_DIR"""
import os, shutil, sys

src, listing, out = sys.argv[1:4]
left_out = {line.split("#")[0].strip() for line in open(listing)} - {""}
unknown = sorted(p for p in left_out if not os.path.exists(os.path.join(src, p)))
if unknown:
    sys.exit("not-compiled.txt names files that do not exist: %s" % ", ".join(unknown[:10]))
shutil.rmtree(out, ignore_errors=True)
copied = 0
for root, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), src)
        if rel in left_out:
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(root, name), os.path.join(out, rel))
        copied += 1
print("app-sources: %d files compiled, %d left out (tools/not-compiled.txt)" % (copied, len(left_out)))
