/*
 * Levels that tag each LogEntry, stored in its level field.
 */
package app.ble;

public enum LogLevel {
    LOG_I,
    LOG_W,
    LOG_D,
    LOG_E
}
