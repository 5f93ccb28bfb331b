/*
 * Robolectric tests for the profile area: the profile, my account, password change, notification
 * switch, account statement, cash-out, purchase history and payment settings screens, all run
 * against the in-process stub Backend. Each test signs a user in through the App helpers and
 * builds or opens an activity. It clicks views, then waits with await for the asynchronous reply.
 * It checks both what the screen shows and the user's map in the stub backend, which the requests
 * change in place. The private helpers raise the cash-out confirmation, add statement entries
 * under the Backend lock, submit My Account's password dialog and read the rows of one statement
 * pager page. Tests read shared static state such as ApplicationClass.preference,
 * StaticData.dialog and the latest shadow toast or dialog.
 */
package com.melrivel.profile;

import static com.melrivel.App.await;
import static com.melrivel.App.loadBalance;
import static com.melrivel.App.open;
import static com.melrivel.App.row;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.signUpOnScreen;
import static com.melrivel.App.started;
import static com.melrivel.App.text;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static com.melrivel.App.unsentThenOnline;
import static com.melrivel.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.cashoutsetting.Add_a_Bank;
import com.melrivel.cashoutsetting.Bank;
import com.melrivel.cashoutsetting.Bank_details;
import com.melrivel.cashoutsetting.Cashout_setting;
import com.melrivel.login.MainActivity;
import com.melrivel.login.Privacy_policy;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.StaticData;

/** Jobs 30 to 37: profile, my account, password, notifications, statement, cash-out, purchases, cash-out settings. */
@RunWith(AppRunner.class)
public class ProfileTest {

	/**
	 * Runs before every test, so each one begins from what App.start sets up rather than from what
	 * an earlier test left behind.
	 */
	@Before
	public void start() throws Exception {
		App.start();
	}

