/*
 * Downloads the bitmap of one stored image record and caches it. makeHTTPCall does the whole
 * request itself: it loads the Image by ID and tries the image's stored URL. If that URL is
 * malformed or the socket fails, it retries once with a files API URL built from the image's file
 * ID. On success the bitmap is saved to ImageCache, the record is updated and an ImageDownloaded
 * broadcast is sent. On failure ImageDownloadFailed and ERROR broadcasts are sent and false is
 * returned.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.sync.ApiClient;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;

import java.net.MalformedURLException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DownloadImageCommand extends Command {
    private Long mImageID;
    /**
     * Unboxed in requiresAuthentication and makeHTTPCall, so it must be non-null.
     */
    private Boolean mNeedsAuthentication;

    public DownloadImageCommand(Long imageID, Boolean needsAuthentication) {
        this.mImageID = imageID;
        this.mNeedsAuthentication = needsAuthentication;
    }

    @Override
    protected boolean requiresAuthentication() {
        return this.mNeedsAuthentication.booleanValue();
    }

    @Override
    public String getCommandKey() {
        return "DownloadImageCommand";
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        return false;
    }

    @Override
    protected boolean makeHTTPCall(CallHandler handler) {
        try {
            Image img = DataManager.getInstance().getImageWithID(this.mImageID);

            ArrayList<NameValuePair> params = new ArrayList<>();
            Bitmap bitmap;

            if (this.mNeedsAuthentication.booleanValue()) {
                getUserToken();
            }

            String fileid = img.getFileID();

            final String formatterString = "https://www.service.example/api/v2/files/%s/%s";
            // Fallback URL: the file ID and the fixed segment "image" fill the two %s slots of the
            // format string.
            String imgURL = String.format(Locale.getDefault(), formatterString, new Object[]{fileid, "image"});

            // Fall back to the files API if the stored image URL cannot be loaded
            try {
                // Only MalformedURLException and SocketException trigger the retry. Any other
                // exception from the first attempt, and any exception from the retry, goes to the
                // outer catch.
                bitmap = ApiClient.downloadBitmap(img.getUrl(), params, getHeaders(), img);
            } catch (MalformedURLException e) {
                bitmap = ApiClient.downloadBitmap(imgURL, params, getHeaders(), img);
            } catch (SocketException e) {
                bitmap = ApiClient.downloadBitmap(imgURL, params, getHeaders(), img);
            }

            // A null bitmap with no exception also counts as a failed download.
            if (bitmap != null) {
                Logger.debug("image download successfull");

                // The bitmap is cached under the image's filename before the record is updated and
                // the broadcast is sent.
                ImageCache.getInstance().saveBitmap(bitmap, img.getFilename(), false, false);

                DataManager.getInstance().updateImage(img);
                Logger.debug("updated img with id " + img.getId());
                Intent intent = new Intent("com.quadaro.mindmeister.ImageDownloaded");
                intent.setAction("com.quadaro.mindmeister.ImageDownloaded");
                intent.putExtra("command_key", getCommandKey());
                intent.putExtra("IMAGE_ID", img.getId());
                this.mContext.sendBroadcast(intent);
            } else {
                Logger.debug("image download failed!");
                // The same Intent is sent twice: first as ImageDownloadFailed with IMAGE_ID, then
                // with its action changed to ERROR and the command key added, so the second
                // broadcast also carries IMAGE_ID.
                Intent intent = new Intent("com.quadaro.mindmeister.ImageDownloadFailed");
                intent.putExtra("IMAGE_ID", img.getId());
                this.mContext.sendBroadcast(intent);
                intent.setAction("com.quadaro.mindmeister.ERROR");
                intent.putExtra("command_key", getCommandKey());
                this.mContext.sendBroadcast(intent);

                return false;
            }

            return true;
        } catch (Exception e) {
            Logger.error(e);
            Logger.error("download image: could not load Image with id: " + this.mImageID);

            Intent intent = new Intent("com.quadaro.mindmeister.ImageDownloadFailed");
            intent.putExtra("IMAGE_ID", this.mImageID);
            this.mContext.sendBroadcast(intent);

            intent.setAction("com.quadaro.mindmeister.ERROR");
            intent.putExtra("command_key", getCommandKey());
            this.mContext.sendBroadcast(intent);
        }
        return false;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warning("processError for DownloadImageCommand");
        int errorCode = error.getCode();
        String errorMessage = error.getMessage(this.mContext);

        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                this.exception = new Exception("DownloadImageCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,
                        this.exception.getMessage(),
                        "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(this.exception);
                sendError(errorCode, errorMessage);
                return true;

            case 98:
                sendError(98, errorMessage);
                return true;
        }
        return false;
    }
}
