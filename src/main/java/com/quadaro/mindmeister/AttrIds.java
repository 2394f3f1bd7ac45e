package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class AttrIds {
    /**
     * Non-final, so readers load these at runtime rather than inlining them.
     */
    static public int attrFirst = 2130771997;
    static public int attrSecond = 2130771999;
    static public int attrThird = 2130772017;
    static public int attrFourth = 2130772018;
    static public int attrFifth = 2130772024;
    static public int attrSixth = 2130772025;
}
