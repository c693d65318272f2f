/*
 * Lists saved ring devices from DeviceDao and connects to one when it is tapped. Connection state
 * comes from RingManager's isConnected flow, collected as Compose state. A tap records the device
 * in curDevice and starts the connect call, and a failed connect clears curDevice again. Once the
 * flow reports connected, composition stops BLE scanning, copies curDevice's mac and name into
 * AppData, marks the ring as bound and finishes the host context. The back button pops navigation
 * and also stops scanning.
 */
package com.syrozo.hrv.compose.screen

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.lm.sdk.utils.BLEUtils
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.database.bean.BluetoothDeviceBean
import com.syrozo.hrv.database.dao.DeviceDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.sykUtils.stopBluetoothScan
import com.syrozo.hrv.viewmodel.RingManagerViewModel

@Composable
fun DeviceListScreen( controller: NavController = rememberNavController() , model: RingManagerViewModel = viewModel() ) {
    val context  =  LocalContext.current
    val devices = remember {   mutableStateListOf<BluetoothDeviceBean>() }
    // The device a connection was started for. A tap sets it, a failed connect clears it, and the
    // connected branch reads it to fill AppData.
    var curDevice by remember {  mutableStateOf (value =  null as BluetoothDeviceBean? ) }
    val connected by RingManager.instance.isConnected().collectAsState(initial = false)
    val scope = rememberCoroutineScope()
    //判断设备是否连连接
    if (connected){
        // Remembered so every recomposition passes the same callback instance to stopLeScan.
        val callback = remember {
            BluetoothAdapter.LeScanCallback { device, rssi, scanRecord -> }
        }
        BLEUtils.stopLeScan(context, callback)
        stopBluetoothScan(object : ScanCallback(){})
        // With no curDevice, the address falls back to an empty string and the name to "未知设备".
        AppData.deviceAddress = curDevice?.mac?:""
        AppData.deviceName =  curDevice?.name?:"未知设备"

        setBind(true)
        context.finish()
    }
    // Keyed on connected and context, so the lambda is rebuilt when either changes and the
    // !connected guard sees the current value. When a ring is already connected, a tap does
    // nothing.
    val connectDevice = remember(connected,context) {
        { it:BluetoothDeviceBean  ->
            if (!connected){
                // HID devices show the pairing text and other devices show the connecting text.
                DialogManager.loadingText = if (it.isHidDevice)  context.getString(R.string.pairing)  else  context.getString(R.string.connecting_ring)
                LogUtils.w( "sync -> 设备connectDevice 连接中...")
                DialogManager.isLoading = true
                AppData.isHIDDevice = it.isHidDevice
                // On success the loading dialog stays visible until the connected branch finishes
                // the screen. On failure curDevice is cleared and the dialog hidden, so the same
                // device can be tapped again.
                RingManager.instance.connect(context, it.mac, it.isHidDevice, false) { ok ->
                    if (ok) {
                        curDevice =   it
                    } else {
                        curDevice = null
                        DialogManager.isLoading = false
                    }
                }
            }
        }
    }
    // Keyed on Unit, so saved devices load once when the screen enters composition. With two or
    // more devices, the list is sorted newest first by time.
    LaunchedEffect(Unit) {
        devices.addAll(DeviceDao.getAllBluetoothList())
        if (devices.size>1)  devices.sortByDescending { it.time }
    }
    Column(
        modifier = Modifier.padding(0.dpx).fillMaxSize().background( mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(Modifier.fillMaxWidth(),
            stringResource(R.string.my_device),onBackClick = remember(controller,context) {{
                controller.safePopBackStack()
                // Stops both the legacy LE scan and the ScanCallback-based scan, mirroring the
                // connected branch.
                BLEUtils.stopLeScan(context, BluetoothAdapter.LeScanCallback { bluetoothDevice, i, bytes -> })
                stopBluetoothScan(object : ScanCallback(){})
            }},showBackIcon = true
        )
        Spacer(Modifier.height(8.dpx))
        Spacer(Modifier.height(8.dpx))
        Text(
            text = "您连接过的设备，点击即可连接",
            modifier = Modifier.padding(horizontal = 16.dpx),
            color = Color.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(20.dpx))
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dpx)) {
            items(devices)   { bean ->
                DeviceItem(bean, onConnectClick  = remember(bean,connectDevice) { {
                    // The DAO update runs on every tap, before the duplicate check.
                    DeviceDao.update(bean)
                    // Taps on the device already in curDevice are ignored, so repeated taps during
                    // a pending connect do not start a second connection.
                    if (bean.mac !=   curDevice?.mac) {
                        AppData.deviceType = bean.type
                        curDevice = bean
                        connectDevice(bean)
                    }
                } }
                )
                Spacer(Modifier.height(12.dpx))

            }
        }
        Spacer(Modifier.height(100.dpx))
    }
}
