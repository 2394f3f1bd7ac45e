/*
 * Grid adapter that shows one round color swatch per color and reports taps through
 * ColorAdapterCallbackInterface. Colors come from the font_colors resource, or from the array
 * passed to the second constructor. For each cell, getView draws a RoundColorDrawable into a
 * bitmap the size of the cell. It uses the variant with a blue ring when the callback says that
 * color is selected. The color is stored as the button's tag so onClick can pass it back.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.Utils;

/**
 * Adapter to for a GridView containing multiple color ImageViews.
 */
public class ColorAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private int mDiameter;
    private int mPadding;
    private int[] mColors;
    private ColorAdapterCallbackInterface mCallback;

    public ColorAdapter(final Context c, final ColorAdapterCallbackInterface callback) {
        mContext = c;
        mCallback = callback;

        // Default palette; the second constructor replaces it after this constructor returns.
        mColors = mContext.getResources().getIntArray(R.array.font_colors);

        // Cell size in pixels, shared by the layout params, the bitmap and the drawable bounds.
        mDiameter = Utils.getPixelFromDp(45, c);
        mPadding = Utils.getPixelFromDp(2, c);
    }

    public ColorAdapter(final Context c, final int[] colors,
            final ColorAdapterCallbackInterface callback) {
        this(c, callback);
        // The given array takes precedence over the resource array, which the delegated
        // constructor still loads.
        mColors = colors;
    }

    public int getCount() {
        return mColors.length;
    }

    /**
     * Items are identified by position only; getView reads the color from mColors directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ImageButton imageView;
        // New buttons get their fixed size, padding and click listener once; recycled buttons keep
        // these, and only their tag and image change below.
        if (convertView == null) {
            imageView = new ImageButton(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(mDiameter, mDiameter));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(mPadding, mPadding, mPadding, mPadding);
            imageView.setBackgroundColor(0xffffffff);

            imageView.setOnClickListener(this);
        } else {
            imageView = (ImageButton) convertView;
        }

        try {
            int color = mColors[position];
            // onClick reads this tag back as the color to report.
            imageView.setTag(Integer.valueOf(color));

            imageView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

            // Asked on every bind, so the ring follows the callback's current selection whenever
            // the grid redraws.
            boolean isActiveColor = mCallback.isColorSelected(color);

            Drawable d = new RoundColorDrawable(mContext, color, mDiameter);
            if (isActiveColor) {
                d = ((RoundColorDrawable) d).getSelectedVersion(mContext);
            }
            // The drawable is rendered into a bitmap exactly the cell's size, which the button
            // then shows.
            Bitmap b = Bitmap.createBitmap(mDiameter, mDiameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            d.draw(canvas);

            imageView.setImageBitmap(b);
        } catch (Exception e) {
            // An error while drawing one cell is printed, and the button is returned as it is.
            e.printStackTrace();
        }

        return imageView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        ImageButton button = (ImageButton) v;
        // Unboxes the Integer tag set in getView.
        int color = (Integer) button.getTag();
        mCallback.setColor(color);
    }

    /**
     * Oval drawable that paints a fill in the given color with a white stroke on top. It is inset
     * by the stroke width so that the stroke fits within the diameter.
     */
    private static class RoundColorDrawable extends ShapeDrawable {

        private ShapeDrawable mOuterDrawable;
        private int mStrokeWidth = 5;
        private Paint mStrokePaint;
        private Paint mFillPaint;
        private Paint mOuterStrokePaint;

        public RoundColorDrawable(final Context context, final int fillColor, final int diameterPx) {
            super(new OvalShape());
            // Converts the 5 dp default to pixels before it is used as both the inset and the
            // stroke width.
            mStrokeWidth = Utils.getPixelFromDp(mStrokeWidth, context);
            // Example: a 90 px diameter with a 10 px stroke gives bounds from 10 to 80 on both
            // axes.
            super.setBounds(mStrokeWidth, mStrokeWidth, diameterPx - mStrokeWidth, diameterPx - mStrokeWidth);

            this.mStrokePaint = this.getPaint();
            mStrokePaint.setColor(context.getResources().getColor(R.color.white));
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(mStrokeWidth);

            this.mFillPaint = new Paint();
            mFillPaint.setColor(fillColor);
            mFillPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Wraps this drawable in a LayerDrawable over a filled blue oval slightly larger than its
         * bounds, so a blue ring shows around the white stroke.
         */
        public LayerDrawable getSelectedVersion(final Context context) {
            mOuterDrawable = new ShapeDrawable(new OvalShape());
            Rect b = this.getBounds();
            int widthO = b.width() / 2;
            int heightO = b.height() / 2;
            // Integer halving drops a pixel on odd widths, so the right and bottom edges get one
            // extra. Example: bounds 10..80 give center 45 and half-width 35, so the outer oval
            // spans 8..82. Bounds 10..81 also give center 45 and half-width 35, so it spans 8..83.
            int mod = b.width() % 2;
            int pSmall = 2;
            int pLarge = pSmall;
            if (mod != 0) {
                pLarge++;
            }
            // pSmall/pLarge are how far the outer circle extends beyond the inner one
            Rect blueBounds = new Rect(b.centerX() - widthO - pSmall, b.centerY() - heightO - pSmall,
                    b.centerX() + widthO + pLarge, b.centerY() + heightO + pLarge);

            mOuterDrawable.setBounds(blueBounds);
            mOuterStrokePaint = mOuterDrawable.getPaint();
            mOuterStrokePaint.setColor(context.getResources().getColor(R.color.dodger_blue));
            mOuterStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mOuterStrokePaint.setStrokeWidth(mStrokeWidth);

            // Layer order draws the blue oval first and this swatch on top of it.
            LayerDrawable ld = new LayerDrawable(new Drawable[] { mOuterDrawable,
                    this });
            return ld;
        }

        @Override
        protected void onDraw(final Shape shape, final Canvas canvas,
                final Paint fillpaint) {
            // Ignores the paint passed in and draws the fill first, then the stroke, so the stroke
            // stays visible over the fill.
            shape.draw(canvas, this.mFillPaint);
            shape.draw(canvas, this.mStrokePaint);
        }
    }
}
