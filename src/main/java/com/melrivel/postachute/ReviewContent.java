/*
 * Shows a captured or chosen picture or video for review before it is posted, then sends the user
 * to the next posting screen. onCreate reads the "path" and "file_type" extras. For an image it
 * decodes, scales, rotates and saves the file and makes a thumbnail. For a video it makes a
 * thumbnail and plays the file. Static flags in MediaActivity and Profile_main_view, and fields in
 * StaticData, pick the branch taken both here and in onClick; the back paths reset some of these
 * flags. The next button starts Create_custom_place with the location read in onCreate, or opens
 * Post_venue or Attach_location.
 */
package com.melrivel.postachute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.profile.Profile_main_view;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Post_venue;
import com.melrivel.venudetail.Venue_detail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ReviewContent extends Activity implements View.OnClickListener {

	private ImageView imgview_mainimg;
	private RelativeLayout rel_reviewcontentnext;
	private VideoView videoview_reviewcontent;
	private String path, filetype;
	private Intent intent;
	/**
	 * Set only when the decoded image is at least 1000 px tall; smaller images are shown from the
	 * decoded bitmap directly.
	 */
	private Bitmap resizedBitmap;
	private ImageButton imgbtn_back;
	/**
	 * Read once in onCreate from LocationFinder; they stay 0.0 when no location is available, and
	 * those zeros are what Create_custom_place receives.
	 */
	double lattitude, longitude;
	private LocationFinder loc_finder;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_content);

		/* InitView All View Id */
		initview();
		/* Initobject all Object */
		initobject();

		setlistner();

		// Both extras are used with no null check: path is decoded or played, and filetype selects
		// the image or video branch.
		path = getIntent().getStringExtra("path");
		filetype = getIntent().getStringExtra("file_type");

		/* set file_type in staticdata */
		StaticData.file_type = filetype.toString();

		getroationresul(path);
		Log.v("path->", path + "");
		Log.v("filepath->", filetype + "");
		if (filetype.equalsIgnoreCase("image")) {

			videoview_reviewcontent.setVisibility(View.GONE);
			imgview_mainimg.setVisibility(View.VISIBLE);

			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// A file the decoder cannot read gives no picture to review.
			if (bitmap == null) {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.image_crop_failed));
				finish();
				return;
			}
			
			
			int width=bitmap.getWidth();
			int height=bitmap.getHeight();
			
			/* Scale large images so the longer side is 1000 px */
			if(height>=1000)
			{
				int new_width;
				int new_height;
				
				if(width>height)
				{
					new_width=1000;
					 new_height=1000*height/width;
				}
				else
				{
					new_height=1000;
					 new_width=1000*width/height;
				}
				
				 // Passing false turns off filtering, so pixels are picked by nearest neighbour.
				 resizedBitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, false);
				
				 // A custom upload keeps its own file path and gets a thumbnail of the unrotated
				 // bitmap. A camera shot is turned 270 degrees for the front camera or 90 for the
				 // back, then saved as a new PNG.
				 if (MediaActivity.upload_custom_image) {
						/* Creating Thumb for Custom locatiom */
						StaticData.File_path = path.toString();
						StaticData.save_imagethumb(resizedBitmap);
						imgview_mainimg.setImageBitmap(resizedBitmap);
					} else {
						/* Creating Thumb locatiom */
						Bitmap rebitmap;
						if (MediaActivity.priviewfront) {
							rebitmap = RotateBitmap(resizedBitmap, 270);
						} else {
							rebitmap = RotateBitmap(resizedBitmap, 90);

						}

						// SaveToFile replaces StaticData.File_path with the new PNG's path, so
						// later steps use the rotated copy rather than the original file.
						SaveToFile(rebitmap);
						/* Creating Thumb of Image */
						StaticData.save_imagethumb(rebitmap);
						imgview_mainimg.setImageBitmap(rebitmap);

					}
				 
				 
				
				Log.v("resize_width===>", new_width + "");
				
				Log.v("resize_height===>", new_height + "");
				
				
			}
			else{
			
			 // Same choice as above, but on the full-size decoded bitmap.
			 if (MediaActivity.upload_custom_image) {
					/* Creating Thumb for Custom locatiom */
					StaticData.File_path = path.toString();
					StaticData.save_imagethumb(bitmap);
					imgview_mainimg.setImageBitmap(bitmap);
				} else {
					/* Creating Thumb locatiom */
					Bitmap rebitmap;
					if (MediaActivity.priviewfront) {
						rebitmap = RotateBitmap(bitmap, 270);
					} else {
						rebitmap = RotateBitmap(bitmap, 90);

					}

					SaveToFile(rebitmap);
					/* Creating Thumb of Image */
					StaticData.save_imagethumb(rebitmap);
					imgview_mainimg.setImageBitmap(rebitmap);

				}
			
			}

		} else {
			/* Create Thumb For Video */

			StaticData.File_path = path.toString();
			// File_path is set first because it is the argument the thumbnail call reads.
			StaticData.Thumb = StaticData
					.create_video_thumb(StaticData.File_path);
			Log.v("video_thumb-->", StaticData.Thumb + "");
			videoview_reviewcontent.setVisibility(View.VISIBLE);
			imgview_mainimg.setVisibility(View.GONE);
			MediaController mc = new MediaController(this);
			mc.setAnchorView(videoview_reviewcontent);
			// The path is a plain file path parsed as a Uri.
			Uri uri = Uri.parse(path);
			videoview_reviewcontent.setMediaController(mc);
			videoview_reviewcontent.setVideoURI(uri);
			videoview_reviewcontent.requestFocus();
			videoview_reviewcontent.start();

		}
