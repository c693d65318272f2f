// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns the SDK's broadcasts into callbacks; register it with the SDK's actions. */
public abstract class QCBluetoothCallbackCloneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case BleAction.GATT_CONNECTED:
                connectStatue(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), true);
                break;
            case BleAction.GATT_DISCONNECTED:
                connectStatue(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), false);
                break;
            case BleAction.SERVICE_DISCOVERED:
                onServiceDiscovered();
                break;
            case BleAction.CHARACTERISTIC_READ:
                onCharacteristicRead(intent.getStringExtra(BleAction.EXTRA_UUID), intent.getByteArrayExtra(BleAction.EXTRA_DATA));
                break;
            case BleAction.CHARACTERISTIC_CHANGED:
                onCharacteristicChange(intent.getStringExtra(BleAction.EXTRA_ADDRESS), intent.getStringExtra(BleAction.EXTRA_UUID), intent.getByteArrayExtra(BleAction.EXTRA_DATA));
                break;
            default:
                break;
        }
    }

    public void connectStatue(BluetoothDevice device, boolean connected) {
    }

    public void onServiceDiscovered() {
    }

    public void onCharacteristicRead(String uuid, byte[] data) {
    }

    public void onCharacteristicChange(String address, String uuid, byte[] data) {
    }
}
