package com.quadaro.mindmeister.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quadaro.mindmeister.utils.BitmapWorkerTask;

import java.lang.ref.WeakReference;

/**
 * Placeholder shown in an ImageView while a BitmapWorkerTask loads its real image. It remembers the
 * task, so a view that is reused for another image can tell whether its running load is still the
 * right one.
 */
public class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> mTaskReference;

	public AsyncDrawable(Resources res, Bitmap placeholder, BitmapWorkerTask task) {
		super(res, placeholder);
		mTaskReference = new WeakReference<BitmapWorkerTask>(task);
	}

	public BitmapWorkerTask getBitmapWorkerTask() {
		return mTaskReference.get();
	}

	/**
	 * The task loading into imageView, or null if none is.
	 */
	public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Cancels a load into imageView that is for another path. Returns false if the same path is
	 * being loaded already (no new load is needed), true otherwise.
	 */
	public static boolean cancelPotentialWork(String path, ImageView imageView) {
		BitmapWorkerTask task = getBitmapWorkerTask(imageView);
		if (task != null) {
			String taskPath = task.getPath();
			if (taskPath == null || !taskPath.equals(path)) {
				task.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}
}
