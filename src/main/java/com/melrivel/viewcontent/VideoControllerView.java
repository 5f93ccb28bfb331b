package com.melrivel.viewcontent;

import java.util.Locale;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrivel.R;

/**
 * Playback controls laid over the bottom of an anchor FrameLayout: play/pause, a seek bar, the
 * elapsed and total time, and a full-screen button. show() displays them for a few seconds, then
 * they hide again. Nothing shows before setMediaPlayer and setAnchorView.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener {
	/** The player the controls drive; the activity showing the video implements it. */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		boolean isFullScreen();

		void toggleFullScreen();
	}

	private static final int TIMEOUT = 3000;
	private MediaPlayerControl player;
	private ImageButton imgbtn_pause, imgbtn_fullscreen;
	private SeekBar seekbar;
	private TextView txt_current, txt_total;
	private boolean dragging;

	private final Runnable hider = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.GONE);
		}
	};

	// Refreshes the seek bar and times about once a second while the controls show.
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			if (getVisibility() != View.VISIBLE || dragging)
				return;
			int pos = player.getCurrentPosition(), duration = player.getDuration();
			if (duration > 0)
				seekbar.setProgress((int) (1000L * pos / duration));
			seekbar.setSecondaryProgress(player.getBufferPercentage() * 10);
			txt_current.setText(time(pos));
			txt_total.setText(time(duration));
			postDelayed(this, 1000 - pos % 1000);
		}
	};

	public VideoControllerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.media_controller, this);
		setVisibility(View.GONE);
		initview();
		setlistner();
	}

	private void initview() {
		imgbtn_pause = (ImageButton) findViewById(R.id.imgbtn_mediacontroller_pause);
		imgbtn_fullscreen = (ImageButton) findViewById(R.id.imgbtn_mediacontroller_fullscreen);
		seekbar = (SeekBar) findViewById(R.id.seekbar_mediacontroller);
		txt_current = (TextView) findViewById(R.id.txt_mediacontroller_current);
		txt_total = (TextView) findViewById(R.id.txt_mediacontroller_total);
		seekbar.setMax(1000);
	}

	private void setlistner() {
		imgbtn_pause.setOnClickListener(this);
		imgbtn_fullscreen.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// The controls stay while the thumb is held.
				dragging = true;
				removeCallbacks(hider);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (!fromUser)
					return;
				int pos = (int) ((long) player.getDuration() * progress / 1000);
				player.seekTo(pos);
				txt_current.setText(time(pos));
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				show();
			}
		});
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		imgbtn_pause.setEnabled(player.canPause());
		seekbar.setEnabled(player.canSeekBackward() || player.canSeekForward());
	}

	/** Adds the controls along the bottom of the anchor, hidden until show(). */
	public void setAnchorView(FrameLayout anchor) {
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		anchor.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Shows the controls for TIMEOUT ms; each call restarts the time. */
	public void show() {
		if (player == null || getParent() == null)
			return;
		setVisibility(View.VISIBLE);
		imgbtn_pause.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
		removeCallbacks(updater);
		post(updater);
		removeCallbacks(hider);
		postDelayed(hider, TIMEOUT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_mediacontroller_pause:
			if (player.isPlaying())
				player.pause();
			else
				player.start();
			break;
		case R.id.imgbtn_mediacontroller_fullscreen:
			player.toggleFullScreen();
			break;
		}
		show();
	}

	private static String time(int ms) {
		int s = ms / 1000;
		return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
