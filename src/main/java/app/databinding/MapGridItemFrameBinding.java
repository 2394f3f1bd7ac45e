/*
 * Binds a map grid folder into a FrameLayout cell and puts the folder's name into the title view.
 * bindItem stores the folder, sets dirty bit 0x1, announces property 7 and schedules a rebind;
 * invalidateAll sets bit 0x2 for a full rebind. executeBindings takes and clears the flags under
 * the lock, then rewrites the title when either bit is set. setVariable routes id 7 to bindItem,
 * so both paths share one update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;

public class MapGridItemFrameBinding extends MapGridFolderBinding {
    public final FrameLayout frameLayout;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.folderIcon, 2);
    }

    public MapGridItemFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the tagged title view at 1, and the folder icon at 2, which
        // the id map places there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MapGridItemFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]);
        this.titleView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. Together with bindItem's 0x1, it falls inside the 0x3
            // mask that executeBindings tests.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void bindItem(MapGridItem.Folder item) {
        this.folder = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 7 :
                // A variable that is not a Folder fails this cast with a ClassCastException; any
                // other id returns false.
                bindItem((MapGridItem.Folder) variable);
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapGridItem.Folder item = folder;
        java.lang.String itemName = null;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null folder leaves itemName null, and the title is still rewritten with it.
                // For example, bindItem(null) sets 0x1, and 0x1 & 0x3 is nonzero.
                if (item != null) {
                    // read item.getName()
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemName);
        }
    }
}
