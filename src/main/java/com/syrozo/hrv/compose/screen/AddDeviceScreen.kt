/*
 * Shows a screen that scans for BLE rings, lists them strongest signal first, and connects the one
 * the user picks. AddDeviceScreen holds the list and the selected ring as Compose state.
 * scanDevices fills the list from scan callbacks, and onDeviceSelected starts a RingManager
 * connection and drives the DialogManager loading dialog. When RingManager reports a connection,
 * the screen stops scanning, stores the ring's MAC and name in AppData, marks the device bound and
 * finishes the activity. onBackClick handles leaving with or without a prompt, and DeviceItem
 * draws one ring card with a signal-strength label.
 */
package com.syrozo.hrv.compose.screen

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.lm.sdk.utils.BLEUtils
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.bean.BleAdParse
import com.syrozo.hrv.bluetoothring.bean.ParsedAd
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.colorGray8c8c8c
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.sheet.showDeviceHelperBottom
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.EmptyView
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.database.bean.BluetoothDeviceBean
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.isYxRingDevice
import com.syrozo.hrv.utils.sykUtils.scanDevicesByServiceUUID
import com.syrozo.hrv.utils.sykUtils.stopBluetoothScan
import com.syrozo.hrv.viewmodel.RingManagerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 添加设备页面
 *
 * 功能作用：添加 BLE 蓝牙设备页面，包含设备搜索、列表展示、连接功能。
 *          显示设备图标、名称、信号强度，并提供连接按钮。
 *
 * @param controller 导航控制器，用于页面跳转
 * @param model [RingManagerViewModel] 视图模型，管理业务状态和逻辑
 */
