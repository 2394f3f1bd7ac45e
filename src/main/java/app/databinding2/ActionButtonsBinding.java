/*
 * Holds the views of a layout with three buttons, a title and a message, plus the SurveyViewModel
 * variable that clicks are sent to. A concrete binding such as ButtonsBarBinding fills these
 * fields through the constructor and supplies the rebinding logic.
 */
package app.databinding2;

import android.view.View;

import app.survey.SurveyViewModel;

public abstract class ActionButtonsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.Button thirdButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView messageView;
    // variables
    public SurveyViewModel mViewModel;

    /**
     * The views arrive already cast by the subclass, which decides which slot of its mapped views
     * lands in each field. A swap between the three Button arguments still compiles but wires the
     * wrong view.
     */
    public ActionButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , android.widget.Button thirdButton
        , android.widget.TextView titleView
        , android.widget.TextView messageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
