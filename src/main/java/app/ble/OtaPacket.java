/*
 * Describes one packet of a firmware transfer: its offset, length, segment list, index and payload
 * bytes. The constructor sets all of these except payload, which stays null until setPayload runs.
 * Every field can change later, and nothing keeps length consistent with the payload size or the
 * segment list.
 */
package app.ble;

import java.util.List;

public class OtaPacket {

    public int offset;
    public int length;
    public List segments;
    public byte[] payload;
    public int index;

    public OtaPacket(int offset, int length, List segments, int index) {
        this.offset = offset;
        this.length = length;
        this.segments = segments;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List getSegments() {
        return segments;
    }

    public int getOffset() {
        return offset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSegments(List segments) {
        this.segments = segments;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getLength() {
        return length;
    }

    public byte[] getPayload() {
        return payload;
    }
}
