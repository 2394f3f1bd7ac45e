/*
 * Shows each MapTheme as a thumbnail row taken from ImageCache and highlights the theme the
 * callback reports as selected. A tap reads the theme id stored in the row's tag and passes it to
 * the callback's setTheme. Because the tag is rewritten on every bind, the single listener set at
 * inflation reports the theme currently shown in a recycled row.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.utils.ImageCache;

import java.util.ArrayList;

public class ThemeAdapter extends ArrayAdapter<MapTheme> {

  private ThemeAdapterCallbackInterface mCallback;
  
  public ThemeAdapter(Context context, int textViewResourceId, ArrayList<MapTheme> items, ThemeAdapterCallbackInterface callback) {
    super(context, textViewResourceId, items);
    mCallback = callback;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;

    if (view == null) {
      LayoutInflater vi =  (LayoutInflater) getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      view = vi.inflate(R.layout.theme_list_entry, null);
      // Attached once per inflated view; the id is read from the tag at click time, not captured
      // here.
      view.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          mCallback.setTheme((Long)v.getTag());
        }
      });
    }
    
    ImageView themeView = (ImageView) view.findViewById(R.id.themeImageView);

    MapTheme theme = getItem(position);

    if (theme != null) {
      // The cache key is the trimmed name with spaces replaced by underscores, so "Ocean Blue "
      // becomes "Ocean_Blue".
      String thumbName = theme.getName().trim().replace(" ", "_");
      Bitmap thumb = ImageCache.getInstance().getThemeThumb(thumbName);
      if (thumb != null) {
        themeView.setImageBitmap(thumb);
        // Highlighting applies only when a thumbnail was found.
        if (mCallback.isThemeSelected(theme.getId())) {
          themeView.setBackgroundColor(super.getContext().getResources().getColor(R.color.dodger_blue));
        }
        else {
          themeView.setBackgroundColor(super.getContext().getResources().getColor(android.R.color.transparent));
        }
      }
      else {
        // Clears the image and background so a recycled row does not show another theme's
        // thumbnail.
        themeView.setImageBitmap(null);
        themeView.setBackgroundColor(super.getContext().getResources().getColor(android.R.color.transparent));
      }
    }

    view.setTag(theme.getId());
    
    return view;
  }

}
