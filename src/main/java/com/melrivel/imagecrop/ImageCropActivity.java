/*
 * Shows an upright, downsampled copy of the picture at SdcardUtils.ORIGINAL_IMAGE_PATH with a
 * movable square over it, and on Done cuts that square out of the same bitmap. onCreate decodes
 * through loadbitmap and hands the result to CropView, which keeps its square in bitmap pixels, so
 * savecrop can pass it straight to Bitmap.createBitmap. savecrop writes the crop and a THUMB_SIDE
 * thumbnail under prefixed copies of the name SdcardUtils.returnImageFileName gives, then sets the
 * shared SdcardUtils fields and finishes. A failed decode shows a toast and finishes at once. A
 * failed write shows a toast and leaves the screen open.
 */
package com.melrivel.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.utilis.SdcardUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops SdcardUtils.ORIGINAL_IMAGE_PATH to a square the user drags over the picture. Done writes
 * the crop and a small thumb as JPEG files next to the original, sets CROPED_IMAGE_PATH,
 * CROPED_IMAGE_THUMB and isImageUploading, and closes; Venue_detail.onResume then uploads the
 * crop. Back closes without changing them.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
	/**
	 * MAX_SIDE bounds the decoded bitmap's longer side through the power-of-two sample chosen in
	 * loadbitmap; THUMB_SIDE is the thumbnail's width and height in px.
	 */
	private static final int MAX_SIDE = 1600, THUMB_SIDE = 150;
	private TextView txt_titlebar_title;
	private ImageButton imgbtn_back;
	private Button btn_imagecrop_done;
	private CropView cropview;
	/**
	 * The upright, downsampled picture that CropView draws and savecrop cuts from, so both work in
	 * its pixel coordinates.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_crop);
		initview();
		btn_imagecrop_done.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_imagecrop_done.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
		txt_titlebar_title.setText(getResources().getString(R.string.image_crop_title));
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		btn_imagecrop_done.setOnClickListener(this);

		bitmap = loadbitmap(SdcardUtils.ORIGINAL_IMAGE_PATH);
		// Returns before cropview is built, so no later code in onCreate touches a missing view.
		if (bitmap == null) {
			ApplicationClass.toast.ShowMsg(getResources().getString(R.string.image_crop_failed));
			finish();
			return;
		}
		cropview = new CropView(this, bitmap);
		((FrameLayout) findViewById(R.id.frame_imagecrop)).addView(cropview);
	}

	private void initview() {
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		btn_imagecrop_done = (Button) findViewById(R.id.btn_imagecrop_done);
	}

	/** Decodes the picture at most MAX_SIDE px on its longer side, turned upright by its EXIF tag. */
	private Bitmap loadbitmap(String path) {
		if (path == null)
			return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight; no pixels are allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// Doubles the sample until the longer side divided by it fits: 4000x3000 gives 4000/2 =
		// 2000, then 4000/4 = 1000, so inSampleSize ends at 4.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE)
			opts.inSampleSize *= 2;
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		if (bmp == null)
			return null;
		int degree = 0;
		try {
			// Any tag other than the three plain rotations, mirrored ones included, leaves degree
			// at 0, and so does a failure reading EXIF; the bitmap then comes back as decoded.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (degree == 0)
			return bmp;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A 90 or 270 degree turn swaps the sides, so a 1600x1200 decode comes back 1200x1600.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	private void savecrop() {
		// Truncating both left and side can only move the crop inward or shrink it, so a square
		// that CropView keeps inside the bitmap stays a valid region: left 99.7 and width 800.9
		// give x 99 and side 800. Height equals width because the square is kept square.
		int side = Math.max(1, (int) cropview.square.width());
		Bitmap crop = Bitmap.createBitmap(bitmap, (int) cropview.square.left, (int) cropview.square.top, side, side);
		// Only this file's parent folder and name are used; the crop and thumb add crop_ and
		// thumb_ prefixes to that name.
		File file = SdcardUtils.returnImageFileName();
		File cropfile = new File(file.getParentFile(), "crop_" + file.getName());
		File thumbfile = new File(file.getParentFile(), "thumb_" + file.getName());
		try {
			write(crop, cropfile);
			write(Bitmap.createScaledBitmap(crop, THUMB_SIDE, THUMB_SIDE, true), thumbfile);
			// The shared paths and the flag change only after both writes succeed, so a failed
			// write leaves them as they were.
			SdcardUtils.CROPED_IMAGE_PATH = cropfile.getAbsolutePath();
			SdcardUtils.CROPED_IMAGE_THUMB = thumbfile.getAbsolutePath();
			SdcardUtils.isImageUploading = true;
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationClass.toast.ShowMsg(getResources().getString(R.string.image_crop_failed));
		}
	}

	/**
	 * The finally block closes the stream even when compress throws; JPEG quality is 90 of 100.
	 */
	private void write(Bitmap bmp, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_imagecrop_done:
			savecrop();
			break;
		}
	}

	/**
	 * Draws the bitmap fitted and centred, dims it outside the square and lets a drag move the
	 * square. The square is kept in bitmap pixels: 80% of the shorter side, centred at first.
	 */
	static class CropView extends View {
		/**
		 * Bitmap pixels, not view pixels; it starts at 80% of the shorter side, centred, and moves
		 * only by drags.
		 */
		final RectF square = new RectF();
		private final Bitmap bitmap;
		/**
		 * dest is where the bitmap lands in the view and shown is the square mapped into view
		 * coordinates; onDraw recomputes both on every draw.
		 */
		private final RectF dest = new RectF(), shown = new RectF();
		private final Paint dim = new Paint(), frame = new Paint();
		/**
		 * scale is view px per bitmap px from the last onDraw; lastx and lasty hold the previous
		 * touch point in view px.
		 */
		private float scale = 1, lastx, lasty;

		CropView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			// For a 1200x1600 bitmap: side 960, offset to (120, 320).
			float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f;
			square.set(0, 0, side, side);
			square.offset((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2);
			dim.setColor(0x99000000);
			frame.setColor(Color.WHITE);
			frame.setStyle(Paint.Style.STROKE);
			// A 2dp stroke converted to px by the screen density.
			frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The smaller ratio makes the whole bitmap fit: 1200x1600 in a 1080x1500 view gives
			// min(0.9, 0.9375) = 0.9, drawn 1080x1440 with 30 px free above and below.
			scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
			dest.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			canvas.drawBitmap(bitmap, null, dest, null);
			shown.set(dest.left + square.left * scale, dest.top + square.top * scale,
					dest.left + square.right * scale, dest.top + square.bottom * scale);
			// Full-width bands above and below, then side strips limited to the square's height,
			// so no area is dimmed twice.
			canvas.drawRect(dest.left, dest.top, dest.right, shown.top, dim);
			canvas.drawRect(dest.left, shown.bottom, dest.right, dest.bottom, dim);
			canvas.drawRect(dest.left, shown.top, shown.left, shown.bottom, dim);
			canvas.drawRect(shown.right, shown.top, dest.right, shown.bottom, dim);
			canvas.drawRect(shown, frame);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only moves shift the square; other actions just record the point below, so each drag
			// starts where the finger landed. The scale check guards the division after a draw at
			// zero size.
			if (event.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
				// The finger's delta is converted to bitmap px: 27 view px at scale 0.9 is 30
				// bitmap px.
				float dx = (event.getX() - lastx) / scale, dy = (event.getY() - lasty) / scale;
				// Clamps so the square never leaves the bitmap: with left at 10, a drag of -30
				// becomes -10.
				dx = Math.max(-square.left, Math.min(dx, bitmap.getWidth() - square.right));
				dy = Math.max(-square.top, Math.min(dy, bitmap.getHeight() - square.bottom));
				square.offset(dx, dy);
				invalidate();
			}
			lastx = event.getX();
			lasty = event.getY();
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		}
	}
}
