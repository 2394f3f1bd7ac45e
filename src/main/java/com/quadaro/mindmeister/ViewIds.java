/*
 * Gives names to int view identifiers. The letter-named fields hold literals fixed at compile
 * time, and the fields from container on copy constants from R.id. All fields are public, static
 * and not final, so any code can reassign one and every later reader sees the new value. Some
 * R-backed names differ only in case style yet read different constants, such as appBar and
 * app_bar, while MAP_2_VIEW and mapView read the same one. The class has no methods.
 */
package com.quadaro.mindmeister;

/**
 * Final with no declared constructor, so Java adds a public no-argument one; instances carry no
 * state.
 */
public final class ViewIds {
    // 'Upper A' uppercase
    public static int viewUpperA = 2131362089;
    /**
     * Each upper letter has exactly one variant, 0, above its base: A is 2131362089 and A0 is
     * 2131362445.
     */
    public static int viewUpperA0 = 2131362445;
    // 'Upper B' uppercase
    public static int viewUpperB = 2131362095;
    /**
     * The upper bases are unevenly spaced, e.g. A is 2131362089, B 2131362095 and C 2131362120; C
     * to F then run one apart.
     */
    public static int viewUpperB0 = 2131362451;
    // 'Upper C' uppercase
    public static int viewUpperC = 2131362120;
    public static int viewUpperC0 = 2131362456;
    // 'Upper D' uppercase
    public static int viewUpperD = 2131362121;
    public static int viewUpperD0 = 2131362460;
    // 'Upper E' uppercase
    public static int viewUpperE = 2131362122;
    public static int viewUpperE0 = 2131362462;
    // 'Upper F' uppercase
    public static int viewUpperF = 2131362123;
    public static int viewUpperF0 = 2131362463;
    // 'Upper G' uppercase
    public static int viewUpperG = 2131362126;
    public static int viewUpperG0 = 2131362466;
    // 'Upper H' uppercase
    public static int viewUpperH = 2131362149;
    public static int viewUpperH0 = 2131362468;
    // 'Upper I' uppercase
    public static int viewUpperI = 2131362150;
    public static int viewUpperI0 = 2131362473;
    // 'Upper J' uppercase
    public static int viewUpperJ = 2131362152;
    public static int viewUpperJ0 = 2131362492;
    // 'Upper K' uppercase
    public static int viewUpperK = 2131362156;
    public static int viewUpperK0 = 2131362507;
    // 'Upper L' uppercase
    public static int viewUpperL = 2131362163;
    public static int viewUpperL0 = 2131362512;
    // 'Upper M' uppercase
    public static int viewUpperM = 2131362188;
    public static int viewUpperM0 = 2131362513;
    // 'Upper N' uppercase
    public static int viewUpperN = 2131362199;
    /**
     * N0 jumps to 2131362573 from M0 at 2131362513, the largest step among the upper 0 variants.
     */
    public static int viewUpperN0 = 2131362573;
    // 'Upper O' uppercase
    public static int viewUpperO = 2131362203;
    public static int viewUpperO0 = 2131362576;
    // 'Upper P' uppercase
    public static int viewUpperP = 2131362208;
    public static int viewUpperP0 = 2131362579;
    // 'Upper Q' uppercase
    public static int viewUpperQ = 2131362209;
    public static int viewUpperQ0 = 2131362580;
    // 'Upper R' uppercase
    public static int viewUpperR = 2131362210;
    public static int viewUpperR0 = 2131362581;
    // 'Upper S' uppercase
    public static int viewUpperS = 2131362211;
    public static int viewUpperS0 = 2131362583;
    // 'Upper T' uppercase
    public static int viewUpperT = 2131362213;
    public static int viewUpperT0 = 2131362584;
    // 'Upper U' uppercase
    public static int viewUpperU = 2131362216;
    public static int viewUpperU0 = 2131362586;
    // 'Upper V' uppercase
    public static int viewUpperV = 2131362223;
    public static int viewUpperV0 = 2131362587;
    // 'Upper W' uppercase
    public static int viewUpperW = 2131362225;
    public static int viewUpperW0 = 2131362621;
    // 'Upper X' uppercase
    public static int viewUpperX = 2131362237;
    public static int viewUpperX0 = 2131362633;
    // 'Upper Y' uppercase
    public static int viewUpperY = 2131362243;
    public static int viewUpperY0 = 2131362634;
    // 'Upper Z' uppercase
    public static int viewUpperZ = 2131362246;
    /**
     * Z0 at 2131362645 ends the upper 0 group; the lower 1 variants start above it, at 2131362654.
     */
    public static int viewUpperZ0 = 2131362645;
    // 'Lower a' lowercase
    public static int viewLowerA = 2131361879;
    /**
     * The literals follow one rising order with no repeats: lower bases 2131361879 to 2131362081,
     * upper bases 2131362089 to 2131362246, lower 0 variants 2131362248 to 2131362443, upper 0
     * variants 2131362445 to 2131362645, then lower 1 variants 2131362654 to 2131362712.
     */
    public static int viewLowerA0 = 2131362248;
    /**
     * Only letters a to o have a 1 variant; p to z end at their 0 variant.
     */
    public static int viewLowerA1 = 2131362654;
    // 'Lower b' lowercase
    public static int viewLowerB = 2131361891;
    public static int viewLowerB0 = 2131362254;
    public static int viewLowerB1 = 2131362656;
    // 'Lower c' lowercase
    public static int viewLowerC = 2131361894;
    public static int viewLowerC0 = 2131362255;
    public static int viewLowerC1 = 2131362659;
    // 'Lower d' lowercase
    public static int viewLowerD = 2131361904;
    public static int viewLowerD0 = 2131362256;
    public static int viewLowerD1 = 2131362660;
    // 'Lower e' lowercase
    public static int viewLowerE = 2131361906;
    public static int viewLowerE0 = 2131362257;
    public static int viewLowerE1 = 2131362662;
    // 'Lower f' lowercase
    public static int viewLowerF = 2131361908;
    public static int viewLowerF0 = 2131362258;
    public static int viewLowerF1 = 2131362666;
    // 'Lower g' lowercase
    public static int viewLowerG = 2131361939;
    public static int viewLowerG0 = 2131362259;
    public static int viewLowerG1 = 2131362668;
    // 'Lower h' lowercase
    public static int viewLowerH = 2131361949;
    public static int viewLowerH0 = 2131362276;
    public static int viewLowerH1 = 2131362670;
    // 'Lower i' lowercase
    public static int viewLowerI = 2131361952;
    public static int viewLowerI0 = 2131362277;
    public static int viewLowerI1 = 2131362694;
    // 'Lower j' lowercase
    public static int viewLowerJ = 2131361962;
    public static int viewLowerJ0 = 2131362279;
    public static int viewLowerJ1 = 2131362702;
    // 'Lower k' lowercase
    public static int viewLowerK = 2131361991;
    public static int viewLowerK0 = 2131362280;
    public static int viewLowerK1 = 2131362703;
    // 'Lower l' lowercase
    public static int viewLowerL = 2131361992;
    public static int viewLowerL0 = 2131362282;
    public static int viewLowerL1 = 2131362706;
    // 'Lower m' lowercase
    public static int viewLowerM = 2131361994;
    public static int viewLowerM0 = 2131362313;
    public static int viewLowerM1 = 2131362707;
    // 'Lower n' lowercase
    public static int viewLowerN = 2131362008;
    public static int viewLowerN0 = 2131362314;
    public static int viewLowerN1 = 2131362711;
    // 'Lower o' lowercase
    public static int viewLowerO = 2131362014;
    public static int viewLowerO0 = 2131362317;
    /**
     * o1, at 2131362712, is the largest literal in the class.
     */
    public static int viewLowerO1 = 2131362712;
    // 'Lower p' lowercase
    public static int viewLowerP = 2131362017;
    /**
     * From p onward each lower letter has a base and a single 0 variant.
     */
    public static int viewLowerP0 = 2131362329;
    // 'Lower q' lowercase
    public static int viewLowerQ = 2131362044;
    public static int viewLowerQ0 = 2131362331;
    // 'Lower r' lowercase
    public static int viewLowerR = 2131362046;
    public static int viewLowerR0 = 2131362332;
    // 'Lower s' lowercase
    public static int viewLowerS = 2131362048;
    public static int viewLowerS0 = 2131362333;
    // 'Lower t' lowercase
    public static int viewLowerT = 2131362051;
    public static int viewLowerT0 = 2131362367;
    // 'Lower u' lowercase
    public static int viewLowerU = 2131362066;
    public static int viewLowerU0 = 2131362377;
    // 'Lower v' lowercase
    public static int viewLowerV = 2131362067;
    public static int viewLowerV0 = 2131362378;
    // 'Lower w' lowercase
    public static int viewLowerW = 2131362068;
    public static int viewLowerW0 = 2131362379;
    // 'Lower x' lowercase
    public static int viewLowerX = 2131362069;
    public static int viewLowerX0 = 2131362380;
    // 'Lower y' lowercase
    public static int viewLowerY = 2131362070;
    public static int viewLowerY0 = 2131362430;
    // 'Lower z' lowercase
    public static int viewLowerZ = 2131362081;
    /**
     * z0 at 2131362443 is two below viewUpperA0 (2131362445).
     */
    public static int viewLowerZ0 = 2131362443;
    /**
     * From here every field copies a constant from R.id rather than holding a literal.
     */
    public static int container = R.id.container;
    public static int left_icon = R.id.left_icon;
    public static int right_icon = R.id.right_icon;
    public static int commentTime = R.id.commentTime;
    public static int avatarImage = R.id.avatarImage;
    public static int searchResultsLayout = R.id.searchResultsLayout;
    /**
     * appBar reads R.id.appBar, while app_bar further down reads R.id.app_bar; the two names read
     * different constants.
     */
    public static int appBar = R.id.appBar;
    public static int toolbar = R.id.toolbar;
    /**
     * scrollView reads R.id.scroll_view, one of the few fields whose name differs from its R.id
     * name; titleText reads R.id.title_text in the same way.
     */
    public static int scrollView = R.id.scroll_view;
    public static int cancelButton = R.id.cancelButton;
    public static int deleteButton = R.id.deleteButton;
    public static int saveButton = R.id.saveButton;
    public static int pushSwitch = R.id.pushSwitch;
    public static int emailSwitch = R.id.emailSwitch;
    public static int notifySwitch = R.id.notifySwitch;
    /**
     * title_view and titleView read R.id.title_view and R.id.titleView, which are different
     * constants; action_button and actionButton split the same way.
     */
    public static int title_view = R.id.title_view;
    public static int button_container = R.id.button_container;
    public static int action_button = R.id.action_button;
    /**
     * mapView and MAP_2_VIEW both read R.id.mapView, so they start equal; MAP_2_OPEN_BUTTON reads
     * its own constant.
     */
    public static int mapView = R.id.mapView;
    public static int primaryContainer = R.id.primaryContainer;
    public static int secondaryContainer = R.id.secondaryContainer;
    public static int banner = R.id.banner;
    public static int collapsingToolbar = R.id.collapsingToolbar;
    public static int headerImage = R.id.headerImage;
    public static int profileImage = R.id.profileImage;
    public static int viewPager = R.id.viewPager;
    public static int label_text = R.id.label_text;
    public static int primary_text = R.id.primary_text;
    public static int detail_text = R.id.detail_text;
    public static int footer_text = R.id.footer_text;
    public static int secondary_text = R.id.secondary_text;
    public static int invite_list = R.id.invite_list;
    public static int tab_layout = R.id.tab_layout;
    /**
     * The tab item fields are declared in the order first, third, second, but each reads the
     * constant of its own name, so declaration order has no effect on their values.
     */
    public static int tab_item_first = R.id.tab_item_first;
    public static int tab_item_third = R.id.tab_item_third;
    public static int tab_item_second = R.id.tab_item_second;
    public static int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static int recycler_view = R.id.recycler_view;
    /**
     * Three numbered preview images, then previewLabel, each a separate constant.
     */
    public static int previewImage1 = R.id.previewImage1;
    public static int previewImage2 = R.id.previewImage2;
    public static int previewImage3 = R.id.previewImage3;
    public static int previewLabel = R.id.previewLabel;
    public static int titleView = R.id.titleView;
    public static int menuButton = R.id.menuButton;
    public static int actionButton = R.id.actionButton;
    public static int backButton = R.id.backButton;
    /**
     * Four divider IDs (middle, bottom, section and footer), plus a plain divider field later:
     * five constants in all.
     */
    public static int middle_divider = R.id.middle_divider;
    public static int bottom_divider = R.id.bottom_divider;
    public static int section_divider = R.id.section_divider;
    public static int footer_divider = R.id.footer_divider;
    public static int list = R.id.list;
    public static int fragment_container = R.id.fragment_container;
    public static int statusImage = R.id.statusImage;
    public static int taskTitle = R.id.taskTitle;
    public static int app_bar = R.id.app_bar;
    public static int titleText = R.id.title_text;
    public static int emailField = R.id.emailField;
    public static int infoText = R.id.infoText;
    public static int messageField = R.id.messageField;
    public static int optionSwitch = R.id.optionSwitch;
    public static int progressBar = R.id.progressBar;
    public static int profileLayout = R.id.profileLayout;
    public static int logoutLayout = R.id.logoutLayout;
    public static int accountLayout = R.id.accountLayout;
    public static int bodyText = R.id.bodyText;
    public static int authorText = R.id.authorText;
    public static int divider = R.id.divider;
    public static int commentsList = R.id.commentsList;
    public static int commentsContainer = R.id.commentsContainer;
    public static int sendButton = R.id.sendButton;
    public static int image_preview = R.id.image_preview;
    public static int icon_list = R.id.icon_list;
    public static int barrier = R.id.barrier;
    public static int color_picker = R.id.color_picker;
    public static int textLayout = R.id.textLayout;
    public static int info_header = R.id.info_header;
    public static int image = R.id.image;
    public static int folderIcon = R.id.folderIcon;
    public static int overlay_view = R.id.overlay_view;
    public static int MAP_2_VIEW = R.id.mapView;
    public static int MAP_2_OPEN_BUTTON = R.id.MAP_2_OPEN_BUTTON;
    /**
     * Node view parts, from nodeContainer to indicatorText, each reading its own R.id constant.
     */
    public static int nodeContainer = R.id.nodeContainer;
    public static int borderView = R.id.borderView;
    public static int shadowView = R.id.shadowView;
    public static int titleContainer = R.id.titleContainer;
    public static int iconView = R.id.iconView;
    public static int labelView = R.id.labelView;
    public static int imageContainer = R.id.imageContainer;
    public static int videoContainer = R.id.videoContainer;
    public static int videoView = R.id.videoView;
    public static int titleEditText = R.id.titleEditText;
    public static int indicatorContainer = R.id.indicatorContainer;
    public static int indicatorText = R.id.indicatorText;
    /**
     * deleteAttachmentItem, edit_comment and delete_comment read R.id constants; the
     * attachmentContextMenu and comment_edit_delete fields in IntegerIds2 read R.menu instead.
     */
    public static int deleteAttachmentItem = R.id.deleteAttachmentItem;
    public static int edit_comment = R.id.edit_comment;
    public static int delete_comment = R.id.delete_comment;
    public static int folderTitle = R.id.folderTitle;
    /**
     * The four map menu fields read ids with other names: menu_toggle_favorite reads fav,
     * menu_delete_map reads delete, menu_move_map reads edit, and menu_duplicate_map reads
     * propagate. The three folder menu fields below read constants named like themselves.
     */
    public static int menu_toggle_favorite = R.id.fav;
    public static int menu_delete_map = R.id.delete;
    public static int menu_move_map = R.id.edit;
    public static int menu_duplicate_map = R.id.propagate;
    public static int menu_rename_folder = R.id.menu_rename_folder;
    public static int menu_delete_folder = R.id.menu_delete_folder;
    public static int menu_move_folder = R.id.menu_move_folder;
}
