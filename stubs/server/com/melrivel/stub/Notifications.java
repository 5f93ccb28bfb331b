package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The backend stand-in's notifications: activities, recent purchases, answers to requests. */
class Notifications {

	static void register() {
		// The user's activities, newest first; listing them reads them (the badge counts the unread).
		signed("Get_activity", (form, user) -> {
			List<Map<String, Object>> activities = new ArrayList<>();
			for (Map<String, Object> activity : table("activities")) {
				if (user.get("user_id").equals(activity.get("user_id"))) {
					activities.add(0, activity);
					activity.put("read", "1");
				}
			}
			return ok("activities", activities);
		});
		signed("Get_recently_purchased", (form, user) -> {
			List<Map<String, Object>> bought = new ArrayList<>();
			for (Map<String, Object> purchase : table("purchases")) {
				Map<String, Object> item = !user.get("user_id").equals(purchase.get("user_id")) ? null
						: purchase.containsKey("answer_id") ? Profile.answer(purchase) : Profile.post(purchase);
				if (item != null) {
					bought.add(0, item);
				}
			}
			return ok("recently_purchesed", bought);
		});
		signed("Request_responce_url", (form, user) -> {
			Map<String, Object> request = find("requests", "request_id", form.get("request_id"));
			if (request == null) {
				return fail("This request is no longer there");
			}
			Map<String, Object> place = find("places", "place_id", (String) request.get("place_id"));
			long left = Venues.left(request);
			List<Map<String, Object>> answers = new ArrayList<>();
			for (Map<String, Object> answer : table("answers")) {
				if (request.get("request_id").equals(answer.get("request_id"))) {
					Object id = answer.get("answer_id");
					answers.add(row("status", "true", "answer_id", id, "username", find("users", "user_id", (String) answer.get("user_id")).get("username"),
							"file", S3.url((String) answer.get("file")), "file_type", answer.get("file_type"), "description", answer.get("description"),
							"datetime", answer.get("date"), "price", answer.get("price"), "is_buy", has("purchases", id, user) != null ? "1" : "0",
							"answer_rating_points", rating(id), "already_rated", has("answer_ratings", id, user) != null ? "yes" : "no"));
				}
			}
			return reply(List.of(row("request_details", row("request_id", request.get("request_id"), "place_id", place.get("place_id"),
					"place_name", place.get("place_name"), "username", find("users", "user_id", (String) request.get("user_id")).get("username"),
					"file_type", request.get("file_type"), "description", request.get("description"), "date_time", request.get("date_time"),
					"expire_time", left > 0 ? String.valueOf(left) : "Already expire"), "user_responded", answers)));
		});
		signed("Delete_request", (form, user) -> {
			Map<String, Object> request = find("requests", "request_id", form.get("request_id"));
			if (request == null || !user.get("user_id").equals(request.get("user_id"))) {
				return fail("You can only delete your own requests");
			}
			table("requests").remove(request);
			table("activities").removeIf(activity -> request.get("request_id").equals(activity.get("request_id")));
			return ok("response_msg", "Your request has been deleted");
		});
		signed("give_answer_rating_url", (form, user) -> {
			Map<String, Object> mine = has("answer_ratings", form.get("answer_id"), user);
			if (mine == null) {
				table("answer_ratings").add(mine = row("answer_id", form.get("answer_id"), "user_id", user.get("user_id")));
			}
			mine.put("rating", String.valueOf(Math.round(Float.parseFloat(form.get("rating_points")))));
			return ok("response_msg", "Thank you for rating this answer");
		});
		signed("Request_noti_setting", (form, user) -> {
			Venues.follow(user, form.get("place_id")).put("request_notification_status", form.get("status"));
			return ok("response_msg", "Your request notification setting has been saved");
		});
	}

	/** The user's row in a table (purchases, answer_ratings) for an answer; null when none. */
	static Map<String, Object> has(String table, Object answerId, Map<String, Object> user) {
		for (Map<String, Object> row : table(table)) {
			if (answerId.equals(row.get("answer_id")) && user.get("user_id").equals(row.get("user_id"))) {
				return row;
			}
		}
		return null;
	}

	/** An answer's mean rating as the app parses it ("3.5"); "0.0" when unrated. */
	static String rating(Object answerId) {
		double sum = 0, count = 0;
		for (Map<String, Object> rating : table("answer_ratings")) {
			if (answerId.equals(rating.get("answer_id"))) {
				sum += Double.parseDouble(String.valueOf(rating.get("rating")));
				count++;
			}
		}
		return String.format(Locale.US, "%.1f", count == 0 ? 0 : sum / count);
	}
}
