/*
 * Binds one color or image picker cell, made of a FrameLayout holding an ImageView. It takes a
 * PickerItem.ColorItem through setImage, and in executeBindings shows the item's drawable plus a
 * selected background when the item is toggled. No view is found by id; mapBindings fills the two
 * slots from the layout's binding tags. setImage and invalidateAll set bits 1 and 2 of mDirtyFlags
 * and request a rebind, and executeBindings handles both bits together.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.feature.image.PickerItem;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class ImageBinding extends ColorSelectionBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final FrameLayout imageContainer;

  public final ImageView imageView;

  /**
   * Holds all bits set until the constructor's invalidateAll narrows it to 2, so a pass is pending
   * right after construction.
   */
  public long mDirtyFlags = -1L;

  public ImageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // The base constructor takes no views, so both fields are assigned here from the bindings
    // array.
    this.imageContainer = (FrameLayout) bindings[0];
    this.imageContainer.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 1 selects the picker item; other ids are declined with false.
    if (1 == variableId) {
      setImage((PickerItem.ColorItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setImage(PickerItem.ColorItem Image) {
    this.mImage = Image;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean imageIsToggled = false;
    Drawable imageDrawable = null;
    Drawable imageViewAndroidDrawableDrawableBackgroundImageViewContextDrawablesBDrawableTintColor3 = null;
    PickerItem.ColorItem image = mImage;

    // Mask 3 fires on either a new item or a full invalidation. With a null item, imageIsToggled
    // stays false, so the background is cleared and the image drawable is set to null.
    if ((dirtyFlags & 3L) != 0) {
      if (image != null) {
        // read image.isToggled
        imageIsToggled = image.isToggled();
        // read image.drawable
        imageDrawable = image.getDrawable();
      }
      if((dirtyFlags & 3L) != 0) {
        if(imageIsToggled) {
            dirtyFlags |= 8L;
        }
        else {
            dirtyFlags |= 4L;
        }
      }
      // A toggled item gets the selectedBackground drawable, resolved against the ImageView's
      // context. An untoggled one gets null, which removes a background left by an earlier toggled
      // item bound to this view.
      if (imageIsToggled) {
        imageViewAndroidDrawableDrawableBackgroundImageViewContextDrawablesBDrawableTintColor3 = AppCompatResources.getDrawable(imageView.getContext(), DrawableIds2.selectedBackground);
      }
      else {
        imageViewAndroidDrawableDrawableBackgroundImageViewContextDrawablesBDrawableTintColor3 = null;
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      ViewBindingAdapter.setBackground(this.imageView, imageViewAndroidDrawableDrawableBackgroundImageViewContextDrawablesBDrawableTintColor3);
      ImageViewBindingAdapter.setImageDrawable(this.imageView, imageDrawable);
    }
  }
}
