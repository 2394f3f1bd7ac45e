/*
 * Holds one literal resource id and one boolean resource id read from R.bool.
 */
package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class IntegerIds {
    static public int integerValue = 2131034121;
    public static int show_card_for_owner = R.bool.show_card_for_owner;
}
