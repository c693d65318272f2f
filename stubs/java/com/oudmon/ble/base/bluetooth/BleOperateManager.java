// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.communication.Constants;
import com.oudmon.ble.base.communication.ICommandResponse;
import com.oudmon.ble.base.communication.responseImpl.DeviceNotifyListener;
import com.oudmon.ble.base.communication.rsp.StartHeartRateRsp;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.ring.StandInRing;

public class BleOperateManager {
    private static final BleOperateManager instance = new BleOperateManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DeviceNotifyListener> outDeviceListeners = new HashMap<>();
    private String reConnectMac = "";
    private boolean bluetoothTurnOff;

    public static BleOperateManager getInstance() {
        return instance;
    }

    /** The running application; the SDK broadcasts through it. */
    public static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static StandInRing ring() {
        StandInRing ring = StandInRing.current();
        return ring != null && ring.isLinked() ? ring : null;
    }

    static void broadcast(Intent intent) {
        Application app = app();
        if (app != null) {
            app.sendBroadcast(intent.setPackage(app.getPackageName()));
        }
    }

    public void addOutDeviceListener(int key, DeviceNotifyListener listener) {
        outDeviceListeners.put(key, listener);
    }

    public String getReConnectMac() {
        return reConnectMac;
    }

    public void setReConnectMac(String reConnectMac) {
        this.reConnectMac = reConnectMac;
    }

    public void setBluetoothTurnOff(boolean bluetoothTurnOff) {
        this.bluetoothTurnOff = bluetoothTurnOff;
    }

    /** Links to the ring, then reports the link, the discovered services and the device information reads. */
    public void connectDirectly(String mac) {
        broadcast(new Intent(BleAction.START_CONNECT));
        handler.post(() -> {
            StandInRing ring = StandInRing.current();
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            if (ring == null || !ring.linkYw(mac)) {
                broadcast(new Intent(BleAction.GATT_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
                return;
            }
            DeviceManager.getInstance().setDeviceAddress(mac);
            broadcast(new Intent(BleAction.GATT_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            broadcast(new Intent(BleAction.SERVICE_DISCOVERED));
            broadcast(new Intent(BleAction.CHARACTERISTIC_READ).putExtra(BleAction.EXTRA_UUID, Constants.CHAR_FIRMWARE_REVISION.toString())
                    .putExtra(BleAction.EXTRA_DATA, ring.firmwareVersion.getBytes(StandardCharsets.UTF_8)));
            broadcast(new Intent(BleAction.CHARACTERISTIC_READ).putExtra(BleAction.EXTRA_UUID, Constants.CHAR_HW_REVISION.toString())
                    .putExtra(BleAction.EXTRA_DATA, ring.hardwareVersion.getBytes(StandardCharsets.UTF_8)));
        });
    }

    public void disconnect() {
        StandInRing ring = ring();
        if (ring != null) {
            ring.unlinkYw();
            broadcast(new Intent(BleAction.GATT_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE,
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ring.mac)));
        }
    }

    public void unBindDevice() {
        DeviceManager.getInstance().setDeviceAddress("");
        reConnectMac = "";
    }

    public void manualModeHeart(ICommandResponse<StartHeartRateRsp> response, boolean stop) {
        manual(1, response, stop);
    }

    public void manualModeHrv(ICommandResponse<StartHeartRateRsp> response, boolean stop) {
        manual(2, response, stop);
    }

    public void manualModeSpO2(ICommandResponse<StartHeartRateRsp> response, boolean stop) {
        manual(3, response, stop);
    }

    private void manual(int kind, ICommandResponse<StartHeartRateRsp> response, boolean stop) {
        StandInRing ring = ring();
        if (ring == null) {
            return;
        }
        if (stop) {
            ring.stopMeasuring();
        } else {
            ring.startManual(kind, (errCode, value, rri) -> response.onDataResponse(new StartHeartRateRsp(errCode, value, rri)));
        }
    }
}
