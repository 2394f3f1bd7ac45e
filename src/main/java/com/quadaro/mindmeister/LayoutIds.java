/*
 * Gives names to int layout identifiers. The letter-named fields hold literals fixed at compile
 * time, and the fields from floating_menu_button_group on copy constants from R.layout. Many
 * R-backed fields are aliases: two or three names read the same R.layout constant, so they start
 * with equal values. Every field is public, static and not final, and reassigning one alias leaves
 * the others unchanged, since each is its own field. The class declares no methods, so callers
 * read the fields directly.
 */
package com.quadaro.mindmeister;

/**
 * Final with no declared constructor, so Java adds a public no-argument one; instances carry no
 * state.
 */
public final class LayoutIds {
    // 'Upper A' uppercase
    public static int layoutUpperA = 2131558494;
    /**
     * Among the upper letters, only A and B have a 0 variant: A0 is 2131558650 and B0 is
     * 2131558653.
     */
    public static int layoutUpperA0 = 2131558650;
    // 'Upper B' uppercase
    public static int layoutUpperB = 2131558495;
    /**
     * B0 is the largest literal in the class. Every upper base, from A at 2131558494 to Z at
     * 2131558532, lies below every lower 0 variant.
     */
    public static int layoutUpperB0 = 2131558653;
    // 'Upper C' uppercase
    public static int layoutUpperC = 2131558496;
    // 'Upper D' uppercase
    public static int layoutUpperD = 2131558497;
    // 'Upper E' uppercase
    public static int layoutUpperE = 2131558498;
    // 'Upper F' uppercase
    public static int layoutUpperF = 2131558499;
    // 'Upper G' uppercase
    public static int layoutUpperG = 2131558500;
    // 'Upper H' uppercase
    public static int layoutUpperH = 2131558502;
    // 'Upper I' uppercase
    public static int layoutUpperI = 2131558505;
    // 'Upper J' uppercase
    public static int layoutUpperJ = 2131558510;
    // 'Upper K' uppercase
    public static int layoutUpperK = 2131558512;
    // 'Upper L' uppercase
    public static int layoutUpperL = 2131558513;
    // 'Upper M' uppercase
    public static int layoutUpperM = 2131558514;
    // 'Upper N' uppercase
    public static int layoutUpperN = 2131558515;
    // 'Upper O' uppercase
    public static int layoutUpperO = 2131558516;
    // 'Upper P' uppercase
    public static int layoutUpperP = 2131558517;
    // 'Upper Q' uppercase
    public static int layoutUpperQ = 2131558518;
    // 'Upper R' uppercase
    public static int layoutUpperR = 2131558519;
    // 'Upper S' uppercase
    public static int layoutUpperS = 2131558520;
    // 'Upper T' uppercase
    public static int layoutUpperT = 2131558521;
    // 'Upper U' uppercase
    public static int layoutUpperU = 2131558522;
    // 'Upper V' uppercase
    public static int layoutUpperV = 2131558523;
    // 'Upper W' uppercase
    public static int layoutUpperW = 2131558524;
    // 'Upper X' uppercase
    public static int layoutUpperX = 2131558525;
    // 'Upper Y' uppercase
    public static int layoutUpperY = 2131558526;
    // 'Upper Z' uppercase
    public static int layoutUpperZ = 2131558532;
    // 'Lower a' lowercase
    public static int layoutLowerA = 2131558428;
    /**
     * The literals rise in one order with no repeats: lower bases 2131558428 to 2131558493, upper
     * bases 2131558494 to 2131558532, lower 0 variants 2131558538 to 2131558649, then upper 0
     * variants 2131558650 and 2131558653. Upper A directly follows lower z, and A0 directly
     * follows z0.
     */
    public static int layoutLowerA0 = 2131558538;
    // 'Lower b' lowercase
    public static int layoutLowerB = 2131558430;
    public static int layoutLowerB0 = 2131558539;
    // 'Lower c' lowercase
    public static int layoutLowerC = 2131558431;
    /**
     * c0 is 2131558540, d0 jumps to 2131558555, and e0 jumps again to 2131558604, so the lower 0
     * variants are not evenly spaced.
     */
    public static int layoutLowerC0 = 2131558540;
    // 'Lower d' lowercase
    public static int layoutLowerD = 2131558432;
    public static int layoutLowerD0 = 2131558555;
    // 'Lower e' lowercase
    public static int layoutLowerE = 2131558434;
    /**
     * e0 to i0 run from 2131558604 to 2131558608, one apart.
     */
    public static int layoutLowerE0 = 2131558604;
    // 'Lower f' lowercase
    public static int layoutLowerF = 2131558435;
    public static int layoutLowerF0 = 2131558605;
    // 'Lower g' lowercase
    public static int layoutLowerG = 2131558436;
    public static int layoutLowerG0 = 2131558606;
    // 'Lower h' lowercase
    public static int layoutLowerH = 2131558438;
    public static int layoutLowerH0 = 2131558607;
    // 'Lower i' lowercase
    public static int layoutLowerI = 2131558439;
    public static int layoutLowerI0 = 2131558608;
    // 'Lower j' lowercase
    public static int layoutLowerJ = 2131558441;
    /**
     * j0 jumps to 2131558633; from there to z0 at 2131558649 every step is exactly one, 17 letters
     * in a row.
     */
    public static int layoutLowerJ0 = 2131558633;
    /**
     * Letter k follows the same pattern as its neighbours: a base of 2131558446 and a 0 variant of
     * 2131558634, one above j0.
     */
    public static int layoutLowerK = 2131558446;
    public static int layoutLowerK0 = 2131558634;
    // 'Lower l' lowercase
    public static int layoutLowerL = 2131558474;
    /**
     * The lower bases jump from k at 2131558446 to l at 2131558474, the widest gap among them;
     * from l to z the steps are at most three apart.
     */
    public static int layoutLowerL0 = 2131558635;
    // 'Lower m' lowercase
    public static int layoutLowerM = 2131558476;
    public static int layoutLowerM0 = 2131558636;
    // 'Lower n' lowercase
    public static int layoutLowerN = 2131558477;
    public static int layoutLowerN0 = 2131558637;
    // 'Lower o' lowercase
    public static int layoutLowerO = 2131558478;
    public static int layoutLowerO0 = 2131558638;
    // 'Lower p' lowercase
    public static int layoutLowerP = 2131558479;
    public static int layoutLowerP0 = 2131558639;
    // 'Lower q' lowercase
    public static int layoutLowerQ = 2131558480;
    public static int layoutLowerQ0 = 2131558640;
    // 'Lower r' lowercase
    public static int layoutLowerR = 2131558482;
    public static int layoutLowerR0 = 2131558641;
    // 'Lower s' lowercase
    public static int layoutLowerS = 2131558484;
    public static int layoutLowerS0 = 2131558642;
    // 'Lower t' lowercase
    public static int layoutLowerT = 2131558487;
    public static int layoutLowerT0 = 2131558643;
    // 'Lower u' lowercase
    public static int layoutLowerU = 2131558488;
    public static int layoutLowerU0 = 2131558644;
    // 'Lower v' lowercase
    public static int layoutLowerV = 2131558489;
    public static int layoutLowerV0 = 2131558645;
    // 'Lower w' lowercase
    public static int layoutLowerW = 2131558490;
    public static int layoutLowerW0 = 2131558646;
    // 'Lower x' lowercase
    public static int layoutLowerX = 2131558491;
    public static int layoutLowerX0 = 2131558647;
    // 'Lower y' lowercase
    public static int layoutLowerY = 2131558492;
    public static int layoutLowerY0 = 2131558648;
    // 'Lower z' lowercase
    public static int layoutLowerZ = 2131558493;
    /**
     * z0 at 2131558649 is one below layoutUpperA0, so the two groups meet without a gap.
     */
    public static int layoutLowerZ0 = 2131558649;
    /**
     * From here every field reads an R.layout constant. Several of the first ones duplicate later
     * fields: floating_menu_button_group and view_floating_menu_button_group both read
     * view_floating_menu_button_group, and floating_menu_switch and floating_menu_button likewise
     * match view_floating_menu_switch and view_floating_menu_button.
     */
    public static int floating_menu_button_group = R.layout.view_floating_menu_button_group;
    public static int floating_menu_switch = R.layout.view_floating_menu_switch;
    public static int floating_menu_button = R.layout.view_floating_menu_button;
    public static int floating_menu_empty = R.layout.floating_menu_empty;
    /**
     * linear reads view_floating_menu, the same value as the view_floating_menu field further
     * down.
     */
    public static int linear = R.layout.view_floating_menu;
    /**
     * The three top-bar invite layouts (icon button, text button and plain button) read three
     * different constants. map_top_bar_invite_text_button is repeated later as
     * mapTopBarInviteTextButton.
     */
    public static int map_top_bar_invite_icon_button = R.layout.map_top_bar_invite_icon_button;
    public static int view_popup_banner = R.layout.view_popup_banner;
    public static int map_top_bar_invite_text_button = R.layout.map_top_bar_invite_text_button;
    /**
     * map_info_item reads fragment_filepicker_source, so it equals the fragment_filepicker_source
     * field; mapInfo and fragment_map_info hold a different constant.
     */
    public static int map_info_item = R.layout.fragment_filepicker_source;
    public static int fragment_attachment_file = R.layout.fragment_attachment_file;
    public static int fragment_attachment_link = R.layout.fragment_attachment_link;
    public static int include_map_top_bar = R.layout.include_map_top_bar;
    public static int map_top_bar_invite_button = R.layout.map_top_bar_invite_button;
    /**
     * mapDialog, mapButtons, map_bottom_bar and mapControls read popup_undo_redo,
     * popup_window_node_more, popup_window_connection_more and popup_window_node_add. These are
     * the same constants as the popup_* fields declared further down.
     */
    public static int mapDialog = R.layout.popup_undo_redo;
    public static int mapButtons = R.layout.popup_window_node_more;
    /**
     * constraint_item and imageItem read view_color_picker and view_color_selection, matching the
     * view_color_picker and view_color_selection fields.
     */
    public static int constraint_item = R.layout.view_color_picker;
    /**
     * svgImage, item_node_image_picker_icon and ICON_ITEM all read item_node_image_picker_icon:
     * three names for one value.
     */
    public static int svgImage = R.layout.item_node_image_picker_icon;
    public static int layout_map_grid_empty = R.layout.layout_map_grid_empty;
    public static int map_bottom_bar = R.layout.popup_window_connection_more;
    public static int mapControls = R.layout.popup_window_node_add;
    public static int imageItem = R.layout.view_color_selection;
    /**
     * map_view_banner and view_map_banners read the same constant.
     */
    public static int map_view_banner = R.layout.view_map_banners;
    public static int view_fragment_toolbar = R.layout.view_fragment_toolbar;
    public static int view_node_icon_sections = R.layout.view_node_icon_sections;
    /**
     * iconPickerItem reads view_image_position and search_results reads
     * popup_window_icon_positions; each matches the field named after that layout.
     */
    public static int iconPickerItem = R.layout.view_image_position;
    public static int search_results = R.layout.popup_window_icon_positions;
    public static int mapTopBarInviteTextButton = R.layout.map_top_bar_invite_text_button;
    public static int view_floating_menu_back = R.layout.view_floating_menu_back;
    public static int view_icon_list_section = R.layout.view_icon_list_section;
    /**
     * text_view, item_node_image_picker_section and SECTION_ITEM all read
     * item_node_image_picker_section.
     */
    public static int text_view = R.layout.item_node_image_picker_section;
    /**
     * toolbar_container and activity_debug hold the same value, R.layout.toolbar_container; the
     * separate debug field reads R.layout.debug.
     */
    public static int toolbar_container = R.layout.toolbar_container;
    public static int activity_debug = R.layout.toolbar_container;
    /**
     * Some fields read layouts under other names: activity_folder reads map_grid_base,
     * activity_maps_dashboard reads map_grid, activity_move reads list, and attachments_list_item
     * reads item_view_state.
     */
    public static int activity_folder = R.layout.map_grid_base;
    public static int activity_help = R.layout.activity_help;
    public static int activity_maps_dashboard = R.layout.map_grid;
    /**
     * activity_mapview and MAP_2_SCREEN_ID both read activity_mapview.
     */
    public static int activity_mapview = R.layout.activity_mapview;
    public static int activity_move = R.layout.list;
    public static int activity_plan = R.layout.activity_plan;
    public static int activity_search = R.layout.activity_search;
    public static int attachments_list_item = R.layout.item_view_state;
    /**
     * Ten of these fragment_* fields have a twin below that reads the same constant:
     * attachmentDetailFragment, attachmentsFragment, comments, mapInfo, invite_base, share,
     * fragmentMapThemePicker, layoutCreateMap, nodeIconPicker and dialog_note_formatting.
     */
    public static int fragment_attachment = R.layout.fragment_attachment;
    public static int fragment_attachments = R.layout.fragment_attachments;
    public static int fragment_bottom_sheet_dialog = R.layout.fragment_bottom_sheet_dialog;
    public static int fragment_comments = R.layout.fragment_comments;
    public static int fragment_filepicker_source = R.layout.fragment_filepicker_source;
    public static int fragment_map_grid = R.layout.fragment_map_grid;
    public static int fragment_map_info = R.layout.fragment_map_info;
    public static int fragment_map_invite = R.layout.fragment_map_invite;
    public static int fragment_map_share = R.layout.fragment_map_share;
    public static int fragment_map_theme_picker = R.layout.fragment_map_theme_picker;
    public static int fragment_new_map = R.layout.fragment_new_map;
    public static int fragment_node_icon_picker = R.layout.fragment_node_icon_picker;
    public static int fragment_note = R.layout.fragment_note;
    public static int fragment_note_formatting = R.layout.fragment_note_formatting;
    /**
     * fragment_settings reads settings_dialog and fragment_task_details reads task_detail, names
     * that differ from the field names.
     */
    public static int fragment_settings = R.layout.settings_dialog;
    public static int fragment_task_details = R.layout.task_detail;
    /**
     * Several item_* fields are doubled by later names that read the same constants: commentItem,
     * mapGridAnnouncement, mapGridDivider, mapGridFolder, mapGridMindMap, mapGridUpgrade,
     * itemMapThemePicker, comment_reply_candidate_member and comment_reply_candidate_all.
     */
    public static int item_comment = R.layout.item_comment;
    public static int item_map_announcement = R.layout.item_map_announcement;
    public static int item_map_grid_divider = R.layout.item_map_grid_divider;
    public static int item_map_grid_folder = R.layout.item_map_grid_folder;
    public static int item_map_grid_mind_map = R.layout.item_map_grid_mind_map;
    public static int item_map_grid_upgrade = R.layout.item_map_grid_upgrade;
    /**
     * item_map_invite_person reads member_item, which no other field here reads.
     */
    public static int item_map_invite_person = R.layout.member_item;
    public static int item_map_theme_picker = R.layout.item_map_theme_picker;
    public static int item_mention = R.layout.item_mention;
    public static int item_mention_all = R.layout.item_mention_all;
    public static int item_node_image_picker_icon = R.layout.item_node_image_picker_icon;
    public static int item_node_image_picker_section = R.layout.item_node_image_picker_section;
    /**
     * item_plan, item_plan_separator and item_plan_upgrade match planItem, separatorItem and
     * upgradeItem, just as activity_plan matches planActivity.
     */
    public static int item_plan = R.layout.item_plan;
    public static int item_plan_separator = R.layout.item_plan_separator;
    public static int item_plan_upgrade = R.layout.item_plan_upgrade;
    public static int popup_undo_redo = R.layout.popup_undo_redo;
    public static int popup_window_connection_more = R.layout.popup_window_connection_more;
    public static int popup_window_icon_positions = R.layout.popup_window_icon_positions;
    public static int popup_window_node_add = R.layout.popup_window_node_add;
    public static int popup_window_node_more = R.layout.popup_window_node_more;
    public static int view_color_picker = R.layout.view_color_picker;
    public static int view_color_selection = R.layout.view_color_selection;
    public static int view_commenters = R.layout.view_commenters;
    public static int view_floating_menu = R.layout.view_floating_menu;
    public static int view_floating_menu_button = R.layout.view_floating_menu_button;
    public static int view_floating_menu_button_group = R.layout.view_floating_menu_button_group;
    /**
     * view_floating_menu_container and floatingMenuContainer read the same constant.
     */
    public static int view_floating_menu_container = R.layout.view_floating_menu_container;
    public static int view_floating_menu_switch = R.layout.view_floating_menu_switch;
    public static int view_image_position = R.layout.view_image_position;
    public static int view_map_banners = R.layout.view_map_banners;
    public static int MAP_2_SCREEN_ID = R.layout.activity_mapview;
    public static int floatingMenuContainer = R.layout.view_floating_menu_container;
    /**
     * nodeView and nodeIndicatorView have no alias here; each reads its own constant.
     */
    public static int nodeView = R.layout.node_view;
    public static int nodeIndicatorView = R.layout.node_indicator_view;
    public static int debug = R.layout.debug;
    public static int dialog_note_formatting = R.layout.fragment_note_formatting;
    public static int planItem = R.layout.item_plan;
    public static int separatorItem = R.layout.item_plan_separator;
    public static int upgradeItem = R.layout.item_plan_upgrade;
    public static int planActivity = R.layout.activity_plan;
    public static int nodeIconPicker = R.layout.fragment_node_icon_picker;
    public static int ICON_ITEM = R.layout.item_node_image_picker_icon;
    public static int SECTION_ITEM = R.layout.item_node_image_picker_section;
    public static int mapInfo = R.layout.fragment_map_info;
    public static int itemMapThemePicker = R.layout.item_map_theme_picker;
    public static int fragmentMapThemePicker = R.layout.fragment_map_theme_picker;
    /**
     * Five startup and login layouts, each read once: activity_startup, login pages two to four,
     * and login_focus.
     */
    public static int activityStartup = R.layout.activity_startup;
    public static int loginPageThree = R.layout.login_page_three;
    public static int loginPageTwo = R.layout.login_page_two;
    public static int loginFocus = R.layout.login_focus;
    public static int loginPageFour = R.layout.login_page_four;
    public static int layoutCreateMap = R.layout.fragment_new_map;
    public static int attachmentDetailFragment = R.layout.fragment_attachment;
    public static int attachmentsFragment = R.layout.fragment_attachments;
    public static int commentItem = R.layout.item_comment;
    public static int comments = R.layout.fragment_comments;
    public static int comment_reply_candidate_member = R.layout.item_mention;
    public static int comment_reply_candidate_all = R.layout.item_mention_all;
    /**
     * folderItem reads folder_item, which is distinct from item_map_grid_folder, the constant held
     * by mapGridFolder.
     */
    public static int folderItem = R.layout.folder_item;
    /**
     * help_base repeats activity_help.
     */
    public static int help_base = R.layout.activity_help;
    public static int mapGridFolder = R.layout.item_map_grid_folder;
    public static int mapGridMindMap = R.layout.item_map_grid_mind_map;
    public static int mapGridDivider = R.layout.item_map_grid_divider;
    public static int mapGridUpgrade = R.layout.item_map_grid_upgrade;
    public static int mapGridAnnouncement = R.layout.item_map_announcement;
    /**
     * invite_base and share repeat fragment_map_invite and fragment_map_share.
     */
    public static int invite_base = R.layout.fragment_map_invite;
    public static int share = R.layout.fragment_map_share;
}
