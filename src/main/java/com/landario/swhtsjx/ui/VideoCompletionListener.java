/*
 * Restarts the MediaPlayer whenever playback completes, so the video loops.
 */
package com.landario.swhtsjx.ui;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.start();
	}
}
