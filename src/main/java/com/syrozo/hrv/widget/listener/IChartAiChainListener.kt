/*
 * Callbacks for tapping a chain node and for scrolling to the bottom.
 */
package com.syrozo.hrv.widget.listener

import com.syrozo.hrv.bean.ThoughtChainBean

interface IChartAiChainListener {
    // 点击了某个思维链节点
    fun onChainClick(bean: ThoughtChainBean)

    // 滚动到底部
    fun onScrollToBottom()
}
