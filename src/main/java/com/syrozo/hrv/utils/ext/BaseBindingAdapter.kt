/*
 * Data binding adapters that turn layout attributes into view calls: backgrounds, compound
 * drawables, image sources and alpha, visibility, and RecyclerView adapter wiring, list
 * submission, full refreshes and scrolling on insert. Each one is a static method on an object, so
 * generated binding code can call it directly. With requireAll = false, an attribute missing from
 * the layout arrives as null, or as false for the Boolean parameters, and background, imageView
 * and submitList skip null values. autoScroll and submitList act only on an adapter that is
 * already attached, so one must be set first, for example through the adapter attribute.
 */
package com.syrozo.hrv.utils.ext

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic

object BaseBindingAdapter {

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(imageView: ImageView, url: String?) {
    }

    @JvmStatic
    @BindingAdapter(value = ["background", "backgroundColor"], requireAll = false)
    fun background(view: View, @DrawableRes background: Int?, @ColorInt backgroundColor: Int?) {
        // If both are given, the color is applied second and replaces the drawable.
        background?.also {
            view.setBackgroundResource(it)
        }
        backgroundColor?.also {
            view.setBackgroundColor(it)
        }
    }

    @JvmStatic
    @BindingAdapter("imageUrl", "placeholderUrl")
    fun loadImage(imageView: ImageView, url: String?, placeholderUrl: String?) {
        if (!TextUtils.isEmpty(url)) {
        }
    }


    @JvmStatic
    @BindingAdapter(value = ["imageUrl", "placeholder", "error"], requireAll = false)
    fun loadImage(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        error: Drawable? = null,
    ) {
    }

    @JvmStatic
    @BindingAdapter(value = ["setHtml"], requireAll = false)
    fun setHtml(view: TextView, textId: String?) {
        val context = view.context
        // Resolves "@string/<name>" references; the result is not applied to the view
        if (textId?.startsWith("@string/") == true) {
            // substring(8) drops the eight characters of "@string/", so "@string/app_name" looks
            // up "app_name"; getIdentifier returns 0 for an unknown name, and getString(0) then
            // throws.
            context.getString(
                context.resources.getIdentifier(
                    /* name = */ textId.substring(8),
                    /* defType = */ "string",
                    /* defPackage = */ context.packageName
                )
            )
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["drawableTopCompat", "drawableBottomCompat", "drawableStartCompat", "drawableEndCompat"],
        requireAll = false
    )
    fun drawableCompat(
        view: TextView,
        @DrawableRes drawableTopCompat: Int?,
        @DrawableRes drawableBottomCompat: Int?,
        @DrawableRes drawableStartCompat: Int?,
        @DrawableRes drawableEndCompat: Int?,
    ) {
        // Existing drawables are kept only when all four values are null; otherwise any side not
        // given is passed as 0, which clears that side.
        if (drawableTopCompat != null || drawableBottomCompat != null ||
            drawableStartCompat != null || drawableEndCompat != null
        ) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStartCompat ?: 0,
                drawableTopCompat ?: 0,
                drawableEndCompat ?: 0,
                drawableBottomCompat ?: 0
            )
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["src", "srcCompat", "alpha"],
        requireAll = false
    )
    fun imageView(
        view: ImageView,
        @DrawableRes src: Int?,
        @DrawableRes srcCompat: Int?,
        alpha: Float?,
    ) {
        src?.also {
            view.setImageResource(it)
        }
        // srcCompat is used only on AppCompatImageView, and if both are set it wins because it is
        // applied after src.
        when (view) {
            is AppCompatImageView -> {
                srcCompat?.also {
                    view.setImageResource(it)
                }
            }
        }

        alpha?.also {
            view.alpha = it
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"],
        requireAll = false
    )
    fun autoScroll(
        recyclerView: RecyclerView,
        autoScrollToTopWhenInsert: Boolean,
        autoScrollToBottomWhenInsert: Boolean,
    ) {
        // Each call registers a further observer on the current adapter; an adapter attached later
        // gets none.
        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Top takes precedence when both flags are true; for bottom, an adapter with
                    // 10 items after the insert scrolls to position 9.
                    if (autoScrollToTopWhenInsert) {
                        recyclerView.scrollToPosition(0)
                    } else if (autoScrollToBottomWhenInsert) {
                        recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
                    }
                }
            })
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["adapter"], requireAll = false)
    fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter(value = ["notifyCurrentListChanged"], requireAll = false)
    fun notifyCurrentListChanged(recyclerView: RecyclerView, notifyCurrentListChanged: Boolean) {
        if (notifyCurrentListChanged) {
            // notifyDataSetChanged rebinds every visible item without item animations; false
            // leaves the adapter untouched.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["submitList"], requireAll = false)
    fun submitList(recyclerView: RecyclerView, list: List<Any?>?) {
        // The attached adapter must be a ListAdapter or the cast throws; ListAdapter then diffs
        // the new list against its current one.
        if (list != null && recyclerView.adapter != null) {
            (recyclerView.adapter as ListAdapter<Any, *>?)?.submitList(list)
        }
    }
}

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(visible: Boolean) {
    // Delegates to the visibleOrGone property, which sets VISIBLE for true and GONE for false.
    visibleOrGone = visible
}
