/*
 * Holds app-wide state in public static fields and offers static helpers for a progress spinner, a
 * custom dialog, empty-text checks, number and date formatting, relative times, reverse geocoding,
 * distance in miles, MD5 names and PNG thumbnails. The spinner and the dialog live in static
 * fields, so isProgressCancle dismisses only the spinner most recently created by isProgressShow.
 * Both thumbnail writers name their file from md5 of the stored user name plus the current time in
 * milliseconds. save_imagethumb reports its path through Thumb, while create_video_thumb returns
 * it. GetMarkerAddress keeps its latest result in the shared addresses field.
 */
package com.melrivel.utilis;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.pojo.Nearbyplacelist_pojo;
import com.melrivel.pojo.Venue_detail_data_pojo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class StaticData {

	public static String title, description, place_id1,
			lat, lng;

	/********** File Path *************/
	public static String File_path;
	public static String post_fromscreen = "";
	public static String custom_place = "";
	public static String file_type = "";
	public static String video_length = "";
	public static String Thumb = "";
	public static String Deviceid;

	public static int width = 0, height = 0;

	/**
	 * These lists are created once when the class loads, and callers fill and read the same
	 * instances.
	 */
	public static List<Nearbyplacelist_pojo> nearbayplacelist = new ArrayList<Nearbyplacelist_pojo>();
	public static List<Venue_detail_data_pojo> filter_list = new ArrayList<Venue_detail_data_pojo>();
	public static ArrayList<String> create_customplace = new ArrayList<String>();
	public static String userplace_id = "";
	public static boolean is_Createplace = false,is_userpalceavailable = false;
	/**
	 * Set by Dialog(), and each call replaces the reference, so only the latest dialog is
	 * reachable here.
	 */
	public static Dialog dialog;

	/**
	 * Overwritten by every GetMarkerAddress call and returned as is, so a caller holding an
	 * earlier result still sees that list object.
	 */
	private static List<Address> addresses;

	public static boolean isGooglePlayServicesAvailable(Activity activty) {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activty);
		// Any status other than SUCCESS gives false, including statuses the user could resolve.
		if (status == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}

	/**************** Check String is empty or not *******************/

	public static boolean isEmptyOrNot(CharSequence str) {
		// Besides null and zero length, the exact texts "null", a single space, "none" and "0"
		// count as empty. For example, "0" gives true, but two spaces or " none" give false.
		if ((str == null || str.length() == 0)
				|| (str.equals("null")) || (str.equals(" ")) || (str.equals("none") || (str.equals("0")) || (str.equals("")))) {
			return true;
		}
		return false;
	}

	// Inserts a thousands separator for 4-6 digit integer parts, or appends ".00" when there is no decimal part
	public static String Changenumber_formate(String number) {

		if (number.contains(".")) {
			// Only the length of the integer part chooses where the comma goes. For example,
			// "12345.6" becomes "12,345.6" and "123456.78" becomes "123,456.78". Integer parts of
			// any other length, such as "123.4" or "1234567.0", come back unchanged.
			String[] splited_string = number.split("\\.");
			String my_string = "";

			if (splited_string[0].toString().length() == 6) {

				my_string = splited_string[0].toString();
				my_string = my_string.substring(0, 3) + ","
						+ my_string.substring(3, my_string.length());
				number = my_string.toString() + "." + splited_string[1];
			}

			else if (splited_string[0].toString().length() == 4) {

				my_string = splited_string[0].toString();
				my_string = my_string.substring(0, 1) + ","
						+ my_string.substring(1, my_string.length());
				number = my_string.toString() + "." + splited_string[1];

			}

			else if (splited_string[0].toString().length() == 5) {

				my_string = splited_string[0].toString();
				my_string = my_string.substring(0, 2) + ","
						+ my_string.substring(2, my_string.length());
				number = my_string.toString() + "." + splited_string[1];
			}

		}

		else if (!number.contains(".")) {

			// With no decimal point, no comma is added, so "2500" becomes "2500.00".
			number = number + ".00";
		}

		return number;

	}

	/********************** Progrss show *******************************/
	public static ProgressDialog pdialog;

	public static void isProgressShow(Activity activity) {
		// Each call builds a new spinner and overwrites pdialog, so a spinner shown earlier can no
		// longer be reached by isProgressCancle. The Back key cancels it, but touches outside it
		// do not.
		pdialog = new ProgressDialog(activity);
		pdialog.setMessage(activity.getResources().getString(R.string.wait));
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setCancelable(true);
		pdialog.setCanceledOnTouchOutside(false);

		pdialog.show();
	}

	public static void isProgressCancle() {
		// Does nothing if isProgressShow has never run.
		if (pdialog != null)
			pdialog.dismiss();
	}

	/**
	 * Shows the layout in a title-less, cancelable dialog with a transparent window background.
	 * Callers reach the shown dialog through the static dialog field.
	 */
	public static void Dialog(Activity activity, int layout) {

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	// Relative "time ago" text for a UTC timestamp
	public static CharSequence gettime(String timestamp) {

		String oldTime = "";
		Date myDate = null;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// The text is read as UTC, so the difference from System.currentTimeMillis does not depend
		// on the device time zone.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {

			myDate = simpleDateFormat.parse(timestamp);

		}

		catch (ParseException e1) {
			e1.printStackTrace();
			// No time to tell from: the text stays empty.
			return oldTime;
		}

		long oldMillis = myDate.getTime();

		long diff = System.currentTimeMillis() - oldMillis;

		long timeMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

		long timeHours = TimeUnit.MILLISECONDS.toHours(diff);

		long timeDays = TimeUnit.MILLISECONDS.toDays(diff);
		long oneDay = 1000 * 60 * 60 * 24; // one day in milliseconds

		long timeOne = oldMillis;
		long timeTwo = System.currentTimeMillis();

		// delta counts whole days, like timeDays. It is divided into years, 30-day months and
		// weeks, and the first unit that reaches one wins. For example, 45 days gives "1 Months
		// ago", 10 days gives "1 Weeks ago", 3 days gives "3 days ago", and 30 hours makes
		// timeDays 1, which gives "yesterday".
		long delta = (timeTwo - timeOne) / oneDay;

		int year = (int) (delta / 365);
		int month = (int) (delta / 30);
		int week = (int) (delta / 7);

		if (year > 0) {
			oldTime = year + " " + "Years ago";

		} else if (month >= 1) {

			oldTime = month + " " + "Months ago";
		} else if (week >= 1) {
			oldTime = week + " " + "Weeks ago";

		} else if (timeDays > 1) {
			oldTime = timeDays + " " + "days ago";

		} else if (timeDays == 1) {

			oldTime = "yesterday";
		}

		else if (timeHours >= 1) {
			oldTime = timeHours + " " + "hours ago";
		}

		else if (timeMinutes >= 1) {

			oldTime = timeMinutes + " " + "min ago";
		}

		else {
			// A gap under one minute ends here. So does a timestamp in the future, because every
			// count is then negative.
			oldTime = "1 min ago";
		}

		return oldTime;

	}

	// get addresses using lat lng

	public static List<Address> GetMarkerAddress(Context context,
			double latitude, double longitude) {

		StringBuilder result = new StringBuilder();

		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			// Asks for at most one result. Without an answer (null, or an IOException) the list
			// returned is empty, never the previous call's.
			addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses == null) {
				addresses = new ArrayList<Address>();
			}
			if (addresses.size() > 0) {
				for (Address address : addresses) {
					Log.v("Address", "" + address);

					// Lines run from index 0 to getMaxAddressLineIndex inclusive, with a comma
					// between lines but none after the last.
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						result.append(address.getAddressLine(i));
						if (address.getMaxAddressLineIndex() != i) {
							result.append(",");
						}
					}
				}
			}
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
			addresses = new ArrayList<Address>();
		}

		return addresses;
	}

	// check start date is after end date
	public static boolean isDateAfter(String startDate, String endDate) {
		// Both strings are parsed in the device's default locale and zone. Any parse failure gives
		// false. Equal dates also give false, because after is strict.
		try {
			String myFormatString = "yyyy-MM-dd";
			SimpleDateFormat df = new SimpleDateFormat(myFormatString);
			Date endingDate = df.parse(endDate);
			Date startingDate = df.parse(startDate);

			if (startingDate.after(endingDate))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	// check start date is before end date

	public static boolean isDateBefore(String startDate, String endDate) {
		// The comparison is strict, so equal dates give false, and unparsable input also gives
		// false.
		try {
			String myFormatString = "yyyy-MM-dd";
			SimpleDateFormat df = new SimpleDateFormat(myFormatString);
			Date endingDate = df.parse(endDate);
			Date startingDate = df.parse(startDate);

			if (startingDate.before(endingDate))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns "Today" when the UTC timestamp falls on the current local day. Otherwise it returns
	 * the local date in the pattern "EEE, MMM dd, yyyy". It returns "" if parsing fails.
	 */
	public static String is_check_Date(String date) {

		String mydate = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {

			Date mDate = sdf.parse(date);
			// Switching this same formatter to the device zone makes format, and the later parse
			// of formattedDate, both use local time, so getdate is the same instant as mDate.
			sdf.setTimeZone(TimeZone.getDefault());

			String formattedDate = sdf.format(mDate);
			System.out.println("DateformattedDate :: " + formattedDate);

			long timeInMilliseconds = 0;

			timeInMilliseconds = mDate.getTime();

			if (DateUtils.isToday(timeInMilliseconds)) {
				mydate = "Today";
			} else {
				SimpleDateFormat output = new SimpleDateFormat(
						"EEE, MMM dd, yyyy");
				Date getdate = sdf.parse(formattedDate);

				mydate = output.format(getdate);
				Log.v("get date-->", "" + output.format(getdate));
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return mydate;
	}
	
	
	public static int convertTodevicePixel(Context context, int dp) {
		// The result is dp times the display density, truncated. For example, 10 dp gives 15 px at
		// density 1.5, and 26 px at density 2.625.
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.e("conversionScale---->", scale + "");
		return (int) (dp * scale);
	}

	/**
	 * Crops the bitmap to a 200x200 PNG under the app's folder on external storage. Any exception
	 * is only printed.
	 */
	public static void save_imagethumb(Bitmap bitmp) {
		try {
			Calendar calender = Calendar.getInstance();

			String username = StaticData.md5(ApplicationClass.preference
					.getusername().toString().trim());

			String Image_name = "thumb" + username + calender.getTimeInMillis()
					+ ".png";

			System.out.println("-==Image_name===->" + Image_name + "====="
					+ ApplicationClass.preference.getusername().length());

			String directory = "melrivel/resize_image/Thumb"; // Name of the directory

			String path = Environment.getExternalStorageDirectory() + "/"
					+ directory;
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();

			}

			File mediaFile = new File(folder, Image_name);
			final String mypath = mediaFile.getAbsolutePath();
			
			// Thumb is assigned before the file is written, so it holds the new path even if a
			// later step throws.
			Thumb = mypath;
			
			// extractThumbnail scales the bitmap and keeps its centre, cropping it to exactly
			// 200x200 rather than keeping the aspect ratio.
			Bitmap bmThumbnail = ThumbnailUtils.extractThumbnail(bitmp, 200,
					200);
			FileOutputStream out = new FileOutputStream(mediaFile);
			
			bmThumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	
	
	public static String create_video_thumb(String filepath){
		
		// Stays "" if an exception is thrown before the file path is chosen.
		String thumbpath = "";
		
		// The small frame taken from the video is scaled and centre-cropped again to 200x200
		// below.
		Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(filepath,
				MediaStore.Images.Thumbnails.MICRO_KIND);

		try {
			Calendar calender = Calendar.getInstance();

			String username = StaticData.md5(ApplicationClass.preference
					.getusername().toString().trim());

			String Image_name = "thumb" + username + calender.getTimeInMillis()
					+ ".png";

			System.out.println("-==Image_name===->" + Image_name + "====="
					+ ApplicationClass.preference.getusername().length());

			String directory = "melrivel/videos/Video_thumb"; // Name of the directory

			String path = Environment.getExternalStorageDirectory() + "/"
					+ directory;
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();

			}

			File mediaFile = new File(folder, Image_name);
			final String mypath = mediaFile.getAbsolutePath();
			
			thumbpath = mypath;
			
			Bitmap bitmapthumb = ThumbnailUtils.extractThumbnail(bmThumbnail, 200, 200);
			
			FileOutputStream out = new FileOutputStream(mediaFile);

			bitmapthumb.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		
		
		return thumbpath;
	}
	

	// This is used to generate the MD5 encoded File name//

	public static String md5(final String s) {
		// The digest is written out byte by byte through Integer.toHexString. The method returns
		// "" only when MD5 is unavailable.
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/*************************** Calculate distance in miles ******/

	public static String Getdistance(String lat, String lng,
			String desti_lat, String desti_lng) {
		Location locationA = new Location("current location");

		// Each coordinate goes through Double.parseDouble, so a null or non-numeric string throws
		// instead of returning a value.
		locationA.setLatitude(Double.parseDouble(lat));
		locationA.setLongitude(Double.parseDouble(lng));

		Location locationB = new Location("Destination location");

		locationB.setLatitude(Double.parseDouble(desti_lat));
		locationB.setLongitude(Double.parseDouble(desti_lng));

		float distance = locationA.distanceTo(locationB);
		// distanceTo gives metres, and 0.000621371 converts them to miles. For example, 1609.34 m
		// gives about 1.00, formatted as "1.00".
		double mile = distance * 0.000621371;

		// Always with a decimal point, as the callers parse it with Float.parseFloat.
		DecimalFormat twoDForm = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

		return twoDForm.format(mile);

	}

	public static void cancelNotification(Context ctx) {

		NotificationManager nMgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, not just one.
		nMgr.cancelAll();

	}

}
