/*
 * Base binding for a card wrapping a horizontal scroll view, with innerLayout holding the nested
 * FloatingMenuBackBinding of an included layout.
 */
package app.databinding;

import android.view.View;

public abstract class HorizontalCardBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final FloatingMenuBackBinding innerLayout;
    public final android.widget.HorizontalScrollView scrollView;

    /**
     * Parameters come in a different order from the field declarations; innerLayout is passed
     * first.
     */
    public HorizontalCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingMenuBackBinding innerLayout, androidx.cardview.widget.CardView cardView,
        android.widget.HorizontalScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.innerLayout = innerLayout;
        this.cardView = cardView;
        this.scrollView = scrollView;
    }

}
