package com.quadaro.mindmeister;

/**
 * Non-final public static int fields, read at run time and unusable as case labels. Values ascend
 * through four groups: lowercase base, uppercase base, lowercase 0, then uppercase 0 for A and B
 * only. The span is 2131558428 to 2131558653. Lowercase t through uppercase G run without gaps
 * from 2131558487 to 2131558500, and uppercase K through Y from 2131558512 to 2131558526.
 */
public final class LayoutIds {
    // 'Upper A' uppercase
    public static int layoutUpperA = 2131558494;
    /**
     * layoutUpperA0, 2131558650, is one above layoutLowerZ0 at 2131558649.
     */
    public static int layoutUpperA0 = 2131558650;
    // 'Upper B' uppercase
    public static int layoutUpperB = 2131558495;
    /**
     * layoutUpperB0, 2131558653, is the largest value in the class. C through Z have only a base
     * name.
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
     * The lowercase 0 group begins at 2131558538, six above layoutUpperZ at 2131558532.
     */
    public static int layoutLowerA0 = 2131558538;
    // 'Lower b' lowercase
    public static int layoutLowerB = 2131558430;
    public static int layoutLowerB0 = 2131558539;
    // 'Lower c' lowercase
    public static int layoutLowerC = 2131558431;
    public static int layoutLowerC0 = 2131558540;
    // 'Lower d' lowercase
    public static int layoutLowerD = 2131558432;
    public static int layoutLowerD0 = 2131558555;
    // 'Lower e' lowercase
    public static int layoutLowerE = 2131558434;
    /**
     * layoutLowerE0 jumps 49 past d0, from 2131558555 to 2131558604.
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
    public static int layoutLowerJ0 = 2131558633;
    /**
     * 'Lower k' lowercase. layoutLowerK, 2131558446, is followed by a step of 28 to layoutLowerL
     * at 2131558474.
     */
    public static int layoutLowerK = 2131558446;
    /**
     * k0 through z0 are 16 consecutive values, 2131558634 to 2131558649.
     */
    public static int layoutLowerK0 = 2131558634;
    // 'Lower l' lowercase
    public static int layoutLowerL = 2131558474;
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
    public static int layoutLowerZ0 = 2131558649;
}
