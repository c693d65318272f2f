#!/usr/bin/env python3
"""Writes the placeholder images and animation assets that the app names (standard library only).

  python3 tools/placeholder-images.py

- One small solid-shape PNG for every R.drawable / R.mipmap name used in src/main/java and every
  @drawable / @mipmap named in src/main/res and the manifest: icons (ic_*, icon_*, nav_*, ...) are
  discs, backgrounds (bg_*, *_bg*, shape_*, *gradient*) are rounded bars. Each name gets its own
  light colour (hue from the name), so things and states (nav_home_select / nav_home_noselect)
  can be told apart and dark text stays readable on them.
- src/main/assets: the animations the code loads by name. The pets' PAG files (8 HRV states x
  default/interaction, plus the other named ones) are tiny placeholder files with the PAG magic;
  platinum_force_awakening_default_PNG.png is a valid one-frame APNG (acTL + fcTL + IDAT).
The PNGs are committed; run the script again after the code names a new image.
"""
import colorsys
import hashlib
import os
import re
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main")

PET_STATES = ["exhausted", "slightly_strenuous", "relaxed_and_calm", "leisurely_stroll",
              "carefree", "joyful_and_relaxed", "force_awakening", "over_limit_warning"]
PAG_ASSETS = ([f"default_{s}_{k}_PAG.pag" for s in PET_STATES for k in ("default", "interaction")]
              + ["refresh_animation_1.pag", "qa_cell_vioce_play.pag", "ai_audio_default_talk.pag"])
APNG_ASSETS = ["platinum_force_awakening_default_PNG.png"]


def named_images():
    names = {"drawable": set(), "mipmap": set()}
    code = re.compile(r"(?<![\w.])(?:com\.syrozo\.hrv\.)?R\.(drawable|mipmap)\.(\w+)")
    res = re.compile(r"@(drawable|mipmap)/(\w+)")
    for base, pattern in ((os.path.join(SRC, "java"), code), (os.path.join(SRC, "res"), res)):
        for d, _, files in os.walk(base):
            for f in files:
                if f == "R.java" or not f.endswith((".kt", ".java", ".xml")):
                    continue
                for t, n in pattern.findall(open(os.path.join(d, f), encoding="utf-8", errors="replace").read()):
                    names[t].add(n)
    for t, n in res.findall(open(os.path.join(SRC, "AndroidManifest.xml"), encoding="utf-8").read()):
        names[t].add(n)
    return names


def colour(name, light):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16) / 0xFFFFFF
    r, g, b = colorsys.hls_to_rgb(h, 0.80 if light else 0.62, 0.75)
    return int(r * 255), int(g * 255), int(b * 255)


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)


def pixels(w, h, rgb, disc):
    rows = []
    r = min(w, h) / 2.0
    for y in range(h):
        row = bytearray([0])  # filter: none
        for x in range(w):
            if disc:
                inside = (x + 0.5 - w / 2.0) ** 2 + (y + 0.5 - h / 2.0) ** 2 <= r * r
            else:  # rounded bar: corners cut at radius h/4
                c = h / 4.0
                cx = min(max(x + 0.5, c), w - c)
                cy = min(max(y + 0.5, c), h - c)
                inside = (x + 0.5 - cx) ** 2 + (y + 0.5 - cy) ** 2 <= c * c
            row += bytes(rgb + (255,)) if inside else b"\0\0\0\0"
        rows.append(bytes(row))
    return zlib.compress(b"".join(rows), 9)


def png(w, h, rgb, disc, apng=False):
    head = chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))  # 8-bit RGBA
    extra = b""
    if apng:  # one frame, shown forever; the default image is that frame
        extra = chunk(b"acTL", struct.pack(">II", 1, 0))
        extra += chunk(b"fcTL", struct.pack(">IIIIIHHBB", 0, w, h, 0, 0, 1, 10, 0, 0))
    return b"\x89PNG\r\n\x1a\n" + head + extra + chunk(b"IDAT", pixels(w, h, rgb, disc)) + chunk(b"IEND", b"")


def is_background(name):
    return bool(re.search(r"(^bg_|_bg|background|^shape_|gradient|^login_bg|^img_)", name))


def main():
    names = named_images()
    for kind, found in names.items():
        out = os.path.join(SRC, "res", kind)
        os.makedirs(out, exist_ok=True)
        for n in sorted(found):
            bar = is_background(n)
            data = png(96, 48, colour(n, True), False) if bar else png(48, 48, colour(n, False), True)
            with open(os.path.join(out, n + ".png"), "wb") as f:
                f.write(data)
    assets = os.path.join(SRC, "assets")
    os.makedirs(assets, exist_ok=True)
    for n in PAG_ASSETS:  # "PAG", version 1, length, no compression: a placeholder, no layers
        with open(os.path.join(assets, n), "wb") as f:
            f.write(b"PAG\x01" + struct.pack("<I", 9) + b"\x00")
    for n in APNG_ASSETS:
        with open(os.path.join(assets, n), "wb") as f:
            f.write(png(96, 96, colour(n, False), True, apng=True))
    print("drawable %d, mipmap %d, assets %d" % (len(names["drawable"]), len(names["mipmap"]),
                                                 len(PAG_ASSETS) + len(APNG_ASSETS)))


if __name__ == "__main__":
    main()