@Composable
fun AddDeviceScreen(controller: NavController = rememberNavController(),
    model: RingManagerViewModel=viewModel()
){
    val context = LocalContext.current
    // A snapshot list, so rows that scanDevices adds from its callback recompose the LazyColumn;
    // scanDevices keeps at most one entry per MAC.
    val devicesList = remember { mutableStateListOf<BluetoothDeviceBean>() }
   // Set only by the connect callback in onDeviceSelected: the ring on success, null on failure.
   // The connected branch reads its MAC and name from here.
   val currentItem= remember { mutableStateOf<BluetoothDeviceBean?>(null) }
    // Both flags start as false until RingManager's flows emit, so the first frame never takes the
    // connected branch.
    val connected = RingManager.instance.isConnected().collectAsState(false)
   val paired=RingManager.instance.isPaired().collectAsState(false)
    val isSearching = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    //这个quickBind是否快速绑定
    val quickBind = context.withActivity{intent.getBooleanExtra("quick_bind",false)}==true
    // This check runs during composition, so it fires on the first recomposition after connected
    // turns true. It stops both the legacy and the newer scan with fresh empty callbacks, then
    // saves the device before finishing. If currentItem is still null, the address becomes an
    // empty string and the name becomes the fallback text.
    if (connected.value){
        val mLeScanCallback = BluetoothAdapter.LeScanCallback { _, _, _ ->  }
        BLEUtils.stopLeScan(context, mLeScanCallback)
        stopBluetoothScan(object : ScanCallback() {
        })
        AppData.deviceAddress = currentItem.value?.mac ?: ""
        AppData.deviceName = currentItem.value?.name ?: "未知设备"
        setBind(true)
        context.finish()
    }
    // This runs once each time the paired flag or the selected device changes. onDeviceSelected
    // does nothing once connected is true, so after connecting this only re-checks the flag.
    LaunchedEffect(paired.value, currentItem.value) {
        if (paired.value){
            currentItem.value?.let { onDeviceSelected(context,coroutineScope,connected, currentItem,it) }
        }
    }
    // Keyed on Unit, so it runs once each time the screen enters composition. The helper sheet
    // opens with 0 only while the "first_measure" preference is false.
    LaunchedEffect(Unit) {
        val showBind =  SPUtils.getInstance().getBoolean("first_measure")
        if (!showBind) {
            showDeviceHelperBottom(0)
        }
        // The spinner is tied to the suspend call: isSearching stays true only as long as
        // scanDevices suspends.
        isSearching.value = true
        scanDevices(context, devicesList)
        isSearching.value = false
    }
    Column(
        modifier = Modifier
            .padding(0.dpx)
            .fillMaxSize()
            .background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The re-search text is hidden while isSearching is true, so a second scan cannot be
        // started from here while one is running.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.my_ring),
            rightText = stringResource(R.string.re_search),
            showBackIcon = true,
            showRightText = !isSearching.value,
            onBackClick = {
                onBackClick(quickBind,controller,context)
            },
            onRightTextClick = {
                coroutineScope.launch {
                    // The list is cleared before rescanning so rings that have stopped advertising
                    // disappear, and every entry gets a fresh RSSI.
                    devicesList.clear()
                    isSearching.value = true
                    scanDevices(context, devicesList)
                    isSearching.value = false
                }
            }
        )
        Spacer(modifier = Modifier.height(20.dpx))
        // 标题
        Column(
            modifier = Modifier.padding(horizontal = 16.dpx),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top

        ) {
            Text(
                text = stringResource(R.string.bind_device),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
            Spacer(modifier = Modifier.height(8.dpx))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(
                    text = "请从下面的列表中选择您的指环",
                    style = MaterialTheme.typography.bodyMedium,
                    color = txtColorSub
                )

                if (isSearching.value) {
                    // One full turn every 1000 ms with linear easing, restarting at 0, gives a
                    // steady spin. The transition exists only while searching, because it sits
                    // inside the if.
                    val rotation by rememberInfiniteTransition().animateFloat(
                        initialValue = 0f, targetValue = 360f,
                        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart)
                    )
                    Spacer(modifier = Modifier.width(8.dpx))
                    Icon(
                        painter = painterResource(R.mipmap.ic_scan_loading),
                        contentDescription = "搜索",
                        modifier = Modifier.size(16.dpx).graphicsLayer(rotationZ = if (isSearching.value) rotation else 0f),
                        tint =txtColorSub
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dpx))
        val listState = rememberLazyListState()
        // The list and the empty view both take weight(1f), so in either case the help text below
        // stays pinned to the bottom.
        if (devicesList.isNotEmpty()){
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dpx),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dpx)
            ) {
                // A tap binds the ring to the account first; DeviceItemContent connects it once bound.
                val itemContent = DeviceItemContent(devicesList, model, { device ->
                    onDeviceSelected(context, coroutineScope, connected, currentItem, device)
                }, currentItem)
                // Each row is drawn by the function DeviceItemContent returns, called with the
                // item scope and the row index into devicesList.
                items(devicesList.size) { i -> itemContent(this, i) }
            }
         } else {
               EmptyView(
                message = stringResource(R.string.no_device_found_message),
                   res=R.mipmap.ic_charge_active,
                   tint = Color.Unspecified,
                   modifier = Modifier
                       .weight(1f)
                       .fillMaxWidth()
               )
        }
            // A tap here opens the same helper sheet as the first-entry check, but with 1 instead
            // of 0.
            Text(
                text = stringResource(R.string.no_seach_device) ,
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dpx).clickable {
                    showDeviceHelperBottom(1)
                },
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = txtColorSub,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Medium
                )
            )
    }

}
/**
 * Shows the loading dialog, records the HID flag in AppData and asks RingManager to connect to the
 * tapped ring. It is a no-op while already connected. It is called from row taps and from the
 * paired LaunchedEffect, so a repeat call after pairing is ignored once the connection is up.
 */
