package com.calvonex.point.qrcode;

import android.media.MediaPlayer;

/**
 * Rewinding lets start() replay the same prepared beep without preparing the player again.
 */
class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	final MipCaptureActivity activity;

	RewindOnCompletionListener(MipCaptureActivity activity) {
		this.activity = activity;
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}

}
