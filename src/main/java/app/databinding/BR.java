package app.databinding;

/**
 * Data binding variable ids. The same name has the same id in each of these classes.
 */
public class BR {
    public static final int _all = 0;
    public static final int buttonText = 1;
    public static final int feature = 2;
    public static final int firstLiveData = 3;
    public static final int footerText = 4;
    public static final int loading = 5;
    public static final int secondLiveData = 6;
    public static final int secondaryButtonText = 7;
    public static final int showSeeMore = 8;
    public static final int signUp = 9;
    public static final int state = 10;
    public static final int title = 11;
    public static final int user = 12;
    public static final int viewModel = 13;
}
