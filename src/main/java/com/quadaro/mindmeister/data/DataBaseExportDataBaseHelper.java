/*
 * Copies the app's SQLite database file to external storage as mindmeister-db.sqlite3 and opens an
 * email chooser with the copy attached. Both exportDB overloads follow the same steps: locate the
 * source under the data directory, pick /sdcard or fall back to the external storage directory,
 * replace the destination, copy it with copyFile, then build a send intent from string resources.
 * The Activity overload uses ACTION_SEND_MULTIPLE with a list of streams and texts. The Context
 * overload sends one stream and puts NEW_TASK on the chooser so it can start outside an activity.
 * Each returns true once the chooser is started and false on an IOException.
 */
package com.quadaro.mindmeister.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Exports the MindMeister DB for debugging
 */
public class DataBaseExportDataBaseHelper {

    /**
     * Lint is silenced for the literal /sdcard path used below.
     */
    @SuppressLint("SdCardPath")
    public static Boolean exportDB(Activity activity, boolean add) {

        //in->file
        File sd = Environment.getDataDirectory();
        // Resolved relative to Environment.getDataDirectory(), not through the context.
        String currentDBPath = "/data/com.quadaro.mindmeister/databases/mindmeister-db";
        File data = new File(sd, currentDBPath);

        // A missing source is only logged; the later copy then fails with FileNotFoundException
        // and the method returns false.
        if (!data.exists()) {
            Logger.logError("WOW, the DB File is gone o_O!!!!");
        }

        // Prefers the literal /sdcard path and falls back to the platform's external storage
        // directory, creating it if it is missing.
        File sdcard = new File("/sdcard", "");

        if (!sdcard.exists()) {
            sdcard = new File(Environment.getExternalStorageDirectory(), "");
            if (!sdcard.exists()) {
                sdcard.mkdirs();
            }

        }

        File destination = new File(sdcard, "mindmeister-db.sqlite3");
        try {
            // The old dump is deleted and an empty file created before the copy writes into it.
            if (destination.exists()) {
                destination.delete();
            }
            destination.createNewFile();
            copyFile(data, destination);

            String recipient = DataManager.mContext.getString(R.string.send_dump_to);
            // The bracketed marker is appended to the localized body so the email is tagged with
            // the kind of failure.
            String mailbody = DataManager.mContext.getString(R.string.send_dump_to_body) + " [DB Update Error]";
            String subject = DataManager.mContext.getString(R.string.send_dump_to_subject);

            // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of Uris, which is why the
            // single file is wrapped in a list.
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("application/x-sqlite3");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});

            ArrayList<Uri> files = new ArrayList<Uri>();
            files.add(Uri.parse("file://" + destination.getAbsolutePath()));

            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // fromHtml turns the body's markup into styled text and toString keeps only its plain
            // characters, passed as a string list to match the multiple-send form.
            Spanned mailbodyHtmlMsg = Html.fromHtml(mailbody);
            ArrayList<String> extra_text = new ArrayList<String>();
            extra_text.add(mailbodyHtmlMsg.toString());
            sendIntent.putStringArrayListExtra(Intent.EXTRA_TEXT, extra_text);
            // Only IOException is caught; any other exception from the copy or startActivity
            // reaches the caller.
            activity.startActivity(Intent.createChooser(sendIntent, "Email:"));

            return true;
        } catch (IOException e) {
            Log.e("mypck", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Same export for callers holding only a Context; the chooser carries its own explanatory
     * title.
     */
    @SuppressLint("SdCardPath")
    public static Boolean exportDB(Context context, boolean add) {

        //in->file
        File sd = Environment.getDataDirectory();
        String currentDBPath = "/data/com.quadaro.mindmeister/databases/mindmeister-db";
        File data = new File(sd, currentDBPath);

        if (!data.exists()) {
            Logger.logError("WOW, the DB File is gone o_O!!!!");
        }

        File sdcard = new File("/sdcard", "");

        if (!sdcard.exists()) {
            sdcard = new File(Environment.getExternalStorageDirectory(), "");
            if (!sdcard.exists()) {
                sdcard.mkdirs();
            }

        }

        File destination = new File(sdcard, "mindmeister-db.sqlite3");
        try {
            if (destination.exists()) {
                destination.delete();
            }
            destination.createNewFile();
            copyFile(data, destination);

            String recipient = context.getString(R.string.send_dump_to);
            String mailbody = context.getString(R.string.send_dump_to_body) + " [DB Update Error]";
            String subject = context.getString(R.string.send_dump_to_subject);

            // Single-file send, so EXTRA_STREAM below gets the one Uri directly.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("application/x-sqlite3");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});

            ArrayList<Uri> files = new ArrayList<Uri>();
            files.add(Uri.parse("file://" + destination.getAbsolutePath()));

            sendIntent.putExtra(Intent.EXTRA_STREAM, files.get(0));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The styled Spanned is passed as is, keeping its formatting.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailbody));

            Intent shareIntent = Intent.createChooser(sendIntent, "There was an Error updating your database. If you send us your database we will try to recreate your MindMaps");
            // setFlags replaces any flags on the chooser with NEW_TASK, which startActivity needs
            // when the context is not an activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(shareIntent);

            return true;
        } catch (IOException e) {
            Log.e("mypck", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Opening the output stream truncates the destination; the transfer copies from position 0 for
     * the size the source has at that moment.
     */
    static void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        // The finally block closes both channels and both streams even when the transfer throws.
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            inStream.close();
            if (outChannel != null) {
                outChannel.close();
            }
            outStream.close();
        }
    }

}
