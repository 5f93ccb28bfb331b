/*
 * Ties the camera's lifetime to the fragment: onResume opens it and onPause releases it, while the
 * SurfaceHolder callbacks track whether the preview surface exists. The surfaceready flag lets the
 * preview start from whichever of opencamera and surfaceCreated runs second. The static
 * MediaActivity.priviewfront picks the facing, and the index found is copied to the activity's
 * cameraid, which openreview passes on. capturelabel, capture, newfile and openreview are
 * protected so a subclass can change the button text and what a capture does.
 */
package com.melrivel.postachute;

import android.app.Fragment;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Camera preview shown in MediaActivity's frame_camera_contain. Capture writes the picture as the
 * camera gives it (ReviewContent turns it upright by MediaActivity.priviewfront) and opens
 * ReviewContent with it. Switch flips between the back and the front camera where both exist.
 * Video_Fragment reuses the preview and puts recording on the same button.
 */
public class Camera_Fragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Null whenever no camera is held: before onResume, after releasecamera, and after Camera.open
	 * fails, and onClick checks it before any use.
	 */
	protected Camera camera;
	/**
	 * Index given to Camera.open, which is 0 unless a camera with the wanted facing is found.
	 */
	protected int cameraid;
	protected SurfaceHolder holder;
	protected Button btn_capture;
	protected Button btn_switch;
	/**
	 * True between surfaceCreated and surfaceDestroyed, and startpreview runs only when this is
	 * true and a camera is open.
	 */
	private boolean surfaceready;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_fragment, container, false);
		holder = ((SurfaceView) view.findViewById(R.id.surface_camerafragment)).getHolder();
		holder.addCallback(this);
		btn_capture = (Button) view.findViewById(R.id.btn_camerafragment_capture);
		btn_switch = (Button) view.findViewById(R.id.btn_camerafragment_switch);
		btn_capture.setText(getResources().getString(capturelabel()));
		btn_capture.setTypeface(ApplicationClass.proximanova_semibold);
		btn_switch.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_capture.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
		btn_switch.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 12);
		// With a single camera there is nothing to switch to, so the button is removed from the
		// layout.
		btn_switch.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
		btn_capture.setOnClickListener(this);
		btn_switch.setOnClickListener(this);
		return view;
	}

	/**
	 * Resource id of the capture button's text, which a subclass overrides to relabel the button.
	 */
	protected int capturelabel() {
		return R.string.camera_capture;
	}

	@Override
	public void onResume() {
		super.onResume();
		opencamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here frees the camera while the fragment is not shown, and onResume opens it
		// again, so the two calls must stay paired.
		releasecamera();
	}

	/** Opens the camera facing the way MediaActivity.priviewfront says, in portrait. */
	protected void opencamera() {
		int facing = MediaActivity.priviewfront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Starting from 0 means a device with no camera of the wanted facing falls back to camera
		// 0. If several cameras face that way, the loop keeps the last one, so front cameras at 1
		// and 2 give 2.
		cameraid = 0;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing)
				cameraid = i;
		}
		try {
			camera = Camera.open(cameraid);
			// Rotates only the on-screen preview so the sensor's landscape image looks upright in
			// portrait, and the saved JPEG bytes are not turned.
			camera.setDisplayOrientation(90);
			((MediaActivity) getActivity()).cameraid = cameraid;
			// If the surface already exists the preview starts now; otherwise surfaceCreated
			// starts it later.
			if (surfaceready)
				startpreview();
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Set back to null so onClick ignores taps while no camera could be opened.
			camera = null;
			ApplicationClass.toast.ShowMsg(getResources().getString(R.string.camera_unavailable));
		}
	}

	protected void releasecamera() {
		if (camera != null) {
			// The preview is stopped before release, and camera is set to null so a second call
			// does nothing.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startpreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A new file under melrivel/<folder> on external storage, named by the current time. */
	protected File newfile(String folder, String extension) {
		// mkdirs also creates the melrivel parent folder when it is missing.
		File dir = new File(Environment.getExternalStorageDirectory() + "/melrivel/" + folder);
		if (!dir.exists())
			dir.mkdirs();
		// The name is the millisecond clock plus the extension, such as <millis>.jpg.
		return new File(dir, System.currentTimeMillis() + extension);
	}

	protected void openreview(String path, String file_type) {
		Intent intent = new Intent(getActivity(), ReviewContent.class);
		intent.putExtra("path", path);
		// The int index is sent as a String, so camera 1 arrives as "1".
		intent.putExtra("cam", "" + ((MediaActivity) getActivity()).cameraid);
		intent.putExtra("file_type", file_type);
		startActivity(intent);
	}

	protected void capture() {
		// Only the JPEG callback is passed, and the shutter and raw callbacks are null.
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				File file = newfile("images", ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					// Review opens only after the whole file is written, and on an exception no
					// review is opened.
					openreview(file.getAbsolutePath(), "image");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (camera == null)
			return;
		switch (v.getId()) {
		case R.id.btn_camerafragment_capture:
			capture();
			break;
		case R.id.btn_camerafragment_switch:
			// The shared flag is flipped first because opencamera reads it to choose the camera.
			MediaActivity.priviewfront = !MediaActivity.priviewfront;
			// The held camera is released before the other one is opened.
			releasecamera();
			opencamera();
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceready = true;
		// Covers the order where the camera opened before the surface existed.
		if (camera != null)
			startpreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview keeps running here, and releasecamera in onPause stops it.
		surfaceready = false;
	}
}
