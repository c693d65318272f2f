/*
 * Binds Block items to recommendation cards: Glide loads each item's bgImage into the rounded
 * image, with a bundled drawable shown if loading fails. The card at position 0 gets a 26dp start
 * margin, and every other position has its margin reset to 0, because recycled cards would
 * otherwise keep the first card's offset.
 */
package com.syrozo.hrv.ui.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.Block
import com.blankj.utilcode.util.SizeUtils

class RecommendAdapter : BaseQuickAdapter<Block, BaseViewHolder>(R.layout.recycler_recommend_list) {
    override fun convert(holder: BaseViewHolder, item: Block) {
        holder.getView<RoundedImageView>(R.id.riv_push).apply {
            val adapterContext = this@RecommendAdapter.context
            // error() supplies the fallback drawable shown when loading bgImage fails.
            Glide.with(adapterContext).load(item.bgImage).error(adapterContext.resources.getDrawable(R.drawable.icon_hrv_push, null)).into(this)
        }
        holder.getView<CardView>(R.id.cardView).apply {
            if (holder.layoutPosition==0) {
                val layoutParams = layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginStart = SizeUtils.dp2px(26f)
                    // Changing the margin on the existing params object has no effect on layout
                    // until the params are set back on the view.
                    setLayoutParams(layoutParams)
                }
            }else {
                val layoutParams = layoutParams
                // The params are reassigned only when a margin is actually present, which avoids a
                // layout request on every ordinary bind.
                if (layoutParams is ViewGroup.MarginLayoutParams && layoutParams.marginStart != 0) {
                    layoutParams.marginStart =0
                    setLayoutParams(layoutParams)
                }
            }
        }

    }
}
