/*
 * Shows the list of report reasons. onCreate reads the extras and the reason array, then runs
 * initview, settypeface, settextsize, settitlebar and setlistner in that order. Each later step
 * uses views that initview found. The list adapter and onItemClick use the same reasons array, so
 * a row's position always indexes the reason it shows. The back button closes the screen without
 * sending anything.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the reasons to report a chute. It reads the "filetype" and "post_id" extras; a tap on a
 * reason opens Tell_us_more with that reason (its 1-based position as reason_id) and the current
 * time, and closes this list, so the chute is shown again once the report is done.
 */
public class Report_content extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String post_id, filetype;
	private String[] reasons;
	private TextView txt_titlebar_title, txt_reportcontent_question;
	private ImageButton imgbtn_back;
	private ListView list_reportcontent;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_content);
		// post_id is not read here, only passed on to Tell_us_more; it is null if the extra is
		// absent.
		post_id = getIntent().getStringExtra("post_id");
		// filetype only picks the question text; with no extra it is null and the video question
		// shows.
		filetype = getIntent().getStringExtra("filetype");
		reasons = getResources().getStringArray(R.array.report_reasons);
		initview();
		settypeface();
		settextsize();
		settitlebar();
		setlistner();
	}

	private void initview() {
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_reportcontent_question = (TextView) findViewById(R.id.txt_reportcontent_question);
		list_reportcontent = (ListView) findViewById(R.id.list_reportcontent);
	}

	private void settypeface() {
		txt_reportcontent_question.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void settextsize() {
		// The size is given in raw pixels as ApplicationClass.dip times 14, so scaling depends on
		// that factor and not on sp units.
		txt_reportcontent_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
	}

	private void settitlebar() {
		txt_titlebar_title.setText(getResources().getString(R.string.report_content_title));
		imgbtn_back.setVisibility(View.VISIBLE);
		// The question names the kind of chute: "image" asks about a picture, anything else a video.
		txt_reportcontent_question.setText(getResources().getString(
				"image".equalsIgnoreCase(filetype) ? R.string.report_question_image : R.string.report_question_video));
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		list_reportcontent.setAdapter(new ArrayAdapter<String>(this, R.layout.report_content_row, R.id.txt_reportcontentrow_reason, reasons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Font and size are set on every call because a recycled convertView may come from
				// another row.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTypeface(ApplicationClass.proxima_nova_reg);
				row.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 13);
				return row;
			}
		});
		list_reportcontent.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(Report_content.this, Tell_us_more.class);
		intent.putExtra("question", reasons[position]);
		intent.putExtra("post_id", post_id);
		// Positions start at 0, so the third reason, at position 2, is sent as "3".
		intent.putExtra("reason_id", String.valueOf(position + 1));
		// The time goes as formatted text in the device's locale and a 12-hour clock, not as a
		// timestamp.
		intent.putExtra("datetime", new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a", Locale.getDefault()).format(new Date()));
		startActivity(intent);
		// Finishing here means going back from Tell_us_more skips this list.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; list taps go to onItemClick.
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		}
	}
}