private fun onDeviceSelected(
    context: Context,
    coroutineScope: CoroutineScope,
    connected: State<Boolean>,
    currentItem: MutableState<BluetoothDeviceBean?>,
    it: BluetoothDeviceBean
) {
    if (!connected.value) {
        // HID rings get the pairing text and all others the connecting text; the flag comes from
        // the UUID check in scanDevices.
        DialogManager.loadingText =if (it.isHidDevice) context.getString(R.string.pairing) else context.getString(R.string.connecting_ring)
        LogUtils.w("sync -> 设备connectDevice 连接中...")
        DialogManager.isLoading = true
        // Set before connect is called, so AppData already holds the ring's HID flag when the
        // connection starts.
        AppData.isHIDDevice=it.isHidDevice
        // A successful connect only sets currentItem; the coroutine below hides the dialog and the
        // connected branch above finishes the activity. A failure hides the dialog at once and
        // clears currentItem, so the ring can be tapped again.
        RingManager.instance.connect(context, it.mac, it.isHidDevice, false) { success ->
            if (success) {
                currentItem.value = it
            } else {
                currentItem.value = null
                DialogManager.isLoading = false
            }
        }
        // This waits for currentItem to become non-null. If it is already non-null, as on a repeat
        // call from the paired effect, it resumes at once and hides the dialog. After a failure it
        // keeps waiting until a later successful connect sets the item.
        coroutineScope.launch {
            // 设备连接成功后关闭加载框
            snapshotFlow { currentItem.value }.first { item -> item != null }
            DialogManager.isLoading = false
        }
    }
}

/**
 * Suspends while scanDevicesByServiceUUID runs, adding each matching ring once and keeping the
 * list sorted by signal. It is called from the first-entry effect and from the re-search action,
 * and both wrap it in the isSearching flag.
 */
internal suspend fun scanDevices(context: Context, devicesList: SnapshotStateList<BluetoothDeviceBean>){
    // Any current ring connection is dropped before scanning starts.
    RingManager.instance.disconnect(context)
    // The callback can fire many times for the same device; the MAC check below turns repeat
    // sightings into no-ops.
    context.scanDevicesByServiceUUID(null, 30_000L) { result, rssi, scanDevice ->
            val isRingDw = isYxRingDevice(scanDevice?.bytes)
            if (result != null) {
                // The name match ignores case. Any name starting with "R" or "r" is accepted, as
                // is "Syrozo". Devices whose advertisement data is recognised are accepted
                // regardless of name.
                val isRingName = result.name?.startsWith("R",true) == true||result.name?.startsWith("Syrozo",true) == true
                if (isRingDw || isRingName){
                    // Parses the same advertisement bytes for service UUIDs; if parsing yields
                    // nothing, the list is empty and the ring is treated as non-HID.
                    val haveDewenService = BleAdParse.parseScanRecodeData(ParsedAd(), scanDevice?.bytes)?.uuids ?: emptyList()
                    // A ring counts as HID when the string of any advertised UUID contains "1812";
                    // the first such UUID is enough.
                    val haveHrv=haveDewenService.firstOrNull { ("1812") in it.toString() }
                    // Only the first sighting of a MAC is stored, so its RSSI and time are not
                    // updated by later sightings. Devices with a null address all share the
                    // "unknown" MAC and collapse into one entry.
                    if (devicesList.find { i->i.mac==result.address } == null) {
                        devicesList.add(
                            BluetoothDeviceBean(
                                0,
                                mac = result.address ?: "unknown",
                                name = result.name ?: "未知设备",
                                rssi = rssi.toString(),
                                type = if (isRingDw) 0 else 1,
                                isHidDevice = haveHrv!=null,
                                time = TimeDateUtils.currentTime()
                            )
                        )
                        // Re-sorting after every add keeps the strongest ring on top. For example,
                        // with one entry at -80 already listed, adding a ring at -60 moves the new
                        // ring to index 0.
                        if (devicesList.size>1) {
                            devicesList.sortByDescending { it.getRssiNum() }
                        }
                    }
                }
            }
        }
}
/**
 * 返回按钮点击
 * @param nav 导航控制器
 * @param context
 */
