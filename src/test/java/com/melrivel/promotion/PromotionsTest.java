package com.melrivel.promotion;

import static com.melrivel.App.await;
import static com.melrivel.App.signIn;
import static com.melrivel.App.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.utilis.StaticData;

/** Job 41: a promo code. */
@RunWith(AppRunner.class)
public class PromotionsTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	/** Applies the code and waits for the screen to show the server's message. */
	private static void apply(Activity screen, String code, String message) throws Exception {
		type(screen, R.id.edt_promotions_promocode, code);
		screen.findViewById(R.id.btn_titlebar_right).performClick();
		await(() -> ((TextView) screen.findViewById(R.id.txt_promotions_succesmsg)).getText().toString().equals(message));
	}

	@Test
	public void aCodeCreditsTheWalletOnceAndABadOneShowsTheServersMessage() throws Exception {
		signIn("pia");
		Activity screen = Robolectric.buildActivity(Promotions.class).setup().get();
		apply(screen, "welcome5", "$5.00 has been added to your wallet");
		assertEquals("5.00", Homepage.profile_mainview_list.get(0).getWallet());
		apply(screen, "WELCOME5", "You have already used this promo code");
		assertEquals("5.00", Homepage.profile_mainview_list.get(0).getWallet());
		apply(screen, "NOSUCHCODE", "This promo code is not valid");
	}

	/** The device's network on or off. */
	private static void online(boolean on) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Does the step with the device offline, then runs the tasks it started, and the network is back before their ends. */
	private static void unsentThenOnline(Runnable step) {
		List<Runnable> tasks = new ArrayList<>();
		online(false);
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		step.run();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowPausedAsyncTask.overrideExecutor(null);
		tasks.forEach(Runnable::run);
		online(true);
	}

	@Test
	public void anApplyOfflineEndsWithTheNetworkMessageAndAnUnsentOneIsNotTakenForTheLast() throws Exception {
		signIn("pia");
		Activity screen = Robolectric.buildActivity(Promotions.class).setup().get();
		online(false);
		type(screen, R.id.edt_promotions_promocode, "welcome5");
		screen.findViewById(R.id.btn_titlebar_right).performClick();
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(screen.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
		online(true);
		apply(screen, "welcome5", "$5.00 has been added to your wallet");
		type(screen, R.id.edt_promotions_promocode, "NOSUCHCODE");
		unsentThenOnline(() -> screen.findViewById(R.id.btn_titlebar_right).performClick());
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(screen.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}
}
