/*
 * Turns a run of bytes at an offset into an unsigned number, least significant byte first, through
 * one shared instance.
 */
package com.lm.sdk.utils;

/**
 * Reads the ring's little-endian, unsigned fields.
 */
public class ByteKit {
    private static final ByteKit instance = new ByteKit();

    public static ByteKit getInstance() {
        return instance;
    }

    public int parseIntFromBytes(byte[] data, int offset, int length) {
        return (int) parseLongFromBytes(data, offset, length).longValue();
    }

    public Long parseLongFromBytes(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            // Walks from the last byte back to the first and shifts each lower byte in, so {0x34,
            // 0x12} gives 0x1234, which is 4660.
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
