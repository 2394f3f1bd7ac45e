/*
 * Lets the user read and edit the note of one node, found by the "nodeID" long extra of the
 * launching intent. onCreate loads the node from the DataManager singleton, then setupViews
 * resolves its map, fills the text field with the formatted note and wires the clear and save
 * buttons. Saving hands the field text to changeNote, whose callback closes the screen; on a
 * view-only map the editing controls are hidden.
 */
package com.quadaro.mindmeister.feature.notes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;

import events.NotesScreenEvent;

import formatting.NoteFormatter;

import app.support.KeyboardUtils;

import logging.Logger;

/**
 * Activity for editing the note of a node.
 */
public class NotesActivity extends AppCompatActivity {
	/**
	 * Set once in onCreate and read by setupViews and saveNote.
	 */
	private Node node;

	private EditText notesEditText;

	// Lifecycle: create / start / pause -------------------------------------------------------//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes);

		// 0 is the default when the extra is absent, so it also marks a missing id; the screen
		// closes instead of loading anything.
		long nodeId = getIntent().getLongExtra("nodeID", 0);
		if (nodeId == 0) {
			Logger.info("NotesActivity nodeId was not set " + nodeId);
			finish();
			return;
		}
		// A node that cannot be loaded ends the activity before any view is bound.
		try {
			node = DataManager.getInstance().getNodeWithID(nodeId);
		} catch (DataBaseException e) {
			Logger.error("mNode/mMap cannot be null", new Exception("NotesActivity@processError.com " + nodeId));
			finish();
			return;
		}
		setupViews();

		AppCompatActivity_ModalKt.applyModalStyle(this);
	}

	/* Binds the note views; read-only maps hide the editing controls */
	private void setupViews() {
		MindMap map = Node_RelationsKt.fetchMapOrNull(node);
		if (map == null) {
			finish();
			return;
		}
		notesEditText = findViewById(R.id.notes_edit_text);
		// The stored note passes through NoteFormatter first, and the field content, not the
		// stored note, is what saveNote writes back.
		notesEditText.setText(NoteFormatter.format(node.getNote()));

		Button btnClearNotes = findViewById(R.id.notes_clear);
		btnClearNotes.setOnClickListener(this::clearNote);
		ImageButton btnSaveNotes = findViewById(R.id.notes_save);
		btnSaveNotes.setOnClickListener(this::onSaveClicked);

		// On a view-only map the field cannot take focus but stays clickable, so the note is shown
		// without the save and clear controls.
		if (map.isViewOnly()) {
			notesEditText.setFocusable(false);
			notesEditText.setClickable(true);
			btnSaveNotes.setVisibility(View.GONE);
			btnClearNotes.setVisibility(View.GONE);
		}
	}

	private void saveNote() {
		// The screen does not close here; it closes only when changeNote reports back through
		// onNoteSaved.
		Node_ChangeKt.changeNote(node, notesEditText.getText().toString(), this::onNoteSaved);
	}

	// Callbacks -------------------------------------------------------------------------------//
	public void onFinishClicked(View view) {
		finish();
	}

	private void onNoteSaved(Node node) {
		finish();
	}

	private void clearNote(View view) {
		// Only empties the field; nothing is stored until save is pressed.
		notesEditText.setText("");
	}

	private void onSaveClicked(View view) {
		saveNote();
	}

	@Override
	protected void onStart() {
		super.onStart();
		NotesScreenEvent notesActivityAppearedEvent = new NotesScreenEvent();
		notesActivityAppearedEvent.send();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard for the note field whenever the screen leaves the foreground.
		KeyboardUtils.hideKeyboard(this, notesEditText);
	}

}
