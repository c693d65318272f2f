/*
 * Holds app-wide dialog and loading flags as Compose state, so any composable that reads them
 * recomposes when other code changes them. Each private mutableStateOf is exposed through a plain
 * property whose getter and setter use its value.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.RankingDetailBean
import com.blankj.utilcode.util.StringUtils

object DialogManager {
    private var isConfirmState= mutableStateOf(false)
    private var confirmDialogBeanState= mutableStateOf(ConfirmDialogBean())
    private var isBottomDialogState= mutableStateOf(false)
    private val items = mutableListOf<BottomDialogItem>(
        BottomDialogItem("相册"){

        },
        BottomDialogItem("拍照"){

        },
    )

    var isConfirm:Boolean
        get() = isConfirmState.value
        set(it) { isConfirmState.value=it }

    var confirmDialogBean:ConfirmDialogBean
        get() = confirmDialogBeanState.value
        set(it) { confirmDialogBeanState.value=it }
    var isBottomDialog:Boolean
        get() = isBottomDialogState.value
        set(it) { isBottomDialogState.value=it }
    /**
     * Returns the same list, not a copy, so changes made through it affect every reader.
     */
    val bottomItems:MutableList<BottomDialogItem>
        get() = items

    //显示加载
    private var isLoadingState= mutableStateOf(false)
    var isLoading:Boolean
        get() = isLoadingState.value
        set(it) { isLoadingState.value=it }

    //加载文本
    private var loadingTextState= mutableStateOf(StringUtils.getString(R.string.requesting))
    var loadingText:String
        get() = loadingTextState.value
        set(it) { loadingTextState.value=it }

    //显示弹窗
    private var isTipState= mutableStateOf(false)
    var isTip:Boolean
        get() = isTipState.value
        set(it) { isTipState.value=it }

    //弹窗数据
    private var tipDataState= mutableStateOf(CommTipDialogBean())
    var tipData:CommTipDialogBean
        get() = tipDataState.value
        set(it) { tipDataState.value=it }

    /**
     * An empty text keeps the previous loading text, which stays until hideLoading resets it.
     */
    fun showLoading(text:String=""){
        if (text.isNotEmpty()){
            loadingText=text
        }
        isLoading=true
    }

    /**
     * Resetting the text on hide means a later showLoading() without text shows the default again.
     */
    fun hideLoading(text:String=StringUtils.getString(R.string.requesting)){
        loadingText=text
        isLoading=false
    }

    /**
     * 抽奖规则：活动的规则文本显示在确认弹窗里。详情未加载时 detail 为 null，规则为空。
     */
    fun showRankRule(context: Context, detail: RankingDetailBean?) {
        // The bean is set before isConfirm, so the dialog already has the rule text when it first
        // shows.
        confirmDialogBean = ConfirmDialogBean(
            tip = "抽奖规则",
            label = detail?.rule.orEmpty(),
            confirmText = context.getString(R.string.i_know)
        )
        isConfirm = true
    }

    const val TIMEOUT_DURATION = 15000L // 加载超时时长（15秒）
}
