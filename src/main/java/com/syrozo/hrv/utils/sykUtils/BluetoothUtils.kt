/*
 * Wraps Android Bluetooth calls for finding, pairing and probing a ring device: permission and
 * location checks, BLE scans, advertisement parsing and short-lived GATT connections. Scans
 * started by scanDevicesByServiceUUID store their scanner in a top-level variable that
 * stopBluetoothScan later reads. The one-shot queries (RSSI, battery, services, disconnect) each
 * open their own GATT client, act from its callbacks, then disconnect and close it. Most entry
 * points are extensions on a nullable Context and first test the receiver, permission and adapter,
 * answering false, null or 0 when one is missing. scanPairedDevice ties the pieces together by
 * matching bonded and connected addresses against DeviceDao records before running a BLE scan
 * checked with isYxRingDevice.
 */
package com.syrozo.hrv.utils.sykUtils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.ParcelUuid
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lm.sdk.utils.ConvertUtils
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.dao.DeviceDao
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.XXPermissionsUtil
import com.syrozo.hrv.utils.ext.Toast
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AD type that adv_report_parse looks for. It is compared after toByte(), so it matches a field
 * type byte of 0xFF.
 */
const val BLE_GAP_AD_TYPE_MANUFACTURER_SPECIFIC_DATA: Short = 0xFF
var scanner :BluetoothLeScanner? = null
/**
 * Battery Service and Battery Level characteristic written as 16-bit SIG numbers inside the
 * Bluetooth base UUID. getBatteryLevel looks both up after service discovery.
 */
val BATTERY_SERVICE_UUID: UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb")
val BATTERY_LEVEL_UUID: UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb")

/**
 * 扫描蓝牙设备（基于 Service UUID）
 * @receiver Context 上下文
 * @param uuids ServiceUuid 参数（列表或 null，null 表示扫描所有设备）
 * @param scanDuration  Long 扫描时长（毫秒）
 * @param onDeviceFound 回调（扫描到设备时回调）
 */
suspend fun Context?.scanDevicesByServiceUUID(
    uuids: List<String>?,
    scanDuration: Long = 15000L,
    onDeviceFound: (BluetoothDevice, rssi:Int,scanRecord:ScanRecord?) -> Unit
) {
    if (this == null) return

    // On Android 12 and later this needs BLUETOOTH_CONNECT; on older versions
    // checkBluetoothPermission always passes.
    if (!checkBluetoothPermission()) {
        LogUtils.e("BluetoothScan", "缺少 BLUETOOTH_CONNECT 权限")
        return
    }
    if (!isLocationEnabled()) {
        LogUtils.e("BluetoothScan", "定位服务未开启，无法扫描设备")
        // copy() keeps any other fields already set on the shared dialog bean and replaces only
        // the texts and the callback. Setting isConfirm afterwards hands the prompt to
        // DialogManager, and the scan is abandoned rather than retried.
        DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
            label = getString(R.string.location_no_enable),
            tip = getString(R.string.enable_location_to_scan_bluetooth),
            confirmText = getString(R.string.to_enable),
            cancelText = getString(R.string.cancel),
            callback = { state ->
                if (state) {
                    // Opening location settings can throw if no activity handles the intent, so a
                    // toast tells the user to go there by hand.
                    try {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } catch (e: Exception) {
                        Toast(this,R.string.please_go_to_the_settings_to_enable_location)
                    }
                } else {
                    Toast(this, R.string.no_enable_location_tip)
                }
            }
        )
        DialogManager.isConfirm = true
        return
    }
    // A null adapter, or one that returns no LE scanner, ends the call here, and the shared
    // scanner keeps its previous value.
    val leScanner: BluetoothLeScanner = getBluetoothAdapter(this)?.bluetoothLeScanner ?: run {
        LogUtils.e("BluetoothScanner", "BluetoothLeScanner is null")
        return
    }
    scanner = leScanner
    val filters = mutableListOf<ScanFilter>().apply {
        // Short UUIDs are expanded into the Bluetooth base UUID; for example "180F" becomes
        // "0000180F-0000-1000-8000-00805F9B34FB". Longer strings are parsed as full UUIDs, and
        // ParcelUuid.fromString throws on malformed input.
        uuids?.forEach { uuid ->
            var uid = uuid
            if (uid.length <= 4) {
                uid = "0000$uid-0000-1000-8000-00805F9B34FB"
            }
            add(
                ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString(uid))
                    .build()
            )
        }
    }

    // Low-latency mode gives the fastest result delivery at the highest power cost, which suits a
    // scan bounded by scanDuration.
    val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
    val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Every result is forwarded, including repeats of the same device, so deduplicating is
            // up to onDeviceFound.
            onDeviceFound(result.device, result.rssi,result.scanRecord)
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            LogUtils.d("BluetoothScanner", "Batch scan results: ${results.size} devices found.")
            results.forEach { onDeviceFound(it.device, it.rssi,it.scanRecord) }
        }

        // A failed scan is only logged; the function still waits the full scanDuration before
        // returning.
        override fun onScanFailed(errorCode: Int) {
            LogUtils.e("BluetoothScanner", "Scan failed with error code: $errorCode")
        }
    }

    // 开始扫描
    if (!uuids.isNullOrEmpty()) {
        // Several filters match a device that advertises any one of the listed service UUIDs.
        scanner?.startScan(filters, settings, scanCallback)
        LogUtils.d("BluetoothScanner", "Scanning for devices with Service UUIDS: ${GsonUtils.toJson(uuids)}")
    } else {
        // 如果 UUIDS 为空，则扫描所有设备
        scanner?.startScan(mutableListOf(), settings, scanCallback)
    }
    // The finally block stops the scan whether the delay ends or the calling coroutine is
    // cancelled, so a cancelled caller leaves no scan running.
    try {
        // 定时停止扫描
        withContext(Dispatchers.IO) {
            delay(scanDuration)
        }
    } finally {
        scanner?.stopScan(scanCallback)
        LogUtils.d("BluetoothScanner", "Scan complete")
    }
}

