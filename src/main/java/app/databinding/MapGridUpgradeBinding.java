/*
 * Base binding for the map grid upgrade layout, exposing two text views, a LinearLayout container
 * and a Material action button; it declares no variables.
 */
package app.databinding;

import android.view.View;

public abstract class MapGridUpgradeBinding extends androidx.databinding.ViewDataBinding {
    public final com.google.android.material.button.MaterialButton actionButton;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;

    /**
     * The constructor takes primaryText, container, secondaryText and actionButton in that order,
     * unlike the field declarations.
     */
    public MapGridUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView primaryText, android.widget.LinearLayout container,
        android.widget.TextView secondaryText, com.google.android.material.button.MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.container = container;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
    }

}
