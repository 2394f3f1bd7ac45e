/*
 * Holds the views of a rating screen and its RatingViewModel variable. The views are seven
 * buttons, a progress bar, a comment field, four text views, the root layout and two
 * ConstraintLayout helpers. A concrete binding maps the layout, casts each view and passes them to
 * the constructor in the declared order. This class only stores them in final fields.
 */
package app.databinding2;

import android.view.View;

import com.quadaro.meisterkit.rating.RatingViewModel;

public abstract class RatingBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.Button thirdButton;
    public final android.widget.Button fourthButton;
    public final android.widget.Button fifthButton;
    public final android.widget.Button sixthButton;
    public final android.widget.Button seventhButton;
    public final android.widget.ProgressBar progressBar;
    /**
     * A ConstraintLayout Flow arranges the views it references in a chain that can wrap onto more
     * lines.
     */
    public final androidx.constraintlayout.helper.widget.Flow starsFlow;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one call can
     * show or hide the whole set.
     */
    public final androidx.constraintlayout.widget.Group ratingGroup;
    public final android.widget.EditText commentEdit;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView scoreView;
    public final android.widget.TextView footerView;
    // variables
    public RatingViewModel mViewModel;

    /**
     * The parameter order must match the order in which the concrete binding passes its cast
     * views. Seven Button parameters in a row mean that a swap still compiles but binds the wrong
     * button, so check this order whenever the layout changes.
     */
    public RatingBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , android.widget.Button thirdButton
        , android.widget.Button fourthButton
        , android.widget.Button fifthButton
        , android.widget.Button sixthButton
        , android.widget.Button seventhButton
        , android.widget.ProgressBar progressBar
        , androidx.constraintlayout.helper.widget.Flow starsFlow
        , androidx.constraintlayout.widget.Group ratingGroup
        , android.widget.EditText commentEdit
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView scoreView
        , android.widget.TextView footerView
        ) {
        // localFieldCount comes from the concrete binding and sets how many observable
        // registration slots it can use.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.progressBar = progressBar;
        this.starsFlow = starsFlow;
        this.ratingGroup = ratingGroup;
        this.commentEdit = commentEdit;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.scoreView = scoreView;
        this.footerView = footerView;
    }
}
