/*
 * Direction of a logged message: TX, RX, or neither of these.
 */
package app.ble;

public enum Direction {
    TX,
    RX,
    OTHER
}