/**
 * 停止扫描
 */
fun stopBluetoothScan(scanCallback: ScanCallback) {
    // This can only stop a scan if the caller passes the same ScanCallback instance that started
    // it. Callbacks created inside scanDevicesByServiceUUID are not exposed, so those scans end
    // through their own finally block.
    val scanner1 = scanner ?: run {
        LogUtils.e("BluetoothScanner", "BluetoothLeScanner is null, no active scan to stop.")
        return
    }
    try {
        scanner1.stopScan(scanCallback)
        LogUtils.d("BluetoothScanner", "Bluetooth scan stopped successfully.")
    } catch (e: Exception) {
        LogUtils.e("BluetoothScanner", "Failed to stop Bluetooth scan.", e)
    }
}

 /**
  * Walks BLE advertising structures, each laid out as a length byte, a type byte and length-1 data
  * bytes, and returns the data of the first field whose type matches. Example:
  * [02,01,06,03,FF,01,02] with type 0xFF skips the first field (index 0→3), matches at index 3
  * with length 3, passes 3+1+3 ≤ 7, and returns [01,02].
  */
 fun adv_report_parse(type: Short, adv_data: ByteArray?): ByteArray? {
    var offset = 0
    var dataLength: Byte

    if (adv_data == null)
        return null

    val end = adv_data.size
    var index = 0

    while (index < end) {
        val fieldType: Byte
        // A trailing length byte with no type byte after it throws on index+1, and that is
        // reported as no match rather than as an error.
        try {
            dataLength = adv_data[index]
            fieldType = adv_data[index + 1]
        }catch (e: Exception){
            return  null
        }
        // Masking turns the signed byte into 0–255, so a length byte of 0x80 reads as 128 and not
        // as -128.
        val fieldLength = dataLength.toInt() and 0xFF
        if (fieldType == type.toByte()) {
            // A matched field must hold at least its type byte and fit inside the array; otherwise
            // null is returned instead of reading past the end.
            if (fieldLength < 1 || index + 1 + fieldLength > end) {
                return null
            }
            val buffer = ByteArray(fieldLength - 1)
            offset = 0
            while (offset < fieldLength - 1) {
                buffer[offset] = adv_data[index + 2 + offset]
                offset++
            }
            return buffer
        }

        // Each step moves past the length byte plus fieldLength bytes. A zero length advances by
        // one byte, which is how padding at the end of a record is stepped over.
        index += fieldLength + 1
        if (index >= adv_data.size)
            break
    }
    return null
}

/**
 * Reports a ring when the manufacturer-specific data, written as an uppercase hex string, contains
 * "01FF". onRing runs before the result is returned, and only on a match.
 */
fun isYxRingDevice(
    scanRecord: ByteArray?
,onRing: () ->Unit = { }
): Boolean {
    if (scanRecord == null) return false
    val data512 = adv_report_parse(BLE_GAP_AD_TYPE_MANUFACTURER_SPECIFIC_DATA, scanRecord)
    // An empty manufacturer field is rejected here, the same as a missing one.
    if (data512 == null || data512.isEmpty()) return false

    val data5122 = ConvertUtils.bytes2HexString(data512)

    val  ring = data5122.contains("01FF")
    if (ring){
        onRing()
    }

    return ring
}

