/*
 * Relays a yes or no click to a ChoiceListener and provides a binding adapter, keyed
 * binding_chouce, that sets a drawable resource on an ImageView.
 */
package com.quadaro.meisterkit.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.quadaro.meisterkit.viewModel.ObservableViewModel;

public class ChoiceViewModel extends ObservableViewModel {
    public interface ChoiceListener {
        void onChoice(boolean yes);
    }

    @BindingAdapter({"binding_chouce"})
    public static void setChoiceImage(ImageView view, @DrawableRes int chouce) {
        view.setImageResource(chouce);
    }

    public ChoiceListener listener;

    /**
     * Both click handlers call listener directly, so setListener must have run before the first
     * click.
     */
    public void onNoClick(View v) {
        listener.onChoice(false);
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void onYesClick(View v) {
        listener.onChoice(true);
    }
}
