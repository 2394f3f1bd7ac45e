/*
 * Abstract base that holds the views of a map preview tile: a container, three round preview
 * images and a label, which MapGridPreviewItemBinding maps and passes in. It declares no variable
 * or setter, so it only gives typed access to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.views.RoundImageView;

public abstract class MapGridPreviewBinding extends ViewDataBinding {
  public final ConstraintLayout previewContainer;

  public final RoundImageView previewImage1;

  public final RoundImageView previewImage2;

  public final RoundImageView previewImage3;

  public final TextView previewLabel;

  public MapGridPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout previewContainer, RoundImageView previewImage1,
      RoundImageView previewImage2, RoundImageView previewImage3, TextView previewLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewContainer = previewContainer;
    this.previewImage1 = previewImage1;
    this.previewImage2 = previewImage2;
    this.previewImage3 = previewImage3;
    this.previewLabel = previewLabel;
  }
}