	/** A statement entry (Backend.entry) while no request is being answered. */
	/** Cashout with the amount typed, once the tap on cash out shows its confirmation (the status check comes first). */
	private static Activity cashoutAsked(String amount) throws InterruptedException {
		// setup() drives the activity through create, start and resume, so its views exist and are
		// live before the amount is typed.
		Activity cashout = Robolectric.buildActivity(Cashout.class).setup().get();
		type(cashout, R.id.edt_cashout, amount);
		// The tap sits inside the awaited condition, so it is repeated until an alert dialog
		// exists. This covers taps made before the status check has finished; a single click could
		// leave the test with no dialog to press.
		await(() -> {
			cashout.findViewById(R.id.btn_cashout).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		// The confirmation is left open; callers press its positive button themselves, some of
		// them inside unsentThenOnline.
		return cashout;
	}

	/**
	 * Holds the Backend class lock while adding the entry. RequestListTest takes the same lock
	 * when it reads or edits Backend.tables.
	 */
	private static void entry(Map<String, Object> user, String type, double paidIn, double paidOut, Object... pairs) {
		synchronized (Backend.class) {
			Backend.entry(user, type, paidIn, paidOut, pairs);
		}
	}

	/** My Account's edit dialog: types the password and submits it. */
	private static void verify(Activity account, String password) {
		// The right title-bar button must be tapped first, because the code then reaches the
		// dialog only through the static StaticData.dialog.
		account.findViewById(R.id.btn_titlebar_right).performClick();
		((TextView) StaticData.dialog.findViewById(R.id.edt_verifyaccount_password)).setText(password);
		// With the right password the screen starts MyAccount_submit, which callers pick up with
		// started() and open.
		StaticData.dialog.findViewById(R.id.btn_verifyaccount_submit).performClick();
	}

	/** The place and post texts of the statement rows on one pager page. */
	private static String rows(Activity statement, int page) throws InterruptedException {
		// A one-element array lets the lambda store the fragment it found, since a lambda can only
		// capture effectively final locals.
		Fragment[] shown = new Fragment[1];
		// The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
		// page 2 is looked up with a tag ending in ":2". Both the fragment and its view are
		// awaited because the pager creates pages when they are needed.
		await(() -> (shown[0] = ((FragmentActivity) statement).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_accountstatement + ":" + page)) != null && shown[0].getView() != null);
		ListView list = (ListView) shown[0].getView().findViewById(R.id.list_allfragment);
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with a null convertView. Rows without a place-name view are
			// skipped, so only entry rows reach the text.
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.txt_listitem_placename) != null) {
				rows.append(((TextView) row.findViewById(R.id.txt_listitem_placename)).getText()).append(" / ")
						.append(((TextView) row.findViewById(R.id.txt_listitem_postname)).getText()).append("; ");
			}
		}
		// For a post row and a promo row, the result looks like "Pier at dusk / Ferry Building;
		// <promotional label> / WELCOME5; ". Callers test it with contains and pass it as the
		// assertion message.
		return rows.toString();
	}

	@Test
	public void rightAfterSignUpTheProfileShowsTheBalanceFromTheServerAndOffersToPostMyPlace() throws Exception {
		String name = unique("fay");
		// started() takes the activity that sign-up launched, so later calls to started() only see
		// intents from this test's own clicks.
		signUpOnScreen(name);
		started();
		loadBalance();
		// signUpOnScreen returns no user, so the new user's row is looked up by name to credit it
		// with a 25 promo payment.
		entry(row("users", "username", name), "promo_payment", 25, 0, "promo_code", "WELCOME5");
		Activity profile = Robolectric.buildActivity(Profile_main_view.class).setup().get();
		// The balance arrives asynchronously and is shown with a space and two decimals, so 25
		// paid in reads "$ 25.00".
		await(() -> text(profile, R.id.txt_profilemainview_balance).equals("$ 25.00"));
		profile.findViewById(R.id.btn_profilemainview_mypalce).performClick();
		// A user with no place of their own gets a plain dialog; its text is read from
		// android.R.id.message.
		assertEquals(profile.getString(R.string.myplace_validation), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void myAccountChangesTheNameAndEmailAndRefusesATakenName() throws Exception {
		String taken = unique("gus"), renamed = unique("ivy");
		// This creates a second user whose name the signed-in user later tries to take.
		App.signUp(taken, "secret1");
		Map<String, Object> user = signIn("hal");
		// "secret1" passes because it is the signed-in user's password, the same one the
		// password-change tests type as the current password.
		verify(Robolectric.buildActivity(MyAccount.class).setup().get(), "secret1");
		Activity submit = open(started());
		type(submit, R.id.edt_myaccountsubmit_username, renamed);
		type(submit, R.id.edt_myaccountsubmit_email, renamed + "@example.org");
		submit.findViewById(R.id.btn_titlebar_right).performClick();
		await(() -> ApplicationClass.preference.getusername().equals(renamed)
				&& ApplicationClass.preference.getuser_email().equals(renamed + "@example.org"));
		// The map from signIn is the server's own row, so a successful rename shows up in it
		// directly.
		assertEquals(renamed, user.get("username"));
		assertEquals(renamed + "@example.org", user.get("email"));

		// Renaming to the other user's name is refused with a toast, and both the stored
		// preference and the server row keep the previous new name.
		type(submit, R.id.edt_myaccountsubmit_username, taken);
		submit.findViewById(R.id.btn_titlebar_right).performClick();
		await(() -> "This username is taken".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(renamed, ApplicationClass.preference.getusername());
		assertEquals(renamed, user.get("username"));
	}

	@Test
	public void loggingOutReturnsToMainActivity() throws Exception {
		Map<String, Object> user = signIn("jon");
		Object token = user.get("token");
		Robolectric.buildActivity(MyAccount.class).setup().get().findViewById(R.id.btn_myprofile_logout).performClick();
		// Logging out clears the stored email to an empty string and replaces the server token, so
		// the old token no longer matches.
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("", ApplicationClass.preference.getuser_email());
		assertNotEquals(token, user.get("token"));
	}

	@Test
	public void aPasswordChangedFromMyAccountPassesTheCheck() throws Exception {
		Map<String, Object> user = signIn("kim");
		Robolectric.buildActivity(MyAccount_submit.class).setup().get().findViewById(R.id.btn_myaccountsubmit_password).performClick();
		// The password button starts Change_password; open(started()) brings that intent up as a
		// live activity.
		Activity change = open(started());
		type(change, R.id.edt_changepassword_curpass, "secret1");
		type(change, R.id.edt_changepassword_newpass, "better1");
		type(change, R.id.edt_changepassword_confirmpass, "better1");
		change.findViewById(R.id.btn_titlebar_right).performClick();
		// The screen finishes itself once the server accepts the change, so isFinishing marks the
		// end of the request.
		await(change::isFinishing);
		assertEquals("better1", user.get("password"));
		// Verifying with the new password then reaches MyAccount_submit, which shows the server
		// check uses the changed password.
		verify(Robolectric.buildActivity(MyAccount.class).setup().get(), "better1");
		assertEquals(MyAccount_submit.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aRefusedPasswordChangeShowsTheServersMessageAndTheNextTryPasses() throws Exception {
		Map<String, Object> user = signIn("ros");
		Activity change = Robolectric.buildActivity(Change_password.class).setup().get();
		type(change, R.id.edt_changepassword_curpass, "wrong12");
		type(change, R.id.edt_changepassword_newpass, "better1");
		type(change, R.id.edt_changepassword_confirmpass, "better1");
		change.findViewById(R.id.btn_titlebar_right).performClick();
		// The toast shows the server's own refusal text, not a string from the app's resources.
		await(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		// Only the current-password field is corrected; the new and confirm values typed before
		// are still in place for the second try.
		type(change, R.id.edt_changepassword_curpass, "secret1");
		change.findViewById(R.id.btn_titlebar_right).performClick();
		await(change::isFinishing);
		assertEquals("better1", user.get("password"));
	}

	@Test
	public void requestsTappedOfflineAndAnsweredOnlineSayTheyFailed() throws Exception {
		Map<String, Object> user = signIn("sue");
		// A 25 balance is loaded first, so the later cash-out of 12 would succeed if its reply
		// were taken.
		entry(user, "promo_payment", 25, 0, "promo_code", "SPRING10");
		loadBalance();
		Activity submit = Robolectric.buildActivity(MyAccount_submit.class).setup().get();
		type(submit, R.id.edt_myaccountsubmit_username, unique("tom"));
		type(submit, R.id.edt_myaccountsubmit_email, unique("tom") + "@example.org");
		unsentThenOnline(() -> submit.findViewById(R.id.btn_titlebar_right).performClick());
		// The rename is refused with network_problem, and the stored username stays the signed-in
		// one.
		await(() -> submit.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(user.get("username"), ApplicationClass.preference.getusername());

		Activity setting = Robolectric.buildActivity(Notification_setting.class).setup().get();
		setting.findViewById(R.id.imgbtn_notificationsetting_toggle).performClick(); // a reply that must not stand for the next
		// Waiting for "0" makes sure the first toggle's reply has been handled before the unsent
		// tap follows.
		await(() -> "0".equals(user.get("getall_notificationstatus")));
		// The toast shadow is cleared so the next await can only match a toast raised by the
		// following action.
		ShadowToast.reset();
		unsentThenOnline(() -> setting.findViewById(R.id.imgbtn_notificationsetting_toggle).performClick());
		await(() -> setting.getString(R.string.connection_problem).equals(ShadowToast.getTextOfLatestToast()));

		Activity cashout = cashoutAsked("12");
		ShadowToast.reset();
		unsentThenOnline(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		await(() -> cashout.getString(R.string.connection_problem).equals(ShadowToast.getTextOfLatestToast()));
		// The wallet stays at "25.00", so the failed cash-out moved nothing on the server.
		assertEquals("25.00", user.get("wallet"));
	}

	@Test
	public void theNotificationSwitchReachesTheServerAndBack() throws Exception {
		Map<String, Object> user = signIn("lou");
		Activity setting = Robolectric.buildActivity(Notification_setting.class).setup().get();
		View toggle = setting.findViewById(R.id.imgbtn_notificationsetting_toggle);
		toggle.performClick();
		// The first tap gives "0", so a freshly signed-in user's switch starts on. A second tap
		// turns it back to "1" and restores the switch_on drawable.
		await(() -> ApplicationClass.preference.get_notifiationstatus().equals("0"));
		assertEquals("0", user.get("getall_notificationstatus"));
		toggle.performClick();
		await(() -> ApplicationClass.preference.get_notifiationstatus().equals("1"));
		assertEquals("1", user.get("getall_notificationstatus"));
		assertEquals(R.drawable.switch_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theStatementTabsShowTheEntriesThatBelongInEach() throws Exception {
		Map<String, Object> user = signIn("max");
		// Three entries: a promo of 5 paid in, a post payment of 2 paid in and a cash-out of 5
		// paid out.
		entry(user, "promo_payment", 5, 0, "promo_code", "WELCOME5");
		entry(user, "post_payment", 2, 0, "title", "Pier at dusk", "place_name", "Ferry Building", "total_view", "3");
		entry(user, "cash_out", 0, 5);
		loadBalance();
		Robolectric.buildActivity(MyAccount.class).setup().get().findViewById(R.id.btn_myaccount_viewaccountstatement).performClick();
		Activity statement = open(started());
		// Cash-out rows show the cashout_payment label, and promo rows show promotional_payment
		// above their code.
		String cashout = statement.getString(R.string.cashout_payment), promo = statement.getString(R.string.promotional_payment);
		String all = rows(statement, 0);
		assertTrue(all, all.contains("Pier at dusk / Ferry Building") && all.contains(promo + " / WELCOME5") && all.contains(cashout));
		// The paid-in and paid-out buttons move the pager to pages 1 and 2. Each page must hold
		// only its own entries.
		statement.findViewById(R.id.btn_accountstatment_paidin).performClick();
		String in = rows(statement, 1);
		assertTrue(in, in.contains("Pier at dusk") && in.contains("WELCOME5") && !in.contains(cashout));
		statement.findViewById(R.id.btn_accountstatment_paidout).performClick();
		String out = rows(statement, 2);
		assertTrue(out, out.contains(cashout) && !out.contains("Pier at dusk") && !out.contains("WELCOME5"));
	}

	@Test
	public void cashingOutTenOrMoreMovesItOutAndLessIsRefused() throws Exception {
		Map<String, Object> user = signIn("ned");
		entry(user, "promo_payment", 25, 0, "promo_code", "SPRING10");
		loadBalance();
		// From a 25 balance, a cash-out of 12 leaves "13.00" once confirmed.
		Activity cashout = cashoutAsked("12");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the cash-out a Privacy_policy page is started. Its intent is kept so the back
		// button can be tested at the end.
		Intent page = started();
		assertEquals(Privacy_policy.class.getName(), page.getComponent().getClassName());
		assertEquals("13.00", user.get("wallet"));
		assertEquals("cash_out", row("statement", "user_id", user.get("user_id")).get("activity_type"));

		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		type(cashout, R.id.edt_cashout, "8");
		cashout.findViewById(R.id.btn_cashout).performClick();
		// The latest dialog is still the one already dismissed, so an amount of 8 (under ten)
		// raised no new confirmation. Instead the description text turns red.
		assertTrue(asked == ShadowAlertDialog.getLatestAlertDialog() && !asked.isShowing());
		assertEquals(cashout.getResources().getColor(R.color.red_color), ((TextView) cashout.findViewById(R.id.txt_cashout_discritpion)).getCurrentTextColor());
		// A lone "." is not an amount, so the field gets the enter_amount error and nothing is
		// sent.
		type(cashout, R.id.edt_cashout, ".");
		cashout.findViewById(R.id.btn_cashout).performClick();
		assertEquals(cashout.getString(R.string.enter_amount), String.valueOf(((EditText) cashout.findViewById(R.id.edt_cashout)).getError()));
		assertEquals("13.00", user.get("wallet"));

		open(page).findViewById(R.id.imgbtn_titlebar_back).performClick();
		// Back from that page leads to Account_statement, and the server marks cashout_setup as
		// "1".
		assertEquals(Account_statement.class.getName(), started().getComponent().getClassName());
		assertEquals("1", user.get("cashout_setup"));
	}

	@Test
	public void theStatementShowsItsTabsAgainWhenTheSystemMakesItAgain() throws Exception {
		Map<String, Object> user = signIn("uma");
		entry(user, "cash_out", 0, 5);
		loadBalance();
		// The "setview" extra with "from_myaccount" is the one this test gives the statement
		// screen on launch.
		ActivityController<Account_statement> controller = Robolectric.buildActivity(Account_statement.class, new Intent().putExtra("setview", "from_myaccount")).setup();
		String cashout = controller.get().getString(R.string.cashout_payment);
		// This call is only for its wait, so page 0 exists before the tab buttons are used.
		rows(controller.get(), 0);
		controller.get().findViewById(R.id.btn_accountstatment_paidout).performClick();
		assertTrue(rows(controller.get(), 2).contains(cashout));
		// The test switches back to the first tab before recreate, so the recreated activity must
		// rebuild its pager and tabs, not just keep the last page.
		controller.get().findViewById(R.id.btn_accountstatment_all).performClick();
		// recreate destroys the activity and builds a new one, as the system does on a
		// configuration change. The new instance must be fetched again from the controller.
		controller.recreate();
		Activity again = controller.get();
		// The recreated activity sets its pager adapter asynchronously, so the tab click waits for
		// it.
		await(() -> ((ViewPager) again.findViewById(R.id.pager_accountstatement)).getAdapter() != null);
		again.findViewById(R.id.btn_accountstatment_paidout).performClick();
		assertTrue(rows(again, 2).contains(cashout));
	}

	@Test
	public void purchaseHistoryListsABoughtChuteAndOpensItsReceipt() throws Exception {
		Map<String, Object> seller = user("oli");
		Map<String, Object> buyer = signIn("pam");
		String post = unique("post");
		// The seller owns the post, priced at 1.00. The purchase row below links the buyer to it.
		seed("posts", "post_id", post, "place_id", "1", "user_id", seller.get("user_id"), "title", "Fog over the bay", "description", "Early morning",
				"file_type", "image", "file", "fog.jpg", "thumb_name", "fog_t.jpg", "post_amount", "1.00", "date", "2026-01-05 10:00:00");
		seed("purchases", "purchase_id", unique("buy"), "user_id", buyer.get("user_id"), "post_id", post, "amount", "1.00", "date", "2026-01-05 11:00:00");
		Robolectric.buildActivity(MyAccount.class).setup().get().findViewById(R.id.btn_myaccount_mypurchasehistory).performClick();
		Activity history = open(started());
		ListView list = (ListView) history.findViewById(R.id.list_purchasehistory);
		// The buyer has exactly one purchase, so the list settles at one row.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Fog over the bay", ((TextView) row.findViewById(R.id.txt_purchasehistoryrow_title)).getText().toString());
		list.performItemClick(row, 0, 0);
		Activity receipt = open(started());
		await(() -> text(receipt, R.id.txt_purchsereceipt_venuename).equals("Fog over the bay"));
		// The receipt shows the amount without a space, "$1.00", unlike the profile balance "$
		// 25.00".
		assertEquals("$1.00", text(receipt, R.id.txt_purchasereceipt_amount));
	}

	@Test
	public void thePaymentButtonReachesBankAndAddABank() throws Exception {
		signIn("quin");
		Robolectric.buildActivity(Profile_main_view.class).setup().get().findViewById(R.id.btn_profilemainview_payment).performClick();
		Intent settings = started();
		assertEquals(Cashout_setting.class.getName(), settings.getComponent().getClassName());
		// The payment button leads to Cashout_setting, then the bank-account button to Bank.
		open(settings).findViewById(R.id.btn_cashoutsetting_bankaccount).performClick();
		Intent bank = started();
		assertEquals(Bank.class.getName(), bank.getComponent().getClassName());
		Activity banks = open(bank);
		// Both taps use the same Bank activity. The first bank row starts Bank_details, and "add a
		// bank" starts Add_a_Bank, titled with add_bank.
		banks.findViewById(R.id.rel_bank_bank1).performClick();
		assertEquals(Bank_details.class.getName(), started().getComponent().getClassName());
		banks.findViewById(R.id.ll_banks_addabank).performClick();
		Activity add = open(started());
		assertTrue(add instanceof Add_a_Bank);
		assertEquals(add.getString(R.string.add_bank), text(add, R.id.txt_titlebar_title));
	}
}
