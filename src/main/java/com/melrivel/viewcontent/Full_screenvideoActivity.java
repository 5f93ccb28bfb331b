/*
 * Plays a video full screen with no title bar. onCreate only sets the player's source and
 * listeners. Once the surface exists, surfaceCreated attaches it and starts preparing in the
 * background. onPrepared then wires the VideoControllerView to this activity and its container,
 * hides the progress bar and starts playback. The activity itself is the controller's
 * MediaPlayerControl, passing each call straight to the one MediaPlayer.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melrivel.R;

/**
 * Plays the "videolink" extra over the whole screen with the VideoControllerView, looping like
 * the normal view. The controller's full-screen toggle closes this screen and so returns to it.
 */
public class Full_screenvideoActivity extends Activity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {
	private SurfaceView surfaceView;
	private MediaPlayer player;
	private VideoControllerView controller;
	private ProgressBar pbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_screenvideo);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		pbar = (ProgressBar) findViewById(R.id.pbar_fullscreenvideo);
		surfaceView.getHolder().addCallback(this);
		controller = new VideoControllerView(this);
		player = new MediaPlayer();
		// If setting the source fails, the error is only printed and onPrepared never runs, so the
		// progress bar keeps spinning.
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(this, Uri.parse(getIntent().getStringExtra("videolink")));
			player.setOnPreparedListener(this);
			// start() after completion plays again from the beginning, so the clip repeats until
			// the screen closes.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.start();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before onPrepared has set the player and anchor, show() returns without showing
		// anything, so early touches do nothing.
		controller.show();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Preparing waits for the surface so the frames have somewhere to draw.
		player.setDisplay(holder);
		try {
			player.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The controls are only attached once the player is prepared, because they read its
		// duration and position.
		controller.setMediaPlayer(this);
		controller.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
		pbar.setVisibility(View.GONE);
		player.start();
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// Always 0, so the controller's secondary (buffered) progress stays empty.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return player.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void seekTo(int pos) {
		player.seekTo(pos);
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public boolean isFullScreen() {
		// Always true, since this screen is the full-screen view; toggling only finishes it.
		return true;
	}

	@Override
	public void toggleFullScreen() {
		finish();
	}
}
