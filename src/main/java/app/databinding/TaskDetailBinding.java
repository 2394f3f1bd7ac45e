/*
 * Declares the task detail view references (content layout, save button, title and subtitle texts,
 * status image) and the bindable task details view model. The subclass reads that model when
 * binding and on clicks, and the constructor assigns each view reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel;

@SuppressWarnings("unused")
public abstract class TaskDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView statusImage;
    /**
     * Set through the subclass's setViewModel; null hides the content and shows the progress bar
     * on the next pass.
     */
    @Bindable
    public TaskDetailsViewModel mViewModel;

    public TaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, MaterialButton saveButton, TextView titleText,
        TextView subtitleText, ImageView statusImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusImage = statusImage;
    }
}
