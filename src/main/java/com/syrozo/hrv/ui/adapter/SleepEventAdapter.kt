/*
 * Hands each SleepEventBean, which may be null, to the row's data binding under variable id 3, and
 * the item_sleep_event layout's binding expressions render it.
 */
package com.syrozo.hrv.ui.adapter

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseBindingQuickAdapter
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.databinding.ItemSleepEventBinding

class SleepEventAdapter: BaseBindingQuickAdapter<SleepEventBean, ItemSleepEventBinding>(R.layout.item_sleep_event) {
    override fun onBindView(holder: QuickViewHolder, position: Int, item: SleepEventBean?) {
        mBinding.setVariable(3,item)
    }
}
