package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The backend stand-in's chutes: viewing, rating, reporting, editing and deleting them, and the user's own. */
class Chutes {

	static void register() {
		signed("Post_detail", (form, user) -> {
			Map<String, Object> post = find("posts", "post_id", form.get("post_id"));
			if (post == null) {
				return fail("This chute is no longer there");
			}
			Map<String, Object> place = find("places", "place_id", (String) post.get("place_id"));
			Map<String, Object> mine = rating(post, user);
			return ok("post_id", post.get("post_id"), "title", post.get("title"), "description", post.get("description"),
					"username", find("users", "user_id", (String) post.get("user_id")).get("username"), "date", post.get("date"),
					"file_type", post.get("file_type"), "file", S3.url((String) post.get("file")), "post_amount", post.get("post_amount"),
					"place_name", place.get("place_name"), "address", place.get("address"),
					"rated", String.valueOf(mine != null), "my_rating", mine == null ? "0" : String.valueOf(mine.get("rating")));
		});
		signed("Rating_to_post", (form, user) -> {
			Map<String, Object> post = find("posts", "post_id", form.get("post_id"));
			if (post == null) {
				return fail("This chute is no longer there");
			}
			Map<String, Object> mine = rating(post, user);
			if (mine == null) {
				table("ratings").add(mine = row("post_id", post.get("post_id"), "user_id", user.get("user_id")));
			}
			mine.put("rating", String.valueOf(Math.round(Float.parseFloat(form.get("rating_points")))));
			post.put("rating_points", points(post.get("post_id")));
			return ok("response_msg", "Thank you for rating this chute");
		});
		signed("Report_post", (form, user) -> {
			table("reports").add(row("post_id", form.get("post_id"), "user_id", user.get("user_id"),
					"reason_id", form.get("reason_id"), "text", form.get("description"), "date", now()));
			return ok("response_msg", "Thank you, we will look into this chute");
		});
		signed("Delete_post_url", (form, user) -> {
			Map<String, Object> post = own(form, user);
			if (post == null) {
				return fail("You can only delete your own chutes");
			}
			table("posts").remove(post);
			return ok("response_msg", "Your chute has been deleted");
		});
		signed("Edit_chute", (form, user) -> {
			Map<String, Object> post = own(form, user);
			if (post == null) {
				return fail("You can only edit your own chutes");
			}
			post.put("title", form.get("title"));
			post.put("description", form.get("description"));
			return ok("title", post.get("title"), "description", post.get("description"));
		});
		signed("Get_mypost_list", (form, user) -> {
			List<Map<String, Object>> posts = new ArrayList<>();
			for (int i = table("posts").size() - 1; i >= 0; i--) {
				Map<String, Object> post = table("posts").get(i);
				if (user.get("user_id").equals(post.get("user_id"))) {
					posts.add(row("status", "true", "post_id", post.get("post_id"), "title", post.get("title"), "date", post.get("date"),
							"file_type", post.get("file_type"), "video_length", post.get("video_length"),
							"rating_points", points(post.get("post_id")), "thumb_name", S3.url((String) post.get("thumb_name"))));
				}
			}
			// Newest first: by date, and the later added first within one second.
			posts.sort(Comparator.comparing((Map<String, Object> post) -> (String) post.get("date")).reversed());
			return posts.isEmpty() ? fail("You have not posted any chutes yet") : reply(posts);
		});
	}

	/** The user's own rating of the post; null when none. */
	static Map<String, Object> rating(Map<String, Object> post, Map<String, Object> user) {
		for (Map<String, Object> rating : table("ratings")) {
			if (rating.get("post_id").equals(post.get("post_id")) && rating.get("user_id").equals(user.get("user_id"))) {
				return rating;
			}
		}
		return null;
	}

	/** The post the form names when the user posted it; null otherwise. */
	static Map<String, Object> own(Map<String, String> form, Map<String, Object> user) {
		Map<String, Object> post = find("posts", "post_id", form.get("post_id"));
		return post != null && user.get("user_id").equals(post.get("user_id")) ? post : null;
	}
}