fun isYWDevice(name: String? = ""): Boolean {
    if (name == null) return false
    // The prefix check ignores case, so "r02" and "SYROZO-x" both pass. A null name is false, as is
    // the default empty string.
    return name.startsWith("R", true) || name.startsWith("Syrozo", true)
}

/**
 * The safe cast and the catch both turn a missing service or a lookup failure into null, so
 * callers only have to handle null.
 */
fun getBluetoothManager(context: Context): BluetoothManager? {
    val bluetoothManager = try {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    } catch (e: Exception) {
        null
    }
    return bluetoothManager
}

/**
 * Same lookup as getBluetoothManager, but returns the adapter, which is null on hardware without
 * Bluetooth.
 */
fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
    return try {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    } catch (e: Exception) {
        null
    }
}

/**
 * Nothing happens unless every requested permission is granted. openBluetooth runs only when the
 * adapter is already on; if it is off, the enable request uses request code 1 and needs the
 * receiver to be an Activity, and the caller must handle that result.
 */
fun Context?.checkAndBluetoothEnabled(openBluetooth : () ->Unit = {} ) {
    if (this != null) {
        XXPermissionsUtil.requestBluetooth(this, "为了更好地为您提供智能指环设备的连接服务，在查找蓝牙设备时需要查找附近设备，APP需要您授权蓝牙和位置的相关权限。如您拒绝授权，可能无法正常连接并使用智能指环的功能。") { all ->
            if (all) {
                val adapter = getBluetoothAdapter(this)
                adapter?.let { // 根据设备的允许/禁用状态更新蓝牙开关
                    if (!it.isEnabled) {
                        val btIntent = Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE
                        )
                        (this as? Activity)?.startActivityForResult(btIntent, 1)
                    } else {
                        openBluetooth.invoke()
                    }
                } ?: Toast("打开蓝牙失败，请您手动打开蓝牙后才能继续")
            }
        }
    }
}

/**
 * This does the same location check as the scan path but builds a fresh ConfirmDialogBean, so
 * other fields go back to their defaults. opened runs only when location is already on and is not
 * called after the user returns from settings.
 */
fun Context?.checkAndLocationEnabled(opened : () ->Unit = {}) {
    if (this == null) return
    if (isLocationEnabled()) {
        opened()
    } else {
        LogUtils.e("BluetoothScan", "定位服务未开启，无法扫描设备")
        DialogManager.confirmDialogBean = ConfirmDialogBean(
            label = getString(R.string.location_no_enable),
            tip = getString(R.string.enable_location_to_scan_bluetooth),
            confirmText = getString(R.string.to_enable),
            cancelText = getString(R.string.cancel),
            callback = { state ->
                if (state) {
                    try {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } catch (e: Exception) {
                        Toast(this,R.string.please_go_to_the_settings_to_enable_location)
                    }
                } else {
                    Toast(this, R.string.no_enable_location_tip)
                }
            }
        )
        DialogManager.isConfirm = true
    }
}

/**
 * Answers from the system's list of GATT-connected devices and compares addresses ignoring case.
 * It returns false on a null context, an empty address or missing permission.
 */
fun Context?.isBluetoothDeviceConnected(address: String?): Boolean {
    if (this == null) return false
    if (address.isNullOrEmpty()) return false

    if (!checkBluetoothPermission()) {
        return false
    }
    val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    val connectedDevices = bluetoothManager?.getConnectedDevices(BluetoothProfile.GATT)
    connectedDevices?.forEach { device ->
        if (device.address.equals(address, ignoreCase = true)) {
            return true
        }
    }
    return false
}

/**
 * Reads RSSI by opening a second GATT client to a device the system already reports as connected.
 * The callback normally fires once, with an Int on success or null in every other case, including
 * a device that is not connected.
 */
