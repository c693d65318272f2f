/*
 * Pairs a byte array with a text label; the array is stored as given, not copied.
 */
package app.ble;

public class NamedPayload {

    public byte[] payload;
    public String label;

    public NamedPayload(byte[] payload, String label) {
        this.payload = payload;
        this.label = label;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getLabel() {
        return label;
    }

}
