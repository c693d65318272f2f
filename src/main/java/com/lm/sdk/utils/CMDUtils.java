package com.lm.sdk.utils;

public class CMDUtils {
    /**
     * Upper-case hex, one pair per byte, no separators; an empty array gives "".
     */
    public static String toHexString(byte[] data) {
        return ConvertUtils.bytes2HexString(data);
    }
}