fun Context?.getDeviceRssi(address: String?, callback: ((Int?) -> Unit)?) {
    if (this == null) {
        callback?.invoke(null)
        return
    }
    var address1 = address
    // An empty or null address falls back to the stored device address in AppData.
    if (address1.isNullOrEmpty()) {
        address1 = AppData.deviceAddress
    }
    val isConnected = isBluetoothDeviceConnected(address1)
    if (isConnected) {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            callback?.invoke(null)
            return
        }
        val device = bluetoothAdapter.getRemoteDevice(address1)
        val gattCallback = object : BluetoothGattCallback() {
            // Set by either callback before the final disconnect, so the STATE_DISCONNECTED branch
            // does not report a second time.
            private var isCallbackCalled = false

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // The RSSI is requested only once the new client reports connected; the
                        // result arrives in onReadRemoteRssi.
                        gatt.readRemoteRssi() // 获取 RSSI
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        gatt.close()
                        // This branch also runs after the disconnect at the end of
                        // onReadRemoteRssi, so the flag keeps a reading from being followed by null.
                        if (!isCallbackCalled) {
                            isCallbackCalled = true
                            callback?.invoke(null)
                        }
                    }
                }
            }

            // The reading is delivered first and the link is dropped afterwards; the close happens
            // in the STATE_DISCONNECTED branch above.
            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
                isCallbackCalled = true
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback?.invoke(rssi)
                } else {
                    callback?.invoke(null)
                }
                gatt.disconnect() // 获取 RSSI 后断开连接
            }
        }

        device.connectGatt(this, false, gattCallback)
    } else {
        callback?.invoke(null)
    }
}

/**
 * The callback is called synchronously with the name the system holds for that address, which may
 * be null if none is cached. No GATT connection is made.
 */
fun Context?.getBluetoothDeviceName(macAddress: String?, callback: ((String?) -> Unit)?) {
    if (this == null || macAddress.isNullOrEmpty()) {
        callback?.invoke(null)
        return
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 及以上需要检查 BLUETOOTH_CONNECT 权限
            if (ContextCompat.checkSelfPermission(this,  Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED) {
                callback?.invoke(null)
                return
            }
        }
        // 获取 BluetoothDevice 对象
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter =  bluetoothManager?.adapter ?: run {
            callback?.invoke(null)
            return
        }
    // 通过系统方法获取设备名称
       val device = bluetoothAdapter.getRemoteDevice(macAddress)
       callback?.invoke(device.name)
    }
}
/**
 * **解绑指定的蓝牙设备**
 *
 * @receiver 上下文环境
 * @param macAddress 目标蓝牙设备 MAC 地址
 * @return Boolean 是否成功解绑
 */
fun Context?.unpairDevice(macAddress: String?): Boolean {
    // Calls the hidden BluetoothDevice.removeBond method through reflection and returns its
    // Boolean result. Any failure, including a null adapter (where method is null and the cast of
    // null to Boolean throws), ends in the catch and returns false.
    if (this == null) return false
    if (macAddress.isNullOrEmpty()) return false

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    var isUnpaired = false
    val bluetoothAdapter = getBluetoothAdapter(this)
    val device = bluetoothAdapter?.getRemoteDevice(macAddress)
    try {
        val method = device?.javaClass?.getMethod("removeBond")
        isUnpaired = method?.invoke(device) as Boolean
    } catch (e: Exception) {
        LogUtils.e("sync-> 取消配对失败Failed to unpair device $e")
    }
    return isUnpaired
}

/**
 * Reads the standard Battery Level characteristic over a new GATT client. Every failure path
 * reports 0 rather than null, so callers cannot tell a failure from an empty battery. The
 * connection check runs first and returns false for a null receiver, which also leads to 0.
 */
