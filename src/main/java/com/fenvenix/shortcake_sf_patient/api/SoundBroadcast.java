/*
 * Plays one audio file at a time: play is ignored while the playing flag is set, and
 * PlaybackCompletionListener clears that flag when playback ends.
 */
package com.fenvenix.shortcake_sf_patient.api;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundBroadcast {
	
	private MediaPlayer mMediaPlayer;  
	boolean playing = false;
	
	Context context;

	public SoundBroadcast(Context context) {
		this.context = context;
	}
	
    // 语音广播
	public void play(String fileName){
		if(!playing){ //开始播放 
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(fileName);
				mMediaPlayer.prepare();
				// Set only after prepare succeeds, so a file that fails to load leaves the flag
				// false and a later call can try again.
				playing = true;
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		} 
    }
	
}
