/*
 * Holds every server URL the app calls as a public static String, each built from one base when
 * the class loads. The fields are not final, so code may point an endpoint elsewhere at runtime,
 * while a value already read keeps the old URL. Most paths equal the field's name, but the two
 * place-search entries use fixed path segments.
 */
package com.melrivel.utilis;

/**
 * Server addresses. The base is the system property melrivel.server (ending in "/"), by default the
 * stand-in server on loopback; each endpoint is the base plus the field's own name.
 */
public class Config {

	private static final String base = System.getProperty("melrivel.server", "http://127.0.0.1:8089/");

	/** S3 endpoint: the same server; an IP-address host makes the SDK ask for /melrivel/<key>. */
	public static String s3_endpoint = base;

	/** Place search prefixes: the callers append the query text, then "&radius=...&key=...". */
	public static String Googlesearch = base + "place/textsearch/json?query=";
	/**
	 * Ends in "?" so callers can append query parameters straight onto it.
	 */
	public static String get_nearby_place = base + "place/nearbysearch/json?";

	/** Plain pages */
	public static String Term_condition_url = base + "Term_condition_url";
	/**
	 * The links are only the base plus a name, so what they show depends wholly on the server.
	 */
	public static String privacy_url = base + "privacy_url";

	/**
	 * The path is the literal string, not the field name, so renaming a field keeps the server
	 * path, while editing the string changes the request the server receives.
	 */
	public static String signin = base + "signin";
	public static String signup = base + "signup";
	public static String Resend_email = base + "Resend_email";
	public static String forgot_pass = base + "forgot_pass";
	public static String check_referral = base + "check_referral";
	public static String Device_token = base + "Device_token";
	public static String Get_notification_count = base + "Get_notification_count";
	public static String Update_userlatlng = base + "Update_userlatlng";
	public static String update_cash_out_status = base + "update_cash_out_status";
	public static String Near_by_placelist = base + "Near_by_placelist";
	public static String Tranding_list = base + "Tranding_list";
	public static String Create_place = base + "Create_place";
	public static String get_userplace_by_search = base + "get_userplace_by_search";
	public static String Support_url = base + "Support_url";
	public static String Promotion_code = base + "Promotion_code";
	public static String Get_activity = base + "Get_activity";
	public static String Get_recently_purchased = base + "Get_recently_purchased";
	public static String give_answer_rating_url = base + "give_answer_rating_url";
	public static String Request_responce_url = base + "Request_responce_url";
	public static String Delete_request = base + "Delete_request";
	public static String Transection_url = base + "Transection_url";
	public static String Request_Listing = base + "Request_Listing";
	public static String Request_noti_setting = base + "Request_noti_setting";
	public static String Request_post = base + "Request_post";
	public static String Answering_Chute_Request = base + "Answering_Chute_Request";
	public static String Get_mypost_list = base + "Get_mypost_list";
	public static String Post_detail = base + "Post_detail";
	public static String Rating_to_post = base + "Rating_to_post";
	public static String Delete_post_url = base + "Delete_post_url";
	public static String Report_post = base + "Report_post";
	public static String Edit_chute = base + "Edit_chute";
	public static String Inser_post = base + "Inser_post";
	/**
	 * Like the others, the long name is sent as the path exactly as written, including its case.
	 */
	public static String Post_listwith_and_without_place_id_filter = base + "Post_listwith_and_without_place_id_filter";
	public static String Update_notification = base + "Update_notification";
	public static String remov_prof_image = base + "remov_prof_image";
	public static String update_user_place_profile_image = base + "update_user_place_profile_image";
	public static String Transfer_to_account = base + "Transfer_to_account";
	public static String share_referral_link_url = base + "share_referral_link_url";
	public static String update_refral = base + "update_refral";
	public static String check_referal_availability_url = base + "check_referal_availability_url";
	public static String Get_account_detail = base + "Get_account_detail";
	public static String All_paidin_paidout_url = base + "All_paidin_paidout_url";
	public static String Cashout_url = base + "Cashout_url";
	public static String Get_cashout_status = base + "Get_cashout_status";
	public static String Change_pass = base + "Change_pass";
	public static String Logout = base + "Logout";
	public static String Update_username = base + "Update_username";
	public static String Update_email = base + "Update_email";
	public static String Notification_setting = base + "Notification_setting";
	public static String Get_Purchase_post_Paid_out_url = base + "Get_Purchase_post_Paid_out_url";
}
