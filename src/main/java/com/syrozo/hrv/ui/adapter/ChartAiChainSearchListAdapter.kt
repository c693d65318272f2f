/*
 * Lists thought-chain entries by title and colors the first case-insensitive match of the current
 * search text in each title. The host sets the text through setInputContent, which does not
 * refresh the list, so only rows bound afterwards show the new highlight.
 */
package com.syrozo.hrv.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ThoughtChainBean
import com.blankj.utilcode.util.ColorUtils

class ChartAiChainSearchListAdapter :
    BaseQuickAdapter<ThoughtChainBean, BaseViewHolder>(R.layout.layout_ai_chart_search_list) {
    private var mInputContent = ""
    override fun convert(holder: BaseViewHolder, item: ThoughtChainBean) {
        val textView = holder.getView<AppCompatTextView>(R.id.tv_search_connect)
        val span = SpannableString(item.title)
        if (!TextUtils.isEmpty(mInputContent)) {
            val input = mInputContent
            val text = span.toString()
            val dataInput = text.lowercase()
            val inputContent = input.lowercase()
            // Both sides are lowercased, so the input "Hrv" matches "HRV score" at index 0 and
            // colors its first three characters; only the first occurrence is colored, and no
            // match leaves the title plain.
            val index = dataInput.indexOf(inputContent)
            val mColor = ForegroundColorSpan(ColorUtils.getColor(R.color.color_ff2b2b))
            if (index >= 0) {
                span.setSpan(mColor, index, index + input.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = span
    }

    fun setInputContent(content: String) {
        this.mInputContent = content
    }
}
