/*
 * ThemeAdapter reports tapped theme ids and asks which id to highlight.
 */
package com.quadaro.mindmeister.adapters;

public interface ThemeAdapterCallbackInterface {
  public void setTheme(long selectedId);
  public boolean isThemeSelected(long id);
}
