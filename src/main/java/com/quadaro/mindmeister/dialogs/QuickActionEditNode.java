/*
 * Shows a popup under a map node with a text field for editing the node's title and an arrow that
 * points at the node. show() fills the field, measures the popup once, gets its offsets from the
 * map view, aligns the arrow and then displays the popup; updatePosition() runs the same placement
 * again later. A text watcher copies every edit into the node straight away. Each dismissal runs
 * processEditNodeText, which puts defaults in place of blank titles, converts emojis and records
 * one title change.
 */
package com.quadaro.mindmeister.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.EmojiMapUtil;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.views.EditNodeTitleCallbackInterface;
import com.quadaro.mindmeister.views.MapView;
import com.quadaro.mindmeister.widget.EditTextBackEvent;
import com.quadaro.mindmeister.widget.EditTextImeBackListener;

public class QuickActionEditNode extends QuickAction {

    /**
     * Measured arrow width. It stays -1 until the first global layout pass sets it, so until then
     * alignArrow subtracts -1 and the arrow moves one pixel.
     */
    private int arrowWidth = -1;
    /**
     * pixel value of column padding
     */
    private int mDefaultPadding;
    /**
     * Smallest gap kept between the arrow and the edge of the popup or screen, taken from
     * Utils.pixelToDpi(15).
     */
    private int mArrowPadding;

    /**
     * Display width, read once in the constructor. alignArrow uses half of it as the limit for
     * mXOffset, which is measured from the center because the popup is shown with Gravity.CENTER.
     */
    private int screenWidth;
    private EditTextBackEvent mEditNodeText;
    private LinearLayout.LayoutParams arrowLP;
    private View mArrow;

    /**
     * The node default is stripped out of typed text and is used for a blank title on any node but
     * the root. The parent default is used for a blank root title.
     */
    private String defaultNodeString;
    private String defaultParentNodeString;

    /**
     * Needed for checking if there are changes to the node's text.
     */
    private String oldNodeTitle;

    /**
     * Text shown in the edit field instead of the node title, if set.
     */
    private String predefinedEditText;

    private EditNodeTitleCallbackInterface callback;

    /**
     * Popup size, taken on the first show and reused after that. updatePosition must not be called
     * before show, or unboxing these nulls throws.
     */
    private Integer mMeasuredWidth;
    private Integer mMeasuredHeight;