fun Context?.getBatteryLevel(
    macAddress: String,
    callback: (Int?) -> Unit
) {
    val isConnected = isBluetoothDeviceConnected(macAddress)
    if (this == null || !isConnected) {
        callback.invoke(0)
        return
    }

    val bluetoothAdapter = getBluetoothAdapter(this)
    val bluetoothDevice: BluetoothDevice? = bluetoothAdapter?.getRemoteDevice(macAddress)

    if (bluetoothDevice == null) {
        callback.invoke(0)
        return
    }
    bluetoothDevice.connectGatt(this, false, object : BluetoothGattCallback() {
        // Guards against double delivery: the explicit disconnects after a result or an error lead
        // to STATE_DISCONNECTED, which would otherwise report 0 after the real value.
        private var isCallbackCalled = false

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // Services must be discovered before getService can find the battery service
                    // in onServicesDiscovered.
                    gatt.discoverServices()  // 开始发现服务
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    gatt.close()
                    if (!isCallbackCalled) {
                        callback.invoke(0) // 连接断开
                        isCallbackCalled = true
                    }
                }
            }
        }

        // Each failure step reports 0 and then disconnects, so the client is closed in
        // onConnectionStateChange and not here.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (!isCallbackCalled) {
                    callback.invoke(0) // 服务发现失败
                    isCallbackCalled = true
                }
                gatt.disconnect()
                return
            }

            // 发现服务后，查找电池服务
            val batteryService = gatt.getService(BATTERY_SERVICE_UUID)
            if (batteryService == null) {
                if (!isCallbackCalled) {
                    callback.invoke(0) // 没有找到电池服务
                    isCallbackCalled = true
                }
                gatt.disconnect()
                return
            }

            val batteryLevelCharacteristic = batteryService.getCharacteristic(BATTERY_LEVEL_UUID)
            if (batteryLevelCharacteristic == null) {
                if (!isCallbackCalled) {
                    callback.invoke(0) // 没有找到电量特征值
                    isCallbackCalled = true
                }
                gatt.disconnect()
                return
            }

            // 读取电量特征
            gatt.readCharacteristic(batteryLevelCharacteristic)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS && characteristic.uuid == BATTERY_LEVEL_UUID) {
                // The level is the first byte of the value; for example byte 0x64 gives 100.
                val batteryLevel = characteristic.value[0].toInt()
                if (!isCallbackCalled) {
                    callback.invoke(batteryLevel) // 电量传入回调
                    isCallbackCalled = true
                }
            } else {
                if (!isCallbackCalled) {
                    callback.invoke(0)
                    // 异常情况
                    isCallbackCalled = true
                }
            }
            gatt.disconnect()  // 完成后断开连接
        }
    })
}
/**
 * Returns true on versions before Android 12 without any check; from Android 12 on, only a granted
 * BLUETOOTH_CONNECT passes.
 */
fun Context?.checkBluetoothPermission(): Boolean {
    if (this == null) return false
   return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT
        ) ==PackageManager.PERMISSION_GRANTED  }
        else true
}
/**
 * Either provider counts, so location enabled in network-only mode is enough.
 */
fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
            locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
}
/**
 * Matches bonded devices by exact address string, unlike isBluetoothDeviceConnected, which ignores
 * case.
 */
fun Context?.isDevicePaired(macAddress: String?): Boolean {
    if (this == null) return false
    if (!checkBluetoothPermission()) {
        return false
    }
    val bluetoothAdapter = getBluetoothAdapter(this)
    return bluetoothAdapter?.bondedDevices?.any { it.address == macAddress } ?: false
}
 /**
  * The callback gets true only when the device is already bonded. Otherwise bonding is started
  * when permission is granted and the adapter is on, and false is reported at once without waiting
  * for the bond to finish.
  */
 fun Context?.pairedDevice(
    macAddress: String?,
    callback: (Boolean) -> Unit = {}
) {

    if (this == null) {
        callback.invoke(false)
        return
    }
    if (macAddress.isNullOrEmpty()) {
        callback.invoke(false)
        return
    }
    // 检查是否已配对
    if (isDevicePaired(macAddress)) {
        callback.invoke(true)
        return
    }
    // 开始配对
    if (checkBluetoothPermission()) {
        val bluetoothAdapter = getBluetoothAdapter(this) ?: return
        if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.getRemoteDevice(macAddress).createBond()
        }
    }
    callback.invoke(false)
}

/**
 * 获取已配对的指定名称的蓝牙设备
 */
fun Context?.getPairedDeviceOfName(): BluetoothDevice? {
    // Returns the first bonded device whose name passes isYWDevice, in the order bondedDevices
    // gives. It returns null without permission or a match.
    if (this == null) return null
    var pairedDevice: BluetoothDevice? = null
    if (checkBluetoothPermission()) {
        getBluetoothAdapter(this)?.bondedDevices?.let {
            for (device in it) {
                if (isYWDevice(device.name)) {
                    pairedDevice = device
                    break
                }
            }
        }
    }
    return pairedDevice
}

/**
 * Case-insensitive substring match on bonded device names; for example "ring" matches "R02 Ring".
 * Devices with a null name never match.
 */
fun Context?.getPairedDeviceOfName(name: String): BluetoothDevice? {
    if (this == null) return null
    var pairedDevice: BluetoothDevice? = null
    if (checkBluetoothPermission()) {
        val bluetoothAdapter = getBluetoothAdapter(this)
        bluetoothAdapter?.bondedDevices?.let {
          var names  = it.map { it.name }
          LogUtils.d("fdsfsd ${names.joinToString(",")}}")
        }
        bluetoothAdapter?.bondedDevices?.let {
            for (device in it) {
                if (device.name?.contains(name,true) == true) {
                    pairedDevice = device
                    break
                }
            }
        }
    }
    return pairedDevice
}

/**
 * The permission check below stands in for the lint check this annotation silences.
 */
