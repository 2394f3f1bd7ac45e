/*
 * Renames the folder given by the "folderID" extra. onCreate loads the folder and closes at once
 * if the lookup throws or returns null. It then pre-fills the name field with the folder's title,
 * or with a default string resource when the title is blank. The Done IME action, the hardware
 * Enter key and the rename button all call submitRename. submitRename validates the text and, if
 * it is valid, sends a RenameFolderChange with the old title, new name and folder id to
 * DataManager and closes.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracking.AnalyticsTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.RenameFolderChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;

public class RenameFolderActivity extends Activity {

    protected Folder folder;

    private EditText folderNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

                setContentView(R.layout.rename_folder);



        Bundle bundle = getIntent().getExtras();
        try {
            long folderId = bundle.getLong("folderID");
            folder = DataManager.getInstance().getFolderWithID(folderId);
        } catch (Exception e) {
            // finish does not stop onCreate. folder stays null here, so the null check below
            // returns as well.
            finish();
        }

        // The return is needed because the following lines dereference folder.
        if (folder == null){
            finish();
            return;
        }

        folderNameEditText = (EditText) findViewById(R.id.renameFolderNameEditText);

        folderNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRename();
                    handled = true;
                }
                return handled;
            }
        });

        // use return to rename
        folderNameEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching key-up does not trigger a second
                // rename.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    submitRename();
                    return true;
                }
                return false;
            }
        });

        folderNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Puts the cursor at the end of the existing name when the field gains focus.
                if (hasFocus)
                    folderNameEditText.setSelection(folderNameEditText.getText().length());
            }
        });


        final String mapName = folder.getTitle();

        // A null or empty title falls back to the default folder label from resources.
        if (mapName != null && !mapName.isEmpty()) {
            folderNameEditText.setText(folder.getTitle());
        } else folderNameEditText.setText(R.string.folder);

        Button renameButton = (Button) findViewById(R.id.renameFolderButton);
        renameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitRename();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }



    private void submitRename(){
        final String folderName = folderNameEditText.getText().toString();
        //prüfen ob ein name eingetragen wurde
        if (folderName.equals("") || folderName.isEmpty()) {
            Toast.makeText(RenameFolderActivity.this, R.string.add_folder_no_foldername, Toast.LENGTH_LONG).show();
        }
        //prüfen ob es ein gültiger name ist
        else if (!folderName.matches("^[\\S]+(\\s[\\S]+)*$")) {
            Toast.makeText(RenameFolderActivity.this, R.string.add_folder_no_foldername, Toast.LENGTH_LONG).show();
        }
        //alles ok, folder umbenennen und dialog schliessen
        else {
            //Analytics
            AnalyticsTracker.getInstance().trackEvent("android_RenameFolder");

            // The title read here is still the old one, because the folder object has not been
            // changed yet.
            RenameFolderChange change = new RenameFolderChange(folder.getTitle(), folderName, folder.getId());
            DataManager.getInstance().renameFolder(change);
            finish();
        }
    }

}
