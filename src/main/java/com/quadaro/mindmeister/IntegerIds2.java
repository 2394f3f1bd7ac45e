package com.quadaro.mindmeister;

/**
 * Four consecutive non-final values, 2131689473 through 2131689476.
 */
public final class IntegerIds2 {
    // 'Lower a' lowercase
    public static int integerLowerA = 2131689473;
    // 'Lower b' lowercase
    public static int integerLowerB = 2131689474;
    // 'Lower c' lowercase
    public static int integerLowerC = 2131689475;
    // 'Lower d' lowercase
    public static int integerLowerD = 2131689476;
    public static int attachmentContextMenu = R.menu.attachment_context_menu;
    public static int comment_edit_delete = R.menu.comment_edit_delete;
}