@SuppressLint("MissingPermission")
fun Context?.scanPairedDevice(
    timeoutMillis: Long =10_000,
    onDeviceFound: (BluetoothDevice?) -> Unit = {}
) {
    // 检查权限
    if (this == null) {
        onDeviceFound.invoke(null)
        return
    }

    // Every early exit still calls onDeviceFound with null, so the caller always gets an answer
    // from these paths.
    if (!checkBluetoothPermission()) {
        // 无权限时返回null
        onDeviceFound(null)
        return
    }

    val bluetoothAdapter = getBluetoothAdapter(this)
    val pairedDevicesMacs = bluetoothAdapter?.bondedDevices?.map { it.address }?: emptyList<String>()

    if (bluetoothAdapter == null || pairedDevicesMacs.isNullOrEmpty()) {
        onDeviceFound(null)
        return
    }
    val savedList = DeviceDao.getAllBluetoothList()
    val savedMacs = savedList.map { it.mac }
    // intersect keeps the order of the bonded list, so the first bonded address that also appears
    // in the database wins.
    val matchMac = pairedDevicesMacs.intersect(savedMacs).firstOrNull()
    if (! matchMac.isNullOrEmpty()){
        // 找到了已经配对的设备
        onDeviceFound.invoke(bluetoothAdapter.getRemoteDevice(matchMac))
        return
    }

    val disconnectList = mutableListOf<BluetoothDevice>()
    try {
     // Second chance: a saved device that is connected over GATT but not bonded is returned
     // directly.
     val devices = getBluetoothManager(this)?.getConnectedDevices(BluetoothProfile.GATT)?.filterNotNull()?: emptyList<BluetoothDevice>()
        val connectedMac = devices.map { it.address }
        val macMatch = connectedMac.intersect(savedMacs).firstOrNull()
        if (!macMatch.isNullOrEmpty()){
            onDeviceFound(bluetoothAdapter.getRemoteDevice(macMatch))
            return
        }
        // No saved device is connected, so current GATT, headset and A2DP connections are dropped
        // before scanning. An exception anywhere in this block is swallowed and leaves
        // disconnectList partly filled.
        devices.forEach { disconnectGattDevice(this, it) }
        disconnectList.addAll(getBluetoothManager(this)?.getConnectedDevices(BluetoothProfile.HEADSET)?.filterNotNull()?: emptyList<BluetoothDevice>())
        disconnectList.addAll(getBluetoothManager(this)?.getConnectedDevices(BluetoothProfile.A2DP)?.filterNotNull()?: emptyList<BluetoothDevice>())
    } catch (e: Exception) {

    }

    disconnectList.forEach { disconnectDevice(it) }
    // 开始BLE扫描
    val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
    // The scope exists only to run the timeout; cancelling it from a scan callback stops the
    // timeout job before it can report null.
    val scope = CoroutineScope(Dispatchers.Main)

    val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device
            // Only bonded addresses whose advertisement passes isYxRingDevice end the scan. Other
            // results are logged and the scan continues.
            if (pairedDevicesMacs.contains(device.address)) {
                // 找到了已经配对的设备
                if (isYxRingDevice(result.scanRecord?.bytes)) {
                    onDeviceFound.invoke(device)
                    // 停止扫描
                    bluetoothLeScanner?.stopScan(this)
                    scope.cancel()
                }

            }
            LogUtils.w("sync -> 扫描蓝牙设备== ${device.name}: ${device.address}   ")
        }

        override fun onScanFailed(errorCode: Int) {
            // 扫描失败处理
            bluetoothLeScanner?.stopScan(this)
            // Cancelling the scope stops the timeout job, so onDeviceFound does not get null a
            // second time.
            onDeviceFound.invoke(null)
            scope.cancel()

        }

        // Batch results are ignored, which is fine here because startScan without settings
        // delivers results one by one.
        override fun onBatchScanResults(results: List<ScanResult>) {

        }
    }

    // 开始扫描
    bluetoothLeScanner?.startScan(scanCallback)

    // 设置超时时间
    scope.launch {
        // After timeoutMillis (10 s by default) with no match, the scan is stopped and null is
        // reported once.
        delay(timeoutMillis)
        // 超时后停止扫描
        bluetoothLeScanner?.stopScan(scanCallback)
        // 超时仍未找到已配对设备，回调 null
        onDeviceFound.invoke(null)
        scope.cancel()
    }
}
/**
 * Opens a GATT client only to call disconnect() on it straight away, and closes it when the
 * disconnected state arrives.
 */
