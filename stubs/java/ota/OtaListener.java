// Stand-in for the ring vendor's OTA engine listener (ota.OtaListener, not served): the members
// com.lm.sdk.OtaApi implements.
package ota;

import app.ble.BleDevice;

public interface OtaListener {
    void onProgress(int index, int progress);

    void onDeviceStateChange(int newState);

    void onDeviceFinish(int newState, BleDevice device);
}
