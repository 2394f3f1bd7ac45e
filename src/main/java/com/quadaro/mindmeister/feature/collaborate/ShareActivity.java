/*
 * Lets the user invite someone to the map given by the "mapID" extra, using an email address and
 * an optional message. The send button is enabled only while the email field is non-empty. On send
 * the address is validated: a valid one dispatches a ShareMapChange for the map's online id and
 * closes the screen, while an invalid one shows an error dialog. On resume the email field takes
 * focus, the soft keyboard is forced open, and the scroll view moves to the field after two 250 ms
 * delays.
 */
package com.quadaro.mindmeister.feature.collaborate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeisterkit.model.MindMap;

import db.ShareTracker;

import logging.Logger;

import pb.LinkValidator;

import tb.AlertDialogs;

import ub.BaseActivity;

import com.quadaro.mindmeister.network.MapChangeDispatcher;
import com.quadaro.mindmeister.network.change.ShareMapChange;

public class ShareActivity extends BaseActivity {

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * The map is captured by the click listener set in onCreate, so this runs only after the map
     * has loaded.
     */
    private void onSendClicked(EditText mailEditText, EditText messageEditText, MindMap map, View view) {
        // Validation happens here even though the button only requires non-empty text; "abc"
        // enables the button but shows the error.
        if (!LinkValidator.isValidEmail(mailEditText.getText())) {
            AlertDialogs.showError(getSupportFragmentManager(), R.string.Map_Sharing_Failed, R.string.Invalid_share_email);
        } else {
            String mail = mailEditText.getText().toString();
            String message = messageEditText.getText().toString();

            // The screen closes right after dispatching; the outcome of the share is not awaited
            // here.
            MapChangeDispatcher.INSTANCE.dispatch(new ShareMapChange(map.getOnlineID(), mail, message, false));
            finish();
        }
    }

    //--------------------------------------------------
    // MARK: - Group: Helper
    //--------------------------------------------------


    private static void scrollToView(ScrollView scr, EditText view) {
        // Scrolls vertically to the field's top edge within the scroll view's content.
        scr.scrollTo(0, view.getTop());
    }

    private void scrollToFieldDelayed(ScrollView scr, EditText edt) {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This will ensure the keyboard is shown even if an HW keyboard is attached
        if (inputMgr != null) {
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        // Only scroll to the field once the keyboard has been shown.
        scr.postDelayed(() -> scrollToView(scr, edt), 250);
    }

    private void updateSendButton() {
        EditText mailEditText = findViewById(R.id.mailEditText);
        Button sendButton = findViewById(R.id.sendButton);

        // Called once in onCreate before the watcher exists, so the button starts disabled when
        // the field is empty.
        sendButton.setEnabled(mailEditText.getText().length() > 0);
    }

    @Override
    protected boolean handleBroadcast(Context context, Intent intent) {
        // Returns false for every broadcast passed in by BaseActivity.
        return false;
    }

    // --------------------------------------------------
    // MARK: - Initialization
    //--------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        EditText mailEditText = findViewById(R.id.mailEditText);
        EditText messageEditText = findViewById(R.id.messageEditText);
        Button sendButton = findViewById(R.id.sendButton);

        // Used only to read the map id below.
        Bundle extras = getIntent().getExtras();

        // Sets the initial button state before the watcher starts tracking edits.
        updateSendButton();
        mailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });

        ((ImageButton) findViewById(R.id.share_btn_close)).setOnClickListener(this::onCloseClicked);

        // getLong returns 0 when the key is absent.
        long mapId = extras.getLong("mapID");
        MindMap map;

        try {
            map = DataManager.getInstance().getMapWithID(mapId);
            // The listener is attached only when the map loaded, so send never runs without a map.
            sendButton.setOnClickListener((View view) -> onSendClicked(mailEditText, messageEditText, map, view));
        } catch (DataBaseException e) {
            Logger.error(e);
            // Without the map there is nothing to share, so the screen is closed.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScrollView scr = findViewById(R.id.scroll_view);
        EditText mailEditText = findViewById(R.id.mailEditText);

        mailEditText.requestFocus();
        // Together with the delay inside scrollToFieldDelayed, the scroll happens about 500 ms
        // after resume.
        new Handler().postDelayed(() -> scrollToFieldDelayed(scr, mailEditText), 250);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking happens each time the screen starts.
        new ShareTracker().track();
    }
}
