/*
 * Gives names to int string identifiers. The letter-named fields hold literals fixed at compile
 * time, and the fields from settingsSnackbarMessage on copy constants from R.string. All fields
 * are public, static and not final, so a reassignment anywhere is seen by every later reader. Many
 * names here also appear in DrawableIds2, such as font, border, line, noBoundary and the
 * typeface*, shape*, layout* and line* fields, but there they hold drawable IDs. The class has no
 * methods.
 */
package com.quadaro.mindmeister;

/**
 * Final with no declared constructor, so Java adds a public no-argument one; an instance has no
 * state of its own.
 */
public final class StringIds {
    // 'Upper A' uppercase
    public static int stringUpperA = 2131951718;
    /**
     * Each upper letter has a base and four variants, 0 to 3, and the values rise with the suffix:
     * A runs 2131951718, 2131952009, 2131952347, 2131952658, 2131952833.
     */
    public static int stringUpperA0 = 2131952009;
    /**
     * The 1 variants of all upper letters sit above every lower 1 variant: A1 at 2131952347 is
     * four above stringLowerZ1 (2131952343), the top of the lowercase 1 group.
     */
    public static int stringUpperA1 = 2131952347;
    /**
     * A2 at 2131952658 is one above stringLowerZ2 (2131952657), so the lower 2 and upper 2 groups
     * touch.
     */
    public static int stringUpperA2 = 2131952658;
    /**
     * A3 at 2131952833 likewise follows stringLowerZ3 (2131952832) directly.
     */
    public static int stringUpperA3 = 2131952833;
    // 'Upper B' uppercase
    public static int stringUpperB = 2131951722;
    public static int stringUpperB0 = 2131952017;
    public static int stringUpperB1 = 2131952358;
    /**
     * B2 is 2131952659, one above A2. The upper 2 variants stay one apart up to I2 at 2131952666,
     * and then J2 jumps to 2131952672.
     */
    public static int stringUpperB2 = 2131952659;
    public static int stringUpperB3 = 2131952834;
    // 'Upper C' uppercase
    public static int stringUpperC = 2131951727;
    public static int stringUpperC0 = 2131952024;
    public static int stringUpperC1 = 2131952360;
    public static int stringUpperC2 = 2131952660;
    public static int stringUpperC3 = 2131952839;
    // 'Upper D' uppercase
    public static int stringUpperD = 2131951735;
    public static int stringUpperD0 = 2131952034;
    public static int stringUpperD1 = 2131952366;
    public static int stringUpperD2 = 2131952661;
    /**
     * D3 jumps to 2131952868 from C3 at 2131952839, and E3 jumps to 2131952937. The upper 3
     * variants are spread far more widely than the upper 2 ones and end at Z3, 2131953098.
     */
    public static int stringUpperD3 = 2131952868;
    // 'Upper E' uppercase
    public static int stringUpperE = 2131951744;
    public static int stringUpperE0 = 2131952039;
    public static int stringUpperE1 = 2131952386;
    public static int stringUpperE2 = 2131952662;
    public static int stringUpperE3 = 2131952937;
    // 'Upper F' uppercase
    public static int stringUpperF = 2131951753;
    public static int stringUpperF0 = 2131952048;
    public static int stringUpperF1 = 2131952391;
    public static int stringUpperF2 = 2131952663;
    public static int stringUpperF3 = 2131952939;
    // 'Upper G' uppercase
    public static int stringUpperG = 2131951758;
    public static int stringUpperG0 = 2131952051;
    public static int stringUpperG1 = 2131952392;
    public static int stringUpperG2 = 2131952664;
    public static int stringUpperG3 = 2131952957;
    // 'Upper H' uppercase
    public static int stringUpperH = 2131951783;
    public static int stringUpperH0 = 2131952052;
    /**
     * H1 at 2131952438 is 46 above G1 (2131952392), the largest step inside the upper 1 group.
     */
    public static int stringUpperH1 = 2131952438;
    public static int stringUpperH2 = 2131952665;
    public static int stringUpperH3 = 2131952964;
    // 'Upper I' uppercase
    public static int stringUpperI = 2131951785;
    public static int stringUpperI0 = 2131952057;
    public static int stringUpperI1 = 2131952439;
    public static int stringUpperI2 = 2131952666;
    public static int stringUpperI3 = 2131952965;
    // 'Upper J' uppercase
    public static int stringUpperJ = 2131951788;
    public static int stringUpperJ0 = 2131952065;
    public static int stringUpperJ1 = 2131952446;
    public static int stringUpperJ2 = 2131952672;
    public static int stringUpperJ3 = 2131952966;
    // 'Upper K' uppercase
    public static int stringUpperK = 2131951798;
    public static int stringUpperK0 = 2131952073;
    public static int stringUpperK1 = 2131952455;
    public static int stringUpperK2 = 2131952679;
    public static int stringUpperK3 = 2131952967;
    // 'Upper L' uppercase
    public static int stringUpperL = 2131951801;
    public static int stringUpperL0 = 2131952092;
    public static int stringUpperL1 = 2131952476;
    public static int stringUpperL2 = 2131952680;
    public static int stringUpperL3 = 2131952968;
    // 'Upper M' uppercase
    public static int stringUpperM = 2131951802;
    public static int stringUpperM0 = 2131952095;
    public static int stringUpperM1 = 2131952480;
    public static int stringUpperM2 = 2131952682;
    public static int stringUpperM3 = 2131952969;
    // 'Upper N' uppercase
    public static int stringUpperN = 2131951805;
    public static int stringUpperN0 = 2131952096;
    public static int stringUpperN1 = 2131952481;
    public static int stringUpperN2 = 2131952683;
    public static int stringUpperN3 = 2131952978;
    // 'Upper O' uppercase
    public static int stringUpperO = 2131951806;
    public static int stringUpperO0 = 2131952098;
    public static int stringUpperO1 = 2131952482;
    public static int stringUpperO2 = 2131952684;
    public static int stringUpperO3 = 2131952981;
    // 'Upper P' uppercase
    public static int stringUpperP = 2131951811;
    public static int stringUpperP0 = 2131952111;
    public static int stringUpperP1 = 2131952483;
    public static int stringUpperP2 = 2131952685;
    public static int stringUpperP3 = 2131953004;
    // 'Upper Q' uppercase
    public static int stringUpperQ = 2131951815;
    public static int stringUpperQ0 = 2131952127;
    public static int stringUpperQ1 = 2131952484;
    public static int stringUpperQ2 = 2131952687;
    public static int stringUpperQ3 = 2131953005;
    // 'Upper R' uppercase
    public static int stringUpperR = 2131951816;
    public static int stringUpperR0 = 2131952129;
    public static int stringUpperR1 = 2131952493;
    public static int stringUpperR2 = 2131952688;
    public static int stringUpperR3 = 2131953021;
    // 'Upper S' uppercase
    public static int stringUpperS = 2131951817;
    public static int stringUpperS0 = 2131952132;
    public static int stringUpperS1 = 2131952507;
    public static int stringUpperS2 = 2131952691;
    public static int stringUpperS3 = 2131953023;
    // 'Upper T' uppercase
    public static int stringUpperT = 2131951822;
    public static int stringUpperT0 = 2131952136;
    public static int stringUpperT1 = 2131952508;
    public static int stringUpperT2 = 2131952692;
    public static int stringUpperT3 = 2131953028;
    // 'Upper U' uppercase
    public static int stringUpperU = 2131951824;
    public static int stringUpperU0 = 2131952143;
    public static int stringUpperU1 = 2131952509;
    public static int stringUpperU2 = 2131952695;
    public static int stringUpperU3 = 2131953078;
    // 'Upper V' uppercase
    public static int stringUpperV = 2131951825;
    public static int stringUpperV0 = 2131952148;
    public static int stringUpperV1 = 2131952510;
    public static int stringUpperV2 = 2131952697;
    public static int stringUpperV3 = 2131953079;
    // 'Upper W' uppercase
    public static int stringUpperW = 2131951826;
    public static int stringUpperW0 = 2131952156;
    public static int stringUpperW1 = 2131952511;
    public static int stringUpperW2 = 2131952698;
    public static int stringUpperW3 = 2131953090;
    // 'Upper X' uppercase
    public static int stringUpperX = 2131951829;
    public static int stringUpperX0 = 2131952159;
    public static int stringUpperX1 = 2131952512;
    public static int stringUpperX2 = 2131952699;
    public static int stringUpperX3 = 2131953091;
    // 'Upper Y' uppercase
    public static int stringUpperY= 2131951836;
    public static int stringUpperY0 = 2131952161;
    public static int stringUpperY1 = 2131952513;
    public static int stringUpperY2 = 2131952700;
    public static int stringUpperY3 = 2131953093;
    // 'Upper Z' uppercase
    public static int stringUpperZ = 2131951845;
    public static int stringUpperZ0 = 2131952174;
    public static int stringUpperZ1 = 2131952514;
    public static int stringUpperZ2 = 2131952701;
    /**
     * Z3, at 2131953098, is the largest upper-case value; only the lowercase 4 variants, from
     * 2131953104, lie above it.
     */
    public static int stringUpperZ3 = 2131953098;
    // 'Lower a' lowercase
    public static int stringLowerA = 2131951616;
    /**
     * Across all literals the groups interleave in one rising order with no value repeated: lower
     * bases 2131951616 to 2131951716, upper bases 2131951718 to 2131951845, lower 0 variants
     * 2131951851 to 2131952003, upper 0 2131952009 to 2131952174, lower 1 2131952175 to
     * 2131952343, upper 1 2131952347 to 2131952514, lower 2 2131952555 to 2131952657, upper 2
     * 2131952658 to 2131952701, lower 3 2131952702 to 2131952832, upper 3 2131952833 to
     * 2131953098, and lower 4 2131953104 to 2131953166.
     */
    public static int stringLowerA0 = 2131951851;
    public static int stringLowerA1 = 2131952175;
    public static int stringLowerA2 = 2131952555;
    public static int stringLowerA3 = 2131952702;
    /**
     * Letters a to n carry a 4 variant, the highest group in the class: a4 is 2131953104 and n4 is
     * 2131953166. Letters o to z stop at suffix 3.
     */
    public static int stringLowerA4 = 2131953104;
    // 'Lower b' lowercase
    public static int stringLowerB = 2131951617;
    public static int stringLowerB0 = 2131951859;
    public static int stringLowerB1 = 2131952187;
    public static int stringLowerB2 = 2131952564;
    public static int stringLowerB3 = 2131952703;
    public static int stringLowerB4 = 2131953105;
    // 'Lower c' lowercase
    public static int stringLowerC = 2131951621;
    public static int stringLowerC0 = 2131951862;
    public static int stringLowerC1 = 2131952197;
    public static int stringLowerC2 = 2131952573;
    public static int stringLowerC3 = 2131952704;
    public static int stringLowerC4 = 2131953126;
    // 'Lower d' lowercase
    public static int stringLowerD = 2131951640;
    public static int stringLowerD0 = 2131951865;
    public static int stringLowerD1 = 2131952199;
    public static int stringLowerD2 = 2131952584;
    public static int stringLowerD3 = 2131952708;
    public static int stringLowerD4 = 2131953131;
    // 'Lower e' lowercase
    public static int stringLowerE = 2131951642;
    public static int stringLowerE0 = 2131951866;
    public static int stringLowerE1 = 2131952207;
    public static int stringLowerE2 = 2131952585;
    public static int stringLowerE3 = 2131952714;
    public static int stringLowerE4 = 2131953132;
    // 'Lower f' lowercase
    public static int stringLowerF = 2131951644;
    public static int stringLowerF0 = 2131951868;
    public static int stringLowerF1 = 2131952219;
    public static int stringLowerF2 = 2131952586;
    public static int stringLowerF3 = 2131952715;
    public static int stringLowerF4 = 2131953133;
    // 'Lower g' lowercase
    public static int stringLowerG = 2131951648;
    public static int stringLowerG0 = 2131951872;
    public static int stringLowerG1 = 2131952232;
    public static int stringLowerG2 = 2131952588;
    public static int stringLowerG3 = 2131952716;
    public static int stringLowerG4 = 2131953134;
    // 'Lower h' lowercase
    public static int stringLowerH = 2131951649;
    public static int stringLowerH0 = 2131951873;
    public static int stringLowerH1 = 2131952233;
    public static int stringLowerH2 = 2131952591;
    public static int stringLowerH3 = 2131952720;
    public static int stringLowerH4 = 2131953135;
    // 'Lower i' lowercase
    public static int stringLowerI = 2131951652;
    public static int stringLowerI0 = 2131951879;
    public static int stringLowerI1 = 2131952237;
    public static int stringLowerI2 = 2131952592;
    public static int stringLowerI3 = 2131952725;
    /**
     * i4 jumps to 2131953142 from h4 at 2131953135. The 4 variants are one apart only between a4
     * and b4 and from d4 to h4.
     */
    public static int stringLowerI4 = 2131953142;
    // 'Lower j' lowercase
    public static int stringLowerJ = 2131951653;
    public static int stringLowerJ0 = 2131951883;
    public static int stringLowerJ1 = 2131952239;
    public static int stringLowerJ2 = 2131952593;
    public static int stringLowerJ3 = 2131952726;
    public static int stringLowerJ4 = 2131953146;
    // 'Lower k' lowercase
    public static int stringLowerK = 2131951654;
    public static int stringLowerK0 = 2131951908;
    public static int stringLowerK1 = 2131952241;
    public static int stringLowerK2 = 2131952594;
    public static int stringLowerK3 = 2131952727;
    public static int stringLowerK4 = 2131953153;
    // 'Lower l' lowercase
    public static int stringLowerL = 2131951659;
    public static int stringLowerL0 = 2131951909;
    public static int stringLowerL1 = 2131952255;
    public static int stringLowerL2 = 2131952595;
    public static int stringLowerL3 = 2131952728;
    public static int stringLowerL4 = 2131953154;
    // 'Lower m' lowercase
    public static int stringLowerM = 2131951661;
    public static int stringLowerM0 = 2131951912;
    public static int stringLowerM1 = 2131952261;
    public static int stringLowerM2 = 2131952596;
    public static int stringLowerM3 = 2131952729;
    public static int stringLowerM4 = 2131953161;
    // 'Lower n' lowercase
    public static int stringLowerN = 2131951663;
    public static int stringLowerN0 = 2131951918;
    public static int stringLowerN1 = 2131952263;
    public static int stringLowerN2 = 2131952598;
    public static int stringLowerN3 = 2131952731;
    /**
     * n4, at 2131953166, is the largest literal in the class.
     */
    public static int stringLowerN4 = 2131953166;
    // 'Lower o' lowercase
    public static int stringLowerO = 2131951664;
    public static int stringLowerO0 = 2131951924;
    public static int stringLowerO1 = 2131952266;
    public static int stringLowerO2 = 2131952600;
    /**
     * o3 is o's last field. From here each lower letter has a base and suffixes 0 to 3, five
     * values, like the upper letters.
     */
    public static int stringLowerO3 = 2131952732;
    // 'Lower p' lowercase
    public static int stringLowerP= 2131951667;
    public static int stringLowerP0 = 2131951940;
    public static int stringLowerP1 = 2131952269;
    public static int stringLowerP2 = 2131952601;
    public static int stringLowerP3 = 2131952733;
    // 'Lower q' lowercase
    public static int stringLowerQ = 2131951669;
    public static int stringLowerQ0 = 2131951953;
    public static int stringLowerQ1 = 2131952274;
    public static int stringLowerQ2 = 2131952602;
    public static int stringLowerQ3 = 2131952734;
    // 'Lower r' lowercase
    public static int stringLowerR = 2131951673;
    public static int stringLowerR0 = 2131951954;
    public static int stringLowerR1 = 2131952277;
    public static int stringLowerR2 = 2131952603;
    public static int stringLowerR3 = 2131952735;
    // 'Lower s' lowercase
    public static int stringLowerS = 2131951676;
    public static int stringLowerS0 = 2131951963;
    public static int stringLowerS1 = 2131952278;
    public static int stringLowerS2 = 2131952606;
    public static int stringLowerS3 = 2131952736;
    // 'Lower t' lowercase
    public static int stringLowerT = 2131951678;
    public static int stringLowerT0 = 2131951971;
    public static int stringLowerT1 = 2131952279;
    public static int stringLowerT2 = 2131952607;
    public static int stringLowerT3 = 2131952738;
    // 'Lower u' lowercase
    public static int stringLowerU = 2131951680;
    public static int stringLowerU0 = 2131951979;
    public static int stringLowerU1 = 2131952284;
    public static int stringLowerU2 = 2131952608;
    public static int stringLowerU3 = 2131952739;
    // 'Lower v' lowercase
    public static int stringLowerV = 2131951684;
    public static int stringLowerV0 = 2131951984;
    public static int stringLowerV1 = 2131952289;
    public static int stringLowerV2 = 2131952609;
    public static int stringLowerV3 = 2131952742;
    // 'Lower w' lowercase
    public static int stringLowerW = 2131951694;
    public static int stringLowerW0 = 2131951986;
    public static int stringLowerW1 = 2131952303;
    public static int stringLowerW2 = 2131952610;
    public static int stringLowerW3 = 2131952745;
    // 'Lower x' lowercase
    public static int stringLowerX = 2131951703;
    public static int stringLowerX0 = 2131951993;
    public static int stringLowerX1 = 2131952305;
    public static int stringLowerX2 = 2131952613;
    public static int stringLowerX3 = 2131952746;
    // 'Lower y' lowercase
    public static int stringLowerY = 2131951704;
    public static int stringLowerY0 = 2131951994;
    public static int stringLowerY1 = 2131952307;
    /**
     * y2 jumps to 2131952656 from x2 at 2131952613, and y3 jumps to 2131952829 from x3 at
     * 2131952746; each is the largest step in its group.
     */
    public static int stringLowerY2 = 2131952656;
    public static int stringLowerY3 = 2131952829;
    // 'Lower z' lowercase
    public static int stringLowerZ = 2131951716;
    /**
     * z0 at 2131952003 is the top of the lower 0 group; the upper 0 group begins six above it, at
     * A0 (2131952009).
     */
    public static int stringLowerZ0 = 2131952003;
    public static int stringLowerZ1 = 2131952343;
    public static int stringLowerZ2 = 2131952657;
    public static int stringLowerZ3 = 2131952832;
    /**
     * From here every field copies a constant from R.string, so its value is R's rather than a
     * literal. Every field name matches its resource name except one: errorTitle reads
     * R.string.error_title.
     */
    public static int settingsSnackbarMessage = R.string.settingsSnackbarMessage;
    public static int settingsActionLabel = R.string.settingsActionLabel;
    public static int filePickerTitle = R.string.filePickerTitle;
    /**
     * alternate_title and default_title are two separate string constants.
     */
    public static int alternate_title = R.string.alternate_title;
    public static int default_title = R.string.default_title;
    public static int task_detail_subtitle_not_linked_to_an_item = R.string.task_detail_subtitle_not_linked_to_an_item;
    public static int comment_limit_format = R.string.comment_limit_format;
    public static int search_no_results = R.string.search_no_results;
    /**
     * Four map-info strings: own and other labels, then shared and private. DrawableIds2 keeps
     * ic_shared and ic_private as the matching drawables.
     */
    public static int map_info_own_label = R.string.map_info_own_label;
    public static int map_info_other_label = R.string.map_info_other_label;
    public static int map_info_shared = R.string.map_info_shared;
    public static int map_info_private = R.string.map_info_private;
    /**
     * Each feature, first to fourth and pro, has a Title and a Description field;
     * trialFeatureTitle, personalPlanTitle and proPlanTitle are titles only.
     */
    public static int firstFeatureTitle = R.string.firstFeatureTitle;
    public static int firstFeatureDescription = R.string.firstFeatureDescription;
    public static int secondFeatureTitle = R.string.secondFeatureTitle;
    public static int secondFeatureDescription = R.string.secondFeatureDescription;
    public static int thirdFeatureTitle = R.string.thirdFeatureTitle;
    public static int thirdFeatureDescription = R.string.thirdFeatureDescription;
    public static int fourthFeatureTitle = R.string.fourthFeatureTitle;
    public static int fourthFeatureDescription = R.string.fourthFeatureDescription;
    public static int trialFeatureTitle = R.string.trialFeatureTitle;
    public static int personalPlanTitle = R.string.personalPlanTitle;
    public static int proFeatureTitle = R.string.proFeatureTitle;
    public static int proFeatureDescription = R.string.proFeatureDescription;
    public static int proPlanTitle = R.string.proPlanTitle;
    /**
     * The three MAP_2_* fields read R.string constants spelled the same way in upper case;
     * LayoutIds and ViewIds use the same MAP_2_ prefix for a layout ID and for view IDs.
     */
    public static int MAP_2_NO_CONNECTION_MESSAGE = R.string.MAP_2_NO_CONNECTION_MESSAGE;
    public static int MAP_2_SELECT_TARGET_NODE_MESSAGE = R.string.MAP_2_SELECT_TARGET_NODE_MESSAGE;
    public static int MAP_2_SELECT_SOURCE_NODE_MESSAGE = R.string.MAP_2_SELECT_SOURCE_NODE_MESSAGE;
    /**
     * font, border and line here hold string IDs, while the fields of the same names in
     * DrawableIds2 hold drawable IDs; fontSizeSmall and fontSizeLarge are shared the same way. If
     * both classes are statically imported on demand, an unqualified use of such a name does not
     * compile, so qualify it with the class name.
     */
    public static int font = R.string.font;
    public static int shape = R.string.shape;
    public static int border = R.string.border;
    public static int style = R.string.style;
    public static int layout = R.string.layout;
    public static int color = R.string.color;
    public static int width = R.string.width;
    public static int medium = R.string.medium;
    public static int bold = R.string.bold;
    public static int italic = R.string.italic;
    public static int fontSizeSmall = R.string.fontSizeSmall;
    public static int fontSizeLarge = R.string.fontSizeLarge;
    /**
     * The four typeface strings carry the same names as the four typeface drawables in
     * DrawableIds2; the R.font fields in DimenIds2 use shorter names.
     */
    public static int typefaceAvenir = R.string.typefaceAvenir;
    public static int typefaceLora = R.string.typefaceLora;
    public static int typefaceKalam = R.string.typefaceKalam;
    public static int typefaceJetBrainsMono = R.string.typefaceJetBrainsMono;
    public static int line = R.string.line;
    public static int fontSize = R.string.fontSize;
    /**
     * Four shape strings that match the shape fields in DrawableIds2 by name; boundary and
     * noBoundary are separate constants.
     */
    public static int shapeSquare = R.string.shapeSquare;
    public static int shapeRounded = R.string.shapeRounded;
    public static int shapePill = R.string.shapePill;
    public static int shapeCloud = R.string.shapeCloud;
    public static int boundary = R.string.boundary;
    /**
     * Four layout strings with the same names as the layout drawables in DrawableIds2.
     */
    public static int layoutDefault = R.string.layoutDefault;
    public static int layoutMindMap = R.string.layoutMindMap;
    public static int layoutOrgChart = R.string.layoutOrgChart;
    public static int layoutList = R.string.layoutList;
    /**
     * lineType is followed by five line-style names (solid, dashed, dotted, rounded and straight)
     * that also exist in DrawableIds2, with widthThin and widthThick placed between them.
     */
    public static int lineType = R.string.lineType;
    public static int lineSolid = R.string.lineSolid;
    public static int lineDashed = R.string.lineDashed;
    public static int lineDotted = R.string.lineDotted;
    public static int widthThin = R.string.widthThin;
    public static int widthThick = R.string.widthThick;
    public static int lineRounded = R.string.lineRounded;
    public static int lineStraight = R.string.lineStraight;
    public static int connectionColor = R.string.connectionColor;
    /**
     * startEnding and endEnding read one string each, separate from the per-shape ending drawables
     * in DrawableIds2.
     */
    public static int startEnding = R.string.startEnding;
    public static int noBoundary = R.string.noBoundary;
    public static int endEnding = R.string.endEnding;
    public static int defaultNodeTitle = R.string.defaultNodeTitle;
    public static int note_formatting_title = R.string.note_formatting_title;
    public static int note_formatting_text = R.string.note_formatting_text;
    /**
     * cancelSubscriptionUrl is an int resource ID. The URL text lives in the string resource, so
     * reading it needs a Resources or Context lookup, not just this field.
     */
    public static int cancelSubscriptionUrl = R.string.cancelSubscriptionUrl;
    /**
     * Five plan descriptions here, and eight plan titles below; the titles add Academic, EduPro
     * and EduPersonal.
     */
    public static int descriptionBasic = R.string.descriptionBasic;
    public static int descriptionPersonal = R.string.descriptionPersonal;
    public static int descriptionPro = R.string.descriptionPro;
    public static int descriptionBusiness = R.string.descriptionBusiness;
    public static int descriptionEnterprise = R.string.descriptionEnterprise;
    public static int titleBasic = R.string.titleBasic;
    public static int titlePersonal = R.string.titlePersonal;
    public static int titlePro = R.string.titlePro;
    public static int titleBusiness = R.string.titleBusiness;
    public static int titleAcademic = R.string.titleAcademic;
    public static int titleEduPro = R.string.titleEduPro;
    public static int titleEduPersonal = R.string.titleEduPersonal;
    public static int titleEnterprise = R.string.titleEnterprise;
    /**
     * Two upgrade titles, then a title and message pair for another subscription.
     */
    public static int upgradeTitleUnlimitedMaps = R.string.upgradeTitleUnlimitedMaps;
    public static int upgradeTitle = R.string.upgradeTitle;
    public static int otherSubscriptionTitle = R.string.otherSubscriptionTitle;
    public static int otherSubscriptionMessage = R.string.otherSubscriptionMessage;
    public static int nodeIconPickerTitle = R.string.nodeIconPickerTitle;
    /**
     * Five image-position strings: left, right, bottom, top and none.
     */
    public static int imagePositionLeft = R.string.imagePositionLeft;
    public static int imagePositionRight = R.string.imagePositionRight;
    public static int imagePositionBottom = R.string.imagePositionBottom;
    public static int imagePositionTop = R.string.imagePositionTop;
    public static int imagePositionNone = R.string.imagePositionNone;
    public static int mapInfoTitle = R.string.mapInfoTitle;
    /**
     * The copy-link error has a title and a message; shareLinkChooserTitle is a separate string.
     */
    public static int copyLinkErrorTitle = R.string.copyLinkErrorTitle;
    public static int copyLinkErrorMessage = R.string.copyLinkErrorMessage;
    public static int shareLinkChooserTitle = R.string.shareLinkChooserTitle;
    public static int newMapTitle = R.string.newMapTitle;
    /**
     * Four share access levels, each its own constant: comment, read only, edit and read-write.
     */
    public static int share_comment = R.string.share_comment;
    public static int share_read_only = R.string.share_read_only;
    public static int share_edit = R.string.share_edit;
    public static int share_read_write = R.string.share_read_write;
    public static int map_info_created_by = R.string.map_info_created_by;
    public static int map_info_orderer = R.string.map_info_orderer;
    /**
     * Map tab titles: default, team, search, all, favourite and recent.
     */
    public static int defaultMapsTabTitle = R.string.defaultMapsTabTitle;
    public static int teamMapsTitle = R.string.teamMapsTitle;
    public static int searchTitle = R.string.searchTitle;
    public static int allMapsTitle = R.string.allMapsTitle;
    public static int favouriteMapsTitle = R.string.favouriteMapsTitle;
    public static int recentMapsTitle = R.string.recentMapsTitle;
    public static int mapThemePickerTitle = R.string.mapThemePickerTitle;
    public static int cellularNotAllowedMessage = R.string.cellularNotAllowedMessage;
    public static int proxyRequiredMessage = R.string.proxyRequiredMessage;
    /**
     * This is the one field whose name differs from its resource: errorTitle reads
     * R.string.error_title. The genericErrorMessage field next to it reads its own constant.
     */
    public static int errorTitle = R.string.error_title;
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int stringCreateMapTitle = R.string.stringCreateMapTitle;
    public static int attachmentDetailTitle = R.string.attachmentDetailTitle;
    public static int attachmentsTitle = R.string.attachmentsTitle;
    public static int comments = R.string.comments;
    public static int mentionAllLabel = R.string.mentionAllLabel;
    /**
     * chooseMapTitleStart and chooseMapTitleEnd are two separate string constants.
     */
    public static int chooseMapTitleStart = R.string.chooseMapTitleStart;
    public static int chooseMapTitleEnd = R.string.chooseMapTitleEnd;
    public static int backContentDescription = R.string.backContentDescription;
    /**
     * The blitz-idea strings: placeholder, add button, offline and submit error messages, map
     * selector label, added confirmation, two titles, and submit.
     */
    public static int blitzIdeaInputPlaceholder = R.string.blitzIdeaInputPlaceholder;
    public static int addBlitzIdeaButton = R.string.addBlitzIdeaButton;
    public static int offlineErrorMessage = R.string.offlineErrorMessage;
    public static int submitErrorMessage = R.string.submitErrorMessage;
    public static int mapSelectorLabel = R.string.mapSelectorLabel;
    public static int ideaAdded = R.string.ideaAdded;
    public static int addIdeaTitle = R.string.addIdeaTitle;
    public static int ideaInputTitle = R.string.ideaInputTitle;
    public static int submit = R.string.submit;
    public static int rootFolderTitle = R.string.rootFolderTitle;
    public static int teaser_recommend_text = R.string.teaser_recommend_text;
    public static int teaser_main_title = R.string.teaser_main_title;
    /**
     * Four modified-time strings, from days down to just now, each its own constant.
     */
    public static int modifiedDaysAgo = R.string.modifiedDaysAgo;
    public static int modifiedHoursAgo = R.string.modifiedHoursAgo;
    public static int modifiedMinutesAgo = R.string.modifiedMinutesAgo;
    public static int modifiedJustNow = R.string.modifiedJustNow;
    /**
     * announcement_learn_more_url, webpage_url and the two feedback URL fields hold resource IDs,
     * not URL text.
     */
    public static int announcement_learn_more_url = R.string.announcement_learn_more_url;
    /**
     * Empty-state strings: recent, favourite and team each have a title and a text, all maps adds
     * an action, and search has text only.
     */
    public static int recentMapsEmptyTitle = R.string.recentMapsEmptyTitle;
    public static int recentMapsEmptyText = R.string.recentMapsEmptyText;
    public static int favouriteMapsEmptyTitle = R.string.favouriteMapsEmptyTitle;
    public static int favouriteMapsEmptyText = R.string.favouriteMapsEmptyText;
    public static int allMapsEmptyTitle = R.string.allMapsEmptyTitle;
    public static int allMapsEmptyText = R.string.allMapsEmptyText;
    public static int allMapsEmptyAction = R.string.allMapsEmptyAction;
    public static int searchEmptyText = R.string.searchEmptyText;
    public static int teamMapsEmptyTitle = R.string.teamMapsEmptyTitle;
    public static int teamMapsEmptyText = R.string.teamMapsEmptyText;
    /**
     * Four invite and share strings: no invitations, number invited, and the invite and share
     * titles.
     */
    public static int map_invite_no_invitations = R.string.map_invite_no_invitations;
    public static int map_invite_number_invited = R.string.map_invite_number_invited;
    public static int map_invite_title = R.string.map_invite_title;
    public static int map_share_title = R.string.map_share_title;
    /**
     * Twenty error strings, from errorGeneral to errorInternalServer; errorParameterMissing and
     * errorParameterMissingFallback are two separate constants.
     */
    public static int errorGeneral = R.string.errorGeneral;
    public static int errorNoDefaultMap = R.string.errorNoDefaultMap;
    public static int errorTeamSharingRestricted = R.string.errorTeamSharingRestricted;
    public static int errorSharingRestrictedToDomain = R.string.errorSharingRestrictedToDomain;
    public static int errorCollaboratorsAndViewersEmpty = R.string.errorCollaboratorsAndViewersEmpty;
    public static int errorInvalidShareEmail = R.string.errorInvalidShareEmail;
    public static int errorRequiresPremium = R.string.errorRequiresPremium;
    public static int errorNoWriteAccessOnMap = R.string.errorNoWriteAccessOnMap;
    public static int errorNotLoggedInOrInsufficientPermissions = R.string.errorNotLoggedInOrInsufficientPermissions;
    public static int errorApiKeyNotPrivileged = R.string.errorApiKeyNotPrivileged;
    public static int errorNoApiAccess = R.string.errorNoApiAccess;
    public static int errorObjectNotFound = R.string.errorObjectNotFound;
    public static int errorParameterMissing = R.string.errorParameterMissing;
    public static int errorParameterMissingFallback = R.string.errorParameterMissingFallback;
    public static int errorMissingSignature = R.string.errorMissingSignature;
    public static int errorInvalidApiKey = R.string.errorInvalidApiKey;
    public static int errorMethodNotFound = R.string.errorMethodNotFound;
    public static int errorInvalidSignature = R.string.errorInvalidSignature;
    public static int errorSubsharingNotActivated = R.string.errorSubsharingNotActivated;
    public static int errorInternalServer = R.string.errorInternalServer;
    /**
     * Six transfer and network error strings, from exportDownloadFailed to unexpectedError.
     */
    public static int exportDownloadFailed = R.string.exportDownloadFailed;
    public static int sslErrorMessage = R.string.sslErrorMessage;
    public static int nullResponseError = R.string.nullResponseError;
    public static int fileLimitExceededMessage = R.string.fileLimitExceededMessage;
    public static int networkError = R.string.networkError;
    public static int unexpectedError = R.string.unexpectedError;
    /**
     * Ten section_* strings that name the same subjects as the ten icon_* drawables in
     * DrawableIds2.
     */
    public static int section_business = R.string.section_business;
    public static int section_creativity = R.string.section_creativity;
    public static int section_education = R.string.section_education;
    public static int section_health = R.string.section_health;
    public static int section_nature = R.string.section_nature;
    public static int section_personal = R.string.section_personal;
    public static int section_productivity = R.string.section_productivity;
    public static int section_technology = R.string.section_technology;
    public static int section_travel = R.string.section_travel;
    public static int section_user_interface = R.string.section_user_interface;
    /**
     * memberMentionMarkup, allMentionName and missingMemberName are three separate strings;
     * mentionAllLabel, declared earlier, is a fourth distinct constant.
     */
    public static int memberMentionMarkup = R.string.memberMentionMarkup;
    public static int allMentionName = R.string.allMentionName;
    public static int missingMemberName = R.string.missingMemberName;
    public static int finish_toast_message = R.string.finish_toast_message;
    public static int webpage_url = R.string.webpage_url;
    public static int primary_feedback_webpage_url = R.string.primary_feedback_webpage_url;
    public static int fallback_feedback_webpage_url = R.string.fallback_feedback_webpage_url;
    /**
     * Ten feature titles, from unlimited_maps_title to and_more_title, are followed by eight
     * subtitles that repeat the first eight title names with _subtitle; cancel_anytime and
     * and_more have titles only.
     */
    public static int unlimited_maps_title = R.string.unlimited_maps_title;
    public static int attach_files_and_images_title = R.string.attach_files_and_images_title;
    public static int export_image_and_pdf_title = R.string.export_image_and_pdf_title;
    public static int advanced_printing_title = R.string.advanced_printing_title;
    public static int priority_support_title = R.string.priority_support_title;
    public static int statistics_and_report_title = R.string.statistics_and_report_title;
    public static int export_word_power_and_power_point_title = R.string.export_word_power_and_power_point_title;
    public static int custom_styles_and_themes_title = R.string.custom_styles_and_themes_title;
    public static int cancel_anytime_title = R.string.cancel_anytime_title;
    public static int and_more_title = R.string.and_more_title;
    public static int unlimited_maps_subtitle = R.string.unlimited_maps_subtitle;
    public static int attach_files_and_images_subtitle = R.string.attach_files_and_images_subtitle;
    public static int export_image_and_pdf_subtitle = R.string.export_image_and_pdf_subtitle;
    public static int advanced_printing_subtitle = R.string.advanced_printing_subtitle;
    public static int priority_support_subtitle = R.string.priority_support_subtitle;
    public static int statistics_and_report_subtitle = R.string.statistics_and_report_subtitle;
    public static int export_word_power_and_power_point_subtitle = R.string.export_word_power_and_power_point_subtitle;
    /**
     * custom_styles_and_themes_subtitle is the last subtitle and the last field in the class.
     */
    public static int custom_styles_and_themes_subtitle = R.string.custom_styles_and_themes_subtitle;
}
