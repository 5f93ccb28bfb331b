package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.Map;

/** The backend stand-in's posting: new chutes and answers to requests. */
class Posting {

	/** What a chute or an answer sells for: the app lets no one set a price. */
	static final String price = "1.00";

	static void register() {
		signed("Inser_post", (form, user) -> {
			Map<String, Object> place = "yes".equals(form.get("custom_place")) ? custom(form, user) : find("places", "place_id", form.get("place_id"));
			if (place == null) {
				return fail("This place is no longer there");
			}
			String id = id();
			table("posts").add(row("post_id", id, "place_id", place.get("place_id"), "user_id", user.get("user_id"), "title", form.get("title"),
					"description", form.get("description"), "file_type", form.get("file_type"), "file", form.get("file"), "thumb_name", form.get("thumb_name"),
					"post_amount", price, "video_length", form.get("video_length"), "user_lat", form.get("user_lat"), "user_lng", form.get("user_lng"),
					"date", now(), "public", "1"));
			for (Map<String, Object> follow : table("follows")) {
				if (place.get("place_id").equals(follow.get("place_id")) && "1".equals(follow.get("notification_status")) && !user.get("user_id").equals(follow.get("user_id"))) {
					activity(follow.get("user_id"), "posted_chute", "username", user.get("username"), "place_name", place.get("place_name"),
							"place_id", place.get("place_id"), "lat", place.get("lat"), "lng", place.get("lng"), "post_id", id);
				}
			}
			return ok("response_msg", "Your chute has been posted", "place_id", place.get("place_id"));
		});
		// The app sends no title and no public flag with an answer: it is the asker's to see and buy. With Post_venue's
		// switch on, the app then also posts it as a chute at the place (Inser_post).
		signed("Answering_Chute_Request", (form, user) -> {
			Map<String, Object> request = find("requests", "request_id", form.get("request_id"));
			if (request == null) {
				return fail("This request is no longer there");
			}
			String id = id();
			table("answers").add(row("answer_id", id, "request_id", request.get("request_id"), "user_id", user.get("user_id"), "title", "",
					"description", form.get("description"), "file_type", form.get("file_type"), "file", form.get("file"), "price", price, "public", "0", "date", now()));
			Map<String, Object> place = find("places", "place_id", (String) request.get("place_id"));
			activity(request.get("user_id"), "respond_to_request", "username", user.get("username"), "place_name", place.get("place_name"),
					"place_id", place.get("place_id"), "lat", place.get("lat"), "lng", place.get("lng"), "request_id", request.get("request_id"), "answer_id", id);
			return ok("response_msg", "Your answer has been sent", "answer_id", id);
		});
	}

	/**
	 * The place a post at a custom place names by its nine fields: the user's own place (user_place "1"), made on the
	 * first such post, or a venue of that name within a mile, made when there is none.
	 */
	static Map<String, Object> custom(Map<String, String> form, Map<String, Object> user) {
		boolean own = "1".equals(form.get("user_place"));
		Map<String, Object> place = own ? find("places", "place_id", (String) user.get("user_place_id")) : null;
		for (Map<String, Object> known : table("places")) {
			place = !own && "0".equals(known.get("user_place")) && String.valueOf(known.get("place_name")).equalsIgnoreCase(form.get("place_name"))
					&& Home.away(known, form.get("lat"), form.get("lng")) <= 1 ? known : place;
		}
		if (place == null) {
			place = row("place_id", id(), "owner_id", own ? user.get("user_id") : "", "custom_place_profile_image", "");
			for (String key : new String[] { "place_name", "address", "lat", "lng", "city", "state", "country", "zip", "user_place" }) {
				place.put(key, form.get(key));
			}
			table("places").add(place);
			if (own) {
				user.put("user_place_id", place.get("place_id"));
			}
		}
		return place;
	}
}
