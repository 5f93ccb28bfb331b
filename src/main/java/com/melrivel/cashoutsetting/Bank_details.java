package com.melrivel.cashoutsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.R;

/**
 * Details screen with a title and back only; no bank data is bound here.
 */
public class Bank_details extends Activity implements OnClickListener {

	private TextView txt_title;
	private ImageButton imgbtn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_detail);
		// initwidget must run before setlistner and settitlebar, which use txt_title and
		// imgbtn_back.
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		setlistner();
		settitlebar();
	}

	private void initwidget() {
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);

	}

	/*
	 * initobject
	 */
	private void initobject() {

	}

	/*
	 * set typeface for widget
	 */
	private void settypeface() {
		

	}

	/*
	 * set font size for widget.
	 */
	private void setfontsize() {
		

	}

	// set title bar data
	private void settitlebar() {
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.bank_detail));

	}

	// set click listener for the back button
	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
	}

	// onclick method, back button closes the screen
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Back is the only handled click.
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		default:
			break;
		}

	}

}
