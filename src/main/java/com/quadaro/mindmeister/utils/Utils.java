/*
 * Static helpers shared across the app: density and pixel conversions, stream and file copying,
 * GMT date and duration text conversions, color string and int conversion, typed reads from
 * string-valued maps, alert dialogs, storage and camera checks, and help WebView setup. Several
 * results are computed on first use and kept in static fields for the rest of the process: the
 * tablet flag, density dpi, pixel ratio, density, language and both color caches. A later
 * configuration change is not picked up by these. The map readers expect leaf values stored as
 * Strings and nested values as Maps or Lists, and cast them directly. initHelpWebView relies on
 * initWebView setting mLanguage before it builds the asset URL.
 */
package com.quadaro.mindmeister.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.views.DrawableNodeStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Utils {

    /**
     * Null until isActionBarTablet first reads the layout_config resource.
     */
    private static Boolean mIsABTablet = null;

    /**
     * Keys are the '#'-prefixed strings passed to parseAndInsertInCache. Values are the parsed
     * ColorInts.
     */
    private static HashMap<String, Integer> colorCache = null;

    /** SparseArray with ColorInt as key, Hex color String as value */
    private static SparseArray<String> colorStringCache = null;

    /**
     * Filled on the first getDeviceDensityDpi call and read directly by getPixelDpiRatio.
     */
    private static Integer mDeviceDensityDpi;

    /**
     * Device dpi snapped to a density bucket and divided by medium density. Computed once.
     */
    private static Double mPixelDpiRatio;

    /**
     * 4 KiB chunk size used by copy and copyFile.
     */
    public static final int IO_BUFFER_SIZE = 4 * 1024;
    /**
     * Display density factor cached by pixelToDpi.
     */
    private static Float mDensity = null;
    /**
     * Locale language code cached by initWebView and used to choose the help asset folder.
     */
    private static String mLanguage = null;

    /**
     * The size constants are ordered, so masking the size bits counts both large and xlarge
     * screens as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isActionBarTablet() {
        if (mIsABTablet == null) {
            // The value of layout_config comes from resource qualifiers, so the device
            // configuration decides it.
            mIsABTablet = MindMeisterApplication.getContext().getResources().getString(R.string.layout_config).equals("tablet");
        }

        return mIsABTablet;
    }

    public static Integer getDeviceDensityDpi() {
        if (mDeviceDensityDpi == null) {
            Context context = MindMeisterApplication.getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            mDeviceDensityDpi = metrics.densityDpi;
        }

        return mDeviceDensityDpi;
    }

    /**
     * Snaps dpi to a bucket and divides by medium (160). 320 or 480 dpi (above 240) gives 320/160
     * = 2.0. 213 dpi gives 240/160 = 1.5. 160 dpi gives 1.0. 120 dpi or less gives 0.75.
     */
    public static double getPixelDpiRatio() {
        if(mPixelDpiRatio == null) {
            // Called for its side effect of filling mDeviceDensityDpi. Without it, the comparisons
            // below would unbox null.
            getDeviceDensityDpi();
            if(mDeviceDensityDpi > DisplayMetrics.DENSITY_HIGH) {
                mPixelDpiRatio = (double)DisplayMetrics.DENSITY_XHIGH / (double)DisplayMetrics.DENSITY_MEDIUM;
            }
            else if(mDeviceDensityDpi > DisplayMetrics.DENSITY_MEDIUM) {
                mPixelDpiRatio = (double)DisplayMetrics.DENSITY_HIGH / (double)DisplayMetrics.DENSITY_MEDIUM;
            }
            else if(mDeviceDensityDpi > DisplayMetrics.DENSITY_LOW) {
                mPixelDpiRatio = (double)DisplayMetrics.DENSITY_MEDIUM / (double)DisplayMetrics.DENSITY_MEDIUM;
            }
            else {
                mPixelDpiRatio = (double)DisplayMetrics.DENSITY_LOW / (double)DisplayMetrics.DENSITY_MEDIUM;
            }
        }

        return mPixelDpiRatio;
    }

    /**
     * Reads until end of stream. Neither stream is closed or flushed here; the caller keeps
     * ownership of both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * The nested try/finally closes the output before the input. It also closes the input if
     * opening dst throws. Returns dst so callers can use the copy directly.
     */
    public static File copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[IO_BUFFER_SIZE];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }

        return dst;
    }

    public static String getMimeType(String url) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so index 0 is used
        // and the whole url becomes the extension. For example, "a/b.PNG" becomes "png", which
        // maps to "image/png". Unknown extensions give null.
        String extenxion = url.substring(url.lastIndexOf(".")+1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extenxion.toLowerCase(Utils.getLocale()));
        return mimeType;        
    }

    public static Locale getLocale() {
        return MindMeisterApplication.getContext().getResources().getConfiguration().locale;
    }

    /**
     * convert density independent pixels to pixels
     */
    public static int getPixelFromDp(int dp, Context context){
        // Scales by the default display's density and truncates. For example, 10 dp at density 1.5
        // gives 15 px, and 3 dp at 1.5 gives 4.5, which truncates to 4.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        int px = (int) (((double) dp) * outMetrics.density);
        return px;
    }

    public static Date getDateFromString(String date) throws ParseException{

        // US locale keeps digit parsing independent of the user locale. The text is read as GMT. A
        // string not matching the pattern throws ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dateGMT = dateFormat.parse(date);

        return dateGMT;
    }

    public static String getDateString(Date date) {
        String dateString;
        if(date == null) {
            dateString = "";
        }
        else {
            // "MMM" writes an abbreviated month name in the app locale, so this output uses a
            // different pattern than getDateFromString parses. Null gives an empty string.
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Utils.getLocale());
            dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateString = dateFormatGmt.format(date);
        }
        return dateString;
    }

    public static Integer getDurationFromString(String duration) {
        // Removes ASCII letters and parses what remains. "3days" becomes "3", which gives 3. Any
        // leftover space or other non-digit makes parseInt throw NumberFormatException.
        String digitOnlyDuration = duration.replaceAll("[a-zA-Z]", "");

        return Integer.parseInt(digitOnlyDuration);
    }

    public static String getDurationString(Integer duration, Integer unit) {
        // unit is used as an ordinal into DurationUnit.values(). An out-of-range value throws. If
        // either argument is null, the result is an empty string.
        return (duration != null && unit != null) ? getDurationString(duration.intValue(), DurationUnit.values()[unit.intValue()]) : "";
    }

    public static String getDurationString(int duration, DurationUnit unit) {

        String durationString;

        // Zero means no duration and yields an empty string. A unit that matches none of the four
        // branches yields the bare number. For example, 2 with Weeks gives "2 weeks".
        if(duration == 0) {
            durationString = "";
        }
        else {
            durationString = Integer.toString(duration);
            if(unit == DurationUnit.Hours) {
                durationString += " hours";
            }
            else if(unit == DurationUnit.Days) {
                durationString += " days";
            }
            else if(unit == DurationUnit.Weeks) {
                durationString += " weeks";
            }
            else if(unit == DurationUnit.Months) {
                durationString += " months";
            }
        }
        return durationString;
    }

    public static DurationUnit getDurationUnitFromString(String duration) {
        DurationUnit unit;
        // Checked in the order hour, day, week. Any other text, including empty text, falls
        // through to Months. "3 hours" gives Hours.
        if(duration.contains("hour")) {
            unit = DurationUnit.Hours;
        }
        else if(duration.contains("day")) {
            unit = DurationUnit.Days;
        }
        else if(duration.contains("week")) {
            unit = DurationUnit.Weeks;
        }
        else {
            unit = DurationUnit.Months;
        }

        return unit;
    }

    public static SharedPreferences getPreferences(Context context){
        // Every caller shares the same private preferences file.
        SharedPreferences preferences = context.getSharedPreferences("com.quadaro.mindmeister",Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Null or blank input gives TRANSPARENT and is not cached. A "0x" prefix becomes "#", and text
     * with no prefix is uppercased and prefixed. For example, "ff0000" becomes "#FF0000", which
     * parses to 0xFFFF0000. Color.parseColor throws IllegalArgumentException on text it cannot
     * read.
     */
    public static int stringToColor(String colorString){
        int color;
        if(colorCache == null) {
            colorCache = new HashMap<String, Integer>();
        }
        // The lookup uses the raw input, while the stored key is the normalized form. Only inputs
        // that already start with '#' match a cached entry.
        if(colorString != null && colorCache.containsKey(colorString)) {
            color = colorCache.get(colorString);
        }
        else {
            if(colorString == null || colorString.trim().equalsIgnoreCase("")) {
                color = Color.TRANSPARENT;
            }
            else {
                String tempColorString;
                if (colorString.startsWith("0x"))
                    tempColorString = new String("#" + colorString.substring(2));
                else if(colorString.startsWith("#"))
                    tempColorString = colorString;
                else
                    tempColorString = new String("#" + colorString.toUpperCase(Utils.getLocale()));

                color = parseAndInsertInCache(tempColorString);
            }

        }
        return color;
    }

    /**
     * Called only from stringToColor, after colorCache has been created.
     */
    private static int parseAndInsertInCache(String colorString) {
        int color = Color.parseColor(colorString);
        colorCache.put(colorString, color);
        return color;
    }

    /**
     * Null gives an empty string. Otherwise the alpha byte is dropped, and the result is six
     * lowercase hex digits with no '#'. For example, 0xFFFF0000 gives "ff0000".
     */
    public static String colorToString(Integer color){

        String colorString;

        if (color == null) {
            colorString = "";
        }
        else {

            if (colorStringCache == null) {
                colorStringCache = new SparseArray<String>();
            }

            // Checks the top (alpha) byte. Any color with alpha 0 becomes an empty string,
            // whatever its RGB.
            if ((color & (0xff << 24)) == 0) {
                colorString = "";  // Alpha is 0 so the color is transparrent
            }
            else {
                int colorWithoutAlpha = color & 0xffffff;

                // The cache is keyed by the RGB value, so colors that differ only in nonzero alpha
                // share one entry.
                colorString = colorStringCache.get(colorWithoutAlpha);

                if (colorString == null) {
                    colorString = String.format("%06x", colorWithoutAlpha);

                    colorStringCache.put(colorWithoutAlpha, colorString);
                }
            }
        }

        return colorString;
    }

    public static String booleanToString(boolean b){
        // true gives "1" and false gives "0".
        Integer val = b ? 1:0;
        return val.toString();
    }

    public static String stripHtmlAndCleanNewlines(String htmlAndNewlineString) {

        // Html.fromHtml turns block tags into line breaks. replace works on non-overlapping pairs,
        // so "\n\n" becomes "\n", but "\n\n\n" only shrinks to "\n\n".
        String ret = Html.fromHtml(htmlAndNewlineString).toString().replace("\n\n", "\n");

        return ret;
    }

    public static String stripStringAndAddNewlines(String StringToHtmlNewline){

        // Wraps each line in its own paragraph: "a\nb" becomes "<p>a</p>\n<p>b</p>". HTML
        // characters in the text are not escaped.
        return ("<p>"+StringToHtmlNewline + "</p>").replaceAll("\n", "</p>\n<p>");

    }

    public static Long getLong(Map<String, Object> map, String key){
        // The value must be a String or null, otherwise the cast throws ClassCastException. A
        // missing key or the literal "null" in any case gives 0. Other non-numeric text throws
        // NumberFormatException.
        String longString = (String)map.get(key);

        Long longValue;

        if (longString == null) {
            longValue = 0L;
        }
        else if (longString.equalsIgnoreCase("null")) {
            longValue = 0L;
        }
        else {
            longValue = Long.parseLong(longString);
        }

        return longValue;
    }

    public static Integer getInteger(Map<String, Object> map, String key){
        // Same rules as getLong: a missing key or "null" gives 0, and a non-String value throws on
        // the cast.
        String intString = (String)map.get(key);

        Integer intValue;

        if (intString == null) {
            intValue = 0;
        }
        else if (intString.equalsIgnoreCase("null")) {
            intValue = 0;
        }
        else {
            intValue = Integer.parseInt(intString);
        }

        return intValue;
    }

    public static Double getDouble(Map<String, Object> map, String key){
        // Same rules as getLong, with 0.0 as the default.
        String doubleString = (String)map.get(key);

        Double doubleValue;

        if (doubleString == null) {
            doubleValue = 0d;
        }
        else if (doubleString.equalsIgnoreCase("null")) {
            doubleValue = 0d;
        }
        else {
            doubleValue = Double.parseDouble(doubleString);
        }

        return doubleValue;
    }

    public static Date getDate(Map<String, Object> map, String key) throws ParseException{
        // Unlike the numeric readers, this gives no default for a missing key or "null". The
        // string goes straight to getDateFromString.
        String dateString = (String)map.get(key);
        Date date = getDateFromString(dateString);
        return date;
    }

    public static Boolean getBoolean(String boolString){
        // Any nonzero integer gives true. Non-numeric text throws NumberFormatException.
        Integer boolInt = Integer.parseInt(boolString);
        return (!boolInt.equals(0));
    }

    public static Boolean getBoolean(Map<String, Object> map, String key){
        
        // Accepts either an int or a true/false string
        String boolString = (String)map.get(key);
        
        // "0" gives false and "1" gives true. Other integers such as "2" fall through to
        // Boolean.parseBoolean, which gives false. "TRUE" gives true. A null value makes parseInt
        // throw NumberFormatException, which is caught, and parseBoolean(null) then gives false.
        try {
            Integer bool = Integer.parseInt(boolString);
            if (bool.equals(0)) {
                return false;
            }
            else if (bool.equals(1)) {
                return true;
            }
        } catch (NumberFormatException nfe) {}
        
        
        return Boolean.parseBoolean(boolString);
    }

    public static String getString(Map<String, Object> map, String key){
        return (String)map.get(key);
    }
    
    public static Map<String, Object> getSubHashmapString (Map<String, Object> map, String key){
        // Unchecked cast. A value that is not a Map throws ClassCastException.
        return (Map<String, Object>)map.get(key);
    }

    public static List<Map<String, Object>> getSubArray(Map<String, Object> map, String key){

        List<Map<String, Object>> list;

        // A missing key gives a new empty list. A List value is returned as the same object. A
        // single Map is wrapped in a one-element list. A present key with a null value gives a
        // list holding one null.
        if (!map.containsKey(key)) {
            list = new ArrayList<Map<String, Object>>();
        }
        else if (map.get(key) instanceof List) {
            list = (List<Map<String, Object>>)map.get(key);
        }
        else {
            Map<String, Object> entry = (Map<String, Object>)map.get(key);
            List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
            array.add(entry);
            list = array;
        }

        return list;
    }

    /*
     * Font sizes are stored as 100, 120 and 150.
     */
    public static int fontSizeToInt(DrawableNodeStyle.FontSize size) {
        // SMALL gives 100 and LARGE gives 150. MEDIUM, and any other value including null, gives
        // 120.
        return (size == DrawableNodeStyle.FontSize.SMALL) ? 100 : (size == DrawableNodeStyle.FontSize.LARGE) ? 150 : 120;
    }

    public static DrawableNodeStyle.FontSize intToFontSize(int size) {
        // Reverses fontSizeToInt by threshold: below 120 is SMALL, above 120 is LARGE, and exactly
        // 120 is MEDIUM. For example, 110 gives SMALL and 130 gives LARGE.
        return (size < 120) ? DrawableNodeStyle.FontSize.SMALL : (size > 120) ? DrawableNodeStyle.FontSize.LARGE : DrawableNodeStyle.FontSize.MEDIUM;
    }

    public static boolean isStringNullOrEmpty(String s) {
        return (s == null || s.equals(""));
    }

    /**
     * Joins full names with ", " between entries, using "---" when a name is null. An empty list
     * gives "". Two persons, the second unnamed, give "X, ---".
     */
    public static String getPersonStringOfPersons(List<Person> sharedPersons) {
        StringBuilder personStringBuilder = new StringBuilder();
        for (int i = 0; i < sharedPersons.size(); i++) {
            final Person person = sharedPersons.get(i);
            if (person.getFullName() != null) {
                personStringBuilder.append(person.getFullName());
            } else {
                personStringBuilder.append("---");
            }
            if (i < sharedPersons.size() - 1) {
                personStringBuilder.append(", ");
            }
        }
        return personStringBuilder.toString();
    }

    public static ColorMatrixColorFilter getBlueToRedColorFilter(){
        // Row by row: new red = red + 0.5 × blue, green and blue become 0, and alpha is kept. Pure
        // blue (0,0,255) gives red 127.5, rounded to about 128.
        ColorMatrix changeBlueToRedMatrix = new ColorMatrix(new float[] {
                1, 0, 0.5f, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(changeBlueToRedMatrix);
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, so the result is rounded. 10 at
     * density 2.0 gives 20.5, which truncates to 20. 7 at density 1.5 gives 11.
     */
    public static int pixelToDpi(int px){

		/* Calculate Exact Pixels */
        if(mDensity==null){
            mDensity = MindMeisterApplication.getContext().getResources().getDisplayMetrics().density;
        }
        int dpi = (int) ( (px * mDensity) + 0.5f);
        return dpi;

    }

    public static AlertDialog createExternalFileNotCreatedDialog(final Context context) {
        // The dialog is returned, not shown. The caller must call show().
        AlertDialog adb = Utils.createCancelableAlertDialog(context, R.string.error, R.string.alert_err_external_file_not_created);

        return adb;
    }

    /**
     * title and message are string resource ids. OK calls cancel, which also fires any cancel
     * listener set on the dialog. The dialog is returned unshown.
     */
    public static AlertDialog createCancelableAlertDialog(final Context context, final int title, final int message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setIcon(R.drawable.ic_dialog_alert);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return alertBuilder.create();
    }

    /**
     * Both buttons only dismiss the dialog. The positive button is labeled cancel and the negative
     * button is the send-dump label.
     */
    public static AlertDialog createErrorDialogWithSendDB(final Context context) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setIcon(R.drawable.ic_dialog_alert);
        builder1.setTitle(R.string.errUnrecover);
        builder1.setMessage(R.string.unrecover_dialog_text);
        builder1.setCancelable(true);
        builder1.setPositiveButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder1.setNegativeButton(R.string.send_db_dump_small,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder1.create();
    }

    /**
     * Unlike the other builders, this one creates the dialog and shows it at once, so context must
     * be able to display a window.
     */
    public static void showRegisterAfterTestDialog(final Context context) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setIcon(R.drawable.ic_dialog_account);
        builder1.setTitle(R.string.create_account_title);
        builder1.setMessage(R.string.create_account_after_test);
        builder1.setCancelable(true);
        builder1.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public static boolean isExternalStorageAvailable() {

        String state = Environment.getExternalStorageState();

        // True only when the state is MEDIA_MOUNTED. A read-only mount gives false.
        return state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * Null when external storage is not mounted writable, so callers must check for null before
     * use.
     */
    public static File getDownloadDirectory() {

        File downloadDir;

        if (Utils.isExternalStorageAvailable()) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        else {
            downloadDir = null;
        }

        return downloadDir;
    }

    public static boolean isCameraAppAvailable() {

        PackageManager packageManager = MindMeisterApplication.getContext().getPackageManager();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Counts activities that can take ACTION_IMAGE_CAPTURE with the default category. Any
        // match counts as available.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        int size = list.size();

        return size > 0;
    }

    public static void initHelpWebView(WebView webView) {

        Utils.initWebView(webView);
        
        webView.loadUrl("file:///android_asset/html/"+mLanguage+".lproj/help.html");
    }

    private static void initWebView(WebView webView) {

		/* Init WebClient & Settings */
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);

        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // another app. The empty onPageStarted does nothing extra.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });

        if(mLanguage == null) {

            /* Get users Language */
            Configuration config = MindMeisterApplication.getContext().getResources().getConfiguration();
            mLanguage = config.locale.getLanguage();
        }
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(){
        WindowManager wm = (WindowManager) MindMeisterApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel width of the default display in its current orientation. getScreenHeight below
        // reads the height the same way.
        return display.getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(){
        WindowManager wm = (WindowManager) MindMeisterApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Unlike the rest of the class, this is an instance method. It gives 0 when the context's
     * theme does not define actionBarSize, and otherwise converts the dimension to pixels for the
     * context's display metrics.
     */
    public int getActionBarHeight(Context ctx){
        // Calculate ActionBar height
        TypedValue tv = new TypedValue();
        if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            return  TypedValue.complexToDimensionPixelSize(tv.data,ctx.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }
}
