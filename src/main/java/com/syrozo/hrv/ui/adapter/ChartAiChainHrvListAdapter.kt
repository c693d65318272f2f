/*
 * Renders an AI chat list where each item is either a user question (type 1) or an answer (type 2)
 * whose thought-chain text is typed out character by character before its nested list of chain
 * entries appears. Typing runs on a main-thread Handler, and the Runnable in flight is stored in
 * the text view's tag so a recycled view can cancel it. The host registers an
 * IChartAiChainListener to receive scroll-to-bottom requests during and after typing and clicks on
 * chain entries.
 */
package com.syrozo.hrv.ui.adapter

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ConformityAiChatBean
import com.blankj.utilcode.util.ThreadUtils
import com.syrozo.hrv.widget.listener.IChartAiChainListener

class ChartAiChainHrvListAdapter :
    BaseQuickAdapter<ConformityAiChatBean, BaseViewHolder>(R.layout.layout_ai_chart_content) {
    /**
     * Holds only the nested adapter made by the most recently finished animation; each completion
     * replaces it.
     */
    private var mChartAiChainListAdapter: ChartAiChainListAdapter? = null
    private var currentIndex = 0
    val handler = Handler(Looper.getMainLooper())
    private var mChainListener: IChartAiChainListener? = null
    /**
     * Items whose type is neither 1 nor 2 bind nothing, so a recycled holder keeps its previous
     * contents.
     */
    override fun convert(holder: BaseViewHolder, item: ConformityAiChatBean) {
        if (item.type == 1) {
            holder.getView<AppCompatTextView>(R.id.tv_problem_describe).text = item.askContent
            holder.getView<AppCompatTextView>(R.id.tv_problem_describe).visibility = View.VISIBLE
            holder.getView<LinearLayoutCompat>(R.id.ll_content).visibility = View.GONE
            return
        }
        if (item.type == 2) {
            holder.getView<AppCompatTextView>(R.id.tv_problem_describe).visibility = View.GONE
            val rvChainList = holder.getView<RecyclerView>(R.id.rv_chain_list)
            val content = item.thoughtChain?.content
            // Empty or null content returns before ll_content is made visible, so that row keeps
            // whatever visibility the recycled holder had.
            if (TextUtils.isEmpty(content)) {
                return
            }
            val tvContent = holder.getView<AppCompatTextView>(R.id.tv_content)
            item.thoughtChain?.let {
                // isShown is set only in the completion callback, so an answer scrolled away
                // mid-animation starts typing again from its first character when rebound.
                if (!it.isShown)
                    startTypingAnimation(tvContent, it.content) {
                        it.isShown = true
                        rvChainList.visibility = View.VISIBLE
                        mChartAiChainListAdapter = ChartAiChainListAdapter()
                        rvChainList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        rvChainList.adapter = mChartAiChainListAdapter
                        mChartAiChainListAdapter?.setList(item.thoughtChainList)
                        mChartAiChainListAdapter?.notifyDataSetChanged()
                        // Asks the host to scroll 300 ms after the nested list gets its data,
                        // giving that list time to lay out so the scroll reaches the new bottom.
                        ThreadUtils.runOnUiThreadDelayed({
                            mChainListener?.onScrollToBottom()
                        }, 300)
                        mChartAiChainListAdapter?.setOnItemClickListener { _, _, position ->
                            mChartAiChainListAdapter?.getItem(position)?.let {
                                mChainListener?.onChainClick(it)
                            }
                        }
                    } else {
                    (tvContent.tag as? Runnable)?.let { r -> handler.removeCallbacks(r) }
                    tvContent.tag = null
                    tvContent.text = it.content
                    rvChainList.visibility = View.GONE
                }
            }
            holder.getView<LinearLayoutCompat>(R.id.ll_content).visibility = View.VISIBLE
        }
    }

    /**
     * Each tick shows one more character and reposts itself 20 ms later, so a 50-character text
     * takes about one second, and every tick asks the host to scroll to the bottom.
     */
    private fun startTypingAnimation(
        txtView: AppCompatTextView,
        textToDisplay: String?,
        onCompletion: () -> Unit
    ) {
        (txtView.tag as? Runnable)?.let { handler.removeCallbacks(it) }
        // 被打断的动画不会再复位，新动画从头开始
        var index = 0
        val runnable = object : Runnable {
            override fun run() {
                // Null text skips typing and completes on the first tick.
                if (textToDisplay != null && index < textToDisplay.length) {
                    txtView.text = textToDisplay.substring(0, index + 1)
                    index++
                    handler.postDelayed(this, 20)
                    mChainListener?.onScrollToBottom()
                } else {
                    // The tag is cleared before onCompletion runs, so a finished animation is no
                    // longer treated as cancellable.
                    txtView.tag = null
                    onCompletion()
                    index = 0
                }
            }
        }
        // Storing the Runnable in the tag is what lets convert and later calls find and cancel it.
        txtView.tag = runnable
        handler.post(runnable)
    }

    fun setChartAiChainListener(listener: IChartAiChainListener) {
        mChainListener = listener
    }
}
