package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The backend stand-in's venues: a place's posts, its notify switch, buying, its picture, and requests for chutes. */
class Venues {

	static void register() {
		signed("Post_listwith_and_without_place_id_filter", (form, user) -> {
			Map<String, Object> place = find("places", "place_id", form.get("place_id"));
			Map<String, Object> follow = follow(user, place.get("place_id"));
			List<Map<String, Object>> posts = new ArrayList<>();
			for (Map<String, Object> post : table("posts")) {
				if (post.get("place_id").equals(place.get("place_id")) && !"0".equals(post.get("public"))) {
					boolean mine = user.get("user_id").equals(post.get("user_id")) || bought(user, post.get("post_id"));
					posts.add(0, row("status", "true", "post_id", post.get("post_id"), "place_id", post.get("place_id"), "title", post.get("title"),
							"description", post.get("description"), "username", find("users", "user_id", (String) post.get("user_id")).get("username"),
							"user_lat", post.getOrDefault("user_lat", ""), "user_lng", post.getOrDefault("user_lng", ""), "file_type", post.get("file_type"),
							"file", S3.url((String) post.get("file")), "thumb_name", S3.url((String) post.get("thumb_name")), "date", post.get("date"),
							"rating_points", points(post.get("post_id")), "post_amount", post.get("post_amount"),
							"video_length", post.getOrDefault("video_length", ""), "purchesed", mine ? "1" : "0"));
				}
			}
			// Newest first: by date, and the later added first within one second.
			posts.sort(Comparator.comparing((Map<String, Object> post) -> (String) post.get("date")).reversed());
			return row("response", row("place_details", List.of(row("status", "true", "place_id", place.get("place_id"),
					"place_name", place.get("place_name"), "address", place.get("address"), "lat", place.get("lat"), "lng", place.get("lng"),
					"user_place", place.get("user_place"), "custom_place_profile_image", place.getOrDefault("custom_place_profile_image", ""),
					"total_request_count", String.valueOf(open(place.get("place_id")).size()),
					"notification_status", follow.get("notification_status"), "request_notification_status", follow.get("request_notification_status"))),
					"post_list", posts));
		});
		signed("Update_notification", (form, user) -> {
			follow(user, form.get("place_id")).put("notification_status", form.get("status"));
			return ok("response_msg", "Your notification setting has been saved");
		});
		signed("Transection_url", Venues::buy);
		signed("update_user_place_profile_image", (form, user) -> {
			Map<String, Object> place = find("places", "place_id", form.get("place_id"));
			place.put("custom_place_profile_image", S3.url(form.get("image")));
			return ok("place_id", place.get("place_id"), "custom_place_profile_image", place.get("custom_place_profile_image"));
		});
		signed("remov_prof_image", (form, user) -> {
			find("places", "place_id", form.get("place_id")).put("custom_place_profile_image", "");
			return ok("response_msg", "The picture has been removed");
		});
		signed("Request_post", (form, user) -> {
			Map<String, Object> place = find("places", "place_id", form.get("place_id"));
			String id = id();
			table("requests").add(row("request_id", id, "place_id", place.get("place_id"), "user_id", user.get("user_id"),
					"description", form.get("description"), "file_type", form.get("file_type"), "date_time", now(),
					"expire_time", form.get("expire_time"), "status", "1"));
			for (Map<String, Object> other : table("users")) {
				Map<String, Object> follow = switches(other, place.get("place_id"));
				if (other != user && (other.get("user_id").equals(place.get("owner_id")) || follow != null && "1".equals(follow.get("request_notification_status")))) {
					activity(other.get("user_id"), "post_request", "username", user.get("username"), "place_name", place.get("place_name"),
							"place_id", place.get("place_id"), "lat", place.get("lat"), "lng", place.get("lng"), "request_id", id);
				}
			}
			return ok("response_msg", "Your request has been sent", "request_id", id);
		});
		signed("Request_Listing", (form, user) -> {
			Map<String, Object> place = find("places", "place_id", form.get("place_id"));
			if (place == null) {
				return fail("There are no open requests here", "request_notification_status", "0");
			}
			Object notify = follow(user, place.get("place_id")).get("request_notification_status");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> request : open(place.get("place_id"))) {
				// expire_time as asked: the row itself takes off the minutes passed since date_time.
				rows.add(0, row("status", "true", "request_id", request.get("request_id"), "description", request.get("description"),
						"file_type", request.get("file_type"), "user_place", place.get("user_place"), "place_name", place.get("place_name"),
						"lat", place.get("lat"), "lng", place.get("lng"), "request_notification_status", notify,
						"date_time", request.get("date_time"), "expire_time", request.get("expire_time")));
			}
			return rows.isEmpty() ? fail("There are no open requests here", "request_notification_status", notify) : reply(rows);
		});
	}

	/** Buys a post (post_id) or an answer (answer_id): the price goes to its maker; from the wallet when paid from the app balance. */
	static Object buy(Map<String, String> form, Map<String, Object> user) {
		boolean post = !form.get("post_id").isEmpty();
		String key = post ? "post_id" : "answer_id";
		Map<String, Object> item = find(post ? "posts" : "answers", key, form.get(key));
		double price = Double.parseDouble(String.valueOf(item.get(post ? "post_amount" : "price")));
		double paid = "app-balance".equals(form.get("transection_type")) ? price : 0;
		if (paid > Double.parseDouble((String) user.get("wallet"))) {
			return fail("Your wallet balance is too low for this purchase");
		}
		Map<String, Object> maker = find("users", "user_id", (String) item.get("user_id"));
		Map<String, Object> request = post ? null : find("requests", "request_id", (String) item.get("request_id"));
		Map<String, Object> place = find("places", "place_id", (String) (post ? item : request).get("place_id"));
		table("purchases").add(row("purchase_id", id(), "user_id", user.get("user_id"), key, item.get(key), "amount", money(price), "date", now()));
		int views = 0;
		for (Map<String, Object> purchase : table("purchases")) {
			views += item.get(key).equals(purchase.get(key)) ? 1 : 0;
		}
		Object[] about = post ? new Object[] { "title", item.get("title"), "place_name", place.get("place_name"), "post_id", item.get(key),
				"file_type", item.get("file_type"), "total_view", String.valueOf(views) }
				: new Object[] { "title", item.get("title"), "place_name", place.get("place_name"), "answer_id", item.get(key), "request_id", request.get("request_id"),
						"request_description", request.get("description"), "file_type", item.get("file_type") };
		String type = post ? "post_payment" : "ans_payment";
		if (paid > 0) {
			entry(user, type, 0, paid, about);
		}
		entry(maker, type, price, 0, about);
		activity(maker.get("user_id"), post ? "purched_chute" : "purchase_answer", "username", user.get("username"), "place_name", place.get("place_name"),
				"place_id", place.get("place_id"), "lat", place.get("lat"), "lng", place.get("lng"), key, item.get(key));
		return ok("response_msg", "Thank you for your purchase");
	}

	static boolean bought(Map<String, Object> user, Object postId) {
		for (Map<String, Object> purchase : table("purchases")) {
			if (postId.equals(purchase.get("post_id")) && user.get("user_id").equals(purchase.get("user_id"))) {
				return true;
			}
		}
		return false;
	}

	/** The user's notify switches for a place, as set; null when never set. */
	static Map<String, Object> switches(Map<String, Object> user, Object placeId) {
		for (Map<String, Object> follow : table("follows")) {
			if (follow.get("user_id").equals(user.get("user_id")) && follow.get("place_id").equals(placeId)) {
				return follow;
			}
		}
		return null;
	}

	/** The user's notify switches for a place, both off until set. */
	static Map<String, Object> follow(Map<String, Object> user, Object placeId) {
		Map<String, Object> follow = switches(user, placeId);
		if (follow == null) {
			table("follows").add(follow = row("user_id", user.get("user_id"), "place_id", placeId, "notification_status", "0", "request_notification_status", "0"));
		}
		return follow;
	}

	/** A place's open requests, oldest first. */
	static List<Map<String, Object>> open(Object placeId) {
		List<Map<String, Object>> open = new ArrayList<>();
		for (Map<String, Object> request : table("requests")) {
			if (request.get("place_id").equals(placeId) && "1".equals(request.get("status")) && left(request) > 0) {
				open.add(request);
			}
		}
		return open;
	}

	/** The minutes a request stays open from now. */
	static long left(Map<String, Object> request) {
		LocalDateTime end = LocalDateTime.parse(String.valueOf(request.get("date_time")).replace(' ', 'T')).plusMinutes(Long.parseLong((String) request.get("expire_time")));
		return Duration.between(LocalDateTime.now(ZoneOffset.UTC), end).toMinutes();
	}
}
