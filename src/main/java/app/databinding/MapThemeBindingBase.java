/*
 * Holds the card and image views of a map theme picker cell, plus the theme item being shown.
 * Subclasses implement setMapTheme and copy the item's selection and image into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItem;

public abstract class MapThemeBindingBase extends ViewDataBinding {

    // variables

    public MapThemePickerItem mapTheme;

    /**
     * Only stores the two views; no tags or listeners are set here.
     */
    public MapThemeBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.card = cardView;
        this.image = imageView;
    }


    // views
    public final android.widget.ImageView image;
    public final androidx.cardview.widget.CardView card;


    public abstract void setMapTheme(MapThemePickerItem mapTheme);

}
