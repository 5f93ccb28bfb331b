package com.melrivel.utilis;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a picked media Uri.
 */
public class ContentResolverUtils {

	/** A file Uri's own path, else MediaStore's DATA column for the Uri (null when it has none). */
	public static String getRealPathFromURI(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
			return cursor.moveToFirst() ? cursor.getString(index) : null;
		} finally {
			cursor.close();
		}
	}

}
