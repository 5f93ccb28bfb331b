/*
 * Robolectric tests for applying a promo code on the Promotions screen against the stub backend.
 * The apply helper types a code, taps the title-bar button and waits for the message view to show
 * the server's text. Tests then check the wallet through the first entry of
 * Homepage.profile_mainview_list, and the toast when a request is made offline or left unsent.
 */
package com.melrivel.promotion;

import static com.melrivel.App.await;
import static com.melrivel.App.online;
import static com.melrivel.App.signIn;
import static com.melrivel.App.type;
import static com.melrivel.App.unsentThenOnline;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
		// Runs before every test, so each test starts from App.start's setup.
		App.start();
	}

	/** Applies the code and waits for the screen to show the server's message. */
	private static void apply(Activity screen, String code, String message) throws Exception {
		type(screen, R.id.edt_promotions_promocode, code);
		screen.findViewById(R.id.btn_titlebar_right).performClick();
		// The same view shows both acceptance and refusal messages, so waiting for the exact text
		// covers either outcome.
		await(() -> ((TextView) screen.findViewById(R.id.txt_promotions_succesmsg)).getText().toString().equals(message));
	}

	@Test
	public void aCodeCreditsTheWalletOnceAndABadOneShowsTheServersMessage() throws Exception {
		signIn("pia");
		Activity screen = Robolectric.buildActivity(Promotions.class).setup().get();
		// Lower-case "welcome5" is accepted and upper-case "WELCOME5" is then refused as used, so
		// the server matches codes without regard to case. The wallet stays "5.00" after the
		// refusal.
		apply(screen, "welcome5", "$5.00 has been added to your wallet");
		assertEquals("5.00", Homepage.profile_mainview_list.get(0).getWallet());
		apply(screen, "WELCOME5", "You have already used this promo code");
		assertEquals("5.00", Homepage.profile_mainview_list.get(0).getWallet());
		apply(screen, "NOSUCHCODE", "This promo code is not valid");
	}

	@Test
	public void anApplyOfflineEndsWithTheNetworkMessageAndAnUnsentOneIsNotTakenForTheLast() throws Exception {
		signIn("pia");
		Activity screen = Robolectric.buildActivity(Promotions.class).setup().get();
		// While offline, the apply request fails before any reply comes back.
		online(false);
		type(screen, R.id.edt_promotions_promocode, "welcome5");
		screen.findViewById(R.id.btn_titlebar_right).performClick();
		// The progress dialog closes when the request ends, so the toast is read only after that.
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(screen.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
		online(true);
		apply(screen, "welcome5", "$5.00 has been added to your wallet");
		type(screen, R.id.edt_promotions_promocode, "NOSUCHCODE");
		// This unsent apply comes after a successful one; it must end in connection_problem rather
		// than the earlier success message.
		unsentThenOnline(() -> screen.findViewById(R.id.btn_titlebar_right).performClick());
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(screen.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}
}
