/*
 * Shows one map member as an avatar image and a name. setMember stores the member, raises bit 0x1
 * and schedules a rebind. executeBindings then reads the name and avatar thumbnail and pushes both
 * to the views in one step. The constructor's invalidateAll sets bit 0x2, which forces the first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;

public class MapMemberBinding extends MapMemberBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mRoot;
    public final ImageView mAvatar;
    public final TextView mName;


    public MapMemberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three views to map, in this order: the root layout, the avatar and the name
        // label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MapMemberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mAvatar = (ImageView) bindings[1];
        this.mAvatar.setTag(null);
        this.mName = (TextView) bindings[2];
        this.mName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted; other ids return false. A value that is not a MapMember fails the
        // cast.
        if (7 == variableId) {
            setMember((com.quadaro.mindmeister.data.model.MapMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there are no field changes to handle.
        return false;
    }

    @Override
    public void setMember(com.quadaro.mindmeister.data.model.MapMember Member) {
        // Writes the field before raising the dirty bit, so the scheduled pass reads the new
        // member.
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setMember call that overlaps
            // this pass keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field member.name
        java.lang.String memberName = null;
        // field member.avatarThumb
        java.lang.String memberAvatarThumb = null;
        // avatarPlaceholder
        int avatarPlaceholder = 0;
        // member
        com.quadaro.mindmeister.data.model.MapMember member = this.member;
        // member.name
        if ((dirtyFlags & 0x3L) != 0) {

            // A null member leaves the name and avatar URL null, but the placeholder id is still
            // read.
            if (member != null) {
                // read member.name
                memberName = member.getName();
                // read member.avatarThumb
                memberAvatarThumb = member.getAvatarThumb();
            }


            // read DrawableIds2.avatarPlaceholder
            avatarPlaceholder = DrawableIds2.avatarPlaceholder;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views update together under mask 0x3, which covers a new member or a full
            // invalidation. Example: setMember(null) leaves the flags at 0x1, so the avatar is
            // loaded with a null URL and the placeholder, and the name is set to null text.
            ImageViewUtilsKt.loadUrl(this.mAvatar, memberAvatarThumb, avatarPlaceholder, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mName, memberName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/
}
