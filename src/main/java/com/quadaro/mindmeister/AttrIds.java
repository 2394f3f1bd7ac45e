/*
 * Holds resource ids as static int fields that any code may reassign: six written as literal
 * numbers and six animation ids read from the generated R.anim class.
 */
package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class AttrIds {
    static public int attrFirst = 2130771997;
    static public int attrSecond = 2130771999;
    static public int attrThird = 2130772017;
    static public int attrFourth = 2130772018;
    static public int attrFifth = 2130772024;
    static public int attrSixth = 2130772025;
    public static int exitWithMenu = R.anim.exit_with_menu;
    public static int exit = R.anim.exit;
    public static int enterWithMenu = R.anim.enter_with_menu;
    public static int enter = R.anim.enter;
    public static int card_in = R.anim.card_in;
    public static int card_out = R.anim.card_out;
}
