/*
 * A process-wide singleton that loads, caches, writes and deletes bitmaps kept in the app's
 * private files directory. Indicator and theme drawables are decoded on demand and held through
 * soft references, so the garbage collector may clear them and the next request decodes them
 * again. Map preview thumbnails go into a static LRU cache that is sized in kilobytes. init must
 * run with a Context before any method that touches files or resources, because it sets the
 * context and icon size and starts the handler thread that off-thread saves are posted to. Images
 * from a content or web URI are copied to a file, reduced, rotated by their EXIF orientation,
 * saved, and then recorded and queued for upload.
 */
package com.quadaro.mindmeister.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.collection.LruCache;
import android.util.DisplayMetrics;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.APICaller;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class ImageCache {

    public static final int MIN_UPLOAD_IMAGE_DIMENSION = 19;
    public static final int MAX_UPLOAD_IMAGE_DIMENSION = 150;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ImageCache instance = null;

    /**
     * Static, so it is shared by every instance. The limit is one eighth of the maximum heap, in
     * KB: with a 256 MB heap that is 262144 / 8 = 32768 KB of thumbnails, keyed by filename.
     */
    private static LruCache<String, Bitmap> mMapPreviewsCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8) {
        // sizeOf charges each bitmap its row bytes times its height, in KB. A 580x435 ARGB_8888
        // bitmap has 2320 row bytes, so it costs 2320 * 435 / 1024 = 985 KB. Integer division
        // means a bitmap under 1 KB costs 0.
        @Override
        protected int sizeOf(String key, Bitmap bm) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bm != null ? (bm.getRowBytes() * bm.getHeight()) / 1024 : 0;
        }
    };

    /**
     * These fixed indicator bitmaps are static soft references. They are null until first
     * requested, and the referent may be cleared under memory pressure, so each getter checks both
     * cases.
     */
    private static SoftReference<Bitmap> mLinkIcon = null;
    private static SoftReference<Bitmap> mNoteIcon = null;
    private static SoftReference<Bitmap> mTaskIcon = null;
    private static SoftReference<Bitmap> mAttachmentIcon = null;
    private static SoftReference<Bitmap> mCommentsIcon = null;
    private static SoftReference<Bitmap> mCollapsedIconPlus = null;
    private static SoftReference<Bitmap> mCollapsedIconMinus = null;
    /**
     * getIcon looks entries up here by drawable resource name.
     */
    private static HashMap<String, SoftReference<Bitmap>> mIcons = new HashMap<>();
    /**
     * getThemeThumb looks entries up here by the "theme_"-prefixed, lower-cased drawable name.
     */
    private static HashMap<String, SoftReference<Bitmap>> mThemes = new HashMap<>();
    private Context mContext = null;
    /**
     * 48dp converted to pixels by init, and 0 until init runs. Every indicator icon is scaled to
     * this square size.
     */
    private int mIconSize = 0;

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }

        return instance;
    }

    /**
     * Sets the context used for resources and the files directory, then replaces the background
     * save thread. It can be called again, and each call starts a fresh thread.
     */
    public void init(Context context) {
        mContext = context;
        mIconSize = Utils.getPixelFromDp(48, context);

        // in case queue is not recreated manually
        if (mQueueHandler != null) {
            // Get the looper attached to the old thread
            Looper oldLooper = mQueueHandler.getLooper();

            // Make sure it isn't null and tell it to quit.
            if (oldLooper != null) {
                // Quitting the old looper lets the previous HandlerThread end, so repeated init
                // calls do not pile up idle threads. Messages still pending on it are discarded.
                oldLooper.quit();
            }
        }

        HandlerThread thread = new HandlerThread("image save queue");
        thread.start();
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // Handler below is never built on a null looper.
        Looper looper = thread.getLooper();
        mQueue = thread;
        // Every off-thread save is posted to this single thread, so saves run one at a time in
        // posting order.
        mQueueHandler = new Handler(looper);
    }

    public int getIconSize() {
        return mIconSize;
    }

    /**
     * Resolves the name to a drawable id through getIdentifier. An id of 0 means no such drawable,
     * and the method then returns null. Otherwise it decodes the drawable and scales it to
     * mIconSize square without filtering.
     */
    private SoftReference<Bitmap> createSoftReferenceIcon(String icon) {
        int resID = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        SoftReference<Bitmap> ret = null;
        if (resID != 0) {
            ret = new SoftReference<>(
                    Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(mContext.getResources(), resID),
                            mIconSize,
                            mIconSize,
                            false));
        }
        return ret;
    }

    /**
     * Works like createSoftReferenceIcon but keeps the decoded drawable at its own size, since
     * theme thumbnails are not icon-sized.
     */
    private SoftReference<Bitmap> createSoftReferencTheme(String theme) {
        int resID = mContext.getResources().getIdentifier(theme, "drawable", mContext.getPackageName());
        SoftReference<Bitmap> ret = null;
        if (resID != 0) {
            ret = new SoftReference<>(BitmapFactory.decodeResource(mContext.getResources(), resID));
        }

        return ret;
    }

    /**
     * Decodes on the first call and again whenever the soft referent has been cleared. The note,
     * task, attachment and collapse getters follow the same pattern.
     */
    public Bitmap getLinkIcon() {
        if (mLinkIcon == null) {
            mLinkIcon = createSoftReferenceIcon("ic_indicator_links");
        }
        Bitmap linkIcon = mLinkIcon.get();
        if (linkIcon == null) {
            mLinkIcon = createSoftReferenceIcon("ic_indicator_links");
        }

        return mLinkIcon.get();
    }

    public Bitmap getNoteIcon() {
        if (mNoteIcon == null) {
            mNoteIcon = createSoftReferenceIcon("ic_indicator_notes");
        }
        Bitmap noteIcon = mNoteIcon.get();
        if (noteIcon == null) {
            mNoteIcon = createSoftReferenceIcon("ic_indicator_notes");
        }

        return mNoteIcon.get();
    }

    public Bitmap getTaskIcon() {
        if (mTaskIcon == null) {
            mTaskIcon = createSoftReferenceIcon("ic_indicator_tasks");
        }
        Bitmap taskIcon = mTaskIcon.get();
        if (taskIcon == null) {
            mTaskIcon = createSoftReferenceIcon("ic_indicator_tasks");
        }

        return mTaskIcon.get();
    }

    public Bitmap getAttachmentIcon() {
        if (mAttachmentIcon == null) {
            mAttachmentIcon = createSoftReferenceIcon("ic_indicator_attachments");
        }
        Bitmap attachmentIcon = mAttachmentIcon.get();
        if (attachmentIcon == null) {
            mAttachmentIcon = createSoftReferenceIcon("ic_indicator_attachments");
        }

        return mAttachmentIcon.get();
    }

    public Bitmap getCommentsIcon() {
        // One combined check covers both the never-created and the cleared case.
        if (mCommentsIcon == null || mCommentsIcon.get() == null) {
            mCommentsIcon = createSoftReferenceIcon("ic_indicator_comments");
        }

        return mCommentsIcon.get();
    }

    /** The thumb for a node's votes: up for a positive or even count, down for a negative one. */
    public Bitmap getVoteIcon(int votes) {
        // A count of 0 takes the positive icon and -2 the negative one. Because it goes through
        // getIcon, the result is null if the drawable does not exist.
        return getIcon(votes < 0 ? "ic_vote_negative" : "ic_vote_positive");
    }

    public Bitmap getCollapsedIconPlus() {
        if (mCollapsedIconPlus == null) {
            mCollapsedIconPlus = createSoftReferenceIcon("ic_expand");
        }
        Bitmap collapsedIconPlus = mCollapsedIconPlus.get();
        if (collapsedIconPlus == null) {
            mCollapsedIconPlus = createSoftReferenceIcon("ic_expand");
        }

        return mCollapsedIconPlus.get();
    }

    public Bitmap getCollapsedIconMinus() {
        if (mCollapsedIconMinus == null) {
            mCollapsedIconMinus = createSoftReferenceIcon("ic_collapse");
        }
        Bitmap collapsedIconMinus = mCollapsedIconMinus.get();
        if (collapsedIconMinus == null) {
            mCollapsedIconMinus = createSoftReferenceIcon("ic_collapse");
        }

        return mCollapsedIconMinus.get();
    }

    /**
     * Looks for a reference to reuse first. When none is found or its referent has been cleared,
     * it decodes the drawable again. It returns null when no drawable of that name exists.
     */
    public Bitmap getIcon(String iconName) {
        SoftReference<Bitmap> iconRef = mIcons.get(iconName);
        if (iconRef == null) {
            iconRef = createSoftReferenceIcon(iconName);
            if (iconRef == null) {
                return null;
            }
        }
        Bitmap icon = iconRef.get();
        if (icon == null) {
            iconRef = createSoftReferenceIcon(iconName);
            if (iconRef == null) {
                return null;
            }
        }

        return iconRef.get();
    }

    /**
     * Maps a theme name to a drawable, e.g. "Classic" becomes "theme_classic", and decodes it at
     * full size; it returns null when no such drawable exists. The lint suppression covers
     * toLowerCase using the default locale.
     */
    @SuppressLint("DefaultLocale")
    public Bitmap getThemeThumb(String thumbName) {
        thumbName = "theme_" + thumbName.toLowerCase();
        SoftReference<Bitmap> iconRef = mThemes.get(thumbName);
        if (iconRef == null) {
            iconRef = createSoftReferencTheme(thumbName);
            if (iconRef == null) {
                return null;
            }
        }
        Bitmap icon = iconRef.get();
        if (icon == null) {
            iconRef = createSoftReferencTheme(thumbName);
            if (iconRef == null) {
                return null;
            }
        }

        return iconRef.get();
    }

    /**
     * Static and set by init. mQueueHandler is null until init has run, so off-thread saves need
     * init first.
     */
    protected static Thread mQueue;
    protected static Handler mQueueHandler;


    /**
     * Builds a PreviewImageUpdated broadcast carrying MAP_ID. The broadcast is sent only from the
     * off-thread path, after the file is written, so with saveOffThread false no broadcast goes
     * out.
     */
    public void saveMapPreviewBitmap(final Bitmap bitmap,
                                     final String filename,
                                     long mapId,
                                     boolean resize,
                                     boolean saveOffThread) {
        final Intent message = new Intent("com.quadaro.mindmeister.PreviewImageUpdated");
        message.setAction("com.quadaro.mindmeister.PreviewImageUpdated");
        message.putExtra("MAP_ID", mapId);

        saveBitmap(bitmap, filename, resize, saveOffThread, message);
    }

    public void saveBitmap(final Bitmap bitmap,
                           final String filename,
                           final boolean resize,
                           final boolean saveOffThread) {
        saveBitmap(bitmap, filename, resize, saveOffThread, null);
    }

    /**
     * Every exception is logged and swallowed, so callers of either public saveBitmap cannot tell
     * that a save failed.
     */
    private void saveBitmap(final Bitmap bitmap,
                            final String filename,
                            final boolean resize,
                            final boolean saveOffThread,
                            final Intent broadcastMsg) {
        try {
            MMLog.bitmap("save bitmap: " + filename);
            Bitmap newBitmap;
            // Resizing crops a centered 4:3 region and scales it to a fixed width. Portrait
            // 1080x1920 gives sw=270 and sh=640, so the height is cut to 1080/4*3 = 810 at offset
            // Y (1920-810)/2 = 555. Landscape 1920x1080 gives sw=480 and sh=360, so the width is
            // cut to 1080/3*4 = 1440 at offset X 240.
            if (resize) {
                int cropWidth = bitmap.getWidth();
                int cropHeight = bitmap.getHeight();

                // crop 4:3 screenshot
                int sw = cropWidth / 4;
                int sh = cropHeight / 3;

                if (sw >= sh) { // cut width
                    // The division happens before the multiply, so the remainder is dropped: a
                    // height of 1000 yields a width of 333*4 = 1332.
                    cropWidth = cropHeight / 3 * 4;
                } else { // cut height
                    cropHeight = cropWidth / 4 * 3;
                }

                // determine offsets to get image centered
                int cropOffsetX = (bitmap.getWidth() - cropWidth) / 2;
                int cropOffsetY = (bitmap.getHeight() - cropHeight) / 2;

                // The same factor is applied to both axes, so the 4:3 shape is kept. A 1440-wide
                // crop scales by 580/1440 to about 580x435, or to 1200 wide on high-density
                // tablets.
                float scaleX = 580 / (float)cropWidth;
                if (Utils.isTablet(MindMeisterApplication.getContext()) && Utils.getDeviceDensityDpi() >= DisplayMetrics.DENSITY_HIGH) {
                    scaleX = 1200 / (float)cropWidth;
                }

                Matrix m = new Matrix();
                m.postScale(scaleX, scaleX);

                // The filter flag smooths the downscale. The source bitmap is left as is, and the
                // new one is what gets saved.
                newBitmap = Bitmap.createBitmap(bitmap, cropOffsetX, cropOffsetY, cropWidth, cropHeight, m, true);
            } else {
                newBitmap = bitmap;
            }

            if (saveOffThread) {
                // The captured bitmap is written later on the queue thread. The broadcast follows
                // only when the write did not throw.
                final Bitmap bitmapToSave = newBitmap;
                mQueueHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveBitmapToDisk(bitmapToSave, filename);

                            if (broadcastMsg != null) {
                                mContext.sendBroadcast(broadcastMsg);
                            }
                        } catch (FileNotFoundException e) {
                            MMLog.error(e);
                        } catch (IOException e) {
                            MMLog.error(e);
                        }
                    }
                });
            } else {
                // The inline path writes on the caller's thread, and its IO errors reach the outer
                // catch.
                saveBitmapToDisk(newBitmap, filename);
            }
        } catch (Exception e) {
            MMLog.error(e);
        }
    }

    /**
     * Writes PNG into the files directory under the given name and replaces any existing file. PNG
     * is lossless, so the quality argument of 70 has no effect. IO errors propagate to the caller.
     */
    private void saveBitmapToDisk(Bitmap bitmap, String filename) throws FileNotFoundException, IOException {
        File file = new File(mContext.getFilesDir(), filename);
        String fullPath = file.getAbsolutePath();

        OutputStream out = new BufferedOutputStream(new FileOutputStream(fullPath));
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
        out.close();
    }

    /**
     * Returns the bitmap when the file is already on disk. Otherwise it starts a download through
     * APICaller, passing false for "backgroundImage" files and true for all other types, and
     * returns null, so callers must ask again after the download.
     */
    public Bitmap getBitmapWithImage(Image image) throws BitmapException {
        MMLog.bitmap("get bitmap with image: " + image.getFilename());

        String filename = image.getFilename();
        Bitmap bitmap = getBitmapWithFilename(filename);
        if (bitmap == null) {
            if ("backgroundImage".equals(image.getFiletype())) {
                MMLog.bitmap("download background: " + filename);
                APICaller.downloadImage(mContext, image.getId(), false);
            } else {
                MMLog.bitmap("download bitmap: " + filename);
                APICaller.downloadImage(mContext, image.getId(), true);
            }

        }

        return bitmap;
    }

    /**
     * The null checks keep null keys and values away from LruCache, which rejects them.
     */
    private Bitmap getFromCache(String key) {
        return key == null ? null : mMapPreviewsCache.get(key);
    }

    private void putInCache(String key, Bitmap value) {
        if (key == null || value == null) {
            return;
        }
        mMapPreviewsCache.put(key, value);
    }

    /**
     * With reload true the cached entry is skipped and then overwritten. The decode uses
     * inSampleSize 4, so a 1200x900 file becomes 300x225 with 1/16 of the pixels. A missing file
     * yields null and leaves the cache untouched.
     */
    private Bitmap getBitmapThumbWithFilename(String filename, boolean reload) throws BitmapException {
        Bitmap bm = null;
        if (!reload) {
            bm = getFromCache(filename);
        }

        if (bm == null) {
            bm = getBitmapThumbWithFilename(filename, 4);
            if (bm != null) {
                putInCache(filename, bm);
            }
        }

        return bm;
    }


    public Bitmap getBitmapThumbWithFilename(String filename) throws BitmapException {
        return getBitmapThumbWithFilename(filename, false);
    }

    /**
     * Forces a fresh decode so the cache picks up a preview file that was just rewritten on disk.
     */
    public void reloadMapPreview(String filename) throws BitmapException {
        // Reloads the bitmap file and adds it to the cache (if it exists)
        getBitmapThumbWithFilename(filename, true);
    }

    public Bitmap getBitmapThumbWithFilename(String filename, int inSampleSize) throws BitmapException {
        MMLog.bitmap("get thumb bitmap: " + filename);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;

        return getBitmapWithFilename(filename, options);
    }

    public Bitmap getBitmapWithFilename(String filename) throws BitmapException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;

        return getBitmapWithFilename(filename, options);
    }

    /**
     * The path is relative to the private files directory. A null path counts as absent.
     */
    public boolean bitmapExists(String filePath) {
        if (filePath == null) {
            return false;
        }

        File file = new File(mContext.getFilesDir(), filePath);
        return file.exists();
    }

    /**
     * inJustDecodeBounds reads only the header and allocates no pixels. A missing file yields {0,
     * 0}, while a file that cannot be decoded leaves BitmapFactory's -1 in both values.
     */
    public int[] getBitmapDimensions(String imgFileName) {
        File file = new File(mContext.getFilesDir(), imgFileName);
        if (!file.exists()) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }


    /**
     * Returns null, without throwing, when the filename is null or the file does not exist. Only
     * an existing file reaches SecureBitmapFactory.
     */
    private Bitmap getBitmapWithFilename(String filename, BitmapFactory.Options options) throws BitmapException {
        if (filename == null) {
            MMLog.error("path == null");
            return null;
        }

        Bitmap bitmap = null;
        File file = new File(mContext.getFilesDir(), filename);
        if (file.exists()) {
            // TODO: handle OutOfMemoryError
            String fullPath = file.getAbsolutePath();
            bitmap = SecureBitmapFactory.decodeFile(fullPath, options, true);
        }

        return bitmap;
    }

    /**
     * Three results are possible: null when image is null, otherwise the true or false from
     * deleteBitmap.
     */
    public Boolean deleteBitmapWithImage(Image image) {
        Boolean deleted = null;

        if (image != null) {
            deleted = deleteBitmap(image.getFilename());
        }

        return deleted;
    }

    /**
     * A null or empty name returns false without touching the disk. False is also returned when
     * the file does not exist.
     */
    public Boolean deleteBitmap(String fileName) {
        Boolean deleted = false;

        if (fileName != null && !fileName.equals("")) {
            MMLog.bitmap("delete bitmap: " + fileName);

            File file = new File(mContext.getFilesDir(), fileName);
            deleted = file.delete();
        }

        return deleted;
    }

    /**
     * Only resolves the name against the files directory, and does not check that the file exists.
     */
    public File getFileWithFilename(String filename) {
        File file = new File(mContext.getFilesDir(), filename);
        String fullPath = file.getAbsolutePath();
        return new File(fullPath);
    }

    // **** Image Handling ****

    public Bitmap saveReducedInlineImageFromExternalFile(File file, Image img) throws IOException, BitmapException {
        // The decoded size is reduced so the larger side becomes 150. For 600x400, diffWidth=450
        // beats diffHeight=250, so ratio = 450/600 = 0.75, giving 150x100. When both sides are at
        // most 150, both diffs are at most 0 and the size is kept, e.g. 100x80.
        Bitmap bmReturn;

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = SecureBitmapFactory.decodeFile(file.getAbsolutePath(), options, 150);
        if (bitmap == null) {
            bmReturn = null;
        } else {
            double ratio = 0;

            int finalWidth = options.outWidth;
            int finalHeight = options.outHeight;

            int diffHeight = options.outHeight - 150;
            int diffWidth = options.outWidth - 150;

            if (diffHeight > diffWidth) {
                ratio = (double)diffHeight / (double)options.outHeight;
            } else {
                ratio = (double)diffWidth / (double)options.outWidth;
            }

            if (ratio > 0) {
                finalWidth = (int) (options.outWidth - (options.outWidth * ratio));
                finalHeight = (int) (options.outHeight - (options.outHeight * ratio));
            }

            // Adapting the bitmap to its final size.
            bitmap = adaptBitmap(bitmap, img, file.getAbsolutePath(), finalWidth, finalHeight);

            // The result is saved under the image's own filename, and IO errors propagate to the
            // caller.
            getInstance().saveBitmapToDisk(bitmap, img.getFilename());

            bmReturn = bitmap;
        }
        return bmReturn;
    }

    /**
     * IO failures are logged, not thrown, but a BitmapException from scaling still reaches the
     * caller.
     */
    public void scaleAndSaveBitmap(Bitmap bitmap, String fileName, int width, int height) throws BitmapException {
        try {
            Bitmap scaledBm = SecureBitmapFactory.createScaledBitmap(bitmap, width, height);
            saveBitmapToDisk(scaledBm, fileName);
        } catch (FileNotFoundException e) {
            MMLog.error(e);
        } catch (IOException e) {
            MMLog.error(e);
        }
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query yields no rows.
     */
    public String getMediaGalleryFilePath(Uri imgUri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = mContext.getContentResolver().query(imgUri, filePathColumn, null, null, null);
        String filePath = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Scaling happens before rotation. For 90 or 270 degrees the stored width and height are
     * swapped to match the rotated result: 150x100 rotated 90 is recorded as width 100, height
     * 150.
     */
    private Bitmap adaptBitmap(Bitmap bitmap, Image img, String filePath, int reqWidth, int reqHeight) throws BitmapException {
        int orientation = getImageOrientation(filePath);
        if ((orientation == 270) || (orientation == 90)){
            img.setHeight((long)reqWidth);
            img.setWidth((long)reqHeight);
        }else{
            img.setHeight((long)reqHeight);
            img.setWidth((long)reqWidth);
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);

        Bitmap scaledBm = SecureBitmapFactory.createScaledBitmap(bitmap, reqWidth, reqHeight);
        return SecureBitmapFactory.createBitmap(scaledBm, 0, 0, scaledBm.getWidth(), scaledBm.getHeight(), matrix, true);

    }

    /**
     * Returns the orientation of the image from an {@link android.media.ExifInterface} orientation
     * constant.
     * @param imagePath  an image path to read the orientation from, the returned value will
     *                   be set appropriately.
     * @return the orientation value that can be used to rotate the image to orient correctly.
     */
    private int getImageOrientation(String imagePath) {
        // Stays 0 when the tag is absent, is 1 (normal), holds an unlisted value such as a flip,
        // or when reading fails.
        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(imagePath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }

    /**
     * Deletes every regular file directly in the files directory, not only images. Subdirectories
     * and their contents are left, and failed deletions are ignored.
     */
    public void removeAllPrivateImageFiles() {

        File dir = mContext.getFilesDir();
        if (dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                if (!f.isDirectory()) {
                    f.delete();
                }
            }
        }

    }

    public Bitmap saveAndUploadImageFromExternalFile(File externalFile,  MindMap map, Node node) throws IOException, BitmapException {

        Bitmap reducedSizeBitmap;
        // The external file's name is passed in, and the reduction is done by the Image itself.
        Image img = new Image(null, "", "image_file", "", null, null, null, externalFile.getName(), null);
        reducedSizeBitmap = img.saveReducedInlineImageFromExternalFile(externalFile);

        // If the reduction failed, nothing is added or uploaded.
        if (reducedSizeBitmap == null) {
            return null;
        } else {
            // The id returned by addImage ties the upload change to the stored image, together
            // with the map id, node id and filename.
            long imgId = DataManager.getInstance().addImage(img);
            UploadNodeImageChange uploadNodeImageChange =
                    new UploadNodeImageChange(map.getId(), node.getId(), imgId, img.getFilename());
            DataManager.getInstance().uploadNodeImage(uploadNodeImageChange);

            return reducedSizeBitmap;
        }

    }

    public Bitmap saveAndUploadImageFromWebStorageUri(Uri uri,  MindMap map, Node node) throws IOException, BitmapException {

        // URIs under the com.android.gallery3d authority are rewritten to
        // com.google.android.gallery3d before they are read.
        if (uri.toString().startsWith("content://com.android.gallery3d")) {
            uri = Uri.parse(uri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
        }

        // The copy goes to a new file in the download directory, named with the current
        // millisecond time.
        File f = new File(Utils.getDownloadDirectory(), "image_" + System.currentTimeMillis());

        MMLog.temp("fileName: " + uri.getLastPathSegment());

        boolean bmSaved = getBitmapFromWebStorage(uri, f);
        if (bmSaved) {
            return saveAndUploadImageFromExternalFile(f, map, node);
        } else {
            return null;  // error on saving bitmap, so there's no Bitmap available
        }

    }

    /**
     * Same copy-then-reduce path, but the caller supplies the target file and Image, and no upload
     * is queued.
     */
    public Bitmap saveReducedInlineImageFromWebStorageUri(Uri uri, File f, Image img) throws IOException, BitmapException {

        boolean savedExtern = getBitmapFromWebStorage(uri, f);
        if (savedExtern) {
            return saveReducedInlineImageFromExternalFile(f, img);
        } else {
            return null;
        }
    }

    /**
     * Only two kinds of URI are copied: content URIs whose authority starts with "com.", opened
     * through the content resolver, and https URLs on that one host, opened as a stream. Any other
     * URI returns false without creating the file.
     */
    private boolean getBitmapFromWebStorage(Uri url, File f) {
        boolean bitmapSaved = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            if ( url.toString().startsWith("content://com.") ) {
                is = mContext.getContentResolver().openInputStream( url );
            } else if ( url.toString().startsWith("https://lh4.googleusercontent.com") ) {
                URL oUrl = new URL( url.toString() );
                is = oUrl.openStream( );
            } else
                // unknown URIs are skipped
                return false;
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            os = new FileOutputStream( f );
            while( ( len = is.read( buffer ) ) != -1 ) {
                os.write( buffer, 0, len );
            }
            // Set only after the whole stream has been copied. Any exception before it is logged
            // and gives false, and a partly written file is not removed.
            bitmapSaved = true;
        } catch( Exception e ) {
            MMLog.error(e);
        } finally {
            // Both streams are closed whether or not the copy succeeded, and errors on close are
            // ignored.
            if( is != null ) {
                try {
                    is.close();
                } catch( IOException e ) {
                }
            }
            if( os != null )
                try {
                    os.close();
                } catch( IOException e ) {
                }
        }
        return bitmapSaved;
    }

}
