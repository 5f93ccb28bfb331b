/*
 * Runs sign up, log in, forgot password and the terms and privacy pages through their screens,
 * against the stub backend that App.start prepares before each test. Tests type into fields with
 * type and tap buttons. They then check the next started intent, a toast, a dialog or an error
 * text, waiting with await where the answer comes back later. App.signUp makes the account a test
 * needs without the sign-up screen, while signUpOnScreen goes through that screen.
 */
package com.melrivel.login;

import static com.melrivel.App.await;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.signUpOnScreen;
import static com.melrivel.App.started;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static com.melrivel.App.unsentThenOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.profile.Change_password;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

/** Jobs 3 to 6: sign up, log in, forgot password, the terms and privacy pages, through the screens. */
@RunWith(AppRunner.class)
public class AccountAccessTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	/**
	 * Builds a fresh Login screen on each call, so a second login in one test starts from empty
	 * fields.
	 */
	private void login(String name, String password) {
		Activity screen = Robolectric.buildActivity(Login.class).setup().get();
		type(screen, R.id.edt_login_username, name);
		type(screen, R.id.edt_login_password, password);
		screen.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void termsAndPrivacyOpenPrivacyPolicyOnConfigsPages() throws Exception {
		Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		signup.findViewById(R.id.txt_signup_termsofservices).performClick();
		// Each link must open the web screen loading the matching Config address.
		assertEquals(Config.Term_condition_url, shadowOf((WebView) open(started()).findViewById(R.id.webview_website)).getLastLoadedUrl());
		signup.findViewById(R.id.txt_signupprivacyppolicy).performClick();
		assertEquals(Config.privacy_url, shadowOf((WebView) open(started()).findViewById(R.id.webview_website)).getLastLoadedUrl());
	}

	@Test
	public void signingUpLandsOnHomepage() throws Exception {
		signUpOnScreen(unique("ann"));
		assertEquals(Homepage.class.getName(), started().getComponent().getClassName());
	}

	/** Offline all along, or only while the check is sent. */
	@Test
	public void signingUpOfflineSaysSoAndFreesTheScreen() throws Exception {
		online(false);
		Activity screen = signUpOnScreen(unique("fin"));
		// The toast is compared with the string resource, and the wait is needed because the reply
		// comes some time after the tap.
		await(() -> screen.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog must be gone, leaving the screen usable again.
		assertFalse(StaticData.pdialog.isShowing());
		online(true);
		// Clearing the toasts keeps the second wait from passing on the first failure's toast.
		ShadowToast.reset();
		// The second case sends the sign-up inside unsentThenOnline with the device back online,
		// and expects the same toast with the dialog down.
		unsentThenOnline(() -> signUpOnScreen(unique("gus")));
		await(() -> screen.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StaticData.pdialog.isShowing());
	}

	@Test
	public void aTakenUsernameShowsTheUsernameError() throws Exception {
		String name = unique("bob");
		// The name is taken before the screen tries it, so the username error must show.
		App.signUp(name, "secret1");
		Activity screen = signUpOnScreen(name);
		TextView error = (TextView) screen.findViewById(R.id.txt_signup_usernameerror);
		await(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals(screen.getString(R.string.username_exists)));
	}

	@Test
	public void loggingInLandsOnHomepage() throws Exception {
		String name = unique("cat");
		App.signUp(name, "secret1");
		login(name, "secret1");
		assertEquals(Homepage.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheInvalidLoginDialog() throws Exception {
		String name = unique("dan");
		App.signUp(name, "secret1");
		login(name, "wrong12");
		// Waits until the latest dialog has the custom text view, then checks that it holds the
		// loginvalid string.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_customdialog_disc) != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loginvalid),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_customdialog_disc)).getText().toString());
	}

	@Test
	public void aTemporaryPasswordLeadsToChangePassword() throws Exception {
		String name = unique("eve");
		App.signUp(name, "secret1");
		Activity forgot = Robolectric.buildActivity(Forgotpassword.class).setup().get();
		type(forgot, R.id.edt_forgotpass_email, name + "@example.com");
		forgot.findViewById(R.id.btn_forgotpass_sendmail).performClick();
		await(() -> forgot.findViewById(R.id.ll_forgotpass_successbg).getVisibility() == View.VISIBLE);

		// The stub backend's outbox holds the mail sent to each address, and here that mail is the
		// temporary password.
		String temporary = Backend.outbox.get(name + "@example.com");
		login(name, temporary);
		// Logging in with the temporary password must lead to Change_password and not to Homepage.
		Intent change = started();
		assertEquals(Change_password.class.getName(), change.getComponent().getClassName());
		Activity screen = open(change);
		type(screen, R.id.edt_changepassword_curpass, temporary);
		type(screen, R.id.edt_changepassword_newpass, "better1");
		type(screen, R.id.edt_changepassword_confirmpass, "better1");
		// Saving with the current password and a matching new one lands on Homepage, and the login
		// that follows with the new password proves it was stored.
		screen.findViewById(R.id.btn_titlebar_right).performClick();
		assertEquals(Homepage.class.getName(), started().getComponent().getClassName());
		login(name, "better1");
		assertEquals(Homepage.class.getName(), started().getComponent().getClassName());
	}
}
