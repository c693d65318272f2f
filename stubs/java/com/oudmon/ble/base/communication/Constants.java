// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication;

import java.util.UUID;

public class Constants {
    public static final UUID CHAR_FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_HW_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
}