private fun onBackClick(
    isFirst: Boolean,
    nav: NavController,
    context: Context,
){
     // isFirst is the quick-bind flag. In that flow leaving asks for confirmation, and only the
     // right-hand choice (isLeft false) finishes the activity; otherwise the screen simply pops
     // the back stack.
     if (isFirst){
         DialogManager.confirmDialogBean= DialogManager.confirmDialogBean.copy(
             "您尚未绑定指环，是否继续退出？",
             "退出绑定",
             "继续绑定",
             "暂不绑定",
             callback = { isLeft->
                 if (!isLeft) {
                     context.finish()
                 }
             })
         DialogManager.isConfirm = true
     }else nav.safePopBackStack()
            // These calls run on both branches, even while the confirm dialog is still open, so
            // scanning stops as soon as back is pressed.
            val mLeScanCallback = BluetoothAdapter.LeScanCallback { _, _, _ ->  }
            BLEUtils.stopLeScan(context, mLeScanCallback)
            stopBluetoothScan(object : ScanCallback() {})
}
/**
 * Draws one ring as a card with its name, MAC, a signal label and a button. The default bean gives
 * the card sample values when it is called with no arguments.
 */
@Composable
fun DeviceItem(bean: BluetoothDeviceBean = BluetoothDeviceBean(
    0, mac = "11", name = "R03", rssi = "-78", type = 0, isHidDevice = false,
), onConnectClick: () -> Unit = {}) {
    val itemBackgroundColor = Color(0xFFF6F5FF)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {  },
        shape = RoundedCornerShape(16.dpx),
        colors = CardDefaults.cardColors(containerColor = itemBackgroundColor)
    ) {
        Row(
            modifier = Modifier.padding(16.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 戒指图标
            Image(
                painter = painterResource(id = R.mipmap.ic_ring_image1),
                contentDescription = "指环图片",
                modifier = Modifier.size(60.dpx)
            )
            Spacer(modifier = Modifier.width(16.dpx))

            // 设备信息
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = bean.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )

                Spacer(modifier = Modifier.height(4.dpx))

                Text(
                    text = "MAC: ${bean.mac}",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.Gray
                )

                Spacer(modifier = Modifier.height(4.dpx))

                // 信号强度
                val signalLevel = if ((bean.getRssiNum() in -65..0)) {
                    "最强" to R.mipmap.ic_bluetooth_signal3
                } else if ((bean.getRssiNum() in -75..-65)) {
                    "强" to R.mipmap.ic_bluetooth_signal3
                } else if (bean.getRssiNum() in -85..-75) {
                    "中" to R.mipmap.ic_bluetooth_signal2
                } else if (bean.getRssiNum() in -200..-85)  {
                    "弱" to R.mipmap.ic_bluetooth_signal1
                } else {
                    "弱" to R.mipmap.ic_bluetooth_signal1
                }

                // The label and icon come from getRssiNum matched against the ranges in order, so
                // a value on a shared edge takes the earlier bucket. For example, -65 gives "最强",
                // -70 gives "强", -80 gives "中" and -90 gives "弱". Values above 0 or below -200
                // also fall through to "弱".
                Row(
                    modifier = Modifier.padding(vertical = 2.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(R.mipmap.ic_bluetooth),
                        contentDescription = "蓝牙",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(16.dpx)
                    )
                    Icon(
                        painter = painterResource(signalLevel.second),
                        contentDescription = "信号",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(16.dpx)
                    )
                    Text(
                        text = signalLevel.first,
                        modifier = Modifier.padding(start = 4.dpx),
                        style = TextStyle(
                            color = colorGray8c8c8c,
                            fontSize = 12.spx
                        )
                    )
                }
            }

            // The button after this spacer is the only place the card calls onConnectClick.
            Spacer(modifier = Modifier.width(16.dpx))

            // 连接按钮
            Button(
                onClick = onConnectClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFF6E42)
                ),
                shape = RoundedCornerShape(25.dpx),
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
            ) {
            }
        }
    }
}
