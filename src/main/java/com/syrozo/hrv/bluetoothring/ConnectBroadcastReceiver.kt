/*
 * Reacts to system Bluetooth broadcasts to keep the ring link and RingManager's flags in step with
 * the phone. Adapter on and off events are handled only for one device type: turning the adapter
 * on reconnects to the address held by DeviceManager, and turning it off disconnects and clears
 * both connection flags. Bond changes work per device: losing a bond only clears the loading flag,
 * while a new bond for a MAC already stored in DeviceDao records its address and name, marks it
 * paired and connected, shows a loading dialog and starts RingManager.connect, whose result goes
 * to setBind. ACL connect and disconnect events arrive but do nothing.
 */
package com.syrozo.hrv.bluetoothring

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.oudmon.ble.base.bluetooth.BleOperateManager
import com.oudmon.ble.base.bluetooth.DeviceManager
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.dao.DeviceDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.StringResUtils

class ConnectBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val intentAction = intent?.action

        // A null intent or an intent without an action is ignored entirely.
        if (intent != null && intentAction != null){
            when (intentAction){
                BluetoothAdapter.ACTION_STATE_CHANGED ->{

                    // Adapter state changes are acted on only when AppData.deviceType is 1; any
                    // other type returns here and keeps its connection as it is.
                    if (AppData.deviceType != 1) return

                    // The -1 default means a missing extra matches no branch, and transitional
                    // states such as turning on or off also fall to the empty else.
                    val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    when (blueState) {
                        BluetoothAdapter.STATE_ON -> {
                            LogUtils.i("device","蓝牙开启了 --> ")
                            BleOperateManager.getInstance().setBluetoothTurnOff(true)
                            // Both the reconnect target and the direct connect read
                            // DeviceManager's current deviceAddress, so they always name the same
                            // device.
                            BleOperateManager.getInstance().reConnectMac = DeviceManager.getInstance().deviceAddress
                            BleOperateManager.getInstance().connectDirectly(DeviceManager.getInstance().deviceAddress)
                        }

                        BluetoothAdapter.STATE_OFF -> {
                            LogUtils.i("device","蓝牙关闭了 --> ")
                            BleOperateManager.getInstance().setBluetoothTurnOff(false)
                            // After disconnecting, both the connected and SDK-connected flags are
                            // cleared so RingManager no longer reports a live link.
                            BleOperateManager.getInstance().disconnect()
                            RingManager.getInstance().updateConnected(false)
                            RingManager.getInstance().updateSdkConnected(false)

                        }
                        else -> {}
                    }

                }

                BluetoothDevice.ACTION_BOND_STATE_CHANGED ->{
                    // The device may be missing or of another type; then cmd is null and a null
                    // address is passed to the lookup below.
                    val cmd = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                    // A missing bond extra counts as BOND_NONE; BOND_BONDING matches neither
                    // branch and is ignored.
                    val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                    when (bondState) {
                        BluetoothDevice.BOND_NONE -> {
                            LogUtils.w("sync -> 设备未配对")
                            // Losing a bond only stops the loading flag; RingManager's paired and
                            // connected flags are left unchanged.
                            DialogManager.isLoading = false
                        }
                        BluetoothDevice.BOND_BONDED -> {
                            val bean = DeviceDao.getBluetoothBeanForUniqueKey(cmd?.address)
                            if (bean != null) {
                                // Empty strings stand in when the device or its name is null.
                                AppData.deviceAddress = cmd?.address ?: ""
                                AppData.deviceName = cmd?.name ?: ""
                                RingManager.getInstance().updatePaired(true)
                                RingManager.getInstance().updateConnected(true)
                            }
                            // Only a device already stored under this MAC sets the flags above and
                            // goes on to connect; any other device changes nothing.
                            LogUtils.w("sync -> 设备已配对 mac:${cmd?.address}\n name:${cmd?.name}\n isHID:${bean?.isHidDevice}")
                            bean?.let {
                                DialogManager.showLoading(StringResUtils.getString(R.string.pair_success_and_connect))
                                // The let block already guarantees a stored record, but a connect
                                // is started only when that record has a non-empty MAC.
                                if (bean.mac.isNotEmpty()){

                                    RingManager.getInstance().connect(context, bean.mac, true){
                                        setBind(it)
                                    }

                                }
                            }

                        }
                    }
                }

                // ACL connect and disconnect events are received and ignored.
                BluetoothDevice.ACTION_ACL_CONNECTED ->{
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                }
            }
        }


    }


}
