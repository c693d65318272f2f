package com.syrozo.hrv.bluetoothring.bean;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * 广播包解析 ---- splits a scan record into its AD structures (length, type, data) and fills a
 * ParsedAd: flags, the 16/32/128-bit service UUIDs, the local name and the manufacturer data
 * (company id, then the rest as hex in diyInfo).
 */
public class BleAdParse {
    private static final int AD_FLAGS = 0x01;
    private static final int AD_UUID16_INCOMPLETE = 0x02;
    private static final int AD_UUID16_COMPLETE = 0x03;
    private static final int AD_UUID32_INCOMPLETE = 0x04;
    private static final int AD_UUID32_COMPLETE = 0x05;
    private static final int AD_UUID128_INCOMPLETE = 0x06;
    private static final int AD_UUID128_COMPLETE = 0x07;
    private static final int AD_NAME_SHORT = 0x08;
    private static final int AD_NAME_COMPLETE = 0x09;
    private static final int AD_MANUFACTURER = 0xFF;

    /** The Bluetooth base UUID that 16 and 32-bit UUIDs are short forms of. */
    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    /**
     * Null for a null record. A length byte of 0 ends the record (the zero padding after the last
     * structure); a structure that runs past the end is dropped.
     */
    public static ParsedAd parseScanRecodeData(ParsedAd parsedAd, byte[] advData) {
        if (advData == null) {
            return null;
        }
        int index = 0;
        while (index < advData.length) {
            int length = advData[index] & 0xFF;
            if (length == 0 || index + length >= advData.length) {
                break;
            }
            int type = advData[index + 1] & 0xFF;
            int start = index + 2;
            int dataLength = length - 1;
            switch (type) {
                case AD_FLAGS:
                    if (dataLength > 0) {
                        parsedAd.flags = advData[start];
                    }
                    break;
                case AD_UUID16_INCOMPLETE:
                case AD_UUID16_COMPLETE:
                    for (int i = 0; i + 2 <= dataLength; i += 2) {
                        parsedAd.uuids.add(shortUuid(littleEndian(advData, start + i, 2)));
                    }
                    break;
                case AD_UUID32_INCOMPLETE:
                case AD_UUID32_COMPLETE:
                    for (int i = 0; i + 4 <= dataLength; i += 4) {
                        parsedAd.uuids.add(shortUuid(littleEndian(advData, start + i, 4)));
                    }
                    break;
                case AD_UUID128_INCOMPLETE:
                case AD_UUID128_COMPLETE:
                    for (int i = 0; i + 16 <= dataLength; i += 16) {
                        // Sent least significant byte first.
                        long lsb = littleEndian(advData, start + i, 8);
                        long msb = littleEndian(advData, start + i + 8, 8);
                        parsedAd.uuids.add(new UUID(msb, lsb));
                    }
                    break;
                case AD_NAME_SHORT:
                case AD_NAME_COMPLETE:
                    parsedAd.localName = new String(advData, start, dataLength, StandardCharsets.UTF_8);
                    break;
                case AD_MANUFACTURER:
                    if (dataLength >= 2) {
                        parsedAd.setManufacturer((short) littleEndian(advData, start, 2));
                        StringBuilder hex = new StringBuilder();
                        for (int i = start + 2; i < start + dataLength; i++) {
                            hex.append(String.format(Locale.US, "%02X", advData[i] & 0xFF));
                        }
                        parsedAd.diyInfo = hex.toString();
                    }
                    break;
                default:
                    break;
            }
            index += length + 1;
        }
        return parsedAd;
    }

    private static long littleEndian(byte[] data, int offset, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private static UUID shortUuid(long value) {
        return UUID.fromString(String.format(Locale.US, "%08x", value) + BASE_UUID_SUFFIX);
    }
}
