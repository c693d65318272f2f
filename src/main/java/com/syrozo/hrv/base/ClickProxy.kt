/*
 * One OnClickListener shared by bound views. A click on a view with id iv_back finishes the
 * hosting AppCompatActivity, and any other click goes to listener. setOnClickListener wraps the
 * given lambda in a per-view-id debounce.
 */
package com.syrozo.hrv.base

import android.content.Context
import android.view.View
import android.view.View.OnClickListener
import androidx.appcompat.app.AppCompatActivity
import com.syrozo.hrv.R

/**
 * 功能描述:UI的点击事件的代理实体
 */
class ClickProxy : OnClickListener {
    var listener: OnClickListener? = null
    fun setOnClickListener(listener: ((View?) -> Unit)?) {
        this.listener = object : OnClickListener {
            private var lastVid = 0
            private var lastTime: Long = 0
            override fun onClick(v: View) {
                val time: Long = System.currentTimeMillis()
                val spaceTime: Long = time - lastTime
                // A click passes if it comes from a different view id or at least 1000 ms after
                // the last accepted one. For one view clicked at 0 ms and 600 ms, the second click
                // is ignored; a click at 1000 ms passes.
                if (lastVid != v.getId() || spaceTime >= 1000) {
                    lastVid = v.getId()
                    lastTime = time
                    listener?.invoke(v)
                }
            }
        }
    }

    override fun onClick(view: View) {
        // An iv_back click whose context is not an AppCompatActivity falls through to the
        // listener.
        if ((view.getId() == R.id.iv_back) && view.getContext() is AppCompatActivity) {
            (view.getContext() as AppCompatActivity).finish()
            return
        }
        if (listener != null) listener!!.onClick(view)
    }
}