/* Get latitude & Longitude */
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();

		} else {
			loc_finder.showSettingsAlert();
	}

	}

	/**
	 * Reads the EXIF orientation tag: ROTATE_90 and ROTATE_180 give 90, ROTATE_270 gives 270, and
	 * any other value or a read error gives 0.
	 */
	public int getroationresul(String path) {
		ExifInterface exif;
		int result = 0;

		try {

			exif = new ExifInterface(path);

			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL 
					);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					result = 90;
	
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					result = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					result= 270;
					break;
	}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a new bitmap of the whole source with filtering on. For 90 or 270 degrees the sides
	 * swap, so 1000x666 becomes 666x1000.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	private void initview() {

		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_reviewcontent_back);
		rel_reviewcontentnext = (RelativeLayout) findViewById(R.id.rel_reviewcontent_next);
		imgview_mainimg = (ImageView) findViewById(R.id.imgview_reviewcontent_image);
		videoview_reviewcontent = (VideoView) findViewById(R.id.videoview_reviwcontent_video);
	}

	private void initobject() {

		loc_finder = new LocationFinder(this);
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		rel_reviewcontentnext.setOnClickListener(this);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key clears upload_custom_image, while the on-screen back button clears
		// priviewfront instead.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MediaActivity.upload_custom_image = false;
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_reviewcontent_back:
			MediaActivity.priviewfront = false;
			finish();
			break;

		case R.id.rel_reviewcontent_next:
			if (StaticData.post_fromscreen.equals("venue_detail")) {

				// The flags are cleared only after the task is started, so when Play Services are
				// missing they stay set and the next tap tries again.
				if (MediaActivity.upload_custom_image == true
						|| Profile_main_view.profile_custom == true) {

					if (StaticData.isGooglePlayServicesAvailable(this)) {
						new Create_custom_place(this, lattitude, longitude, "",
								"").execute();
					MediaActivity.upload_custom_image=false;
					Profile_main_view.profile_custom=false;
					} else {
						ApplicationClass.toast.ShowMsg(getResources()
								.getString(R.string.gps_notavlailable));
					}
				} else {

					intent = new Intent(ReviewContent.this, Post_venue.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);

					String location_name = StaticData.title;
					intent.putExtra("location_name", location_name);
					System.out.println("==>" + Venue_detail.position);
					// Position is forwarded only when it is non-empty and is not the text "null".
					// It is then reset to "" so a later post starts without it.
					if (TextUtils.isEmpty(Venue_detail.position) == false
							&& !Venue_detail.position.equalsIgnoreCase("null")) {
						intent.putExtra("position",
								Venue_detail.position.toString());
					}
					Venue_detail.position = "";
					startActivity(intent);

				}
			} else {

				/* launch Attach_location */
				intent = new Intent(ReviewContent.this, Attach_location.class);
				// CLEAR_TOP with SINGLE_TOP brings back an Attach_location already on the stack
				// instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

			}
			break;
		}
	}

	/**
	 * The name is the MD5 of the trimmed username plus the current time in milliseconds, e.g.
	 * "<md5>1700000000000.png". The folder melrivel/resize_image on external storage is created if
	 * it is missing.
	 */
	public void SaveToFile(Bitmap bmp) {
		try {
			Calendar calender = Calendar.getInstance();
			String username_md5 = StaticData.md5(ApplicationClass.preference
					.getusername().toString().trim());
			String Image_name = null;
			Log.e("md5", username_md5);

			Image_name = username_md5 + calender.getTimeInMillis() + ".png";
			System.out.println("-==Image_name===->" + Image_name + "====="
					+ ApplicationClass.preference.getusername().length());
			/* create directory */

			String path = Environment.getExternalStorageDirectory() + "/"
					+ "melrivel/resize_image";

			File myDir = new File(path);

			if (!myDir.exists())
				myDir.mkdirs();

			File file = new File(myDir, Image_name);

			// File_path is set before writing, so it names the new file even if the write then
			// fails; such an exception is only printed.
			StaticData.File_path = file.getAbsolutePath();
			System.out.println("-==Image_name===->" + StaticData.File_path);
			FileOutputStream out = new FileOutputStream(file);

			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

}
