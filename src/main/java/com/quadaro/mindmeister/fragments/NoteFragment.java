/*
 * Edits the note of one node in a text field and saves the text each time the fragment pauses.
 * onCreate builds an EditNodeExtraNoteChange that holds the node id and the note as it was.
 * onPause puts the current text into that change and passes it to DataManager. Notes of view-only
 * maps are shown but cannot be focused, and in editable maps losing focus hides the keyboard and
 * restores the window height through the inherited resizer.
 */
package com.quadaro.mindmeister.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeExtraNoteChange;
import com.quadaro.mindmeister.data.DataManager;

public class NoteFragment extends ResizableABDialogFragment {

    private EditText mNotesEditText;
    EditNodeExtraNoteChange mEditNodeExtraNoteChange;

    public NoteFragment() {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_note, null);
        this.init(v);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Must follow super.onCreate, which loads mNode; the original note is kept as the change's
        // starting value.
        mEditNodeExtraNoteChange = new EditNodeExtraNoteChange(this.mNode.getId(), this.mNode.getNote());
    }

    @Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onPause() {
    	super.onPause();

        // Pass values to EditNodeExtraNoteChange
        String newNote = mNotesEditText.getText().toString();
        // Runs on every pause, so each pause submits the current text, even if it is unchanged.
        mEditNodeExtraNoteChange.setNewNote(newNote);
        DataManager.getInstance().editNodeExtraNote(mEditNodeExtraNoteChange);
    }

    public static NoteFragment newInstance(long nodeId) {
        NoteFragment fragment = new NoteFragment();
        fragment.setNodeIdArgument(nodeId);
        // Retained across configuration changes, so mEditNodeExtraNoteChange and mNode outlive the
        // activity being recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void init(View v) {
        mNotesEditText = (EditText)v.findViewById(R.id.notesEditText);
        mNotesEditText.setText(this.mNode.getNote());

        // View-only maps get a field that cannot take focus, so no keyboard opens and no edit is
        // made.
        if(this.mNode.getMap().getIsViewonly()) {
            mNotesEditText.setFocusable(false);
            mNotesEditText.setClickable(true);
        } else {
            mNotesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
	                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                    imm.hideSoftInputFromWindow(mNotesEditText.getWindowToken(), 0);
	                    // mActivityResizer can be null, so the height is restored only when the
	                    // host supplied a positioner.
	                    if (mActivityResizer != null)
	                    	mActivityResizer.resizeWindowToDefaultHeight();
	                }
				}				
			});
        }
    }
}
