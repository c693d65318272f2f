/*
 * Passes each String item straight to Glide as the load source for the riv_head image in the
 * recycler_person_list row.
 */
package com.syrozo.hrv.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R

class TouchRankAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_person_list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.riv_head).apply {
            Glide.with(this@TouchRankAdapter.context).load(item).into(this)
        }
    }
}
