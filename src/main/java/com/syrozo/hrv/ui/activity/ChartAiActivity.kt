/*
 * Runs a question-and-answer screen built from thought-chain entries that a server returns for a
 * question id. The launching intent gives the first id and text, and that question becomes an ask
 * entry (type 1) in mConformityAiChatList. Its answer arrives later as a type 2 entry appended to
 * the same list, which rvContentList shows. Tapping a chain inside an answer, or a keyword search
 * result under the edit box, appends another ask and fetches that question's answer. Each edit of
 * the box posts a keyword search that fills mSearchList and rvSearchList.
 */
package com.syrozo.hrv.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.bean.ConformityAiChatBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.ThoughtChainData
import com.syrozo.hrv.bean.ThoughtChainHrvBean
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.databinding.ActivityAiChartBinding
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.ui.adapter.ChartAiChainHrvListAdapter
import com.syrozo.hrv.ui.adapter.ChartAiChainSearchListAdapter
import com.syrozo.hrv.widget.listener.IChartAiChainListener

class ChartAiActivity : BaseActivity<ActivityAiChartBinding>() {

    private var mChainHrvAdapter: ChartAiChainHrvListAdapter? = null
    private var mChainSearchAdapter: ChartAiChainSearchListAdapter? = null
    private var mIsClickSearch = false
    private var mQuestionId = 0
    /**
     * Text of the latest question. It is read when an answer response arrives, not when the
     * request starts, and copied into that answer's askContent.
     */
    private var mAskQuestions = ""
    /**
     * Trimmed text of the edit box, kept so a search response can be checked against the text the
     * box holds now.
     */
    private var mInputContent = ""
    /**
     * Chat rows in display order: asks are type 1 and fetched answers are type 2.
     */
    private val mConformityAiChatList = mutableListOf<ConformityAiChatBean>()
    private val mSearchList = mutableListOf<ThoughtChainBean>()

    override fun createDataBinding() = ActivityAiChartBinding.inflate(layoutInflater)
    override fun initView() {
        // If the extra is absent, the question id is 0.
        mQuestionId = intent.getIntExtra(USER_QUESTION_ID, 0)
        mAskQuestions = intent.getStringExtra(USER_ASK_QUESTION).toString()
        mBinding?.edtSearch?.setText(mAskQuestions)
        // The ask row is added before the request, so the answer lands after it.
        mConformityAiChatList.add(
            ConformityAiChatBean(
                type = 1,
                askContent = mAskQuestions,
                thoughtChain = null,
                thoughtChainList = arrayListOf(),
            )
        )
        // The answer is handled only after the awaited request resumes the coroutine. By then
        // initRecyclerView below has created the adapter that the handler updates.
        getThoughtChainSearchIndex(mQuestionId)
        initRecyclerView()
    }

