/*
 * Renders one lazy-list row for a Bluetooth device and gives it a bind action. Binding goes
 * through the view model. On failure, a bottom sheet shows the returned message, or a default text
 * when the message is null or empty. On success, the device is saved. If the device differs from
 * the current one, it becomes current, sets the app's device type and is connected.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.child.BindTipsContent
import com.syrozo.hrv.compose.sheet.showBottomSheet
import com.syrozo.hrv.database.bean.BluetoothDeviceBean
import com.syrozo.hrv.database.dao.DeviceDao
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.viewmodel.RingManagerViewModel

public class DeviceItemContent(
    private val items: List<*>,
    private val viewModel: RingManagerViewModel,
    private val connectDevice: (BluetoothDeviceBean) -> Unit,
    private val curDevice: MutableState<BluetoothDeviceBean?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        val any = items[i]
        // The cast throws ClassCastException if the list holds any other element type.
        val device = any as BluetoothDeviceBean
        // Keyed on the view model, device and callback, so recompositions reuse one lambda until
        // one of those changes.
        val onBind = remember(viewModel, device, connectDevice) {
            {
                viewModel.deviceBindOrNot(device.name, device.mac, true) { isSuccess, msg ->
                    if (!isSuccess) {
                        showBottomSheet(title = "", contentView = {
                            BindTipsContent(
                                msg = if (msg.isNullOrEmpty())
                                    StringResUtils.getString(R.string.device_bound_unbind_first) else msg
                            )
                        })
                    } else {
                        DeviceDao.update(device)
                        // Comparing MACs stops a rebind of the already-current device from
                        // reconnecting; a null current device always counts as different.
                        if (device.mac != curDevice.value?.mac) {
                            AppData.deviceType = device.type
                            curDevice.value = device
                            connectDevice(device)
                        }
                    }
                }
            }
        }
        DeviceItem(device, onBind)
    }
}