fun disconnectDevice(device: BluetoothDevice) {
    device.connectGatt(null, false, object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close()
            }
        }
    }).disconnect()
}

// 检查并断开已经连接的GATT设备
fun disconnectGattDevice(context: Context, device: BluetoothDevice) {
    // If the new client connects it is disconnected and closed at once; if it reports disconnected
    // it is just closed.
    device.connectGatt(context, false, object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    LogUtils.d("Bluetooth device ${device.address} connected. Disconnecting...")
                    gatt.disconnect()
                    gatt.close() // 断开后释放资源
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    LogUtils.d("Bluetooth device ${device.address} disconnected.")
                    gatt.close()
                }
            }
        }
    })
}



/**
 * 扫描指定 MAC 地址的蓝牙设备，并判断是否在信号范围内
 * @receiver Context 必须有效的上下文
 * @param targetAddress String 目标设备的 MAC 地址
 * @param signalThreshold Int 判定是否靠近的 RSSI 阈值，默认值为 -88
 * @param timeout Long 超时时间（毫秒），默认值为 10000 毫秒（10 秒）
 * @param onDeviceFound Callback 找到目标设备时调用，并传递设备对象
 * @return Boolean 是否开启扫描
 */
fun Context?.scanBluetoothDevice(
    targetAddress: String,
    signalThreshold: Int = -88,
    timeout: Long = 10000L,
    onTimeout: (() -> Unit)? = null,
    onDeviceFound: (BluetoothDevice) -> Unit,
): Boolean {
    // Returns true only when a scan was started. The match then arrives through onDeviceFound;
    // onTimeout fires only if nothing matched in time.
    if (this == null) return false
    if (!checkBluetoothPermission()) {
        LogUtils.e("BluetoothScan", "缺少 BLUETOOTH_CONNECT 权限")
        return false
    }

    // Without a LifecycleOwner no timeout job exists, so the scan runs until a match or a scan
    // failure stops it.
    val lifecycleOwner = this as? LifecycleOwner
    if (lifecycleOwner == null) {
        LogUtils.e("BluetoothScan", "Context 不是 LifecycleOwner，无法启动超时任务")
    }

    val bluetoothAdapter = getBluetoothAdapter(this) ?: run {
        LogUtils.e("BluetoothScan", "蓝牙不可用或未启用")
        return false
    }

    if (bluetoothAdapter.isEnabled) {
        var scanning = true
        var timeoutJob: Job? = null

        // Stops the scan, marks it finished and cancels the timeout, so each end path shares one
        // cleanup.
        fun stopScanning(adapter: BluetoothAdapter?, callback: ScanCallback) {
            adapter?.bluetoothLeScanner?.stopScan(callback)
            LogUtils.d("BluetoothScan", "蓝牙扫描已停止")
            scanning = false
            timeoutJob?.cancel()
        }

        val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                val device = result.device
                val rssi = result.rssi
                // The address must match exactly, case included, and the RSSI must be strictly
                // stronger than the threshold. With -88, a reading of -70 passes and -88 does not.
                if (device.address == targetAddress && rssi > signalThreshold) {
                    LogUtils.d("BluetoothScan", "发现目标设备: ${device.name}, RSSI: $rssi")
                    stopScanning(bluetoothAdapter, this)
                    onDeviceFound(device)
                }
            }

            // A failed scan stops quietly and calls neither onDeviceFound nor onTimeout.
            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                LogUtils.e("BluetoothScan", "蓝牙扫描失败，错误码: $errorCode")
                stopScanning(bluetoothAdapter, this)
            }
        }

        bluetoothAdapter.bluetoothLeScanner.startScan(scanCallback)
        LogUtils.d("BluetoothScan", "开始扫描目标设备: $targetAddress")

        // The job runs in the owner's lifecycleScope, so destroying the owner cancels the delay,
        // and the finally block then stops a scan that is still running.
        timeoutJob = lifecycleOwner?.lifecycleScope?.launch {
            try {
                delay(timeout)
                // onTimeout is called before the scan is stopped.
                if (scanning) {
                    LogUtils.d("BluetoothScan", "扫描超时，未找到目标设备")
                    onTimeout?.invoke()
                    stopScanning(bluetoothAdapter, scanCallback)
                }
            } catch (e: Exception) {
                LogUtils.e("BluetoothScan", "超时任务发生异常: ${e.message}")
            } finally {
                if (scanning) {
                    stopScanning(bluetoothAdapter, scanCallback)
                }
            }
        }
        return true
    } else {
        LogUtils.e("BluetoothScan", "蓝牙不可用或未启用")
        return false
    }
}
/**
 * With enable true, Bluetooth is turned on and the function returns. Otherwise it is turned off,
 * and with isAutoEnable it waits 5 s and turns it back on, which restarts the adapter. Every
 * exception is swallowed.
 */
