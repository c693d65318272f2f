/*
 * Callback contract for reading history: a start signal, then progress paired with each record, or
 * an error code.
 */
package com.lm.sdk.inter;

import com.lm.sdk.mode.HistoryDataBean;

public interface IHistoryListener {//获取历史数据的回调

    void success();

    public void progress(double progress, HistoryDataBean historyDataBean); //进度

    public void error(int code);//错误码1 - 暂无历史数据,

}
