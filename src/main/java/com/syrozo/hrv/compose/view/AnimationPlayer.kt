/*
 * Plays a pair of animation files as an idle loop plus a one-shot tap response: the first file
 * repeats, and each accepted tap plays the second file once before the first resumes. PAG files
 * run in two stacked PAGImageView instances that swap roles through crossFadeWithDelay.
 * isPrimaryVisible names the current view, and isLoopingFirstFile drives a LaunchedEffect that
 * restarts the loop. A first file ending in .png is shown instead as an APNGDrawable in an
 * ImageView, with a polling effect that switches back after the one-shot. Every accepted tap also
 * calls onClick and floats a heart-rate icon up from the touch point.
 */
package com.syrozo.hrv.compose.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ImageView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.syrozo.hrv.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import org.libpag.PAGFile
import org.libpag.PAGImageView

/**
 * Requires files to hold at least two names, because files[0] and files[1] are read without a size
 * check on first composition. Taps closer than minClickInterval ms to the last accepted tap are
 * dropped entirely, including onClick.
 */
@Composable
fun AnimationPlayer(
    files: List<String> = listOf(
        "default_carefree_default_PAG.pag",
        "default_carefree_interaction_PAG.pag"
    ),
    modifier: Modifier = Modifier.fillMaxSize(),
    minClickInterval: Long = 600L,
    useFadeAnimation: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Drives the tap icon; the effect below clears it 800 ms after it turns true, and the float,
    // scale and alpha animations follow it.
    var showIcon by remember { mutableStateOf(false) }
    var iconOffset by remember { mutableStateOf(Offset.Zero) }
    // Each completed swap flips this, and loopFirstFile loads into whichever view it names.
    var isPrimaryVisible by remember { mutableStateOf(true) }
    // True while a cross-fade between the two PAG views is running
    var isAnimating by remember { mutableStateOf(false) }
    // Epoch milliseconds of the last accepted tap; the initial 0 lets the first tap through.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    // Set false when the second PAG file starts and true again when it ends; the return to true
    // relaunches the keyed effect, which reloads the first file.
    var isLoopingFirstFile by remember { mutableStateOf(true) }

    // Both views are created once and kept across recompositions, so the alphas and listeners set
    // on them persist.
    val primaryPagView = remember { PAGImageView(context) }
    val secondaryPagView = remember { PAGImageView(context) }

    fun showClickIcon(offset: Offset) {
        iconOffset = offset
        showIcon = true
    }

    fun crossFadeWithDelay(
        fromView: PAGImageView,
        toView: PAGImageView,
        onEnd: () -> Unit
    ) {
        isAnimating = true
        if (useFadeAnimation) {
            // The target fades in over 0–300 ms while the source fades out over 100–400 ms; onEnd
            // fires when the fade-in ends at 300 ms, and a cancelled fade-in clears isAnimating
            // but skips onEnd.
            val fadeOut = ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f)
            fadeOut.duration = 300
            fadeOut.startDelay = 100
            fadeOut.start()

            val fadeIn = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f)
            fadeIn.duration = 300
            fadeIn.start()
            fadeIn.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            // Without fading, the target is opaque at once and the source stays visible for 100 ms
            // more; onEnd then runs before isAnimating is cleared.
            toView.alpha = 1f
            fromView.postDelayed({
                fromView.alpha = 0f
                onEnd()
                isAnimating = false
            }, 100)
        }
    }

    // Loads files[0] fresh on each call into the view isPrimaryVisible names, making it opaque and
    // playing it with repeat count -1, against the 1 used for the tap animation; an empty list
    // does nothing.
    fun loopFirstFile() {
        if (files.isNotEmpty()) {
            val firstFile = loadPagFile(context, files[0])
            if (isPrimaryVisible) {
                primaryPagView.composition = firstFile
                primaryPagView.alpha = 1f
                primaryPagView.setRepeatCount(-1)
                primaryPagView.play()
            } else {
                secondaryPagView.composition = firstFile
                secondaryPagView.alpha = 1f
                secondaryPagView.setRepeatCount(-1)
                secondaryPagView.play()
            }
        }
    }

    // The icon rises 100 px over 800 ms: a tap at (200, 300) ends with the icon's top-left at
    // (200, 200).
    val floatYState by animateFloatAsState(
        targetValue = if (showIcon) -100f else 0f,
        animationSpec = tween(durationMillis = 800, easing = LinearEasing),
        label = ""
    )
    // Grows to 1.5 with LinearOutSlowInEasing, so most of the growth happens early in the 800 ms.
    val scaleState by animateFloatAsState(
        targetValue = if (showIcon) 1.5f else 0f,
        animationSpec = tween(durationMillis = 800, easing = LinearOutSlowInEasing),
        label = ""
    )
    val alphaState by animateFloatAsState(
        targetValue = if (showIcon) 1f else 0f,
        animationSpec = tween(durationMillis = 800),
        label = ""
    )

    // The 800 ms wait matches the length of the three icon animations.
    LaunchedEffect(showIcon) {
        if (showIcon) {
            delay(800)
            showIcon = false
        }
    }

    // Kept as state because the tap handler, set up once by pointerInput(Unit), reads it each
    // time; the files effect below refreshes it when the list changes.
    var secondFile by remember { mutableStateOf(files[1]) }

    fun playSecondFileOnce() {
        // Taps during a swap play nothing here, though onClick and the icon still run.
        if (files.size >= 2 && !isAnimating) {
            // Cleared first so that the later reset to true is a real change that relaunches the
            // loop effect.
            isLoopingFirstFile = false
            val secondFileObj = loadPagFile(context, secondFile)
            if (isPrimaryVisible) {
                secondaryPagView.composition = secondFileObj
                // When fading, the hidden view starts transparent and the fade-in raises it;
                // otherwise it is shown at once.
                secondaryPagView.alpha = if (!useFadeAnimation) 1f else 0f
                secondaryPagView.setRepeatCount(1)
                secondaryPagView.play()
                crossFadeWithDelay(
                    primaryPagView,
                    secondaryPagView
                ) {
                    // Runs after the swap; the end listener is attached only then and removes
                    // itself after its first end callback.
                    isPrimaryVisible = false
                    secondaryPagView.addListener(object : PAGImageView.PAGImageViewListener {
                        override fun onAnimationStart(p0: PAGImageView?) {
                        }

                        override fun onAnimationCancel(p0: PAGImageView?) {
                        }

                        // This flip relaunches the effect, which loads the first file into this
                        // same view, now the visible one, with no cross-fade.
                        override fun onAnimationEnd(p0: PAGImageView?) {
                            isLoopingFirstFile = true
                            secondaryPagView.removeListener(this)
                        }

                        override fun onAnimationRepeat(p0: PAGImageView?) {
                        }

                        override fun onAnimationUpdate(p0: PAGImageView?) {
                        }
                    })
                }
            } else {
                // Mirror of the branch above with the two views' roles swapped.
                primaryPagView.composition = secondFileObj
                primaryPagView.alpha = if (!useFadeAnimation) 1f else 0f
                primaryPagView.setRepeatCount(1)
                primaryPagView.play()
                crossFadeWithDelay(
                    secondaryPagView,
                    primaryPagView
                ) {
                    isPrimaryVisible = true
                    primaryPagView.addListener(object : PAGImageView.PAGImageViewListener {
                        override fun onAnimationStart(p0: PAGImageView?) {
                        }

                        override fun onAnimationCancel(p0: PAGImageView?) {
                        }

                        override fun onAnimationEnd(p0: PAGImageView?) {
                            isLoopingFirstFile = true
                            primaryPagView.removeListener(this)
                        }

                        override fun onAnimationRepeat(p0: PAGImageView?) {
                        }

                        override fun onAnimationUpdate(p0: PAGImageView?) {
                        }
                    })
                }
            }
        }
    }

    // Relaunches when the loop flag or the files list changes; with the flag false it only
    // refreshes secondFile.
    LaunchedEffect(isLoopingFirstFile, files) {
        LogUtils.w("AnimationPlayer 当前文件路径：${files.joinToString(", ")}")
        if (isLoopingFirstFile) {
            loopFirstFile()
        }
        if (files.size >= 2) {
            secondFile = files[1]
        }
    }

    // Built from files[0] whatever its extension, and rebuilt whenever files changes.
    var apngDrawable by remember(files) {
        mutableStateOf<APNGDrawable?>(getAPNGFromFilePath(context, files[0]))
    }

    var isSecondAnimationPlaying by remember { mutableStateOf(false) }
    // Only the first file's suffix picks the view type here; the second file's suffix is checked
    // separately at tap time.
    val isApng = files.isNotEmpty() && files[0].endsWith(".png")
    // After a one-shot .png tap, polls every 50 ms until the drawable stops running, then reloads
    // files[0] with loop limit -1 and clears the flag so the next tap relaunches this effect.
    LaunchedEffect(isSecondAnimationPlaying) {
        if (isSecondAnimationPlaying) {
            while (apngDrawable?.isRunning == true) {
                delay(50)
            }

            apngDrawable = getAPNGFromFilePath(context, files[0])
            apngDrawable?.let {
                it.setLoopLimit(-1)
                it.start()
            }

            LogUtils.w("AnimationPlayer", "第二张播放结束，已切换到第一张 .png 动画")
            isSecondAnimationPlaying = false
        }
    }

    // No indication and an empty handler; taps are handled by the pointerInput detector below.
    val clickModifier = modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null
    ) {
    }
    Box(
        modifier = clickModifier.pointerInput(Unit) {
            // pointerInput(Unit) never restarts this block, so values it must see change are read
            // from state such as secondFile and lastClickTime.
            detectTapGestures { offset ->
                val nowTime = System.currentTimeMillis()
                // With the default 600 ms and taps at 0, 400 and 700 ms, the 400 ms tap is dropped
                // and the 700 ms one accepted, since the gap counts from the last accepted tap.
                if (nowTime - lastClickTime < minClickInterval) return@detectTapGestures
                lastClickTime = nowTime

                showIcon = false
                LogUtils.w("AnimationPlayer 当前文件路径：${secondFile}")
                when {
                    // Any other suffix plays nothing, but onClick and the icon still follow.
                    secondFile.endsWith(".pag") -> {
                        playSecondFileOnce()
                    }

                    secondFile.endsWith(".png") -> {
                        // The new drawable, limited to one loop, re-keys the AndroidView below,
                        // and the flag starts the polling effect.
                        apngDrawable = getAPNGFromFilePath(context, secondFile)
                        apngDrawable?.let {
                            it.setLoopLimit(1)
                            it.start()
                            isSecondAnimationPlaying = true
                        }
                    }
                }
                onClick?.invoke()
                showClickIcon(offset)
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        if (isApng) {
            // 如果第一个文件是 .png，使用 AndroidView + APNGDrawable 来播放 APNG
            key(apngDrawable) {
                // Inside key(apngDrawable), so replacing the drawable recreates this ImageView
                // rather than only updating it.
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            setImageDrawable(apngDrawable)
                            apngDrawable?.start()
                        }
                    },
                    update = { imageView ->
                        imageView.setImageDrawable(apngDrawable)
                        apngDrawable?.start()
                    },
                    modifier = modifier
                )
            }
        } else if (files.isNotEmpty() && files[0].endsWith(".pag")) {
            // 如果第一个文件是 .pag，依然使用 PAGImageView 播放
            AndroidView(
                factory = { primaryPagView },
                modifier = Modifier.alpha(if (isPrimaryVisible || isAnimating) 1f else 0f)
            )
            // Both views sit stacked in the Box; only the one named by isPrimaryVisible is opaque,
            // except during a swap, when both stay shown and the view alphas drive the switch.
            AndroidView(
                factory = { secondaryPagView },
                modifier = Modifier.alpha(if (!isPrimaryVisible || isAnimating) 1f else 0f)
            )
        }

        // The icon leaves composition as soon as showIcon clears, so the animations back toward 0
        // are never drawn.
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.icon_health_heat_rate),
                contentDescription = "Heart Rate Icon",
                modifier = Modifier
                    .offset {
                        // With TopStart alignment, the tap point places the icon's top-left
                        // corner, and floatYState lifts it.
                        IntOffset(
                            iconOffset.x.toInt(),
                            (iconOffset.y + floatYState).toInt()
                        )
                    }
                    .scale(scaleState)
                    .alpha(alphaState)
            )
        }
    }
}

/**
 * A name with any slash is read as a file path, any other as an asset; !! throws a
 * NullPointerException if the loader returns null.
 */
fun getAPNGFromFilePath(context: Context, fileName: String): APNGDrawable {
    return if (fileName.contains("/")) {
        APNGDrawable.fromFile(fileName)!!
    } else {
        APNGDrawable.fromAsset(context, fileName)!!
    }
}

/**
 * Same path-or-asset rule as getAPNGFromFilePath.
 */
private fun loadPagFile(
    context: Context,
    fileName: String
): PAGFile {
    return if (fileName.contains("/")) {
        PAGFile.Load(fileName)
    } else {
        PAGFile.Load(context.assets, fileName)
    }
}
