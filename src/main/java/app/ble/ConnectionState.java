package app.ble;

/**
 * Possible connection states for a BLE device.
 */
public enum ConnectionState {

    /**
     * Not connected to the device.
     */
    NOT_CONNECTED,
    /**
     * Connection attempt in progress.
     */
    CONNECTING,
    /**
     * Fully connected to the device.
     */
    CONNECTED,
    /**
     * Device was connected but is now disconnected.
     */
    DISCONNECTED
}
