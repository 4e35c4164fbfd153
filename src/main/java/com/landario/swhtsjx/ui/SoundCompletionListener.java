/*
 * Restarts the MediaPlayer whenever playback completes, so the sound loops.
 */
package com.landario.swhtsjx.ui;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(final MediaPlayer mp) {
		mp.start();
	}
}
