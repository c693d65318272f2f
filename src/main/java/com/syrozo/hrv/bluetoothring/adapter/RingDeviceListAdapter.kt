/*
 * Binds each RingDeviceBean to a recycleview_item_device row through BaseQuickAdapter, copying
 * macName and macAddress into the name and address text views.
 */
package com.syrozo.hrv.bluetoothring.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.bean.RingDeviceBean

class RingDeviceListAdapter : BaseQuickAdapter<RingDeviceBean, BaseViewHolder>(R.layout.recycleview_item_device) {

    override fun convert(holder: BaseViewHolder, item: RingDeviceBean) {
        holder.setText(R.id.rcv_device_name, item.macName)
        holder.setText(R.id.rcv_device_address, item.macAddress)
    }
}
