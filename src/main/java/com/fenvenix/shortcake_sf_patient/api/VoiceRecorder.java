/*
 * Records microphone audio to a 3GPP file with AMR narrowband encoding and turns the recorder's
 * peak amplitude into a smoothed volume level. The recorder field is null between a stop or a
 * failed start and the next successful start.
 */
package com.fenvenix.shortcake_sf_patient.api;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class VoiceRecorder {
	
	private static final double SMOOTHING_FACTOR = 0.6;
	
	private MediaRecorder recorder = null;
	private double smoothedVolume = 0;
	
	// 开始录音
	public void startRecording(String path){
		String state = android.os.Environment.getExternalStorageState();
		if(state.equals(android.os.Environment.MEDIA_MOUNTED))  {  
			if(recorder == null) {
				recorder = new MediaRecorder();
				// MediaRecorder requires this order: audio source, then output format, then
				// encoder, all before prepare.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(path);
				System.out.println(path);
				try {
					recorder.prepare();
					recorder.start();
					smoothedVolume = 0;
				} catch (IllegalStateException e) {
					System.out.print(e.getMessage());
					// Released and cleared so a later startRecording call can build a fresh
					// recorder.
					recorder.release();
					recorder = null;
				} catch (IOException e) {
					System.out.print(e.getMessage());
					recorder.release();
					recorder = null;
				}
			}
		}
	}

	public void stopRecording() {
		if(recorder != null){
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
	
	public void pauseRecording(){
		if(recorder != null){
			recorder.pause();
		}
	}
	
	public void resumeRecording(){
		if(recorder != null){
			recorder.resume();
		}
	}

	public double getAmplitude() {
		if(recorder != null){
			// getMaxAmplitude reports the peak since its previous call, so getAmplitude and
			// updateSmoothedVolume share one reading window. A peak of 5400 gives 2.0.
			return (recorder.getMaxAmplitude()/2700.0);
		}else{
			return 0L;
		}
	}
	
	public double updateSmoothedVolume() {
		double targetVolume = (getAmplitude());
		// Blends 60% of the new reading with 40% of the previous value, so from 1.0 a reading of
		// 2.0 gives 1.6.
		smoothedVolume = (targetVolume) * SMOOTHING_FACTOR + (1 - SMOOTHING_FACTOR) * smoothedVolume;
		return smoothedVolume;
	}
	
}
