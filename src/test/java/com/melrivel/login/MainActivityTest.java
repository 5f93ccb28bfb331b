/*
 * Robolectric tests of the entry screens: with the GPS and network providers off, MainActivity
 * starts Allow_location ahead of Enter_screen; the intro's two dot images swap drawables as the
 * pager turns, and its two buttons start SignupActivity and Login; a recreated intro still shows
 * its first page's title. The dots helper reads back which drawable resource each dot image was
 * made from, so a page change shows as a swapped pair.
 */
package com.melrivel.login;

import static com.melrivel.App.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.melrivel.AppRunner;
import com.melrivel.R;

/** Jobs 1 and 2: the start and the intro pager. */
@RunWith(AppRunner.class)
public class MainActivityTest {

	@Test
	public void nobodySignedInLandsOnTheIntroWithAllowLocationOverItWhileNoLocationProviderIsOn() {
		// Both providers are turned off on the shadow LocationManager before the activity is
		// built, so MainActivity sees no provider during setup.
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(MainActivity.class).setup();
		// getNextStartedActivity takes the oldest queued intent first, so these two asserts also
		// check the order: Allow_location is started before Enter_screen.
		assertEquals(Allow_location.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Enter_screen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theIntrosDotsFollowThePageAndItsButtonsOpenSignUpAndLogin() throws Exception {
		Activity intro = Robolectric.buildActivity(Enter_screen.class).setup().get();
		// On page 0 the first dot is selected and the second is not; after setCurrentItem(1) the
		// pair swaps.
		assertEquals(Arrays.asList(R.drawable.selected_circle, R.drawable.unselected_circle), dots(intro));
		((ViewPager) intro.findViewById(R.id.pager_wellcomescreen)).setCurrentItem(1);
		assertEquals(Arrays.asList(R.drawable.unselected_circle, R.drawable.selected_circle), dots(intro));
		intro.findViewById(R.id.btn_loginscreen_joinnow).performClick();
		assertEquals(SignupActivity.class.getName(), started().getComponent().getClassName());
		intro.findViewById(R.id.btn_loginscreen_login).performClick();
		assertEquals(Login.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void theIntroKeepsItsTextsWhenTheSystemMakesItAgain() {
		// The controller is kept so recreate can rebuild the activity the way the system does
		// after a configuration change.
		ActivityController<Enter_screen> intro = Robolectric.buildActivity(Enter_screen.class).setup();
		intro.recreate();
		FragmentActivity again = intro.get();
		// The pager adapter tags each page fragment "android:switcher:<pager id>:<position>", so
		// this finds page 0 as restored into the recreated activity.
		TextView title = (TextView) again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_wellcomescreen + ":0")
				.getView().findViewById(R.id.txt_wellcomefragment_title);
		assertEquals(again.getString(R.string.enter_wellcome), title.getText().toString());
	}

	/** The drawables of the first two dots. */
	private static List<Integer> dots(Activity intro) {
		List<Integer> dots = new ArrayList<>();
		for (int id : new int[] { R.id.imgview_wellcome_circle1, R.id.imgview_wellcome_circle2 }) {
			// getCreatedFromResId gives the resource id the drawable was inflated from, which can
			// be compared directly with R.drawable values.
			dots.add(shadowOf(((ImageView) intro.findViewById(id)).getDrawable()).getCreatedFromResId());
		}
		return dots;
	}
}
