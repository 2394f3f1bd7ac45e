/*
 * Exposes the binding variable ids of BR under the same names, so BindingVariables.state starts as
 * BR.state, which is 10. The fields are not final, so a reassigned field no longer matches BR.
 */
package app.theme;

import app.theme.gen.BR;

/**
 * Data binding variable ids of the shared screens.
 */
public final class BindingVariables {
    /**
     * Starts at 0, the lowest id in BR.
     */
    public static int _all = BR._all;
    public static int buttonText = BR.buttonText;
    public static int feature = BR.feature;
    public static int firstLiveData = BR.firstLiveData;
    public static int footerText = BR.footerText;
    public static int loading = BR.loading;
    public static int secondLiveData = BR.secondLiveData;
    public static int secondaryButtonText = BR.secondaryButtonText;
    public static int showSeeMore = BR.showSeeMore;
    public static int signUp = BR.signUp;
    public static int state = BR.state;
    public static int title = BR.title;
    public static int user = BR.user;
    public static int viewModel = BR.viewModel;
}
