/*
 * Builds a confirm dialog with a title, content text and two buttons. The binding is inflated at
 * construction, so the chained setters can change text and visibility before show(). onCreate
 * attaches the views and wires each button to notify the optional listener and then dismiss. The
 * window then spans the full width and wraps its height.
 */
package com.syrozo.hrv.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.CommonBaseDialogBinding

class CommonDialog(
    context: Context,
    var onButtonClickListener: OnButtonClickListener? = null
) :
    Dialog(context, R.style.BaseDialog) {

    interface OnButtonClickListener {
        fun onPositive()
        fun onNagative()
    }

    /**
     * The binding exists from the constructor onward, so setters called before onCreate are not
     * lost.
     */
    var mViewBinding: CommonBaseDialogBinding

    init {
        mViewBinding = CommonBaseDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        // The listener runs before dismiss. With no listener, both buttons simply close the
        // dialog.
        mViewBinding.sureTv.setOnClickListener {
            onButtonClickListener?.onPositive()
            dismiss()
        }
        mViewBinding.cancelTv.setOnClickListener {
            onButtonClickListener?.onNagative()
            dismiss()
        }
        // The size is set after setContentView, giving full width and a height that wraps the
        // content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(title: String): CommonDialog {
        mViewBinding.titleTv.text = title
        return this
    }

    fun setContent(content: String): CommonDialog {
        mViewBinding.contentTv.text = content
        return this
    }

    fun setPositiveButton(positive: String): CommonDialog {
        mViewBinding.sureTv.text = positive
        return this
    }

    fun setPositiveButtonVisibility(visibility: Boolean): CommonDialog {
        // false uses GONE, so the hidden button takes up no space.
        mViewBinding.sureTv.visibility = if (visibility)View.VISIBLE else View.GONE
        return this
    }

    fun setNagativeButton(nagative: String): CommonDialog {
        mViewBinding.cancelTv.text = nagative
        return this
    }

    fun setNagativeButtonVisibility(visibility: Boolean): CommonDialog {
        mViewBinding.cancelTv.visibility = if (visibility)View.VISIBLE else View.GONE
        return this
    }

    /**
     * [android.view.Gravity.CENTER]
     * */
    fun setContentGravity(gravity: Int): CommonDialog {
        mViewBinding.contentTv.gravity = gravity
        return this
    }

}
