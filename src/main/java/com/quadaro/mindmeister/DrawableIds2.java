/*
 * Gives names to int drawable identifiers in two ways. The letter-named fields hold integer
 * literals fixed when the class is compiled, while the descriptive fields from avatarPlaceholder
 * on copy constants from R.drawable. Every field is public, static and not final, so any code can
 * read or reassign it and all readers see the one current value. Only the R-backed fields are tied
 * to R; the literals keep their numbers whatever R holds. The class has no methods, so callers
 * read the fields directly.
 */
package com.quadaro.mindmeister;

/**
 * Final and without a declared constructor, so Java supplies a public no-argument one; an instance
 * holds nothing, since every field is static.
 */
public final class DrawableIds2 {
    // 'Upper A' uppercase
    public static int drawableUpperA = 2131230952;
    /**
     * Upper letters A to N each carry a 0 and a 1 variant beside the base field, while O to Z
     * carry only a 0 variant. Inside one letter the value rises with the suffix: A is 2131230952,
     * A0 2131231041, A1 2131231201.
     */
    public static int drawableUpperA0 = 2131231041;
    /**
     * Every 1 variant lies above every 0 variant. A1 at 2131231201 sits one above drawableLowerZ1
     * (2131231200), the top of the lowercase 1 group.
     */
    public static int drawableUpperA1 = 2131231201;
    // 'Upper B' uppercase
    public static int drawableUpperB = 2131230953;
    public static int drawableUpperB0 = 2131231043;
    public static int drawableUpperB1 = 2131231202;
    // 'Upper C' uppercase
    public static int drawableUpperC = 2131230954;
    public static int drawableUpperC0 = 2131231044;
    /**
     * C1 jumps from 2131231202 (B1) to 2131231311, so the 1 variants are not one apart; D1 to J1
     * then run 2131231312 to 2131231318 without a gap.
     */
    public static int drawableUpperC1 = 2131231311;
    // 'Upper D' uppercase
    public static int drawableUpperD = 2131230955;
    public static int drawableUpperD0 = 2131231063;
    public static int drawableUpperD1 = 2131231312;
    // 'Upper E' uppercase
    public static int drawableUpperE = 2131230956;
    public static int drawableUpperE0 = 2131231068;
    public static int drawableUpperE1 = 2131231313;
    // 'Upper F' uppercase
    public static int drawableUpperF = 2131230957;
    public static int drawableUpperF0 = 2131231070;
    public static int drawableUpperF1 = 2131231314;
    // 'Upper G' uppercase
    public static int drawableUpperG = 2131230958;
    public static int drawableUpperG0 = 2131231075;
    public static int drawableUpperG1 = 2131231315;
    // 'Upper H' uppercase
    public static int drawableUpperH = 2131230959;
    public static int drawableUpperH0 = 2131231078;
    public static int drawableUpperH1 = 2131231316;
    // 'Upper I' uppercase
    public static int drawableUpperI = 2131230960;
    public static int drawableUpperI0 = 2131231080;
    public static int drawableUpperI1 = 2131231317;
    // 'Upper J' uppercase
    public static int drawableUpperJ = 2131230961;
    public static int drawableUpperJ0 = 2131231084;
    public static int drawableUpperJ1 = 2131231318;
    // 'Upper K' uppercase
    public static int drawableUpperK = 2131230962;
    public static int drawableUpperK0 = 2131231088;
    /**
     * K1 jumps again, to 2131231383; K1, L1 and M1 are consecutive, and N1 ends the upper 1 group
     * at 2131231397.
     */
    public static int drawableUpperK1 = 2131231383;
    // 'Upper L' uppercase
    public static int drawableUpperL = 2131230963;
    public static int drawableUpperL0 = 2131231110;
    public static int drawableUpperL1 = 2131231384;
    // 'Upper M' uppercase
    public static int drawableUpperM = 2131230964;
    public static int drawableUpperM0 = 2131231111;
    public static int drawableUpperM1 = 2131231385;
    // 'Upper N' uppercase
    public static int drawableUpperN = 2131230965;
    public static int drawableUpperN0 = 2131231113;

