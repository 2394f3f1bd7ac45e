package app.databinding;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.model.MapMember;
import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Shows a MapMember's avatar and name. Nothing is observed, so changes show only after setMember
 * or invalidateAll.
 */
public class MemberItemBindingImpl extends MemberItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = null;

    // views
    public final android.widget.LinearLayout linearLayout;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public MemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // There are 3 slots: the LinearLayout root in 0, the image in 1 and the text in 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public MemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.textView.setTag(null);
        // initialize fields
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind flag and falls inside the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Does not query the system, simply exposes a variable with a given name.
     *
     * @param variableId is the BR id returned by generated classes corresponding to the name of a variable in your layout files, e.g.
     *                   'BR.user'
     * @return true if variable was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 10 is the variable id for member. Other ids return false.
            if (10 == variableId) {
                setMember((MapMember) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Marks flag 0; the avatar and the name update on the next executeBindings.
     */
    @Override
    public void setMember(MapMember Member) {
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadaro.mindmeister.data.model.MapMember member = this.member;
        java.lang.String memberAvatarThumb = null;
        int avatarPlaceholder = 0;
        java.lang.String memberName = null;

        // With a null member, the avatar URL and the name are null. The placeholder id is set on
        // every pass regardless.
        if ((dirtyFlags & 0x3L) != 0) {

                if (member != null) {
                    // read member.avatarThumb
                    memberAvatarThumb = member.getAvatarThumb();
                    // read member.name
                    memberName = member.getName();
                }


                // read R.drawable.avatar_placeholder
                avatarPlaceholder = R.drawable.avatar_placeholder;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder is passed on every call, including when the avatar URL is null.
            ImageViewUtilsKt.loadUrl(this.imageView, memberAvatarThumb, avatarPlaceholder, true);
            TextViewBindingAdapter.setText(this.textView, memberName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/
}
