/*
 * Shows the report-sent message under the shared title bar. onCreate inflates the layout, finds
 * the views, applies the app's font and pixel text sizes, then sets the title and shows the back
 * button. Back and Done share one onClick case, so either one just finishes the screen.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

/**
 * Tells the user the report was sent. Tell_us_more opens it with no extras after the server
 * confirms; Done or back closes it.
 */
public class Submitted_report extends Activity implements View.OnClickListener {
	private TextView txt_titlebar_title, txt_submittedreport_msg;
	private ImageButton imgbtn_back;
	private Button btn_submittedreport_done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitted_report);
		initview();
		settypeface();
		settextsize();
		txt_titlebar_title.setText(getResources().getString(R.string.submitted_report_title));
		// The title bar's back button is made visible here explicitly, as Report_content does too.
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		btn_submittedreport_done.setOnClickListener(this);
	}

	private void initview() {
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_submittedreport_msg = (TextView) findViewById(R.id.txt_submittedreport_msg);
		btn_submittedreport_done = (Button) findViewById(R.id.btn_submittedreport_done);
	}

	private void settypeface() {
		txt_submittedreport_msg.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_submittedreport_done.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void settextsize() {
		// Sizes are raw pixels, ApplicationClass.dip times 14, matching the report list's question
		// text.
		txt_submittedreport_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
		btn_submittedreport_done.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
		// Falls through, so Done and back both reach finish().
		case R.id.btn_submittedreport_done:
			finish();
			break;
		}
	}
}
