/*
 * Shows a notification screen with two swipeable pages, one from Notifications_activity_fragment
 * and one from Noti_Recenltypurchased, hosted in a ViewPager. onCreate looks up the views, builds
 * the adapter, styles the two tab buttons, wires clicks and fills the title bar before attaching
 * the adapter. Clicking a tab button moves the pager, and the page-change listener then swaps the
 * selection bar and the bold typeface between the two buttons. The back button closes the
 * activity.
 */
package com.melrivel.notification;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

public class Notification_home extends FragmentActivity implements
		View.OnClickListener {

	private Button btn_activity, btn_recenlypurchesd;
	private ViewPager viewPager;
	private ViewPagerAdapter pageradapter;

	private ImageView imgview_setlineactivies, imgview_setlinerecenlypurchesd;

	private ImageButton imgbtn_back;

	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because InitView resolves every field with findViewById
		// and would get null otherwise.
		setContentView(R.layout.notification_home);

		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();
		settitlebar();

		// The adapter must exist before this point, so Initobject has to run earlier in onCreate.
		viewPager.setAdapter(pageradapter);
		viewPager.setCurrentItem(0);

		// The listener is added after setCurrentItem(0), so it reacts only to later page changes.
		setTab();
	}

	private void InitView() {

		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);

		btn_activity = (Button) findViewById(R.id.btn_notication_Activity);
		btn_recenlypurchesd = (Button) findViewById(R.id.btn_notication_recentlypurchased);

		viewPager = (ViewPager) findViewById(R.id.pager_notification);

		imgview_setlineactivies = (ImageView) findViewById(R.id.imgview_selectlinenoti_Activity);
		imgview_setlinerecenlypurchesd = (ImageView) findViewById(R.id.imgview_selectlinenoti_recenlypurchased);
	}

	private void Initobject() {
		pageradapter = new ViewPagerAdapter(getSupportFragmentManager());
	}

	private void InitViewTextSize() {
		// Sizes are given in raw pixels and scaled by ApplicationClass.dip, so a dip of 2.0 gives
		// 24 px.
		btn_activity.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 12.0F);
		btn_recenlypurchesd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 12.0F);
	}

	private void InitViewTextType() {
		btn_activity.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_recenlypurchesd.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void InitListner() {
		btn_activity.setOnClickListener(this);
		btn_recenlypurchesd.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
	}

	private void settitlebar() {

		txt_title.setText(getResources().getString(R.string.notification));

		imgbtn_back.setVisibility(View.VISIBLE);
	}

	private void setTab() {

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 highlights the activity tab and page 1 the recently-purchased tab. Other
				// positions change nothing, which matches getCount returning 2.
				switch (position) {
				case 0:
					setactivty();
					break;

				case 1:
					setrecenlypurchased();
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void setactivty() {
		imgview_setlineactivies.setImageResource(R.drawable.selection_bar);
		imgview_setlineactivies.setVisibility(View.VISIBLE);
		imgview_setlinerecenlypurchesd.setVisibility(View.GONE);
		// Only one selection bar is visible at a time: the other is set to GONE and its button
		// goes back to the regular typeface.
		btn_activity.setTypeface(ApplicationClass.proxima_nova_bold, Typeface.BOLD);
		btn_recenlypurchesd.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void setrecenlypurchased() {
		imgview_setlineactivies.setVisibility(View.GONE);

		imgview_setlinerecenlypurchesd
				.setImageResource(R.drawable.selection_bar);
		imgview_setlinerecenlypurchesd.setVisibility(View.VISIBLE);
		btn_recenlypurchesd.setTypeface(ApplicationClass.proxima_nova_bold, Typeface.BOLD);
		btn_activity.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	@Override
	public void onClick(View v) {
		// The tab buttons only change the pager page. The styling comes from onPageSelected, which
		// the pager calls when the page actually changes.
		switch (v.getId()) {

		case R.id.btn_notication_Activity:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_notication_recentlypurchased:
			viewPager.setCurrentItem(1);
			break;
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps pager positions to the two notification fragments. FragmentPagerAdapter keeps the
	 * fragments it has created, so getItem is normally called once per position.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// An empty Fragment is returned for any position other than 0 or 1.
			Fragment f = new Fragment();
			switch (position) {
			case 0:
				f = Notifications_activity_fragment.newInstance();
				break;

			case 1:
				f = Noti_Recenltypurchased.newInstance();
				break;

			default:
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

}
