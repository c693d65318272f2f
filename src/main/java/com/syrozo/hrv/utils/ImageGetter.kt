package com.syrozo.hrv.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Images of an HTML text: hidden (an empty drawable) when enableHideImg is set, otherwise loaded
 * with Glide into the text once they arrive. imageGetterLaunch, when given, is told each image's
 * source as the text asks for it.
 */
class ImageGetter(
    private val textView: TextView,
    private val enableHideImg: Boolean,
    private val imageGetterLaunch: ((String) -> Unit)?
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        if (source.isNullOrEmpty()) return holder
        imageGetterLaunch?.invoke(source)
        if (enableHideImg) return holder
        Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                holder.addLevel(1, 1, resource)
                holder.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                holder.level = 1
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
