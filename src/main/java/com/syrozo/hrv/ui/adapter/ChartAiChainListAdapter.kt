/*
 * Binds each thought-chain entry to a row showing only its title; ChartAiChainHrvListAdapter
 * creates this for the nested list under an answer and handles its item clicks.
 */
package com.syrozo.hrv.ui.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ThoughtChainBean

class ChartAiChainListAdapter :
    BaseQuickAdapter<ThoughtChainBean, BaseViewHolder>(R.layout.layout_ai_chart_list) {
    override fun convert(holder: BaseViewHolder, item: ThoughtChainBean) {
        holder.getView<AppCompatTextView>(R.id.tv_chain_content).text = item.title
    }
}
