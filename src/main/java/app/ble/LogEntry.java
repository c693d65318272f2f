/*
 * Pairs a log message with its LogLevel and its transfer Direction.
 */
package app.ble;

public class LogEntry {
    public LogLevel level;
    public Direction direction;
    public String message;

    public LogEntry(LogLevel level, Direction direction, String message) {
        this.level = level;
        this.direction = direction;
        this.message = message;
    }
}
