/*
 * Two mutable static ints: one fixed literal, one read from R.style.
 */
package com.quadaro.mindmeister;

public final class BoolIds {
    // 'Lower a' lowercase
    public static int boolLowerA = 2132017468;
    public static int churnSurvey = R.style.ChurnSurveyBottomSheetTheme;
}
