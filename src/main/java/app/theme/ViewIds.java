/*
 * Maps names used by the shared screens to R.id view ids, assigned when the class loads. A field
 * usually carries its id's name, but a few differ, such as priceText for price_text, and two
 * fields share one id. The fields are not final, so a lookup through one of them uses whatever id
 * was last stored there.
 */
package app.theme;

import com.quadaro.mindmeister.R;

/**
 * View ids of the shared screens.
 */
public final class ViewIds {
    public static int toggleTitle = R.id.toggleTitle;
    public static int pager = R.id.pager;
    public static int tabLayout = R.id.tabLayout;
    public static int actionButton = R.id.actionButton;
    public static int footerText = R.id.footerText;
    public static int titleView = R.id.titleView;
    public static int fragmentContainer = R.id.fragmentContainer;
    /**
     * The field names here are camel case, while the resource ids price_text, scroll_view and
     * title_text use underscores.
     */
    public static int priceText = R.id.price_text;
    public static int topInput = R.id.topInput;
    public static int middleInput = R.id.middleInput;
    public static int bottomInput = R.id.bottomInput;
    public static int topLabel = R.id.topLabel;
    public static int bottomLabel = R.id.bottomLabel;
    public static int formIcon = R.id.formIcon;
    public static int headerImage = R.id.headerImage;
    public static int logoLayout = R.id.logoLayout;
    public static int logoImage = R.id.logoImage;
    public static int loginContainer = R.id.loginContainer;
    /**
     * viewPager and pager are two separate view ids, as are titleView and titleText, so code
     * looking for one will not match a view that carries the other.
     */
    public static int viewPager = R.id.viewPager;
    public static int pageIndicator = R.id.pageIndicator;
    public static int buttonsLayout = R.id.buttonsLayout;
    public static int signView = R.id.signView;
    public static int webLoginView = R.id.webLoginView;
    public static int dividerView = R.id.dividerView;
    public static int scrollView = R.id.scroll_view;
    public static int footerLayout = R.id.footerLayout;
    public static int teamUpgradeTitle = R.id.teamUpgradeTitle;
    public static int firstInputLayout = R.id.firstInputLayout;
    public static int secondInputLayout = R.id.secondInputLayout;
    public static int storeImage = R.id.storeImage;
    public static int storeSubtitle = R.id.storeSubtitle;
    public static int storeTitle = R.id.storeTitle;
    public static int container = R.id.container;
    public static int webTitle = R.id.webTitle;
    public static int webView = R.id.webView;
    public static int webIcon = R.id.webIcon;
    public static int secondInput = R.id.secondInput;
    public static int firstInput = R.id.firstInput;
    public static int ratingContent = R.id.ratingContent;
    public static int ratingFlow = R.id.ratingFlow;
    public static int titleText = R.id.title_text;
    public static int messageText = R.id.messageText;
    public static int subtitleText = R.id.subtitleText;
    public static int thirdButton = R.id.thirdButton;
    /**
     * dialogTitle looks up the view with the id alertTitle, not one named dialogTitle.
     */
    public static int dialogTitle = R.id.alertTitle;
    /**
     * store gives the same id as fragmentContainer, so both find the same container view.
     */
    public static int store = R.id.fragmentContainer;
}
