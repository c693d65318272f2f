/*
 * Plays one local audio file at a time with a single MediaPlayer and reports play and pause
 * changes through an optional callback. togglePlay picks between pause, resume and starting a new
 * file by comparing the path with the one that is current. Playback starts asynchronously once
 * preparation finishes, and completion, errors and activity destruction all go through stop, which
 * releases the player and clears the current path.
 */
package com.syrozo.hrv.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

class MediaPlayerHelper(private val context: Context) : DefaultLifecycleObserver {

    /**
     * Lifecycle cleanup only happens when the context is a ComponentActivity; otherwise the caller
     * must call stop itself.
     */
    private val activity = context as? ComponentActivity

    private var mediaPlayer: MediaPlayer? = null

    private var currentFilePath: String? = null

    private var isPrepared: Boolean = false

    private var playCallback: ((isPlaying: Boolean) -> Unit)? = null

    init {
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * 点击按钮触发播放或暂停
     */
    fun togglePlay(
        filePath: String,
        playCallback: ((isPlaying: Boolean) -> Unit)? = null
    ) {
        if (playCallback != null) {
            // A null callback keeps the one already registered instead of clearing it.
            this.playCallback = playCallback
        }
        // With file A playing, togglePlay(A) pauses it, a second togglePlay(A) resumes it, and
        // togglePlay(B) stops A and starts B.
        if (filePath == currentFilePath && mediaPlayer?.isPlaying == true) {
            pause()
        } else if (filePath == currentFilePath) {
            resume()
        } else {
            play(filePath)
        }
    }


    /**
     * 播放指定文件路径的音频
     */
    fun play(filePath: String) {
        // 如果当前文件正在播放，暂停
        if (filePath == currentFilePath && mediaPlayer?.isPlaying == true) {
            pause()
            return
        }

        // 停止当前播放器（如果有）
        stop()

        // 创建新的 MediaPlayer 实例
        mediaPlayer = MediaPlayer().apply {
            // If this fails, the player is released, mediaPlayer stays null and the helper stays stopped.
            try {
                setDataSource(activity ?: context, Uri.fromFile(File(filePath)))
            } catch (e: Exception) {
                release()
                return
            }
            setOnPreparedListener {
                isPrepared = true
                it.start()
                playCallback?.invoke(true)
            }
            setOnCompletionListener {
                // The outer class is named because inside apply a plain stop() would call
                // MediaPlayer.stop; clearing the path means the next toggle of a finished file
                // starts it again rather than resuming.
                this@MediaPlayerHelper.stop()
            }
            setOnErrorListener { _, _, _ ->
                this@MediaPlayerHelper.stop()
                true
            }
            prepareAsync()
        }

        // Set right away, before preparation finishes, so toggling the same path during that time
        // goes to resume, which will not start a player that is not yet prepared.
        currentFilePath = filePath
    }

    /**
     * 暂停播放
     */
    fun pause() {
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        // False is reported even when nothing was playing.
        playCallback?.invoke(false)
    }

    /**
     * 恢复播放
     */
    fun resume() {
        mediaPlayer?.takeIf { isPrepared && !it.isPlaying }?.start()
        playCallback?.invoke(true)
    }

    /**
     * 停止播放并释放资源
     */
    fun stop() {
        mediaPlayer?.apply {
            // Inside apply these calls act on the MediaPlayer itself, not on this helper.
            stop()
            reset()
            release()
        }
        mediaPlayer = null
        isPrepared = false
        currentFilePath = null
        playCallback?.invoke(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        // The observer is removed after stopping, so a destroyed activity is not kept as a
        // listener.
        activity?.lifecycle?.removeObserver(this)
    }
}
