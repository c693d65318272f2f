/*
 * Parses an Intel HEX text file into HexRecord segments and stores the outcome in parseStatus. The
 * constructor records the path and chunk size and then parses at once, so records and status are
 * ready when it returns. A type 04 record starts a segment, and the data bytes of the lines that
 * follow are joined into one hex string. A type 05 or 01 record, or the end of the file, closes
 * the segment. Malformed lines throw unchecked exceptions out of the constructor.
 */
package app.ble;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class HexFile {

    /**
     * Holds HexRecord objects in the order their segments appear in the file.
     */
    public final ArrayList records = new ArrayList<>();
    public final int chunkSize;
    public final String path;
    /**
     * 200 after an end record or end of file, 100 if the file is not found, and 101 on any other
     * IOException.
     */
    public int parseStatus;

    public final void parseFile(String pathText) {
        StringBuffer segment = new StringBuffer();
        String segmentAddr = "";
        File f = new File(pathText);
        int status = 101;

        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            boolean addrFound = false;
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    String trimmed = line.trim();
                    // The byte count comes from characters 1 to 2 read as hex; for example
                    // ":10..." gives 16 bytes, which is 32 hex characters.
                    int rowRecordLen = Integer.parseInt(trimmed.substring(1, 3), 16);

                    // A type 04 record closes the pending segment and takes characters 9 to 12 as
                    // the upper address. For example, ":020000040800F2" gives "0800", and a first
                    // data offset of "0000" then names the segment "08000000".
                    if (trimmed.substring(7, 9).equals("04")) {
                        if (segment.length() > 0) {
                            this.records.add(new HexRecord(segmentAddr, segment.toString(), this.chunkSize));
                        }
                        segmentAddr = trimmed.substring(9, 13);
                        segment = new StringBuffer();
                        addrFound = false;
                    } else if (trimmed.substring(7, 9).equals("05") || trimmed.substring(7, 9).equals("01")) {
                        // The segment is added here even when it is empty, unlike the end-of-file
                        // branch, and any lines after this record are never read.
                        this.records.add(new HexRecord(segmentAddr, segment.toString(), this.chunkSize));
                        this.parseStatus = 200;
                        return;
                    } else {
                        if (!addrFound) {
                            addrFound = true;
                            // Only the first data line's 16-bit offset goes into the name. Later
                            // lines are appended without comparing their offsets.
                            segmentAddr = segmentAddr + trimmed.substring(3, 7);
                        }
                        // Copies only the data bytes from index 9, which drops the trailing
                        // checksum pair.
                        segment.append(trimmed.substring(9, (rowRecordLen * 2) + 9));
                    }
                } else {
                    // Without a 05 or 01 record, the pending segment is added at end of file.
                    if (segment.length() > 0) {
                        this.records.add(new HexRecord(segmentAddr, segment.toString(), this.chunkSize));
                    }
                    this.parseStatus = 200;
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            status = 100;
        } catch (IOException e2) {
        }
        // The error status is stored.
        this.parseStatus = status;
    }

    public long getTotalLength() {
        long total = 0;
        for (Iterator<HexRecord> it = this.records.iterator(); it.hasNext(); ) {
            total += it.next().getByteCount();
        }
        return total;
    }

    public HexFile(String path, int chunkSize) {
        this.path = path;
        // chunkSize must be set before parseFile, because each HexRecord built during parsing uses
        // it.
        this.chunkSize = chunkSize;
        parseFile(path);
    }

    public ArrayList getRecords() {
        return this.records;
    }

    public String getPath() {
        return this.path;
    }
}
