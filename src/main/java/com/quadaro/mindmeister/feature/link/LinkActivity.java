/*
 * Shows a mind map node's link in an editable field, checks it as the user types, and lets the
 * user save it or open it. onCreate loads the node from the "nodeID" extra, then setupViews wires
 * up the buttons and a text watcher that calls updateButtons on every edit. Opening sends a view
 * intent for web or mail links. For "topic:" links it jumps to the map that holds that node, and
 * asks the server first when the node isn't stored locally. The server's answer arrives as a
 * broadcast handled by onReceive, which is only registered between onResume and onPause.
 */
package com.quadaro.mindmeister.feature.link;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.feature.map.MapViewActivity;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;

import db.LinkOpenTracker;
import db.LinkScreenTracker;
import db.MapViewTracker;

import logging.Logger;
import app.support.KeyboardUtils;
import pb.LinkValidator;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.network.MapChangeDispatcher;
import com.quadaro.mindmeister.network.change.GetMapIdByNodeIdChange;

import java.util.Arrays;

/**
 * Links activity that gives the user the link - {@link Node#getLink} from the
 * node - {@link Node} and opens it in a browser.
 */
public class LinkActivity extends AppCompatActivity implements ReceiverCallback {

    private TextView validationView;
    /**
     * Non-null only while the activity is resumed; onPause unregisters it and sets it back to
     * null.
     */
    private CallbackReceiver actionReceiver;
    /**
     * Node whose link is shown and saved; loaded in onCreate from the database by its local id.
     */
    private Node node;
    private EditText linkEditText;
    private ImageButton saveButton;
    private Button openButton;

    /**
     * Recomputes the control states from the trimmed text; it runs from the text watcher, after
     * clearing, and once at setup. Empty text disables opening but still allows saving. A valid
     * web or mail link enables both buttons. A topic link allows only navigation and locks the
     * field. Anything else disables both buttons and shows the validation message.
     */
    @SuppressLint("SetTextI18n")
    private void updateButtons() {
        String text = getLinkText();
        saveButton.setVisibility(View.VISIBLE);
        if (text.length() == 0) {
            openButton.setText(getResources().getText(R.string.Open_Link));
            validationView.setVisibility(View.INVISIBLE);
            openButton.setEnabled(false);
            openButton.setClickable(false);
            saveButton.setEnabled(true);
            saveButton.setClickable(true);
            return;
        }

        if (isValidLink(text)) {
            openButton.setEnabled(true);
            openButton.setClickable(true);
            saveButton.setEnabled(true);
            saveButton.setClickable(true);
            validationView.setVisibility(View.INVISIBLE);

            if (isMailLink(text)) {
                openButton.setText(getResources().getText(R.string.Open_Mail));
            } else {
                openButton.setText(getResources().getText(R.string.Open_Link));
                if (!text.startsWith("http")) {
                    text = "http://" + text;
                    linkEditText.setText(text);
                    linkEditText.setSelection(text.length());
                }
            }
        } else if (isTopicLink(text)) {
            openButton.setEnabled(true);
            openButton.setClickable(true);
            saveButton.setVisibility(View.INVISIBLE);
            validationView.setVisibility(View.INVISIBLE);
            openButton.setText(getResources().getText(R.string.Go_to_topic));
            // Topic links can't be edited in place; the clear button enables the field again.
            linkEditText.setEnabled(false);
            linkEditText.setClickable(false);
        } else {
            openButton.setEnabled(false);
            openButton.setClickable(false);
            saveButton.setEnabled(false);
            saveButton.setClickable(false);
            validationView.setVisibility(View.VISIBLE);
        }
    }

    private String getLinkText() {
        return linkEditText.getText().toString().trim();
    }

    /**
     * Strips the six-character "topic:" prefix and parses the rest, so "topic:42" gives 42.
     * Non-topic text or an unparsable id such as "topic:abc" gives 0.
     */
    private long parseTopicId(String text) {
        if (isTopicLink(text)) {
            try {
                return Long.parseLong(text.substring(6));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private void setupViews() {
        // Without a containing map the activity closes before any view is looked up.
        MindMap map = Node_RelationsKt.fetchMapOrNull(node);
        if (map == null) {
            finish();
            return;
        }

        validationView = (TextView) findViewById(R.id.links_validation);
        linkEditText = (EditText) findViewById(R.id.links_edit_text_link);
        linkEditText.setText(node.getLink());
        saveButton = (ImageButton) findViewById(R.id.links_save);
        openButton = (Button) findViewById(R.id.links_open);
        openButton.setOnClickListener(this::openLink);
        Button clearButton = (Button) findViewById(R.id.links_clear);
        // View-only maps hide the editing controls and get no click listeners or text watcher, so
        // the field keeps the loaded link.
        if (map.isViewOnly()) {
            linkEditText.setEnabled(false);
            linkEditText.setClickable(false);
            saveButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            validationView.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setOnClickListener(this::onClearClicked);
            saveButton.setOnClickListener(this::onSaveClicked);
            linkEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LinkActivity.this.updateButtons();
                }
            });
            updateButtons();
        }
    }

    /**
     * Null or blank input counts as a mail link; otherwise the validator's mail check decides.
     */
    private boolean isMailLink(String link) {
        if (link != null && !link.trim().equalsIgnoreCase("")) {
            return LinkValidator.isMail(link);
        } else {
            return true;
        }
    }

