/*
 * Abstract binding base for a map grid cell tied to one mind map item. It holds eight views that a
 * subclass constructor supplies: title, subtitle and value text views, image, icon and chevron
 * image views, a card, and a ConstraintLayout. The arguments arrive in a different order from the
 * field declarations, so a subclass must follow the parameter list. Subclasses implement bindItem,
 * whose argument has the type of the item field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;

public abstract class MapGridNodeBinding extends ViewDataBinding {
    public final ImageView chevronView;
    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView imageView;
    public final ConstraintLayout layout;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;
    public MapGridItem.MindMap item;

    public MapGridNodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView chevronView
        , TextView subtitleView
        , ConstraintLayout layout
        , TextView titleView
        , CardView cardView
        , ImageView imageView
        , TextView valueView
        , ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chevronView = chevronView;
        this.subtitleView = subtitleView;
        this.layout = layout;
        this.titleView = titleView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.valueView = valueView;
        this.iconView = iconView;
    }
    public abstract void bindItem(MapGridItem.MindMap item);

}
