/*
 * Builds thumbnail URLs and loads images into ImageView targets through Glide, always
 * center-cropping. The thumbnail helpers pass only strings starting with "http" to getThumbnailUrl
 * and return anything else unchanged, so local paths keep working. The loadImage overloads differ
 * in how placeholder and error images are chosen: none, a fixed error icon, caller resource ids,
 * or caller drawables with shared defaults resolved by getDrawable from the application context.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.getThumbnailUrl

object GlideUtils {
    @JvmStatic
    fun thumbnail(url: String?, width: Int): String {
        // A null URL becomes an empty string, so callers always get a non-null value to pass on.
        if (url == null) {
            return ""
        }
        // The "http" prefix covers both http and https; any other string, such as a file path or
        // content URI, is returned as it is.
        if (url.startsWith("http")) {
            return url.getThumbnailUrl(width)
        } else {
            return url
        }
    }

    @JvmStatic
    fun thumbnailForDP(url: String?, widthDP: Int): String {
        if (url == null) {
            return ""
        }
        if (url.startsWith("http")) {
            // The width is given in dp and converted to pixels first, so on a screen with density
            // 3 a width of 100 dp becomes 300 px.
            return url.getThumbnailUrl(SizeUtils.dp2px(widthDP.toFloat()))
        } else {
            return url
        }
    }

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        var requestOptions = RequestOptions()
        requestOptions = requestOptions
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    fun loadImage(
        context: Context,
        url: String,
        options: RequestOptions,
        imageView: ImageView
    ) {
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    fun loadUrlImage(context: Context, url: String, imageView: ImageView) {
        var options = RequestOptions()
        // The same error icon serves as both the placeholder and the failure image.
        options = options
            .placeholder(R.drawable.icon_state_error)
            .error(R.drawable.icon_state_error)
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    fun loadImage(
        context: Context,
        url: String?,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null,
        imageView: ImageView
    ) {
        var options = RequestOptions()
        options = options
            .priority(Priority.HIGH)
            .placeholder(placeholder ?: R.drawable.progress_dialog_anim)
            .error(error ?: R.drawable.icon_error_holder)
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    fun loadImage(
        context: Context,
        url: String?,
        placeholder: Drawable? = null,
        error: Drawable? = null,
        imageView: ImageView
    ) {
        var options = RequestOptions()
        options = options
            .priority(Priority.HIGH)
            .placeholder(placeholder ?: getDrawable(R.drawable.progress_dialog_anim))
            .error(error ?: getDrawable(R.drawable.icon_error_holder))
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun getDrawable(
        @DrawableRes drawableRes: Int?
    ): Drawable? {
        // Returns null for a null id and otherwise loads the drawable through the application
        // context, so it does not depend on any screen's context.
        return drawableRes?.let {
            ContextCompat.getDrawable(
                Utils.getApp(),
                it
            )
        }
    }
}
