/*
 * Callback that receives the web icon name chosen in an icon picker.
 */
package com.quadaro.mindmeister.adapters;

public interface IconImageListViewAdapterCallback {
    public void iconPickerDidSelectIcon(String webIcon);
}
