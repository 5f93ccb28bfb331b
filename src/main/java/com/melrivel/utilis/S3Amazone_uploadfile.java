package com.melrivel.utilis;

import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.melrivel.R;
import com.melrivel.venudetail.Setonpost_upload;
import com.melrivel.venudetail.Venue_detail;

import java.io.File;
import java.io.FileInputStream;

/**
 * Uploads one file to the "melrivel" bucket under "<file type>/<file name>". onpre_upload runs
 * inside the constructor; onpost_upload runs on the main thread once the upload has completed, and
 * not when it fails or async_task is cancelled (cancelling stops the transfer).
 */
public class S3Amazone_uploadfile {

	public AsyncTask<Void, Void, Boolean> async_task;

	public S3Amazone_uploadfile(Venue_detail activity, String path, final String file_type, final Setonpost_upload listener) {
		listener.onpre_upload();
		final File file = new File(path);
		final AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(activity.getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_key), activity.getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_value)));
		s3Client.setRegion(Region.getRegion(Regions.US_WEST_1));
		s3Client.setEndpoint(Config.s3_endpoint);
		async_task = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				TransferManager transfer_utility = new TransferManager(s3Client);
				try {
					if (!s3Client.doesBucketExist("melrivel")) {
						s3Client.createBucket("melrivel");
					}
					ObjectMetadata metadata = new ObjectMetadata();
					metadata.setContentType(file_type);
					metadata.setContentLength(file.length());
					transfer_utility.upload(new PutObjectRequest("melrivel", file_type + "/" + file.getName(), new FileInputStream(file), metadata)).waitForCompletion();
					return true;
				} catch (Exception e) {
					Log.e("TAG==", "=== upload failed==" + e);
					return false;
				} finally {
					// Also interrupts a transfer still running after cancel(true).
					transfer_utility.shutdownNow(false);
				}
			}

			@Override
			protected void onPostExecute(Boolean done) {
				if (done) {
					listener.onpost_upload();
				}
			}
		};
		async_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
