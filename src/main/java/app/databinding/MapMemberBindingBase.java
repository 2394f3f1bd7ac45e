/*
 * Base for a binding that shows one map member. It holds the member and leaves setMember to
 * subclasses.
 */
package app.databinding;

import android.view.View;

import com.quadaro.mindmeister.data.model.MapMember;

import androidx.databinding.ViewDataBinding;

public abstract class MapMemberBindingBase extends ViewDataBinding {

    public MapMemberBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }


    public MapMember member;

    public abstract void setMember(MapMember item);
}
