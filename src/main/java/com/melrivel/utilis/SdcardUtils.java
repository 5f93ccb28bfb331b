package com.melrivel.utilis;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths of the picture being taken, picked and cropped, shared between the screens of one
 * place-picture change.
 */
public class SdcardUtils {

	public static String ORIGINAL_IMAGE_PATH, CROPED_IMAGE_PATH, CROPED_IMAGE_THUMB;
	public static File MEDIA_FILE_ORIGINAL;
	public static Uri CAMERA_IMAGE_URI;
	public static boolean isImageUploading = false;

	/** A new, not yet written, timestamped .jpg in the app's folder on external storage. */
	public static File returnImageFileName() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + "melrivel");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
	}

}
