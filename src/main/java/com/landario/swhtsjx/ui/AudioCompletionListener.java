/*
 * Restarts the MediaPlayer whenever playback completes, so the sound loops.
 */
package com.landario.swhtsjx.ui;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(final MediaPlayer mp) {
		mp.start();
	}
}
