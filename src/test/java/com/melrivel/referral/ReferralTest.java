/*
 * Robolectric tests for the referral screens: the referral network and its transfer, sharing the
 * code by text message, and choosing a custom code. Users join through a signup form posted
 * straight to the stub server with the referrer's code. Statement rows are seeded to build
 * earnings, and the tests check both the screens and the user's map in the stub Backend. Screens
 * refresh the account asynchronously, so the tests wait for Homepage.profile_mainview_list to be
 * replaced before reading it.
 */
package com.melrivel.referral;

import static com.melrivel.App.ago;
import static com.melrivel.App.await;
import static com.melrivel.App.loadBalance;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.text;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static com.melrivel.App.unsentThenOnline;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.profile.Account_statement;
import com.melrivel.profile.Profile_main_view;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

/** Jobs 38 to 40: the referral network and transfer, sharing the code, a custom code. */
@RunWith(AppRunner.class)
public class ReferralTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so each test starts from App.start's setup.
		App.start();
	}

	/** Another user joins with the referral code. */
	private static void join(String referral) throws Exception {
		// Signs a new user up through Parser and Config.signup, with no screens involved. The
		// unique name keeps repeated joins from clashing on username or email.
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		String name = unique("friend");
		form.add(new BasicNameValuePair("email", name + "@example.com"));
		form.add(new BasicNameValuePair("username", name));
		form.add(new BasicNameValuePair("password", "secret1"));
		form.add(new BasicNameValuePair("referral", referral));
		new Parser().post_data(Config.signup, form);
	}

	@Test
	public void referralShowsTheNetworkAndTransfersTheEarnings() throws Exception {
		Map<String, Object> user = signIn("rita");
		// Two joins with the same code give the network count of "2" checked below.
		join((String) user.get("referral_code"));
		join((String) user.get("referral_code"));
		// Twelve paid-in post payments of 1.00, each dated now, make the progress read "12/12
		// Done".
		for (int i = 0; i < 12; i++) {
			seed("statement", "user_id", user.get("user_id"), "activity_type", "post_payment", "paid_in", "1.00", "paid_out", "0.00", "date", ago(0));
		}
		// A purchase of the user's own is no sale.
		seed("statement", "user_id", user.get("user_id"), "activity_type", "post_payment", "paid_in", "0.00", "paid_out", "1.00", "date", ago(0));
		loadBalance();

		// Each screen refreshes the account on resume: wait for that, so no late refresh undoes the transfer's.
		List<?> loadedList = Homepage.profile_mainview_list;
		Activity profile = Robolectric.buildActivity(Profile_main_view.class).setup().get();
		await(() -> Homepage.profile_mainview_list != loadedList);
		List<?> shownList = Homepage.profile_mainview_list;
		profile.findViewById(R.id.btn_profilemainview_referal).performClick();
		Activity referral = open(started());
		// The referral screen also refreshes on resume, so this waits for its list before reading
		// the counts.
		await(() -> Homepage.profile_mainview_list != shownList);
		assertEquals("2", text(referral, R.id.txt_referral_usercount));
		assertEquals("$ 2.00", text(referral, R.id.txt_totalearned_count));
		assertEquals("12/12 Done", text(referral, R.id.txt_referral_showprogresscount));

		// The transfer moves the 2.00 earned into the wallet and starts Account_statement. The
		// monthly referral amount drops to "0.00", and the server wallet ends at "2.00".
		referral.findViewById(R.id.btn_referral_transfertoaccont).performClick();
		Intent statement = started();
		assertEquals(Account_statement.class.getName(), statement.getComponent().getClassName());
		assertEquals("2.00", Homepage.profile_mainview_list.get(0).getWallet());
		assertEquals("0.00", Homepage.profile_mainview_list.get(0).getMonthly_referal_amount()); // all of it transferred
		assertEquals("2.00", user.get("wallet"));
	}

	@Test
	public void shareTextsTheCodeWithTheServersLink() throws Exception {
		String code = (String) signIn("sam").get("referral_code");
		Activity share = Robolectric.buildActivity(Share.class).setup().get();
		// The progress dialog closes once the share link request ends, so the link is in place
		// before the tap.
		await(() -> !StaticData.pdialog.isShowing());
		share.findViewById(R.id.ll_share_text).performClick();
		Intent sms = started();
		// The text is sent as an ACTION_VIEW intent. Its sms_body holds the message, a space and
		// the code, then a new line with Backend.base plus "join?referral=" and the code.
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(share.getString(R.string.referal_share_msg) + " " + code + "\n" + Backend.base + "join?referral=" + code,
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void aFreeCodeIsSavedAndATakenOneRefused() throws Exception {
		// This first user's code is the one the second user later tries to take.
		String taken = (String) signIn("tom").get("referral_code");
		Map<String, Object> user = signIn("uma");
		Activity screen = Robolectric.buildActivity(Custom_code.class).setup().get();
		String code = unique("uma");
		type(screen, R.id.edt_customcode_referalcode, code);
		// The first tap only checks the code and shows code_available.
		screen.findViewById(R.id.btn_customcode_checkavalibility).performClick();
		await(() -> text(screen, R.id.txt_customcode_succesmsg).equals(screen.getString(R.string.code_available)));
		// A second tap on the same button saves the checked code and closes the screen. Both the
		// stored preference and the server row then hold it.
		screen.findViewById(R.id.btn_customcode_checkavalibility).performClick();
		await(screen::isFinishing);
		assertEquals(code, ApplicationClass.preference.getreferalcode());
		assertEquals(code, user.get("referral_code"));

		Activity again = Robolectric.buildActivity(Custom_code.class).setup().get();
		type(again, R.id.edt_customcode_referalcode, taken);
		again.findViewById(R.id.btn_customcode_checkavalibility).performClick();
		// A code already held by another user shows code_used, and the user's saved code is
		// unchanged.
		await(() -> text(again, R.id.txt_customcode_succesmsg).equals(again.getString(R.string.code_used)));
		assertEquals(code, user.get("referral_code"));
	}

	@Test
	public void shareWithoutItsLinkStillTextsTheCode() throws Exception {
		String code = (String) signIn("sam").get("referral_code");
		Activity[] shown = new Activity[1];
		// The screen is built inside the helper so its link request goes unsent; the array carries
		// the activity out of the lambda.
		unsentThenOnline(() -> shown[0] = Robolectric.buildActivity(Share.class).setup().get());
		Activity share = shown[0];
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(share.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.ll_share_text).performClick();
		// Without the link, the body is only the message, a space and the code, with no second
		// line.
		assertEquals(share.getString(R.string.referal_share_msg) + " " + code, started().getStringExtra("sms_body"));
	}

	@Test
	public void anEditedCodeIsCheckedAgainBeforeItIsSaved() throws Exception {
		String taken = (String) signIn("tom").get("referral_code");
		Map<String, Object> user = signIn("uma");
		String mine = (String) user.get("referral_code");
		Activity screen = Robolectric.buildActivity(Custom_code.class).setup().get();
		// This unique code passes the check, which arms the same button to save on its next tap.
		type(screen, R.id.edt_customcode_referalcode, unique("uma"));
		screen.findViewById(R.id.btn_customcode_checkavalibility).performClick();
		await(() -> text(screen, R.id.txt_customcode_succesmsg).equals(screen.getString(R.string.code_available)));
		// Typing a taken code after a passed check makes the next tap check again rather than
		// save. It shows code_used, and the server keeps the original code.
		type(screen, R.id.edt_customcode_referalcode, taken);
		screen.findViewById(R.id.btn_customcode_checkavalibility).performClick();
		await(() -> text(screen, R.id.txt_customcode_succesmsg).equals(screen.getString(R.string.code_used)));
		assertEquals(mine, user.get("referral_code"));
	}
}
