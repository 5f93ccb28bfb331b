package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;
import static java.util.Comparator.comparingDouble;
import static java.util.Comparator.comparingLong;
import static java.util.stream.Collectors.toList;

import java.util.List;
import java.util.Map;

/** The backend stand-in's home and search: nearby and trending places, place search, the user's position, device, badge and balance. */
class Home {

	/** How far the nearby list reaches, in miles (the app's own search radius, 40234 m). */
	static final double reach = 25;

	static void register() {
		mine("Near_by_placelist", (form, user) -> {
			List<?> near = table("places").stream().filter(place -> visible(place, user) && away(place, form.get("lat"), form.get("lng")) <= reach)
					.sorted(comparingDouble(place -> away(place, form.get("lat"), form.get("lng"))))
					.map(place -> listed(place, user, form.get("lat"), form.get("lng"))).collect(toList());
			return near.isEmpty() ? fail("There are no places near you yet", "screen_code", "555") : reply(near);
		});
		mine("Tranding_list", (form, user) -> reply(table("places").stream()
				.filter(place -> visible(place, user) && (posts(place) > 0 || "1".equals(place.get("user_place"))))
				.sorted(comparingLong(Home::posts).reversed()).map(place -> listed(place, user, null, null)).collect(toList())));
		mine("get_userplace_by_search", (form, user) -> {
			List<?> found = table("places").stream()
					.filter(place -> visible(place, user) && name(place, user).toLowerCase().contains(form.get("search_term").toLowerCase()))
					.map(place -> listed(place, user, user.get("lat"), user.get("lng"))).collect(toList());
			return found.isEmpty() ? fail("No place matches \"" + form.get("search_term") + "\"", "error_code", "555") : reply(found);
		});
		open("place/textsearch/json", Home::google);
		open("place/nearbysearch/json", Home::google);
		mine("Create_place", (form, user) -> {
			Map<String, Object> place = null;
			for (Map<String, Object> known : table("places")) {
				place = String.valueOf(known.get("place_name")).equalsIgnoreCase(form.get("place_name"))
						&& away(known, form.get("lat"), form.get("lng")) < 0.01 ? known : place;
			}
			if (place == null) {
				place = row("place_id", id(), "user_place", "0");
				for (String key : new String[] { "place_name", "address", "city", "state", "country", "zip", "lat", "lng" }) {
					place.put(key, form.get(key));
				}
				table("places").add(place);
			}
			return ok("place_id", place.get("place_id"));
		});
		mine("Get_notification_count", (form, user) -> ok("count", String.valueOf(table("activities").stream()
				.filter(activity -> user.get("user_id").equals(activity.get("user_id")) && "0".equals(activity.get("read"))).count())));
		mine("Update_userlatlng", (form, user) -> {
			user.put("lat", form.get("lat"));
			user.put("lng", form.get("lng"));
			return ok();
		});
		mine("Device_token", (form, user) -> {
			for (String key : new String[] { "device_type", "device_token", "device_id" }) {
				user.put(key, form.get(key));
			}
			return ok();
		});
		mine("Get_account_detail", (form, user) -> {
			int referred = 0;
			for (Map<String, Object> other : table("users")) {
				referred += user.get("user_id").equals(other.get("referred_by")) ? 1 : 0;
			}
			return ok("wallet", user.get("wallet"), "total_referal", String.valueOf(referred),
					"monthly_referal_amount", user.getOrDefault("referral_earnings", "0.00"), "monthly_transections", String.valueOf(Referrals.sales(user)));
		});
	}

	/** A signed endpoint whose form also carries the user's e-mail: another e-mail is a lapsed session too. */
	static void mine(String name, Endpoint endpoint) {
		signed(name, (form, user) -> String.valueOf(user.get("email")).equalsIgnoreCase(form.get("email")) ? endpoint.answer(form, user)
				: fail("Your session has ended, please log in again", "screen_code", "10001"));
	}

	/** Google's place search (text and nearby): its places whose name holds the query, within radius metres of location, nearest first. */
	static Object google(Map<String, String> form, Map<String, Object> user) {
		String[] at = form.get("location").split(",");
		String query = form.getOrDefault("query", "").toLowerCase();
		// Both search paths answer alike in this stub. It reads query, location and radius for
		// each, ignores any API key and ranks matches nearest first. Google's own Nearby Search
		// ranks by prominence unless rankby=distance is sent, and takes keyword rather than query.
		// Its Text Search reports formatted_address where this stub gives vicinity.
		List<?> results = table("google_places").stream().filter(place -> String.valueOf(place.get("place_name")).toLowerCase().contains(query)
				&& away(place, at[0], at[1]) * 1609.344 <= Double.parseDouble(form.get("radius")))
				.sorted(comparingDouble(place -> away(place, at[0], at[1]))).map(place -> row("id", place.get("id"), "name", place.get("place_name"),
						"vicinity", place.get("address"), "geometry", row("location", row("lat", Double.valueOf((String) place.get("lat")),
								"lng", Double.valueOf((String) place.get("lng")))))).collect(toList());
		// The status here is only ever OK or ZERO_RESULTS. Google's service can also answer
		// REQUEST_DENIED, INVALID_REQUEST and other statuses.
		return row("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
	}

	/** Public places, and the user's own. */
	static boolean visible(Map<String, Object> place, Map<String, Object> user) {
		return !"1".equals(place.get("user_place")) || user.get("user_id").equals(place.get("owner_id"));
	}

	/** A place's name; the user's own place is "<username>'s place". */
	static String name(Map<String, Object> place, Map<String, Object> user) {
		return "1".equals(place.get("user_place")) ? user.get("username") + "'s place" : String.valueOf(place.get("place_name"));
	}

	static double away(Map<String, Object> place, Object lat, Object lng) {
		return miles(lat, lng, place.get("lat"), place.get("lng"));
	}

	static long posts(Map<String, Object> place) {
		return table("posts").stream().filter(post -> place.get("place_id").equals(post.get("place_id"))).count();
	}

	/** A place as the lists read it, with its distance from lat/lng when they are known, and its counts of posts and open requests. */
	static Map<String, Object> listed(Map<String, Object> place, Map<String, Object> user, Object lat, Object lng) {
		return row("status", "true", "place_id", place.get("place_id"), "place_name", name(place, user), "lat", place.get("lat"), "lng", place.get("lng"),
				"city", String.valueOf(place.get("city")), "state", String.valueOf(place.get("state")), "user_place", place.get("user_place"),
				"distance_in_mile", lat == null ? "" : money(away(place, lat, lng)),
				"total_post_count", String.valueOf(posts(place)), "total_request_count", String.valueOf(Venues.open(place.get("place_id")).size()));
	}
}
