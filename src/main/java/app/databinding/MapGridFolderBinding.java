/*
 * Keeps the folder item's image and title views, fixed once by the constructor, next to a mutable
 * folder field that the abstract bindItem receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;

/**
 * Base for folder grid items. Subclasses store the item in folder and schedule a rebind.
 */
public abstract class MapGridFolderBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;
    /**
     * The constructor never assigns this, so it stays null until something sets it.
     */
    public MapGridItem.Folder folder;

    public MapGridFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }
    public abstract void bindItem(MapGridItem.Folder item);

}