    @SuppressLint("NewApi")
    public QuickActionEditNode(
            Context context, Node node, EditNodeTitleCallbackInterface callback) {
        super(context, R.layout.edit_node_quickaction, node);
        this.callback = callback;
        mEditNodeText = (EditTextBackEvent) getContentView().findViewById(R.id.edit_node);
        mArrow = getContentView().findViewById(R.id.arrow_up);

        defaultNodeString = context.getString(R.string.default_node_name);
        defaultParentNodeString = context.getString(R.string.default_mind_map_title);
        mDefaultPadding = Utils.pixelToDpi(5);
        mArrowPadding = Utils.pixelToDpi(15);
        arrowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // This listener fires on every layout pass, so the arrow is realigned whenever the content
        // changes size. The arrow width is captured only on the first pass.
        ViewTreeObserver obs = getContentView().getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (arrowWidth == -1) {
                    arrowWidth = mArrow.getMeasuredWidth();
                }
                alignArrow();
            }
        });
        // Opens the soft keyboard the first time the field gains focus. The toggle is posted so it
        // runs after the focus change has finished. The listener then removes itself so later
        // focus gains don't toggle the keyboard again.
        mEditNodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEditNodeText.post(new Runnable() {
                        @Override
                        public void run() {
                            // open keyboard after focus a node
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            mEditNodeText.setOnFocusChangeListener(null);
                        }
                    });
                }
            }
        });
        mEditNodeText.requestFocus();
        // Every dismissal commits the edit. toggleSoftInput flips the keyboard state, so this
        // undoes the toggle that opened the keyboard on focus.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                processEditNodeText();

                // toggle the keyboard again
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
    }

    /**
     * Places an already shown popup again after the map changes, using the size cached by show.
     */
    public void updatePosition(MapView mapView) {
        updateXYOffset(mapView);
        alignArrow();
        super.update(mXOffset, mYOffset, mMeasuredWidth.intValue(), mMeasuredHeight.intValue());
    }

    /**
     * Asks the map view for the rect below the node where the popup belongs, then turns its center
     * into the offsets used by showAtLocation and update. Example: a rect centered at (300, 500)
     * with the map view at window position (0, 120) gives offsets (300, 560).
     */
    private void updateXYOffset(MapView mapView) {
        Rect rectQuick = new Rect();
        mapView.getBelowRectOfQuickAction(mNode, mMeasuredWidth, mMeasuredHeight, rectQuick);

        int[] locationInWindow = new int[2];
        mapView.getLocationInWindow(locationInWindow);

        mXOffset = rectQuick.centerX() + (locationInWindow[0] / 2);
        mYOffset = rectQuick.centerY() + (locationInWindow[1] / 2);
    }

    @Override
    public void show(MapView mapView) {
        // Installed again here because the constructor's listener removes itself once it has
        // fired, so each show opens the keyboard.
        mEditNodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEditNodeText.post(new Runnable() {
                        @Override
                        public void run() {
                            // open keyboard after focus a node
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            mEditNodeText.setOnFocusChangeListener(null);
                        }
                    });
                }
            }
        });
        mEditNodeText.requestFocus();

        // The saved title is the baseline that processEditNodeText compares against and that the
        // back key restores. A non-empty predefinedEditText fills the field in place of the title.
        oldNodeTitle = mNode.getTitle();
        if (predefinedEditText != null && predefinedEditText.length() > 0) {
            mEditNodeText.setText(predefinedEditText);
        } else {
            mEditNodeText.setText(oldNodeTitle);
        }
        // Listeners are attached after the field is filled, so on the first show the initial
        // setText does not go through the text watcher.
        initEditNodeTextElement();

        setBackgroundDrawable(new ColorDrawable());
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its preferred size. That
        // size is stored only if none is cached yet.
        getContentView().measure(0, 0);
        if (mMeasuredWidth == null) {
            mMeasuredWidth = getContentView().getMeasuredWidth();
        }
        if (mMeasuredHeight == null) {
            mMeasuredHeight = getContentView().getMeasuredHeight();
        }
        LinearLayout backgroundLayout = (LinearLayout) getContentView().findViewById(R.id.quickActionBackground);
        backgroundLayout.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
        // Puts the cursor after the last character so typing appends to the title.
        mEditNodeText.setSelection(mEditNodeText.getText().length());

        // The offsets must be computed before alignArrow, because alignArrow reads mXOffset.
        updateXYOffset(mapView);
        alignArrow();
        super.showAtLocation(mapView, Gravity.CENTER, mXOffset, mYOffset);

    }

    /**
     * Check where is possible to place the arrow preferable in the middle. In case of the arrow doesnt fit
     * on the displayed area move it a bit to the right or left.
     */
    protected void alignArrow() {
        // Starts from half the popup width, capped at half the screen. Example: screen 1080, popup
        // 600, mXOffset 400 gives 300 + 400 = 700, which is over 540. The clipping is 160, so the
        // offset becomes 460, and with a 40 px arrow it becomes 420.
        int arrowOffsetX;
        if (getContentView().getMeasuredWidth() > screenWidth) {
            arrowOffsetX = screenWidth / 2;
        } else {
            arrowOffsetX = getContentView().getMeasuredWidth() / 2;
        }

        // Calculate the full arrow offset
        if (Math.abs(mXOffset) + arrowOffsetX > screenWidth / 2) {
            int clipping = Math.abs(mXOffset) + arrowOffsetX - (screenWidth / 2);
            if (mXOffset > 0) {
                arrowOffsetX += clipping;
            } else {
                arrowOffsetX -= clipping;
            }

        }

        // Correct arrow offset by arrow width
        arrowOffsetX -= arrowWidth;

        // There are three placements. If the offset is below the padding, the arrow is pinned left
        // at the padding. If it fits inside both the popup and the screen minus the padding, it is
        // used as the left margin. Otherwise the arrow is pinned right at the padding.
        if (arrowOffsetX < mArrowPadding) {
            arrowLP.gravity = Gravity.LEFT;
            arrowLP.setMargins(mArrowPadding, 0, 0, 0);
        } else if ((arrowOffsetX + arrowWidth) <= (getContentView().getMeasuredWidth() - mArrowPadding) &&
                (arrowOffsetX + arrowWidth <= screenWidth - mArrowPadding)) {
            arrowLP.gravity = Gravity.LEFT;
            arrowLP.setMargins(arrowOffsetX, 0, 0, 0);
        } else {
            arrowLP.gravity = Gravity.RIGHT;
            arrowLP.setMargins(0, 0, mArrowPadding, 0);
        }
        mArrow.setLayoutParams(arrowLP);
    }

    /**
     * Wires up the field. Each text change is copied into the node title, the back key restores
     * the old title and dismisses, and Done commits and dismisses.
     */
    public void initEditNodeTextElement() {
        mEditNodeText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (mNode != null) {
                    // Text equal to the default node string is kept as it is
                    if (!s.toString().equals(defaultNodeString)) {
                        if (s.toString().contains(defaultNodeString)) {
                            int start = s.toString().indexOf(defaultNodeString);
                            s.replace(start, start + defaultNodeString.length(), "");
                            mEditNodeText.setText(s.toString());
                            mEditNodeText.setSelection(mEditNodeText.getText().length());
                        }

                        mNode.setTitle(s.toString());
                    } else {
                        mNode.setTitle(s.toString());
                    }
                }
            }
        });

        mEditNodeText.setOnEditTextImeBackListener(new EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextBackEvent ctrl, String text) {
                // Restoring oldNodeTitle goes through the text watcher, which sets the node's
                // title back before dismiss commits, so back discards the edit.
                mEditNodeText.setText(oldNodeTitle);
                dismiss();
            }
        });

        mEditNodeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is consumed; other IME actions return false and get default handling.
                // processEditNodeText runs here and again on dismiss. The second pass finds the
                // title equal to oldNodeTitle and records nothing.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    processEditNodeText();
                    dismiss();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void processEditNodeText() {
        // The blank check reads the node's title, which the text watcher keeps equal to the field
        // text. A blank root gets the default mind map title, and any other blank node gets the
        // default node name. The field shows the same value.
        if (mNode.getTitle().trim().length() == 0) {
            if (mNode.getId() == mNode.getMap().getRootNode().getId()) {
                mNode.setTitle(defaultParentNodeString);
                mEditNodeText.setText(defaultParentNodeString);
            } else {
                mNode.setTitle(defaultNodeString);
                mEditNodeText.setText(defaultNodeString);
            }

        } else {
            // Emoji replacement is repeated until a pass leaves the text unchanged, so text
            // produced by one replacement is also processed. textBuffer starts as null so the loop
            // runs at least once.
            String replacedText = mEditNodeText.getText().toString();
            String textBuffer = null;

            while (!replacedText.equals(textBuffer)) {
                textBuffer = replacedText;
                replacedText = EmojiMapUtil.replaceUnicodeEmojis(textBuffer);
            }


            // Text left empty or whitespace-only after replacement falls back to the default node
            // name.
            if (replacedText.isEmpty()) {
                replacedText = defaultNodeString;
            }

            if (replacedText.trim().length() == 0) {
                replacedText = defaultNodeString;
            }

            if (mNode.getId() == mNode.getMap().getRootNode().getId()) {
                mNode.setTitle(replacedText);
            } else {
                mNode.setTitle(replacedText);
            }


        }

        // Only a real change is recorded. An EditNodeTitleChange holding the old and new title
        // goes to DataManager, and oldNodeTitle then moves forward so a repeat call records
        // nothing. A changed root title also updates the action bar through the callback.
        if (!mNode.getTitle().equals(oldNodeTitle)) {
            EditNodeTitleChange mEditNodeTitleChange = new EditNodeTitleChange(mNode.getId(), oldNodeTitle, mNode.getTitle());
            DataManager.getInstance().editNodeTitle(mEditNodeTitleChange);
            oldNodeTitle = mNode.getTitle();

            if (mNode.getId() == mNode.getMap().getRootNode().getId())
                callback.changeActionBarTitle(mNode.getTitle());
        }
    }
}
