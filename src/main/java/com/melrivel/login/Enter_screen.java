/*
 * Runs the welcome screen: a six-page swipeable introduction with a row of six indicator circles,
 * plus buttons that open sign-up or login. onCreate binds views, builds the pager adapter, styles
 * text and wires clicks. It then attaches the adapter and adds the page listener. The adapter
 * builds each page as a Wellcomescreen_fragment from a pair of string resources, and the page
 * listener marks the circle that matches the selected page. Pressing Back launches the home screen
 * rather than closing this activity.
 */
package com.melrivel.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.utilis.LocationFinder;

public class Enter_screen extends FragmentActivity implements OnClickListener {
	private TextView txt_wellcomescreen_title;
	private Button btn_joinnow, btn_login;
	/**
	 * One indicator per pager page, in page order; setcircle1 to setcircle6 each mark exactly one
	 * of them as selected.
	 */
	private ImageView imgview_wellcome_circle1, imgview_wellcome_circle2,
			imgview_wellcome_circle3, imgview_wellcome_circle4,
			imgview_wellcome_circle5, imgview_wellcome_circle6;
	private ViewPagerAdapter pageradapter;
	private ViewPager viewPager;
	private Intent intent;
	LocationFinder loc_finder;
	double lattitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wellcome_screen);
		// initview must run first because every later step reads the view fields it assigns, and
		// intobject must come before setAdapter so the adapter is not null.
		initview();
		intobject();
		settypeface();
		settextsize();
		initlistner();

		System.out.println("-->" + ApplicationClass.AndroidDeviceId);

		// The page listener is added after this call, so circle images change only on later page
		// selections.
		viewPager.setAdapter(pageradapter);
		viewPager.setCurrentItem(0);

		setTab();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initview() {
		btn_joinnow = (Button) findViewById(R.id.btn_loginscreen_joinnow);
		btn_login = (Button) findViewById(R.id.btn_loginscreen_login);
		txt_wellcomescreen_title = (TextView) findViewById(R.id.txt_wellcomescreen_title);
		// The title shows the app name in upper case, set in code rather than taken from the
		// layout.
		txt_wellcomescreen_title.setText(getResources()
				.getString(R.string.app_name).toUpperCase());

		imgview_wellcome_circle1 = (ImageView) findViewById(R.id.imgview_wellcome_circle1);
		imgview_wellcome_circle2 = (ImageView) findViewById(R.id.imgview_wellcome_circle2);
		imgview_wellcome_circle3 = (ImageView) findViewById(R.id.imgview_wellcome_circle3);
		imgview_wellcome_circle4 = (ImageView) findViewById(R.id.imgview_wellcome_circle4);
		imgview_wellcome_circle5 = (ImageView) findViewById(R.id.imgview_wellcome_circle5);
		imgview_wellcome_circle6 = (ImageView) findViewById(R.id.imgview_wellcome_circle6);

		viewPager = (ViewPager) findViewById(R.id.pager_wellcomescreen);
	}

	private void intobject() {

		// FragmentPagerAdapter keeps the pages it creates in the support fragment manager, so
		// getItem runs only when a position has no fragment yet.
		pageradapter = new ViewPagerAdapter(getSupportFragmentManager());

	}

	private void settypeface() {
		btn_login.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_joinnow.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_wellcomescreen_title
				.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void settextsize() {

		// Each size is a base value times ApplicationClass.dip, given in raw pixels; with a factor
		// of 1.5 both buttons get 19.5 px and the title's 30 becomes 45 px.
		btn_login.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		btn_joinnow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		txt_wellcomescreen_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(30) * ApplicationClass.dip);
	}

	private void initlistner() {
		btn_joinnow.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	// Back sends the user to the home screen instead of closing this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Returning true stops the default Back handling; other keys fall through to the
		// superclass and return whatever it decides.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_loginscreen_joinnow:
			// The welcome screen is not finished, so Back from sign-up or login returns here.
			intent = new Intent(this, SignupActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_loginscreen_login:
			intent = new Intent(this, Login.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Supplies the six welcome pages; the count of 6 must stay in step with the getItem cases, the
	 * six circle views and the cases in setTab's listener.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A plain Fragment is the fallback for any position outside 0 to 5; with getCount at
			// 6, every requested position hits a case.
			Fragment f = new Fragment();
			switch (position) {
			case 0:
				String title = getResources().getString(R.string.enter_wellcome);
				
				String description = getResources().getString(
						R.string.wellcome_dis);
				f = new Wellcomescreen_fragment(
						title, description);
				break;
			case 1:
				// Pages 1 and 2 upper-case their titles in code, while pages 0, 3, 4 and 5 use the
				// resource text as it is.
				String search_title = getResources().getString(R.string.search)
						.toUpperCase();
				String search_description = getResources().getString(
						R.string.search_dis);
				f = new Wellcomescreen_fragment(
						search_title, search_description);
				break;
			case 2:
				String requesttitle = getResources()
						.getString(R.string.enter_request).toUpperCase();
				String request_dis = getResources().getString(
						R.string.request_dis);
				f = new Wellcomescreen_fragment(
						requesttitle, request_dis);
				break;
			case 3:
				String post = getResources().getString(R.string.enter_post);
				String post_des = getResources().getString(R.string.post_des);
				f = new Wellcomescreen_fragment(
						post, post_des);
				break;
			case 4:
				String cashout = getResources().getString(R.string.cash_out);
				String cashout_des = getResources()
						.getString(R.string.cash_des);
				f = new Wellcomescreen_fragment(
						cashout, cashout_des);
				break;
			case 5:
				String refer = getResources().getString(R.string.refer);
				String refer_des = getResources().getString(R.string.refer_des);
				f = new Wellcomescreen_fragment(
						refer, refer_des);
				break;

			}
			return f;
		}

		@Override
		public int getCount() {
			// Fixed page count; adding a page means adding a getItem case, an indicator view, a
			// setcircle method and a listener case.
			return 6;
		}
	}

	private void setTab() {
		// Only onPageSelected does any work; the scroll callbacks are empty, so the circles change
		// once a page settles as selected, not while dragging.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Position n maps to setcircle(n+1); for example, swiping to the third page gives
				// position 2, which calls setcircle3.
				switch (position) {
				case 0:
					setcircle1();
					break;
				case 1:
					setcircle2();
					break;
				case 2:
					setcircle3();
					break;
				case 3:
					setcircle4();
					break;
				case 4:
					setcircle5();
					break;
				case 5:
					setcircle6();
					break;
				}

			}

		});
	}

	/**
	 * Each setcircle method assigns all six images, so the circle selected before is reset without
	 * tracking the previous page.
	 */
	public void setcircle1() {
		imgview_wellcome_circle1.setImageResource(R.drawable.selected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.unselected_circle);

	}

	public void setcircle2() {
		imgview_wellcome_circle1.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.selected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.unselected_circle);

	}

	public void setcircle3() {
		imgview_wellcome_circle1.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.selected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.unselected_circle);

	}

	public void setcircle4() {
		imgview_wellcome_circle1.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.selected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.unselected_circle);

	}

	public void setcircle5() {
		imgview_wellcome_circle1.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.selected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.unselected_circle);

	}

	public void setcircle6() {
		imgview_wellcome_circle1.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle2.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle3.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle4.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle5.setImageResource(R.drawable.unselected_circle);
		imgview_wellcome_circle6.setImageResource(R.drawable.selected_circle);

	}
}
