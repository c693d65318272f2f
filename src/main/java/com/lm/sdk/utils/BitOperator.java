package com.lm.sdk.utils;

public class BitOperator {
    /**
     * Up to four little-endian bytes as an unsigned number.
     */
    public int byteToInteger(byte[] value) {
        return ByteKit.getInstance().parseIntFromBytes(value, 0, value.length);
    }
}