    private boolean isTopicLink(String link) {
        return link.startsWith("topic:");
    }

    /**
     * Empty text counts as valid here; callers decide separately how to treat it.
     */
    private boolean isValidLink(String link) {
        return link.equals("") || isMailLink(link) || isValidUrl(link);
    }

    private boolean isValidUrl(String link) {
        if (link != null && !link.trim().equalsIgnoreCase("")) {
            return LinkValidator.isUrl(link);
        } else {
            return true;
        }
    }

    private void openLink(View v) {
        Intent intent;
        String linkToOpen = getLinkText();

        // Re-runs the same checks as updateButtons on the current trimmed text.
        if (isValidLink(linkToOpen)) {
            // Mail is tested before the URL path, so text that passes both checks opens as a
            // mailto: address rather than a web page.
            if (isMailLink(linkToOpen)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + linkToOpen));
            } else {
                if (!linkToOpen.startsWith("http")) {
                    linkToOpen = "http://" + linkToOpen;
                }

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkToOpen));
            }

            // If no installed app can handle the intent, the failure is only logged and the open
            // isn't tracked.
            try {
                startActivity(intent);
                new LinkOpenTracker().track();
            } catch (ActivityNotFoundException e) {
                Logger.warn("No activity to handle link.");
            }
        } else if (isTopicLink(linkToOpen)) {
            long topicId = parseTopicId(linkToOpen);
            // Looks the topic up by its online id among locally stored nodes; if it isn't there,
            // the server is asked which map holds it, and onReceive handles the answer.
            Node n = DataManager.getInstance().getNodeWithOnlineID(topicId);
            if (n != null) {
                openMapView(n.getMapID(), n.getOnlineID());
            } else {
                MapChangeDispatcher.INSTANCE.dispatch(new GetMapIdByNodeIdChange(topicId));
            }
        }
    }

    private void onClearClicked(View v) {
        linkEditText.setText("");
        linkEditText.setEnabled(true);
        linkEditText.setClickable(true);
        updateButtons();
    }

    /**
     * Result callback from changeLink. When no node comes back, the field falls back to this
     * activity's node link; either way the screen closes.
     */
    private void onLinkChangeFinished(Node n) {
        if (n != null) {
            linkEditText.setText(n.getLink());
        } else {
            linkEditText.setText(node.getLink());
        }

        finish();
    }

    private void onSaveClicked(View v) {
        // The trimmed text is what gets saved, so surrounding whitespace never reaches the node.
        Node_ChangeKt.changeLink(node, getLinkText(), (n) -> {
            onLinkChangeFinished(n);
            return null;
        });
    }

    /**
     * Both ids travel as long extras, and the navigation is tracked right after the start.
     */
    private void openMapView(long mapId, long onlineId) {
        Intent intent;
        intent = new Intent(this, MapViewActivity.class);
        intent.putExtra("mapID", mapId);
        intent.putExtra("nodeOnlineID", onlineId);
        startActivity(intent);
        new MapViewTracker().track();
    }

    /**
     * Shown when the server can't place the topic; the save button is left as it was.
     */
    private void showMapLoadFailed() {
        openButton.setEnabled(false);
        openButton.setClickable(false);
        validationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) return;
        if (action.equals("com.quadaro.mindmeister.GetMapByIdeaSuccess")) {
            long mapId = intent.getLongExtra("MAP_ID", 0);
            long onlineId = intent.getLongExtra("NODE_ID", 0);

            // A zero for either extra, including one that is missing and so defaults to 0, is
            // handled as a failed lookup.
            if (mapId != 0 && onlineId != 0) {
                openMapView(mapId, onlineId);
            } else {
                showMapLoadFailed();
            }
        } else if (action.equals("com.quadaro.mindmeister.GetMapByIdeaFailed")) {
            showMapLoadFailed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links);
        // 0 is the default when the extra is absent, so a missing or zero id closes the activity
        // at once.
        long itemId = getIntent().getLongExtra("nodeID", 0);
        if (itemId == 0) {
            Logger.info("LinkActivity nodeId was not set " + itemId);
            finish();
            return;
        }

        try {
            // A database failure is logged and closes the screen before any view is set up.
            this.node = DataManager.getInstance().getNodeWithID(itemId);
        } catch (DataBaseException e) {
            Logger.error(e);
            finish();
            return;
        }
        setupViews();
        AppCompatActivity_ModalKt.applyModalStyle(this);
    }

    /**
     * Takes a View so it matches the signature of a click handler.
     */
    public void onFinishClicked(View v) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionReceiver != null) {
            // Clearing the field after unregistering keeps a later pause from unregistering the
            // same receiver twice.
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        KeyboardUtils.hideKeyboard(this, linkEditText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for the success and failure answers to the map lookup that openLink
        // dispatches for topics not stored locally.
        actionReceiver = new CallbackReceiver(this, this, Arrays.asList(
                "com.quadaro.mindmeister.GetMapByIdeaSuccess",
                "com.quadaro.mindmeister.GetMapByIdeaFailed"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked on every start, so coming back to the screen counts again.
        new LinkScreenTracker().track();
    }
}
