/*
 * Holds one segment's hex text, its name and its byte count, which is half the text length. The
 * constructor splits the text into a list of chunk groups, where each group is a list of strings.
 */
package app.ble;

import java.util.ArrayList;
import java.util.List;

public class HexRecord {
    public String name;
    public String data;
    public List chunks;
    public int chunkSize;
    public int byteCount;

    // Splits the hex text into groups of up to 16 chunks, each (chunkSize - 3) bytes long.
    public final void splitChunks(String str) {
        String txt = str;

        while (true) {
            List<String> ls = null;
            for (int j = 0; j != 16; j++) {
                if (j == 0) {
                    ls = new ArrayList<String>();
                }

                // For example, chunkSize 23 gives 20 bytes per chunk, which is 40 hex characters,
                // so 100 characters split into 40, 40 and 20. chunkSize must be greater than 3 so
                // the text shrinks on each step.
                int keepLen = this.chunkSize - 3;
                // The last piece, which is at most the full length, ends the split. Empty text
                // still yields one group holding a single empty string.
                if (txt.length() <= keepLen * 2) {
                    ls.add(txt);
                    this.chunks.add(ls);
                    return;
                }

                String subString = txt.substring(0, keepLen * 2);
                txt = txt.substring(keepLen * 2, txt.length());

                ls.add(subString);
            }
            // After 16 full pieces the group is stored and a new group begins.
            this.chunks.add(ls);
        }
    }

    public String getName() {
        return this.name;
    }

    public HexRecord(String name, String data, int chunkSize) {
        this.chunks = new ArrayList();
        this.name = name;
        this.data = data;
        this.chunkSize = chunkSize;
        this.byteCount = data.length() / 2;
        splitChunks(data);
    }

    public List getChunks() {
        return this.chunks;
    }

    public String getData() {
        return this.data;
    }

    public int getByteCount() {
        return this.byteCount;
    }
}
