package com.quadaro.mindmeister;

/**
 * Four ascending non-final values from 2131296256, with steps of 4, 2 and 4.
 */
public final class DimenIds2 {
    // 'Lower a' lowercase
    public static int dimenLowerA = 2131296256;
    // 'Lower b' lowercase
    public static int dimenLowerB = 2131296260;
    // 'Lower c' lowercase
    public static int dimenLowerC = 2131296262;
    // 'Lower d' lowercase
    public static int dimenLowerD = 2131296266;
    public static int avenir = R.font.avenir;
    public static int lora = R.font.lora;
    public static int kalam = R.font.kalam;
    public static int jetBrainsMono = R.font.jet_brains_mono;
}
