package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class DrawableIds {
    /**
     * Static but not final, so each use loads the field at runtime. None of these can serve as a
     * switch case label or annotation value.
     */
    static public int drawableFirst = 2131165271;
    static public int drawableSecond = 2131165272;
    static public int drawableThird = 2131165301;
    static public int drawableFourth = 2131165359;
    static public int drawableFifth = 2131165361;
    static public int drawableSixth = 2131165362;
    static public int drawableSeventh = 2131165377;
    static public int drawableEighth = 2131165378;
    static public int drawableNinth = 2131165771;
    static public int drawableTenth = 2131165774;
    static public int drawableEleventh = 2131166011;
    static public int drawableTwelfth = 2131166012;
    static public int drawableThirteenth = 2131166013;
    static public int drawableFourteenth = 2131166014;
}
