package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend stand-in's referral, sharing, custom codes, promotions and support. */
class Referrals {

	static void register() {
		signed("Transfer_to_account", (form, user) -> {
			double earned = Double.parseDouble(String.valueOf(user.getOrDefault("referral_earnings", "0")));
			if (sales(user) < 12 || earned <= 0) {
				return fail(earned <= 0 ? "You have no referral earnings to transfer" : "You need 12 transactions this month to transfer",
						"screen_code", "");
			}
			entry(user, "referal_payment", earned, 0);
			user.put("referral_earnings", "0.00");
			return ok("wallet", user.get("wallet"), "response_msg", "$" + money(earned) + " has been moved to your wallet");
		});
		signed("share_referral_link_url", (form, user) -> ok("url", base + "join?referral=" + user.get("referral_code")));
		open("join", (form, user) -> page("Join me", "Sign up in the app with the referral code " + form.get("referral") + "."));
		signed("check_referal_availability_url", (form, user) -> free(form.get("referral_code"), user) ? ok() : fail("This code is taken"));
		signed("update_refral", (form, user) -> {
			if (!free(form.get("referral_code"), user)) {
				return fail("This code is taken");
			}
			user.put("referral_code", form.get("referral_code"));
			return ok("referral_code", user.get("referral_code"));
		});
		signed("Promotion_code", (form, user) -> {
			Map<String, Object> promo = find("promo_codes", "promo_code", form.get("promo_code"));
			if (promo == null) {
				return fail("This promo code is not valid", "msg_title", "Invalid code");
			}
			for (Map<String, Object> entry : table("statement")) {
				if (user.get("user_id").equals(entry.get("user_id")) && promo.get("promo_code").equals(entry.get("promo_code"))) {
					return fail("You have already used this promo code", "msg_title", "Code already used");
				}
			}
			entry(user, "promo_payment", Double.parseDouble((String) promo.get("amount")), 0, "promo_code", promo.get("promo_code"));
			return ok("wallet", user.get("wallet"), "msg_title", "Code applied",
					"response_msg", "$" + promo.get("amount") + " has been added to your wallet");
		});
		signed("Support_url", (form, user) -> {
			List<Map<String, Object>> topics = new ArrayList<>();
			for (Map<String, Object> topic : table("support")) {
				topics.add(row("question", topic.get("question"), "answer", topic.get("answer"), "status", "true"));
			}
			return topics.isEmpty() ? fail("No support topics yet") : reply(topics);
		});
	}

	/** This month's sales of the user's chutes and answers (money paid in, not a purchase): Get_account_detail's monthly_transections. */
	static int sales(Map<String, Object> user) {
		int count = 0;
		for (Map<String, Object> entry : table("statement")) {
			count += user.get("user_id").equals(entry.get("user_id")) && thisMonth(entry) && Double.parseDouble((String) entry.get("paid_in")) > 0
					&& String.valueOf(entry.get("activity_type")).matches("post_payment|ans_payment") ? 1 : 0;
		}
		return count;
	}

	/** Whether a dated row is of this month. */
	static boolean thisMonth(Map<String, Object> row) {
		return String.valueOf(row.get("date")).startsWith(now().substring(0, 7));
	}

	/** Whether nobody but the user has the referral code. */
	static boolean free(String code, Map<String, Object> user) {
		Map<String, Object> holder = find("users", "referral_code", code);
		return holder == null || holder == user;
	}
}
