/*
 * Shows one support question and its answer, both handed in by the launching screen as the intent
 * extras "question" and "answer". onCreate inflates the layout, looks up the views, applies the
 * shared typefaces and scaled sizes, wires the back button and sets the title, then fills the two
 * text views. The view lookups must run first because every later step uses the fields they set.
 * Tapping back simply finishes this screen and returns to the caller.
 */
package com.melrivel.support;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

public class LearnMore extends Activity implements View.OnClickListener {

	private TextView txt_title, txt_question, txt_answer;
	private ImageButton imgbtn_titlebar_back;
	private String Question, answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_more);
		initview();
		initobject();
		setTypeface();
		setfontsize();
		setlistner();
		settitlebar();
		// Support's item click puts both extras, under these same keys, before starting this
		// screen.
		Question = getIntent().getStringExtra("question");
		answer = getIntent().getStringExtra("answer");
		txt_question.setText(Question.toString());
		txt_answer.setText(answer.toString());
	}

	private void initview() {
		txt_question = (TextView) findViewById(R.id.txt_learnmore_question);
		txt_answer = (TextView) findViewById(R.id.txt_learnmore_answer);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
	}

	private void initobject() {
	}

	private void setTypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_question.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_answer.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void setfontsize() {
		// Sizes are set in raw pixels, scaled by ApplicationClass.dip; with a dip of 2 the title
		// gets 15 * 2 = 30 px.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_answer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * ApplicationClass.dip);
	}

	private void setlistner() {
		imgbtn_titlebar_back.setOnClickListener(this);
	}

	private void settitlebar() {
		txt_title.setText(getResources().getString(R.string.learnmor));
		// The back button is made visible here, and onClick finishes the activity when it is
		// tapped.
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so every other id falls through
		// to default.
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

}
