package com.quadaro.mindmeister.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quadaro.mindmeister.views.AsyncDrawable;

import java.lang.ref.WeakReference;

/**
 * Decodes an image file off the main thread and puts it into an ImageView, unless the view has
 * been handed another load in the meantime (see AsyncDrawable).
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private final WeakReference<ImageView> mImageViewReference;
	private String mPath;

	public BitmapWorkerTask(ImageView imageView) {
		mImageViewReference = new WeakReference<ImageView>(imageView);
	}

	public String getPath() {
		return mPath;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		mPath = params[0];
		if (mPath == null) {
			return null;
		}
		try {
			return SecureBitmapFactory.decodeFile(mPath, null, true);
		} catch (BitmapException e) {
			MMLog.error(e);
			return null;
		} catch (OutOfMemoryError e) {
			MMLog.error(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null) {
			return;
		}
		ImageView imageView = mImageViewReference.get();
		if (imageView != null && AsyncDrawable.getBitmapWorkerTask(imageView) == this) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
