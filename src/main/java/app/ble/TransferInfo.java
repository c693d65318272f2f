/*
 * Tracks the totals of a transfer: total and sent byte counts, elapsed milliseconds, block size
 * and a list of blocks. blockSize stays 0 and blocks stays null until their setters run, and
 * nothing keeps sentBytes within totalBytes.
 */
package app.ble;

import java.util.List;

public class TransferInfo {

    public int totalBytes;
    public int sentBytes;
    public long durationMillis;
    public int blockSize;
    public List blocks;

    public int getSentBytes() {
        return sentBytes;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public List getBlocks() {
        return blocks;
    }

    public void setSentBytes(int sentBytes) {
        this.sentBytes = sentBytes;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setBlocks(List blocks) {
        this.blocks = blocks;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * The duration arrives as an int and widens to the long field, so values above the int range
     * need setDurationMillis.
     */
    public TransferInfo(int totalBytes, int sentBytes, int durationMillis) {
        this.totalBytes = totalBytes;
        this.sentBytes = sentBytes;
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public int getTotalBytes() {
        return totalBytes;
    }
}
