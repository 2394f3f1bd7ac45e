/*
 * Holds the root LinearLayout of a search results layout and inflates that layout through the data
 * binding library. It exposes only this root view and no view model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public abstract class SearchResultsBinding extends ViewDataBinding {

  public final LinearLayout layoutRoot;

  public SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
  }

  public static SearchResultsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultsBinding inflate(LayoutInflater inflater,
      Object dummyDEPRECATED) {
    // Inflates LayoutIds.search_results with no parent and without attaching, so the caller adds
    // the root to a container.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.search_results, null, false, dummyDEPRECATED);
  }
}
