/*
 * Shows a prompt asking the user to rate the app on Google Play, and decides when to show it using
 * three shared preference values: installDate, lunchTimes and isRateEnabled. initRate is meant to
 * run on each launch: it seeds the values on first run and counts launches while rating is
 * enabled. checkAndShowRating then opens the dialog once either three launches or three days have
 * passed. The dialog's buttons decide what happens next: rating opens the store and disables the
 * prompt for good, "later" or dismissing restarts both counters, and cancel disables the prompt.
 */
package com.quadaro.mindmeister.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.util.Date;

/**
 * Helper class to show the Rate dialog and handle the preferences
 */
public class RateDialog {

	/**
	 * Each dialog outcome writes the preferences. Back or an outside tap goes through the cancel
	 * listener and counts the same as "later".
	 */
	private static void showRateDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.rate_dialog_title);
		builder.setMessage(R.string.rate_dialog_msg);
		builder.setPositiveButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rateNow(context);
			}
		});
		builder.setNeutralButton(R.string.rate_dialog_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rateLater(context);
			}
		});
		builder.setNegativeButton(R.string.rate_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rateDisable(context);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				rateLater(context);
				
			}
		});

		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Only clears the flag. checkAndShowRating and initRate both skip their work once it is false.
	 */
	private static void rateDisable(Context context) {
		SharedPreferences prefs = Utils.getPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		// never show rate dialog again
		editor.putBoolean("isRateEnabled", false);
		editor.commit();
	}
	
	private static void rateEnable(Context context) {
		SharedPreferences prefs = Utils.getPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		// allow the rate dialog to be shown
		editor.putBoolean("isRateEnabled", true);
		editor.commit();
	}

	/**
	 * Restarts both thresholds from now: the date becomes the current time and the launch count
	 * becomes 0, so the dialog waits again for three more launches or three more days.
	 */
	private static void rateLater(Context context) {
		int lunchTimes; // Nr. of times app started
		SharedPreferences prefs = Utils.getPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		
		Date installDate = new Date();
		lunchTimes = 0;
					
		editor.putLong("installDate", installDate.getTime());
		MMLog.temp("Set rating date: " + installDate.toString());
			
		editor.putInt("lunchTimes", lunchTimes);
		MMLog.temp("Set rating lunchtime: " + lunchTimes);
		
		editor.commit();
	}
	
	/**
	 * Opens the Play Store web URL for this app's own package id, then disables the prompt so it
	 * is not offered again.
	 */
	private static void rateNow(Context context) {
		// Try Google play
		String packageName = context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id="
						+ packageName));
		context.startActivity(intent);
		// Disable next rating dialogs
		rateDisable(context);
	}
	
	/**
	 * Run once per app start. An installDate of 0 means the key was never written, which marks the
	 * first run.
	 */
	public static void initRate(final Context context) {
		int lunchTimes; // Nr. of times app started
		Date installDate;
		boolean isRateEnabled;
		final SharedPreferences prefs = Utils.getPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		//Read rate status
		installDate = new Date(prefs.getLong("installDate", 0));
		if (installDate.getTime() == 0) { // first time running
			installDate = new Date();
			
			editor.putLong("installDate", installDate.getTime());
			MMLog.temp("First install, set rating date: " + installDate.toString());
			
			// These first-run values are only staged in the editor until the commit at the end of
			// this method.
			editor.putBoolean("isRateEnabled", true); //Enabled by default
			MMLog.temp("First install, set rating enabled: " + true);
			
			editor.putInt("lunchTimes", 0); //No lunch yet
			MMLog.temp("First install, set launch times: " + 0);
		}
		
		// These reads come from prefs, not the editor, so they see only committed values. On the
		// very first run the staged defaults are not visible yet, isRateEnabled reads as false,
		// and that launch is not counted.
		lunchTimes = prefs.getInt("lunchTimes", 0);
		isRateEnabled = prefs.getBoolean("isRateEnabled", false);
		
		if (isRateEnabled) {
			//Increase nr. of lunch times
			lunchTimes += 1;
			editor.putInt("lunchTimes", lunchTimes);
		}
		
		// A single commit stores both the first-run defaults and the incremented launch count.
		editor.commit();
	}
	
	/**
	 * Read-only check. It shows the dialog when rating is enabled and either the launch count has
	 * reached 3 or at least three days have passed since installDate.
	 */
	public static void checkAndShowRating(final Context context) {
		final Date installDate;
		int lunchTimes; // Nr. of times app started
		boolean isRateEnabled;

		final SharedPreferences prefs = Utils.getPreferences(context);

		installDate = new Date(prefs.getLong("installDate", 0));
		lunchTimes = prefs.getInt("lunchTimes", 0);
		isRateEnabled = prefs.getBoolean("isRateEnabled", false);

		if (isRateEnabled) {
			// Example: after three counted launches, lunchTimes is 3 and the dialog shows
			// regardless of elapsed time.
			if (lunchTimes >= 3) {
				showRateDialog(context);
				return;
			}
			final Date now = new Date();
			// 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int. The comparison below
			// widens it to long.
			final int daysDisplayThreshold = 3 * 24 * 60 * 60 * 1000;// 3 days
			if ((now.getTime() - installDate.getTime()) >= daysDisplayThreshold)
				showRateDialog(context);
		}
	}

	/**
	 * isEnabled is unboxed, so it must not be null.
	 */
	public void setRateEnabled(final Context context, Boolean isEnabled) {
		if (isEnabled)
			rateEnable(context);
		else
			rateDisable(context);
	}
	
	/**
	 * Logs the three stored rating values. It has no side effects.
	 */
	public static void printRatingStatus(Context context) {
		SharedPreferences prefs = Utils.getPreferences(context);
		
		Date date = new Date(prefs.getLong("installDate", 0));
		int lunchTime = prefs.getInt("lunchTimes", 0);
		boolean isEnabled = prefs.getBoolean("isRateEnabled", false);
		MMLog.temp("RATING STATUS launch date: " + date);
		MMLog.temp("RATING STATUS launch times: " + lunchTime);
		MMLog.temp("RATING STATUS is enabled: " + isEnabled);
	}
}
