/*
 * Hosts a PAGImageView in Compose, loading a PAG animation from assets when the view is created
 * and playing or pausing it on each update from autoPlay.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.syrozo.hrv.compose.base.dpx
import org.libpag.PAGFile
import org.libpag.PAGImageView

@Composable
fun PAGImageViewCompose(pagName: String = "", autoPlay: Boolean = true, repeat: Int = 0, modifier: Modifier = Modifier.width(300.dpx).height(300.dpx)) {
	val context = LocalContext.current

	AndroidView(factory = {
		PAGImageView(it).apply {
			// These are set only in the factory, so later pagName or repeat changes are not
			// applied.
			composition = PAGFile.Load(context.assets, pagName)
			setRepeatCount(repeat)
		}
	}, modifier = modifier, update = {
		if (autoPlay) {
			if (!it.isPlaying()) it.play()
		} else {
			if (it.isPlaying()) it.pause()
		}

	})
}
