/*
 * Holds the SVGImageView and the NodeTintable.Icon variable of the SVG image layout, and inflates
 * that layout into a concrete binding whose subclass implements setIcon.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caverock.androidsvg.SVGImageView;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable;

public abstract class SvgImageBinding extends ViewDataBinding {

  public NodeTintable.Icon mIcon;

  public final SVGImageView mImage;

  public SvgImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImage = image;
  }

  public abstract void setIcon(NodeTintable.Icon icon);

  public static SvgImageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SvgImageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The parent and attachToRoot go straight to the inflater. The three-argument form above
    // passes the default component.
    return (SvgImageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.svgImage, root, attachToRoot, component);
  }
}
