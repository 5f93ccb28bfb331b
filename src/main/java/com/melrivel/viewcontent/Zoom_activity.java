/*
 * Full-screen viewer for one image. It loads the URL or path from the "imgpath" extra into a
 * zoomable GestureImageView, using the app-wide image loader and default options. It also shows
 * the "title" extra in the title bar and makes the back button visible so that it can close the
 * activity.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.zoomimage.GestureImageView;

public class Zoom_activity extends Activity implements View.OnClickListener {
	private GestureImageView imgview_zoom;
	private ImageButton imgbtn_titlebar_back;
	private String imagpath, title;
	private TextView txt_titlebar_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_activity);
		imagpath = getIntent().getStringExtra("imgpath");
		title = getIntent().getStringExtra("title");
		// Initview has to run before setlistner and setdata, because both of them use the view
		// fields it assigns.
		Initview();
		setlistner();
		setdata();
	}

	private void setdata() {
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
		ApplicationClass.imageLoader.displayImage(imagpath, imgview_zoom, ApplicationClass.defaultOptions);
		txt_titlebar_title.setText(title);
	}

	private void setlistner() {
		imgbtn_titlebar_back.setOnClickListener(this);
	}

	private void Initview() {
		imgview_zoom = (GestureImageView) findViewById(R.id.imgview_zoomactivity);
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button is the only view registered here, so this is the only case handled.
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		}
	}
}