suspend fun Context?.enableBluetooth(enable: Boolean = false, isAutoEnable: Boolean = false) {
    if (this == null) return

    var bluetoothAdapter: BluetoothAdapter? = null
    try {
        if (!checkBluetoothPermission()) return
        bluetoothAdapter = getBluetoothAdapter(this)
        if (enable) {
            bluetoothAdapter?.enable()
            return
        }
        bluetoothAdapter?.disable()
        if (!isAutoEnable) return
        // 延迟五秒
        delay(5000)
        try {
            bluetoothAdapter?.enable()
        } catch (e: Exception) {
        }
    } catch (e: Exception) {
    }
}
 /**
  * True means the disconnect request was sent, not that the link has dropped. onDisconnect runs
  * later, from the callback, when the disconnected state arrives.
  */
 fun Context?.disconnectGattBleDevice(targetAddress: String,onDisconnect: (() -> Unit)? = null):Boolean {
    if(this == null) return false
    if (targetAddress.isEmpty()){
        return false
    }
    if (!checkBluetoothPermission()) {
        LogUtils.e("BleDisconnect", "缺少 BLUETOOTH_CONNECT 权限，无法断开 BLE 设备")
        return false
    }

    val bluetoothAdapter = getBluetoothAdapter(this) ?: run {
        LogUtils.e("BleDisconnect", "蓝牙不可用或未启用")
        return false
    }

    if (!bluetoothAdapter.isEnabled) {
        LogUtils.e("BleDisconnect", "蓝牙不可用或未启用")
        return false
    }

    val device = bluetoothAdapter.getRemoteDevice(targetAddress)

    if (device == null) {
        LogUtils.e("BleDisconnect", "找不到目标设备: $targetAddress")
        return false
    }

    var gatt: BluetoothGatt? = null
    try {
        // A new GATT client is opened only to call disconnect on it. The callback closes it on
        // STATE_DISCONNECTED, and the catch closes it if the call throws.
        gatt = device.connectGatt(this, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogUtils.d("BleDisconnect", "设备已断开: $targetAddress")
                    onDisconnect?.invoke()
                    gatt.close()
                }
            }
        })
        gatt?.disconnect()
        LogUtils.d("BleDisconnect", "已发起断开请求: $targetAddress")
        return true
    } catch (e: Exception) {
        LogUtils.e("BleDisconnect", "断开 BLE 设备失败: ${e.message}")
        e.printStackTrace()
        gatt?.close() // 失败时释放资源
        return false
    }
}
/**
 * 获取设备所有的 UUID
 * @param device BluetoothDevice 蓝牙设备对象
 * @param onServicesFetched 回调，返回蓝牙设备的所有 UUID 列表
 */
fun Context.fetchDeviceServices(device: BluetoothDevice, onServicesFetched: (List<UUID>) -> Unit) {
    // onServicesFetched is called only from onServicesDiscovered, with every service UUID or an
    // empty list on failure. A connection that ends before discovery never calls it.
    device.connectGatt(this, false, object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    LogUtils.d("BluetoothDevice", "Connected to device: ${device.address}")
                    gatt.discoverServices() // 开始服务发现
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    LogUtils.d("BluetoothDevice", "Disconnected from device: ${device.address}")
                    gatt.close()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val serviceUUIDs = gatt.services.map { it.uuid }
                LogUtils.d("BluetoothDevice", "Discovered services: $serviceUUIDs")
                onServicesFetched(serviceUUIDs) // 回调返回所有的 UUID 列表
            } else {
                LogUtils.e("BluetoothDevice", "Service discovery failed with status: $status")
                onServicesFetched(emptyList()) // 如果失败返回空列表
            }
            gatt.disconnect() // 服务发现完成后断开连接
        }
    })
}
/**
 * Calls the hidden BluetoothGatt.refresh method through reflection and returns its Boolean. A null
 * gatt, a missing method or any exception gives false.
 */
fun refreshDeviceCache(gatt: BluetoothGatt?): Boolean {
    return try {
        val localMethod = gatt?.javaClass?.getMethod("refresh", *arrayOfNulls(0))
        if (localMethod != null) {
            return (localMethod.invoke(gatt, *arrayOfNulls(0)) as? Boolean) ?: false
        }
        false
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
        false
    }
}
