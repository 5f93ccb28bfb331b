package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.Map;

/** The backend stand-in's accounts: sign-up, sign-in, passwords, and the terms and privacy pages. */
class Accounts {

	static void register() {
		open("check_referral", (form, user) -> form.get("referral").isEmpty()
				|| find("users", "referral_code", form.get("referral")) != null ? ok() : fail("This referral code is not valid"));
		open("signup", Accounts::signup);
		open("signin", (form, user) -> {
			Map<String, Object> found = find("users", "email", form.get("email"));
			if (found == null) {
				found = find("users", "username", form.get("email"));
			}
			if (found == null || !found.get("password").equals(form.get("password"))) {
				return fail("Invalid login");
			}
			return account(found, "Welcome back", "1".equals(found.get("temporary")) ? "222" : "000");
		});
		open("forgot_pass", (form, user) -> {
			Map<String, Object> found = find("users", "email", form.get("email"));
			if (found == null) {
				return fail("No account uses this e-mail");
			}
			String password = token().substring(0, 8);
			found.put("password", password);
			found.put("temporary", "1");
			outbox.put((String) found.get("email"), password);
			return ok("response_msg", "A temporary password has been sent to your e-mail");
		});
		signed("Change_pass", (form, user) -> {
			if (!user.get("password").equals(form.get("old_pass"))) {
				return fail("The current password is wrong");
			}
			user.put("password", form.get("new_pass"));
			user.put("temporary", "0");
			return ok("response_msg", "Your password has been changed");
		});
		open("Term_condition_url", (form, user) -> page("Terms of service", "Use the app fairly: post what you saw, at the place you saw it."));
		open("privacy_url", (form, user) -> page("Privacy policy", "We keep your e-mail, your posts and your location only to run the app."));
	}

	static Object signup(Map<String, String> form, Map<String, Object> user) {
		boolean name = find("users", "username", form.get("username")) != null;
		boolean mail = find("users", "email", form.get("email")) != null;
		if (name || mail) {
			return fail(name ? "This username is taken" : "This e-mail is already registered",
					"username_exists", String.valueOf(name), "email_exists", String.valueOf(mail));
		}
		Map<String, Object> referrer = find("users", "referral_code", form.get("referral"));
		Map<String, Object> created = row("user_id", id(), "email", form.get("email"), "username", form.get("username"),
				"password", form.get("password"), "token", token(), "referral_code", token().substring(0, 6).toUpperCase(),
				"user_place_id", "0", "getall_notificationstatus", "1", "wallet", "0.00",
				"referred_by", referrer == null ? "" : referrer.get("user_id"));
		table("users").add(created);
		if (referrer != null) {
			referrer.put("referral_earnings", money(Double.parseDouble(String.valueOf(referrer.getOrDefault("referral_earnings", "0"))) + 1));
			activity(referrer.get("user_id"), "referal_network", "username", created.get("username"));
		}
		return account(created, "Your account has been created", null);
	}

	/** The signed-in user as Login and SignupActivity read it. */
	static Object account(Map<String, Object> found, String message, String screen) {
		return ok("email", found.get("email"), "token", found.get("token"), "username", found.get("username"),
				"referral_code", found.get("referral_code"), "user_id", found.get("user_id"),
				"user_place_id", found.get("user_place_id"), "getall_notificationstatus", found.get("getall_notificationstatus"),
				"screen_code", screen, "response_msg", message);
	}
}
