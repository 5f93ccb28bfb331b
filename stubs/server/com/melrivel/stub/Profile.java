package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's profile and money: account changes, statement, cash-out, purchase history. */
class Profile {

	static void register() {
		signed("Logout", (form, user) -> {
			user.put("token", token());
			user.put("device_token", form.get("device_token"));
			return ok("response_msg", "You have logged out");
		});
		signed("Update_username", (form, user) -> change(user, "username", form.get("username"), "This username is taken"));
		signed("Update_email", (form, user) -> change(user, "email", form.get("update_email"), "This e-mail is already registered"));
		signed("Notification_setting", (form, user) -> {
			user.put("getall_notificationstatus", form.get("notification_status"));
			return ok("notification_status", user.get("getall_notificationstatus"));
		});
		signed("All_paidin_paidout_url", (form, user) -> {
			List<Map<String, Object>> all = new ArrayList<>();
			for (Map<String, Object> entry : table("statement")) {
				if (user.get("user_id").equals(entry.get("user_id"))) {
					Map<String, Object> shown = new LinkedHashMap<>(entry);
					shown.replaceAll((k, v) -> k.startsWith("paid_") && "0.00".equals(v) ? "" : v);
					all.add(shown);
				}
			}
			return ok("all", all);
		});
		signed("Get_cashout_status", (form, user) -> ok("iframe", setUp(user), "url", base + "Cashout_page?user_id=" + user.get("user_id")));
		signed("Cashout_url", (form, user) -> {
			double amount = Double.parseDouble(form.get("amount"));
			if (amount < 10 || amount > Double.parseDouble((String) user.get("wallet"))) {
				return fail(amount < 10 ? "You can cash out $10.00 or more" : "You can cash out at most your balance");
			}
			entry(user, "cash_out", 0, amount);
			return ok("iframe", setUp(user), "response_msg", "$" + money(amount) + " is on its way to you");
		});
		signed("update_cash_out_status", (form, user) -> {
			user.put("cashout_setup", form.get("cashout"));
			return ok("iframe", setUp(user));
		});
		open("Cashout_page", (form, user) -> {
			Map<String, Object> owner = find("users", "user_id", form.get("user_id"));
			return page("Secure cash-out", owner.get("username") + ", your balance of $" + owner.get("wallet")
					+ ("1".equals(setUp(owner)) ? " is paid out to the account you set up here." : " is paid out once you set up your payouts here."));
		});
		signed("Get_Purchase_post_Paid_out_url", (form, user) -> {
			List<Map<String, Object>> bought = new ArrayList<>();
			for (Map<String, Object> purchase : table("purchases")) {
				if (user.get("user_id").equals(purchase.get("user_id"))) {
					Map<String, Object> item = purchase.containsKey("answer_id") ? answer(purchase) : post(purchase);
					if (item != null) {
						bought.add(0, item);
					}
				}
			}
			return ok("purchase", bought);
		});
	}

	/** Changes a user's name or e-mail, unless another user has it. */
	static Object change(Map<String, Object> user, String key, String value, String taken) {
		Map<String, Object> other = find("users", key, value);
		if (other != null && other != user) {
			return fail(taken);
		}
		user.put(key, value);
		return ok("response_msg", "Your " + (key.equals("email") ? "e-mail" : key) + " has been updated");
	}

	/** "1" once the user has set up payouts on the cash-out page, else "0". */
	static String setUp(Map<String, Object> user) {
		return "1".equals(user.get("cashout_setup")) ? "1" : "0";
	}

	/** A bought chute as Purchase_history reads it; null once the chute is deleted. */
	static Map<String, Object> post(Map<String, Object> purchase) {
		Map<String, Object> post = find("posts", "post_id", (String) purchase.get("post_id"));
		if (post == null) {
			return null;
		}
		Map<String, Object> place = find("places", "place_id", (String) post.get("place_id"));
		return row("activity_type", "post_payment", "post_id", post.get("post_id"), "title", post.get("title"),
				"place_name", place.get("place_name"), "user_place", place.get("user_place"), "file_type", post.get("file_type"),
				"date", purchase.get("date"), "paid_out", purchase.get("amount"));
	}

	/** A bought answer to a request as Purchase_history reads it; null once the answer or its request is deleted. */
	static Map<String, Object> answer(Map<String, Object> purchase) {
		Map<String, Object> answer = find("answers", "answer_id", (String) purchase.get("answer_id"));
		Map<String, Object> request = answer == null ? null : find("requests", "request_id", (String) answer.get("request_id"));
		if (request == null) {
			return null;
		}
		Map<String, Object> place = find("places", "place_id", (String) request.get("place_id"));
		return row("activity_type", "ans_payment", "answer_id", answer.get("answer_id"), "ans_description", answer.get("description"),
				"request_id", request.get("request_id"), "request_description", request.get("description"),
				"place_name", place.get("place_name"), "user_place", place.get("user_place"), "file_type", answer.get("file_type"),
				"date", purchase.get("date"), "paid_out", purchase.get("amount"));
	}
}