    override fun initListener() {
        mBinding?.navTool?.ivBack?.setOnClickListener { finish() }
        mBinding?.edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(str: Editable?) {
                mInputContent = str?.trim().toString()
                if (!TextUtils.isEmpty(mInputContent)) {
                    // Every non-empty edit sends its own search request. Only the response for the
                    // current text replaces the list.
                    getThoughtChainSearch(mInputContent)
                } else {
                    // An empty box hides the divider and empties the result list.
                    mBinding?.viewLine?.visibility = GONE
                    mSearchList.clear()
                    mChainSearchAdapter?.setList(mSearchList)
                    mChainSearchAdapter?.notifyDataSetChanged()
                }
            }

        })
    }

    private fun initRecyclerView() {
        mChainHrvAdapter = ChartAiChainHrvListAdapter()
        mBinding?.rvContentList?.layoutManager = LinearLayoutManager(this, VERTICAL, false)
        mBinding?.rvContentList?.adapter = mChainHrvAdapter
        mChainHrvAdapter?.setList(mConformityAiChatList)
        mChainHrvAdapter?.setChartAiChainListener(object : IChartAiChainListener {
            override fun onChainClick(bean: ThoughtChainBean) {
                mConformityAiChatList.add(
                    ConformityAiChatBean(
                        type = 1,
                        askContent = bean.title,
                        thoughtChain = null,
                        thoughtChainList = arrayListOf(),
                    )
                )
                mChainHrvAdapter?.setList(mConformityAiChatList)
                // Only the appended last row is marked as inserted; earlier rows are not redrawn.
                mChainHrvAdapter?.notifyItemInserted(mConformityAiChatList.size - 1)
                mBinding?.rvContentList?.let { scrollToBottom(it) }
                mAskQuestions = bean.title
                // Fetches the answer for the tapped chain's own question id, not for the text
                // shown.
                getThoughtChainSearchIndex(bean.questionId)
            }

            override fun onScrollToBottom() {
                mBinding?.rvContentList?.let { scrollToBottom(it) }
            }

        })
        mBinding?.rvSearchList?.layoutManager = LinearLayoutManager(this, VERTICAL, false)
        mChainSearchAdapter = ChartAiChainSearchListAdapter()
        mBinding?.rvSearchList?.adapter = mChainSearchAdapter
        // Tapping a search result turns it into a new question and resets the search area.
        mChainSearchAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = mChainSearchAdapter?.getItem(position)
            item?.let {
                // The request starts before mAskQuestions is updated. This order is harmless
                // because the title is only read when the response returns.
                getThoughtChainSearchIndex(it.questionId)
                mAskQuestions = it.title
            }
            mSearchList.clear()
            mChainSearchAdapter?.setList(mSearchList)
            mChainSearchAdapter?.notifyDataSetChanged()
            mConformityAiChatList.add(
                ConformityAiChatBean(
                    type = 1,
                    askContent = mAskQuestions,
                    thoughtChain = null,
                    thoughtChainList = arrayListOf(),
                )
            )
            mChainHrvAdapter?.setList(mConformityAiChatList)
            mChainHrvAdapter?.notifyItemInserted(mConformityAiChatList.size - 1)
            mBinding?.rvContentList?.let { scrollToBottom(it) }
            mInputContent = ""
            // Clearing the text fires afterTextChanged with empty input, which hides the divider
            // and clears the result list once more.
            mBinding?.edtSearch?.setText("")
            mIsClickSearch = true
            mBinding?.edtSearch?.clearFocus()
        }
    }

    companion object {
        const val USER_QUESTION_ID = "question_id"
        const val USER_ASK_QUESTION = "user_ask_question"
    }

    /**
     * Posts the session id plus a JSON payload holding the question id and type "hrv". On success
     * with data, it appends one type 2 answer row and scrolls down. A failed or empty response
     * adds nothing, so the ask row stays without an answer.
     */
    fun getThoughtChainSearchIndex(questionId: Int) {
        scopeNetLife {
            val response =
                Post<Response<ThoughtChainHrvBean>>("/v1/thoughtChain/index.do") {
                    param("sessionId", AppData.sessionId)
                    param("data", listOf("questionId" to questionId, "type" to "hrv").toJson())
                }.await()
            if (response.isSuccess()) {
                val data = response.data ?: return@scopeNetLife
                mConformityAiChatList.add(
                    ConformityAiChatBean(
                        type = 2,
                        askContent = mAskQuestions,
                        thoughtChain = data.thoughtChain,
                        thoughtChainList = data.thoughtChainList,
                    )
                )
                mChainHrvAdapter?.setList(mConformityAiChatList)
                mChainHrvAdapter?.notifyItemInserted(mConformityAiChatList.size - 1)
                mBinding?.rvContentList?.let { scrollToBottom(it) }
            }
        }
    }

    /**
     * Posts the keywords as JSON with the session id. It replaces the search results only when the
     * reply succeeds, carries data and still matches the box.
     */
    fun getThoughtChainSearch(inputContent: String) {
        scopeNetLife {
            val response =
                Post<Response<ThoughtChainData>>("/v1/thoughtChain/search.do") {
                    param("sessionId", AppData.sessionId)
                    param("data", listOf("keywords" to inputContent).toJson())
                }.await()
            if (response.isSuccess()) {
                val data = response.data ?: return@scopeNetLife
                // Example: typing "he" and then "hel" sends two requests. If the "he" reply comes
                // back while the box reads "hel", that reply is dropped.
                if (inputContent != mInputContent) return@scopeNetLife
                mBinding?.viewLine?.visibility =
                    if (data.thoughtChainList.isNotEmpty()) VISIBLE else GONE
                mSearchList.clear()
                mSearchList.addAll(data.thoughtChainList)
                mChainSearchAdapter?.setList(mSearchList)
                mChainSearchAdapter?.setInputContent(inputContent)
                mChainSearchAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Scrolls to the last row only when that row is not already fully visible. Example: with 5
     * rows and index 3 as the last fully visible one, 3 + 1 < 5, so the list scrolls to index 4.
     * It does nothing when no row is fully visible (NO_POSITION) or when the layout manager is not
     * a LinearLayoutManager.
     */
    private fun scrollToBottom(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val itemCount = layoutManager.itemCount
        if (lastVisibleItemPosition != RecyclerView.NO_POSITION && (lastVisibleItemPosition + 1) < itemCount) {
            recyclerView.scrollToPosition(itemCount - 1)
        }
    }
}
