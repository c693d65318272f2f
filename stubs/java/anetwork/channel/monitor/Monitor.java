/** Stand-in for Alibaba ANet's network-speed Monitor (not served here): there is no monitoring to start or stop. */
package anetwork.channel.monitor;

public final class Monitor {
    private static volatile boolean sRunning;

    private Monitor() {
    }

    public static void start() {
        sRunning = true;
    }

    public static void stop() {
        sRunning = false;
    }

    public static boolean isRunning() {
        return sRunning;
    }
}
