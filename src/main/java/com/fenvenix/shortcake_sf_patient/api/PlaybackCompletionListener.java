/*
 * Clears the playing flag of its SoundBroadcast when a sound finishes, so the next play call
 * starts a new file instead of being ignored.
 */
package com.fenvenix.shortcake_sf_patient.api;

import android.media.MediaPlayer;

/**
 * 语音播放完成
 * 
 * 
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundBroadcast broadcast;

	PlaybackCompletionListener(SoundBroadcast broadcast){
		this.broadcast = broadcast;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(broadcast.playing){ //当前声音正在播放 
			broadcast.playing = false;
		}
	}
}
