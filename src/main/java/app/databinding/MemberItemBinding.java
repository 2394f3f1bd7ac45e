/*
 * Base binding for the member_item layout, pairing an avatar image view and a name text view with
 * a MapMember variable that setMember assigns; the inflate methods build it from that layout.
 */
package app.databinding;

import android.view.View;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.model.MapMember;

public abstract class MemberItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageView;
    public final android.widget.TextView textView;
    /** The member data to display. */
    public MapMember member;

    public MemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView imageView, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
    /** The member data to display. */
    public abstract void setMember(MapMember Member);

    /**
     * Shorthand for the overload below with DataBindingUtil's default component.
     */
    public static MemberItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MemberItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates member_item and casts the result; attachToRoot controls whether the view is
        // added to root.
        return (MemberItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.member_item, root, attachToRoot, bindingComponent);
    }
}
