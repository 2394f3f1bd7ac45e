package com.quadaro.mindmeister.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Decodes in two passes: a bounds-only pass to read the size, then a real decode with an
 * inSampleSize chosen so the bitmap fits the heap.
 */
public class SecureBitmapFactory {

    public static Bitmap decodeResource(Resources res, int id, boolean scaleDownToFitMemory) throws BitmapException {
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.Options opt = getPreProcessingOptions(null);
        BitmapFactory.decodeResource(res, id, opt);
        opt = adaptPreprocessingOptionsToFitMemory(opt, scaleDownToFitMemory, opt.outWidth, opt.outHeight);
        return BitmapFactory.decodeResource(res, id, opt);
    }

    public static Bitmap decodeStream(HttpURLConnection con, Rect outPadding, BitmapFactory.Options opts, boolean scaleDownToFitMemory) throws BitmapException, IOException {
        BufferedInputStream in = null;
        Bitmap bm;
        try {
            in = new BufferedInputStream(con.getInputStream(), 16 * 1024);
            // The bounds pass reads only the header, so the mark lets the stream be rewound
            // without downloading the data again.
            in.mark(16 * 1024);

            BitmapFactory.Options preProcessingOptions = getPreProcessingOptions(opts);
            BitmapFactory.decodeStream(in, null, preProcessingOptions);

            // The target size is the decoded size scaled by the pixel-to-dpi ratio.
            preProcessingOptions = adaptPreprocessingOptionsToFitMemory(preProcessingOptions, scaleDownToFitMemory,
                    (int) (preProcessingOptions.outWidth * Utils.getPixelDpiRatio()),
                    (int) (preProcessingOptions.outHeight * Utils.getPixelDpiRatio()));

            try {
                // This throws if the bounds pass read past the mark limit; the same URL is then
                // fetched again.
                in.reset();
            } catch (IOException e) {
                // Mark is only effective up to 16k => try to open a new connection
                in.close();
                in = new BufferedInputStream(con.getURL().openConnection().getInputStream());
            }
            bm = BitmapFactory.decodeStream(in, null, preProcessingOptions);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }
        return bm;
    }

    /**
     * minWidth and minHeight are only targets for the sample size; scaling down is always allowed
     * here.
     */
    public static Bitmap decodeStream(URLConnection con, Rect outPadding, BitmapFactory.Options opts, int minWidth,
            int minHeight) throws BitmapException, IOException {
        BufferedInputStream in = null;
        Bitmap bm;
        try {
            in = new BufferedInputStream(con.getInputStream(), 16 * 1024);
            in.mark(16 * 1024);

            BitmapFactory.Options preProcessingOptions = getPreProcessingOptions(opts);
            BitmapFactory.decodeStream(in, null, preProcessingOptions);

            preProcessingOptions = adaptPreprocessingOptionsToFitMemory(preProcessingOptions, true, minWidth,
                    minHeight);

            try {
                in.reset();
            } catch (IOException e) {
                // Mark is only effective up to 16k => try to open a new connection
                in.close();
                in = new BufferedInputStream(con.getURL().openConnection().getInputStream());
            }
            bm = BitmapFactory.decodeStream(in, null, preProcessingOptions);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }
        return bm;
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts, boolean scaleDownToFitMemory)
            throws BitmapException, OutOfMemoryError {
        BitmapFactory.Options preProcessingOptions = getPreProcessingOptions(opts);
        BitmapFactory.decodeFile(pathName, preProcessingOptions);
        preProcessingOptions = adaptPreprocessingOptionsToFitMemory(preProcessingOptions, scaleDownToFitMemory,
                preProcessingOptions.outWidth, preProcessingOptions.outHeight);
        return BitmapFactory.decodeFile(pathName, preProcessingOptions);
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap, int requiredWidth, int requiredHeight)
            throws BitmapException {
        // The bitmap is rescaled only when its size differs, and the target size must fit in
        // memory or BitmapException is thrown.
        if (bitmap.getWidth() != requiredWidth || bitmap.getHeight() != requiredHeight) {
            if (bitmapFitsInMemory(requiredWidth, requiredHeight))
                bitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
            else
                throw new BitmapException();
        }
        return bitmap;
    }

