package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.Map;

/** The backend stand-in's home and search: nearby and trending places, place search, the user's position, device, badge and balance. */
class Home {

	static void register() {
		signed("Get_account_detail", (form, user) -> {
			int referred = 0, month = 0;
			for (Map<String, Object> other : table("users")) {
				referred += user.get("user_id").equals(other.get("referred_by")) ? 1 : 0;
			}
			for (Map<String, Object> entry : table("statement")) {
				month += user.get("user_id").equals(entry.get("user_id")) && now().substring(0, 7).equals(String.valueOf(entry.get("date")).substring(0, 7))
						&& String.valueOf(entry.get("activity_type")).matches("post_payment|ans_payment") ? 1 : 0;
			}
			return ok("wallet", user.get("wallet"), "total_referal", String.valueOf(referred),
					"monthly_referal_amount", user.getOrDefault("referral_earnings", "0.00"), "monthly_transections", String.valueOf(month));
		});
	}
}
