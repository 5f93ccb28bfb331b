package com.melrivel.postachute;

import android.media.MediaRecorder;

import com.melrivel.R;
import com.melrivel.utilis.StaticData;

import java.io.File;

/**
 * Video mode of MediaActivity: the Camera_Fragment preview, whose button records and stops. A
 * recorded clip goes to ReviewContent as "video", with StaticData.video_length set to its minutes
 * part as the gallery pick does. Recording stops by itself just short of two minutes, the
 * longest clip the gallery pick accepts.
 */
public class Video_Fragment extends Camera_Fragment {
	private static final int MAX_DURATION = 119000;
	private MediaRecorder recorder;
	private File file;
	private long startedat;

	@Override
	protected int capturelabel() {
		return R.string.video_record;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MediaActivity) getActivity()).hideonvideoresume();
	}

	@Override
	public void onPause() {
		// A clip cut short by leaving the screen is dropped.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			releaserecorder();
		}
		super.onPause();
	}

	@Override
	protected void capture() {
		if (recorder == null)
			startrecording();
		else
			stoprecording();
	}

	private void startrecording() {
		file = newfile("videos", ".mp4");
		recorder = new MediaRecorder();
		try {
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.setOrientationHint(MediaActivity.priviewfront ? 270 : 90);
			recorder.setMaxDuration(MAX_DURATION);
			recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
						stoprecording();
				}
			});
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
			startedat = System.currentTimeMillis();
			btn_capture.setText(getResources().getString(R.string.video_stop));
			btn_switch.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
			releaserecorder();
		}
	}

	private void stoprecording() {
		long length = System.currentTimeMillis() - startedat;
		boolean recorded = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop fails when nothing was recorded yet
			e.printStackTrace();
			recorded = false;
		}
		releaserecorder();
		if (recorded) {
			StaticData.video_length = String.valueOf(length / 60000);
			openreview(file.getAbsolutePath(), "video");
		}
	}

	private void releaserecorder() {
		recorder.reset();
		recorder.release();
		recorder = null;
		camera.lock();
		btn_capture.setText(getResources().getString(R.string.video_record));
		btn_switch.setEnabled(true);
	}
}