    /**
     * @param source
     *            The bitmap that'll be transformed.
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m,
            boolean filter) throws BitmapException {
        // The memory check uses the source size, not the requested width and height or the matrix
        // result.
        if (bitmapFitsInMemory(source.getWidth(), source.getHeight()))
            return Bitmap.createBitmap(source, x, y, width, height, m, filter);
        else
            throw new BitmapException();
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts, int maxDimension)
            throws BitmapException, OutOfMemoryError {
        BitmapFactory.Options preProcessingOptions = getPreProcessingOptions(opts);
        BitmapFactory.decodeFile(pathName, preProcessingOptions);

        // Make use of the fact, that the image should be rescaled anyway
        int inlineHeight = preProcessingOptions.outHeight;
        int inlineWidth = preProcessingOptions.outWidth;
        // For example, 3000x2000 with maxDimension 1000 gives percent 0.333, so the result is
        // 1000x667. Ties use the height branch, and smaller images are left unchanged.
        if (inlineHeight >= inlineWidth && inlineHeight > maxDimension) {
            float percent = (float) maxDimension / inlineHeight;
            inlineHeight = maxDimension;
            inlineWidth = Math.round(inlineWidth * percent);
        } else if (inlineWidth > inlineHeight && inlineWidth > maxDimension) {
            float percent = (float) maxDimension / inlineWidth;
            inlineWidth = maxDimension;
            inlineHeight = Math.round(inlineHeight * percent);
        }
        preProcessingOptions = adaptPreprocessingOptionsToFitMemory(preProcessingOptions, true, inlineWidth,
                inlineHeight);
        return BitmapFactory.decodeFile(pathName, preProcessingOptions);
    }

    /**
     * The caller's options object is changed in place and returned.
     */
    private static BitmapFactory.Options getPreProcessingOptions(BitmapFactory.Options opt) {
        if (opt == null)
            opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        return opt;
    }

    private static BitmapFactory.Options adaptPreprocessingOptionsToFitMemory(BitmapFactory.Options opt,
            boolean scaleDownPossible, int requiredWidth, int requiredHeight)
            throws BitmapException {
        // Without scaling down, the image must fit at full size; otherwise inSampleSize is chosen
        // to make it fit.
        if (!scaleDownPossible) {
            if (!bitmapFitsInMemory(opt.outWidth, opt.outHeight))
                throw new BitmapException();
        } else
            opt.inSampleSize = calcInSampleSizeOfBitmap(opt, requiredWidth, requiredHeight);
        // Cleared so that the next decode returns pixels instead of only bounds.
        opt.inJustDecodeBounds = false;
        return opt;
    }

    /**
     * Checks if a bitmap of the given size will fit into memory along with a small "security distance".
     */
    public static boolean bitmapFitsInMemory(long width, long height) {
        // At 4 bytes per pixel, 1000x1000 needs 4,000,000 bytes. The margin is the larger of 4 MiB
        // and 10% of maxMemory, so a 64 MiB heap keeps 6.4 MiB free.
        long bmpSize = width * height * 4; // 4 Bytes per Pixel for ARGB
        long safetyDist = (long) Math.max(4 * 1024 * 1024, Runtime.getRuntime().maxMemory() * 0.1);
        Runtime rt = Runtime.getRuntime();
        return (bmpSize + safetyDist + (rt.totalMemory() - rt.freeMemory())) < rt.maxMemory();
    }

    /**
     * Calculates a inSampleSixe value. This is 2^x where "x" is a number of steps in downscaling. If only a certain
     * width or height is wanted-provide "null" instead of a value. A "-1" value as width or height should never be
     * passed.
     * 
     * @param options
     *            , result of the pre decoding.
     * @throws BitmapException
     *            if the bitmap does not fit into memory even after downscaling.
     */
    public static int calcInSampleSizeOfBitmap(BitmapFactory.Options options, Integer reqWidth, Integer reqHeight)
            throws BitmapException {
        // Starts from the caller's inSampleSize, with a floor of 1.
        int inSampleSize = options.inSampleSize;
        if (inSampleSize < 1)
            inSampleSize = 1;

        // Raw height and width of image
        int width = options.outWidth;
        int height = options.outHeight;
        if (reqWidth == null)
            reqWidth = width;
        if (reqHeight == null)
            reqHeight = height;
        // For example, 4000x3000 with 1000x750 requested gives halves of 2000x1500; the loop
        // doubles once to 2, since 1500/2 is not greater than 750.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we need to
        // extend the sample size (and possibly inSampleSize).

        if (inSampleSize > 0)
            height /= inSampleSize;
        reqHeight = height;
        if (inSampleSize > 0)
            width /= inSampleSize;
        reqWidth = width;

        int downHeight = reqHeight;
        int downWidth = reqWidth;

        boolean memoryFit = bitmapFitsInMemory(downHeight, downWidth);

        while (!memoryFit) {
            // Doubling stops once either dimension reaches zero, and BitmapException is then
            // thrown.
            if (downHeight > 0 && downWidth > 0) {
                inSampleSize *= 2;
                downHeight = options.outHeight / inSampleSize;
                downWidth = options.outWidth / inSampleSize;
                memoryFit = bitmapFitsInMemory(downHeight, downWidth);
            } else {
                break;
            }
        }
        if (!memoryFit)
            throw new BitmapException();
        return inSampleSize;
    }
}
