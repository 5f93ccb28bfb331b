/*
 * Builds process-wide shared state when the app process starts. onCreate opens the database
 * adapter, configures the image loader singleton and two display option sets, and loads five
 * typefaces from assets. It also records the screen size and a width-based scale factor, creates
 * helper objects and picks a device id. Everything lands in public static fields that activities
 * such as Homepage read directly, so those fields hold values only after onCreate has run.
 * handleUncaughtException restarts Homepage in a new task and ends the process.
 */
package com.melrivel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrivel.database.DataHelper;
import com.melrivel.database.DatabaseAdepter;
import com.melrivel.utilis.Connectivity;
import com.melrivel.utilis.FieldValidation;
import com.melrivel.utilis.Prefrences;
import com.melrivel.utilis.ShowToast;
import com.melrivel.utilis.StaticData;

public class ApplicationClass extends Application {

	public String TAG = "ApplicationClass";
	/**
	 * @ DataHelper declaration
	 **/
	public static DataHelper helper;

	/**
	 * @ Instance of Database Adepter class
	 **/
	public static DatabaseAdepter databaseadepter;

	/**
	 * @ImageLoader instance type variable declaration
	 **/
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * defaultOptions is also installed as the loader-wide default in onCreate.
	 * default_option_thumb adds a placeholder drawable, shown while loading and for an empty URI,
	 * but sets neither a scale type nor EXIF handling.
	 */
	public static DisplayImageOptions defaultOptions, default_option_thumb;

	public static Typeface proxima_nova_reg, proxima_nova_bold, roboto_reg,
			proximanova_semibold, roboto_med;

	/**@screendensity type variable declaration */
	public static float screenDensity;

	/** @FieldValidation type variable declaration */
	public static FieldValidation validation;

	/** @ShowToast type variable declaration */
	public static ShowToast toast;

	/** @Connectivity type variable declaration */
	public static Connectivity connectivity;

	/** @Prefrences type variable declaration */
	public static Prefrences preference;
	/** Device id, from the telephony service or the secure android id */
	public static String AndroidDeviceId;

	/** @Application dip type variable declaration */
	public static float dip;

	@Override
	public void onCreate() {
		super.onCreate();

		helper = new DataHelper(getApplicationContext());
		databaseadepter = new DatabaseAdepter(getApplicationContext());
		// Opened here so that callers such as Homepage.onResume can query the adapter without
		// opening it themselves.
		databaseadepter.Open();

		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(
				defaultOptions).build();
		// The singleton must be initialized before any display call. The static imageLoader field
		// refers to the same ImageLoader.getInstance() object, so it becomes usable from this
		// point on.
		ImageLoader.getInstance().init(config);

		default_option_thumb = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.exp_image)
				.showImageOnLoading(R.drawable.exp_image)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Font type object creation
		proxima_nova_reg = Typeface.create(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima_Nova_Reg.ttf"), Typeface.NORMAL);
		proxima_nova_bold = Typeface.create(Typeface.createFromAsset(
				getAssets(), "fonts/Proxima_Nova_Bold.ttf"), Typeface.NORMAL);
		roboto_reg = Typeface.create(Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Regular.ttf"), Typeface.NORMAL);
		roboto_med = Typeface.create(Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Medium.ttf"), Typeface.NORMAL);
		proximanova_semibold = Typeface.create(Typeface.createFromAsset(
				getAssets(), "fonts/proximanova_semibold.ttf"), Typeface.NORMAL);

		// Static class values update done
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		StaticData.width = metrics.widthPixels;
		StaticData.height = metrics.heightPixels;
		
		//dip calcuation
		dip = getResources().getDisplayMetrics().widthPixels;
		// Scale factor relative to a 320-pixel-wide baseline. A 720-pixel-wide screen gives 720 /
		// 320 = 2.25, so Homepage's 12 * dip text size becomes 27 px.
		dip = dip / 320;

		// Common class initailization
		validation = new FieldValidation();
		toast = new ShowToast(getApplicationContext());
		connectivity = new Connectivity();
		preference = new Prefrences(getApplicationContext());
		screenDensity = getResources().getDisplayMetrics().density;
		TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// generating device id
		if (mTelephony.getDeviceId() != null) {
			// The telephony device id is preferred; only when it returns null is the secure
			// ANDROID_ID setting used instead.
			AndroidDeviceId = mTelephony.getDeviceId();
		} else {
			AndroidDeviceId = Settings.Secure.getString(
					getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

	}
	
	 /**
	  * Prints the stack trace and starts Homepage with FLAG_ACTIVITY_NEW_TASK, which is needed
	  * when starting an activity from the application context. It then ends the process with exit
	  * status 1.
	  */
	 public void handleUncaughtException (Thread thread, Throwable e){
     	e.printStackTrace();
     	Intent intent = new Intent(getApplicationContext(), Homepage.class);
     	intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
     	startActivity(intent);
         System.exit(1);
     } 
	

}
