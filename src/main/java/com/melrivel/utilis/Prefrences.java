package com.melrivel.utilis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details, kept in SharedPreferences. Each store method and the get method
 * of the other name that reads it back share one key; a get gives "" while nothing is stored,
 * the place id "0" (no place yet, as the server tells it).
 */
public class Prefrences {

	private final SharedPreferences pref;

	public Prefrences(Context context) {
		pref = context.getSharedPreferences("melrivel_pref", Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		pref.edit().putString(key, value).apply();
	}

	private String get(String key) {
		return pref.getString(key, "");
	}

	public void store_email(String value) { put("email", value); }
	public String getuser_email() { return get("email"); }

	public void Store_device_token(String value) { put("device_token", value); }
	public String get_deviceToken() { return get("device_token"); }

	public void store_gcm_devicetoken(String value) { put("gcm_device_token", value); }
	public String get_Gcmdevice_token() { return get("gcm_device_token"); }

	public void Store_username(String value) { put("username", value); }
	public String getusername() { return get("username"); }

	public void Store_password(String value) { put("password", value); }
	public String get_password() { return get("password"); }

	public void Store_referalcode(String value) { put("referal_code", value); }
	public String getreferalcode() { return get("referal_code"); }

	public void store_user_id(String value) { put("user_id", value); }
	public String get_user_id() { return get("user_id"); }

	public void Store_notification(String value) { put("notification_status", value); }
	public String get_notifiationstatus() { return get("notification_status"); }

	public void Store_placeid(String value) { put("place_id", value); }
	public String get_placeid() { return pref.getString("place_id", "0"); }

	public void Store_wallet(String value) { put("wallet", value); }

	/** Nothing stores it, so Venue_detail's length check keeps its default sizes. */
	public String get_store_screeninch() { return get("screen_inch"); }

	public void clearpref() {
		pref.edit().clear().apply();
	}
}
