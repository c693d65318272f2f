/*
 * Shows the bound ring's name and address from AppData, shows a live connection label, and opens
 * the add-device screen. Name and address are read again in onResume. The connection label follows
 * RingManager's isConnected flow for as long as the view exists.
 */
package com.syrozo.hrv.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.databinding.FragmentMeBinding
import com.syrozo.hrv.utils.ext.onClick
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import kotlinx.coroutines.launch

/**
 * desc：我的：绑定的戒指（名称、MAC 地址、连接状态），扫描按钮打开添加设备页
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    override fun createDataBinding() = FragmentMeBinding.inflate(layoutInflater)

    override fun initView() {
        mBinding?.apply {
            tvMacName.text = AppData.deviceName
            tvMacAddress.text = AppData.deviceAddress
        }
        // The view lifecycle's scope is cancelled when the view is destroyed, so each recreated
        // view gets its own collector and no collector outlives the binding it writes to.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch {
                RingManager.instance.isConnected.collect { connected ->
                    mBinding?.tvScanSucc?.text =
                        if (connected) getString(R.string.connected) else getString(R.string.ring_not_connected)
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.btnScan?.onClick {
            // The add-device page opens as the AddDeviceScreen route of MainComposeActivity.
            context?.toComposeScreenActivity("AddDeviceScreen")
        }
    }

    override fun onResume() {
        super.onResume()
        // A ring bound meanwhile (on the add-device page) shows on return.
        mBinding?.apply {
            tvMacName.text = AppData.deviceName
            tvMacAddress.text = AppData.deviceAddress
        }
    }

    override fun updateViews(type: Int, vararg data: Any?) {
    }
}
