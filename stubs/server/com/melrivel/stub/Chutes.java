package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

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
			Map<String, Object> mine = null;
			for (Map<String, Object> rating : table("ratings")) {
				mine = rating.get("post_id").equals(post.get("post_id")) && rating.get("user_id").equals(user.get("user_id")) ? rating : mine;
			}
			return ok("post_id", post.get("post_id"), "title", post.get("title"), "description", post.get("description"),
					"username", find("users", "user_id", (String) post.get("user_id")).get("username"), "date", post.get("date"),
					"file_type", post.get("file_type"), "file", S3.url((String) post.get("file")), "post_amount", post.get("post_amount"),
					"place_name", place.get("place_name"), "address", place.get("address"),
					"rated", String.valueOf(mine != null), "my_rating", mine == null ? "0" : String.valueOf(mine.get("rating")));
		});
	}
}
