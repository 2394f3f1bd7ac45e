/*
 * Fetches a map's preview image from the server and stores it in the local image cache, then
 * broadcasts whether it succeeded. makeHTTPCall looks up the map's preview file name, skips the
 * network when ImageCache already holds that file, and otherwise downloads the bitmap using the
 * size and signature parameters from generateParams. dispatchSuccess shares the filename field set
 * there and uses it to remove the file again if the map was deleted meanwhile. processError turns
 * server error codes into Crashlytics logs and sendError calls.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.sync.ApiClient;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DownloadPreviewImageForMapCommand extends Command {

  private Long mOnlineMapID;// mOnlineMap id of existing map
  private String filename;

  public DownloadPreviewImageForMapCommand(Long mOnlineMapID) {
    this.mOnlineMapID = mOnlineMapID;
  }

  @Override protected boolean requiresAuthentication() {
    return true;
  }

  @Override protected boolean makeHTTPCall(final CallHandler call) {

    boolean success = true;
    try {
      // Ids of zero or below mean there is no online map, so the command reports success without
      // any lookup or download; dispatchSuccess repeats this check and leaves out MAP_ID.
      if (mOnlineMapID <= 0) {
        //if no map has been passed in, we can just act like the download has been finished
        dispatchSuccess();
      } else {

        //if map has been deleted (and committed) in the meantime, the next call will throw an exception
        filename = DataManager.getInstance().getMapWithOnlineID(mOnlineMapID).getPreviewImageFileName();

        // Check if this already exists locally
        if (ImageCache.getInstance().bitmapExists(filename)) {
          dispatchSuccess();
        } else {

          List<NameValuePair> list = new ArrayList<>();
          generateParams(list);

          // The online id is formatted into the URL. A null bitmap is treated as a failed
          // download, not as an exception.
          Bitmap b = ApiClient.downloadBitmap(String.format(Locale.getDefault(), "https://www.mapservice.example/api/v2/maps/%s.jpeg", mOnlineMapID), list, getHeaders());
          if (b != null) {
            Logger.debug("preview image download successfull " + filename);

            // Save the image
            ImageCache.getInstance().saveBitmap(b, filename, false, false);
            // The save comes before dispatchSuccess, so if the map lookup there fails, the file
            // just written can be deleted again.
            dispatchSuccess();
          } else {
            Logger.debug("preview image download failed! " + filename);
            mContext.sendBroadcast(new Intent("com.quadaro.mindmeister.ImageDownloadFailed"));
            // Only this branch and the generic catch return false. The cached-file path and the
            // deleted-map path both return true.
            success = false;
          }
          Logger.debug("--------------------");
        }
      }
    } catch (DataBaseException dbe) {
      // A deleted map ends the command as successful, with no broadcast.
      Logger.warning("map has already been deleted - do not download preview image any more");
    } catch (Exception ex) {
      Intent notifyIntent = new Intent("com.quadaro.mindmeister.ImageDownloadFailed");
      mContext.sendBroadcast(notifyIntent);
      // The same Intent is reused. Changing its action sends a second broadcast with the ERROR
      // action after the ImageDownloadFailed one.
      notifyIntent.setAction("com.quadaro.mindmeister.ERROR");
      mContext.sendBroadcast(notifyIntent);
      Logger.error(ex);
      success = false;
    }
    return success;
  }

  private void dispatchSuccess() {
    try {
      Intent notifyIntent = new Intent("com.quadaro.mindmeister.PreviewImageDownloaded");
      notifyIntent.setAction("com.quadaro.mindmeister.PreviewImageDownloaded");
      notifyIntent.putExtra("command_key", getCommandKey());
      if (mOnlineMapID > 0) {
        // MAP_ID carries the map's local database id from getId, not the online id the command was
        // built with.
        notifyIntent.putExtra("MAP_ID", DataManager.getInstance().getMapWithOnlineID(mOnlineMapID.longValue()).getId());
      }
      sendNotification(notifyIntent);
    } catch (DataBaseException e) {
      // filename is still the value set in makeHTTPCall, so the file removed is this map's preview
      // image.
      Logger.warning("map has been deleted while saving preview image. remove preview image again.");

      //delete the newly created preview image
      ImageCache.getInstance().deleteBitmap(filename);
    }
  }

  @Override public boolean generateParams(List<NameValuePair> requestParams) {

    requestParams.add(new BasicNameValuePair("variable_size", "true"));

    // Tablets at 240 dpi or more request 1200x800. Every other device requests 600x400.
    if (Utils.isTablet(MindMeisterApplication.getContext())
        && Utils.getDeviceDensityDpi() >= 240) {
      requestParams.add(new BasicNameValuePair("width", "1200"));
      requestParams.add(new BasicNameValuePair("height", "800"));
    } else {
      requestParams.add(new BasicNameValuePair("width", "600"));
      requestParams.add(new BasicNameValuePair("height", "400"));
    }

    // Sign the parameters and set the signature
    String userToken = getUserToken();
    if (userToken == null) {
      // The request then goes out without an api_sig parameter. Nothing here stops the download
      // that follows.
      sendUserTokenNullError();
    } else {
      // Signing comes after every other parameter is added, so a parameter added after this line
      // would not be covered by the signature.
      String MD5sig = ApiClient.signParams(requestParams);
      requestParams.add(new BasicNameValuePair("api_sig", MD5sig));
    }

    // Returns false in every case, whether or not the parameters were signed.
    return false;
  }

  @Override public String getCommandKey() {
    return "DownloadPreviewImageForMapCommand";
  }

  @Override public boolean processResponse(HashMap<String, Object> data) {
    // The image is handled entirely in makeHTTPCall, so no response map is read here.
    return false;
  }

  @Override public boolean processError(SyncError error) {
    Logger.info("processError for DownloadPreviewImageForMapCommand");
    int errorCode = error.getErrorCode();
    String message = error.getMessage(mContext);
    // Codes 100, 96, 97 and 112 are stored in the exception field and logged to Crashlytics before
    // sendError is called. Code 98 is only passed to sendError.
    switch (errorCode) {
      case 100: {
        // Server Error - so we store it
        exception =
            new Exception("DownloadPreviewImageForMapCommand@processError." + "com");
        Crashlytics.getInstance()
            .core
            .log(Log.ERROR, "DownloadPreviewImageForMapCommand@processError.com",
                "ERROR CODE: " + errorCode + ", ERROR MSG: " + message);
        Crashlytics.getInstance().core.logException(exception);

        sendError(errorCode, message);
        break;
      }
      case 96:
      case 97:
      case 112: {
        //User not logged in, App Token invalid, signature invalid

        //save it for later
        exception =
            new Exception("DownloadPreviewImageForMapCommand@processError." + "com");
        Crashlytics.getInstance()
            .core
            .log(Log.ERROR, "DownloadPreviewImageForMapCommand@processError.com",
                "ERROR CODE: " + errorCode + ", ERROR MSG: " + message);
        Crashlytics.getInstance().core.logException(exception);

        //send message to UI, where the error handling happens
        sendError(errorCode, message);
        break;
      }
      case 98: {
        // Don't store the error
        sendError(errorCode, message);
        break;
      }
      default:
        // Unknown codes return false to signal that this command did not handle the error. The
        // three handled branches fall through to return true.
        return false;
    }

    return true;
  }
}
