/*
 * Kinds of device information: version, battery, or anything else.
 */
package app.ble;

public enum DeviceInfoType {
    Version,
    Battery,
    Other
}