    /**
     * N1, at 2131231397, is the largest literal in this class; every letter after N stops at its 0
     * variant.
     */
    public static int drawableUpperN1 = 2131231397;
    // 'Upper O' uppercase
    public static int drawableUpperO = 2131230966;
    /**
     * From O onward each upper letter has just the base and a 0 variant, e.g. O is 2131230966 and
     * O0 2131231123.
     */
    public static int drawableUpperO0 = 2131231123;
    // 'Upper P' uppercase
    public static int drawableUpperP = 2131230967;
    public static int drawableUpperP0 = 2131231130;
    // 'Upper Q' uppercase
    public static int drawableUpperQ = 2131230968;
    public static int drawableUpperQ0 = 2131231131;
    // 'Upper R' uppercase
    public static int drawableUpperR = 2131230969;
    public static int drawableUpperR0 = 2131231132;
    // 'Upper S' uppercase
    public static int drawableUpperS = 2131230970;
    public static int drawableUpperS0 = 2131231133;
    // 'Upper T' uppercase
    public static int drawableUpperT = 2131230971;
    public static int drawableUpperT0 = 2131231141;
    // 'Upper U' uppercase
    public static int drawableUpperU = 2131230972;
    public static int drawableUpperU0 = 2131231142;
    // 'Upper V' uppercase
    public static int drawableUpperV = 2131230973;
    public static int drawableUpperV0 = 2131231143;
    // 'Upper W' uppercase
    public static int drawableUpperW = 2131230974;
    public static int drawableUpperW0 = 2131231144;
    // 'Upper X' uppercase
    public static int drawableUpperX = 2131230975;
    public static int drawableUpperX0 = 2131231146;
    // 'Upper Y' uppercase
    public static int drawableUpperY = 2131230976;
    public static int drawableUpperY0 = 2131231152;
    // 'Upper Z' uppercase
    public static int drawableUpperZ = 2131230977;
    /**
     * Z0 at 2131231153 closes the upper 0 group and sits one below drawableLowerA1 (2131231154),
     * so the upper 0 variants end exactly where the lower 1 variants begin.
     */
    public static int drawableUpperZ0 = 2131231153;
    // 'Lower a' lowercase
    public static int drawableLowerA = 2131230847;
    /**
     * Taken together, the literals form one rising order with no value repeated: lower bases
     * 2131230847 to 2131230951, upper bases 2131230952 to 2131230977, lower 0 variants 2131230978
     * to 2131231040, upper 0 variants 2131231041 to 2131231153, lower 1 variants 2131231154 to
     * 2131231200, and upper 1 variants 2131231201 to 2131231397. Every lower letter from a to z
     * has both a 0 and a 1 variant.
     */
    public static int drawableLowerA0 = 2131230978;
    /**
     * a1 opens the lower 1 group, whose values rise to z1 at 2131231200 with small gaps, e.g. e1
     * is 2131231158 and f1 is 2131231160.
     */
    public static int drawableLowerA1 = 2131231154;
    // 'Lower b' lowercase
    public static int drawableLowerB = 2131230861;
    public static int drawableLowerB0 = 2131230979;
    public static int drawableLowerB1 = 2131231155;
    // 'Lower c' lowercase
    public static int drawableLowerC = 2131230879;
    public static int drawableLowerC0 = 2131230980;
    public static int drawableLowerC1 = 2131231156;
    // 'Lower d' lowercase
    public static int drawableLowerD = 2131230884;
    public static int drawableLowerD0 = 2131230981;
    public static int drawableLowerD1 = 2131231157;
    // 'Lower e' lowercase
    public static int drawableLowerE = 2131230918;
    public static int drawableLowerE0 = 2131230982;
    public static int drawableLowerE1 = 2131231158;
    // 'Lower f' lowercase
    public static int drawableLowerF = 2131230929;
    public static int drawableLowerF0 = 2131230983;
    public static int drawableLowerF1 = 2131231160;
    // 'Lower g' lowercase
    public static int drawableLowerG = 2131230930;
    public static int drawableLowerG0 = 2131230984;
    public static int drawableLowerG1 = 2131231163;
    // 'Lower h' lowercase
    public static int drawableLowerH = 2131230931;
    public static int drawableLowerH0 = 2131230985;
    public static int drawableLowerH1 = 2131231164;
    // 'Lower i' lowercase
    public static int drawableLowerI = 2131230932;
    public static int drawableLowerI0 = 2131230986;
    public static int drawableLowerI1 = 2131231165;
    // 'Lower j' lowercase
    public static int drawableLowerJ = 2131230933;
    public static int drawableLowerJ0 = 2131230987;
    public static int drawableLowerJ1 = 2131231166;
    // 'Lower k' lowercase
    public static int drawableLowerK = 2131230934;
    public static int drawableLowerK0 = 2131230988;
    public static int drawableLowerK1 = 2131231167;
    // 'Lower l' lowercase
    public static int drawableLowerL = 2131230936;
    public static int drawableLowerL0 = 2131230989;
    public static int drawableLowerL1 = 2131231168;
    // 'Lower m' lowercase
    public static int drawableLowerM = 2131230937;
    public static int drawableLowerM0 = 2131230990;
    public static int drawableLowerM1 = 2131231169;
    // 'Lower n' lowercase
    public static int drawableLowerN = 2131230938;
    public static int drawableLowerN0 = 2131230991;
    public static int drawableLowerN1 = 2131231170;
    // 'Lower o' lowercase
    public static int drawableLowerO = 2131230940;
    public static int drawableLowerO0 = 2131230992;
    public static int drawableLowerO1 = 2131231171;
    // 'Lower p' lowercase
    public static int drawableLowerP = 2131230941;
    public static int drawableLowerP0 = 2131230993;
    public static int drawableLowerP1 = 2131231172;
    // 'Lower q' lowercase
    public static int drawableLowerQ = 2131230942;
    public static int drawableLowerQ0 = 2131230994;
    public static int drawableLowerQ1 = 2131231175;
    // 'Lower r' lowercase
    public static int drawableLowerR = 2131230943;
    /**
     * The lower 0 variants run from a0 to q0 as 2131230978 to 2131230994, one apart. They then
     * jump to r0 at 2131231026 and continue to z0 at 2131231040, one below drawableUpperA0.
     */
    public static int drawableLowerR0 = 2131231026;
    public static int drawableLowerR1 = 2131231176;
    // 'Lower s' lowercase
    public static int drawableLowerS = 2131230944;
    public static int drawableLowerS0 = 2131231029;
    public static int drawableLowerS1 = 2131231179;
    // 'Lower t' lowercase
    public static int drawableLowerT = 2131230945;
    public static int drawableLowerT0 = 2131231034;
    public static int drawableLowerT1 = 2131231180;
    // 'Lower u' lowercase
    public static int drawableLowerU = 2131230946;
    public static int drawableLowerU0 = 2131231035;
    public static int drawableLowerU1 = 2131231186;
    // 'Lower v' lowercase
    public static int drawableLowerV = 2131230947;
    public static int drawableLowerV0 = 2131231036;
    public static int drawableLowerV1 = 2131231191;
    // 'Lower w' lowercase
    public static int drawableLowerW = 2131230948;
    public static int drawableLowerW0 = 2131231037;
    public static int drawableLowerW1 = 2131231195;
    // 'Lower x' lowercase
    public static int drawableLowerX = 2131230949;
    public static int drawableLowerX0 = 2131231038;
    public static int drawableLowerX1 = 2131231197;
    // 'Lower y' lowercase
    public static int drawableLowerY = 2131230950;
    public static int drawableLowerY0 = 2131231039;
    public static int drawableLowerY1 = 2131231198;
    // 'Lower z' lowercase
    public static int drawableLowerZ = 2131230951;
    public static int drawableLowerZ0 = 2131231040;
    public static int drawableLowerZ1 = 2131231200;
    /**
     * From here every field copies a constant from R.drawable, so its value is the one R holds
     * rather than a literal. Field names usually echo the resource names but not exactly:
     * avatarPlaceholder reads avatar_placeholder, and fontSizeSmall reads ic_font_size_small.
     */
    public static int avatarPlaceholder = R.drawable.avatar_placeholder;
    /**
     * Two distinct resources, popup_banner_icon and popup_banner_icon_last, each held in its own
     * field.
     */
    public static int popup_banner_icon = R.drawable.popup_banner_icon;
    public static int popup_banner_icon_last = R.drawable.popup_banner_icon_last;
    public static int selectedBackground = R.drawable.selected_background;
    public static int finish_button_editing = R.drawable.finish_button_editing;
    public static int finish_button_default = R.drawable.finish_button_default;
    /**
     * These ten icon_* fields cover the same ten subjects as the section_* fields in StringIds:
     * business, user interface, creativity, education, health, nature, personal, productivity,
     * technology and travel. The drawable set and the string set are separate fields with separate
     * values.
     */
    public static int icon_business = R.drawable.icon_business;
    public static int icon_user_interface = R.drawable.icon_user_interface;
    public static int icon_creativity = R.drawable.icon_creativity;
    public static int icon_education = R.drawable.icon_education;
    public static int icon_health = R.drawable.icon_health;
    public static int icon_nature = R.drawable.icon_nature;
    public static int icon_personal = R.drawable.icon_personal;
    public static int icon_productivity = R.drawable.icon_productivity;
    public static int icon_technology = R.drawable.icon_technology;
    public static int icon_travel = R.drawable.icon_travel;
    /**
     * ic_shared and ic_private hold drawable IDs; StringIds keeps map_info_shared and
     * map_info_private as string IDs under different names.
     */
    public static int ic_shared = R.drawable.ic_shared;
    public static int ic_private = R.drawable.ic_private;
    /**
     * There are four numbered feature images plus proFeatureImage. StringIds has a title and a
     * description field for each of these five, e.g. firstFeatureTitle and
     * firstFeatureDescription.
     */
    public static int firstFeatureImage = R.drawable.first_feature_image;
    public static int secondFeatureImage = R.drawable.second_feature_image;
    public static int thirdFeatureImage = R.drawable.third_feature_image;
    public static int fourthFeatureImage = R.drawable.fourth_feature_image;
    public static int proFeatureImage = R.drawable.pro_feature_image;
    public static int iconStackedMenu = R.drawable.icon_stacked_menu;
    public static int iconSingleMenu = R.drawable.icon_single_menu;
    /**
     * fontSizeSmall also exists in StringIds, where it holds R.string.fontSizeSmall; the two share
     * a name but hold different resource types.
     */
    public static int fontSizeSmall = R.drawable.ic_font_size_small;
    public static int fontSizeMedium = R.drawable.ic_font_size_medium;
    public static int fontSizeLarge = R.drawable.ic_font_size_large;
    /**
     * Four typeface drawables. StringIds has fields with the same four names holding string IDs,
     * and DimenIds2 has avenir, lora, kalam and jetBrainsMono reading R.font, so each class's
     * field is a different resource type.
     */
    public static int typefaceAvenir = R.drawable.ic_typeface_avenir;
    public static int typefaceLora = R.drawable.ic_typeface_lora;
    public static int typefaceKalam = R.drawable.ic_typeface_kalam;
    /**
     * Unlike its three neighbours, this field reads typeface_jet_brains_mono, without the ic_
     * prefix.
     */
    public static int typefaceJetBrainsMono = R.drawable.typeface_jet_brains_mono;
    /**
     * font, border and line also exist in StringIds under the same names, with R.string values.
     */
    public static int font = R.drawable.ic_font;
    public static int border = R.drawable.ic_border;
    public static int line = R.drawable.line;
    /**
     * Four shape drawables; the fifth choice, shapeNone, comes later and reads
     * R.drawable.shape_none.
     */
    public static int shapeSquare = R.drawable.ic_shape_square;
    public static int shapeRounded = R.drawable.ic_shape_rounded;
    public static int shapePill = R.drawable.ic_shape_pill;
    public static int shapeCloud = R.drawable.ic_shape_cloud;
    /**
     * Four layout drawables whose names match the layoutMindMap, layoutOrgChart, layoutList and
     * layoutDefault string fields in StringIds.
     */
    public static int layoutMindMap = R.drawable.ic_layout_mind_map;
    public static int layoutOrgChart = R.drawable.ic_layout_org_chart;
    public static int layoutList = R.drawable.ic_layout_list;
    public static int layoutDefault = R.drawable.ic_layout_default;
    public static int fontBold = R.drawable.ic_font_bold;
    public static int fontItalic = R.drawable.ic_font_italic;
    public static int shapeNone = R.drawable.shape_none;
    /**
     * The stroke widths read ic_width_thick, ic_width_medium and ic_width_thin; StringIds names
     * its width strings widthThin and widthThick instead.
     */
    public static int strokeThick = R.drawable.ic_width_thick;
    public static int strokeMedium = R.drawable.ic_width_medium;
    public static int strokeThin = R.drawable.ic_width_thin;
    /**
     * Three dash patterns come first, then two corner styles at lineStraight and lineRounded;
     * StringIds has string fields with the same five names.
     */
    public static int lineDotted = R.drawable.ic_line_dotted;
    public static int lineDashed = R.drawable.ic_line_dashed;
    public static int lineSolid = R.drawable.ic_line_solid;
    public static int lineStraight = R.drawable.ic_line_straight;
    public static int lineRounded = R.drawable.ic_line_rounded;
    public static int customColor = R.drawable.ic_custom_color;
    /**
     * noBoundary reads no_boundary, while StringIds.noBoundary holds R.string.noBoundary: same
     * name, different resource type.
     */
    public static int noBoundary = R.drawable.no_boundary;
    /**
     * Eight start endings: plain, simple, solid and outline arrows, then solid and outline
     * diamonds and dots. The end set below mirrors them name for name and puts endingNone in
     * front.
     */
    public static int startArrow = R.drawable.ic_start_arrow;
    public static int startSimpleArrow = R.drawable.ic_start_simple_arrow;
    public static int startSolidArrow = R.drawable.ic_start_solid_arrow;
    public static int startOutlineArrow = R.drawable.ic_start_outline_arrow;
    public static int startSolidDiamond = R.drawable.ic_start_solid_diamond;
    public static int startOutlineDiamond = R.drawable.ic_start_outline_diamond;
    public static int startSolidDot = R.drawable.ic_start_solid_dot;
    public static int startOutlineDot = R.drawable.ic_start_outline_dot;
    public static int endingNone = R.drawable.ic_ending_none;
    public static int endArrow = R.drawable.ic_end_arrow;
    public static int endSimpleArrow = R.drawable.ic_end_simple_arrow;
    public static int endSolidArrow = R.drawable.ic_end_solid_arrow;
    public static int endOutlineArrow = R.drawable.ic_end_outline_arrow;
    public static int endSolidDiamond = R.drawable.ic_end_solid_diamond;
    public static int endOutlineDiamond = R.drawable.ic_end_outline_diamond;
    public static int endSolidDot = R.drawable.ic_end_solid_dot;
    public static int endOutlineDot = R.drawable.ic_end_outline_dot;
    /**
     * Four indicator drawables: note, task, attachment and comment.
     */
    public static int ic_note = R.drawable.ic_note;
    public static int ic_task = R.drawable.ic_task;
    public static int ic_attachment = R.drawable.ic_attachment;
    public static int ic_comment = R.drawable.ic_comment;
    public static int indicatorBackground = R.drawable.indicator_background;
    /**
     * Seven plan images, from Basic to Enterprise, each read from its own R.drawable constant.
     */
    public static int imageBasic = R.drawable.image_basic;
    public static int imagePersonal = R.drawable.image_personal;
    public static int imagePro = R.drawable.image_pro;
    public static int imageBusiness = R.drawable.image_business;
    public static int imageAcademic = R.drawable.image_academic;
    public static int imageEduPersonal = R.drawable.image_edu_personal;
    public static int imageEnterprise = R.drawable.image_enterprise;
    public static int rightButtonIcon = R.drawable.right_button_icon;
    /**
     * Two comment-status icons: mark as resolved and in progress.
     */
    public static int icon_comments_mark_as_resolved = R.drawable.icon_comments_mark_as_resolved;
    public static int icon_comments_in_progress = R.drawable.icon_comments_in_progress;
    /**
     * These ten fields start with a capital letter, e.g. Infinite and Importexport. Each reads the
     * lower-case R.drawable resource of the same word, e.g. R.drawable.infinite.
     */
    public static int Infinite = R.drawable.infinite;
    public static int Importexport = R.drawable.importexport;
    public static int Export = R.drawable.export;
    public static int Printing = R.drawable.printing;
    public static int Support = R.drawable.support;
    public static int Statistics = R.drawable.statistics;
    public static int Word = R.drawable.word;
    public static int Themes = R.drawable.themes;
    public static int Admins = R.drawable.admins;
    public static int Cancel = R.drawable.cancel;
}
