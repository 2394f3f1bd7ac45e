/*
 * Shows a flat list of folders as move targets. Tapping one moves a folder into it, moves a map
 * into it, or copies a map into it, chosen by boolean extras on the launching intent. onCreate
 * walks the folder tree from the root through collectFolders to build the list for
 * FolderListAdapter. onListItemClick reads the same extras again and calls the matching
 * DataManager operation, using the tapped folder's id as the destination. Any exception during
 * setup or during the action is logged and the activity finishes.
 */
package com.quadaro.mindmeister.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.FolderListAdapter;
import com.quadaro.mindmeister.changes.MoveFolderChange;
import com.quadaro.mindmeister.changes.MoveMapChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MoveFolderMapActivity extends ListActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.move_dialog);

		try {
			Bundle bundle = getIntent().getExtras();
			Long excluseFolderId = null;
			if(bundle.getBoolean("moveFOLDER")){
                // The id is set only when a folder is being moved, so collectFolders drops that
                // folder and, because it stops recursing there, its whole subtree. The folder
                // therefore cannot be moved into itself or one of its descendants.
                excluseFolderId = bundle.getLong("folderID");
			}

			Folder rootFolder = DataManager.getInstance().getRootFolder();
			ArrayList<Folder> sortedFolderMap = new ArrayList<Folder>();

            collectFolders(rootFolder, sortedFolderMap, excluseFolderId);


            FolderListAdapter treeAdapter = new FolderListAdapter(this, sortedFolderMap, true);
            setListAdapter(treeAdapter);

		} catch (Exception e) {
			Logger.logException(e);
			finish();
		}



	}

    // collects the folder tree, skipping special folders and the folder being moved
    private void collectFolders(Folder folder, List<Folder> target, Long skipFolderId) {

        // A favorite, trash or public folder is skipped together with all its subfolders, because
        // recursion only continues below folders that were added. With no skip id, a folder whose
        // id is null is also left out. Parents are added before their children, so the list is in
        // depth-first tree order.
        if(!(folder.getIsFavoriteFolder() || folder.getIsTrashFolder() || folder.getIsPublicFolder())
                && (skipFolderId == null ? folder.getId() != null : !skipFolderId.equals(folder.getId()))) {
            target.add(folder);
            for (Folder sub : folder.getSubFolders()) {
                collectFolders(sub, target, skipFolderId);
            }
        }
    }

    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		try {
			Folder item = (Folder) l.getAdapter().getItem(position);

			Bundle bundle = getIntent().getExtras();

			// move Folder
			if (bundle.getBoolean("moveFOLDER")) {
                long folderID = bundle.getLong("folderID");
                Folder folder = DataManager.getInstance().getFolderWithID(folderID);
                // The folder's current parent is read before the move, so the change records both
                // the source folder and the destination folder.
                MoveFolderChange change = new MoveFolderChange(folderID, folder.getParentFolderID(), item.getId());
                DataManager.getInstance().moveFolder(change);
			}
			// move Map
			else if (bundle.getBoolean("moveMAP")) {
				long mapID = bundle.getLong("mapID");
				// For a map move, the "folderID" extra holds the map's current folder, not a
				// folder being moved.
				long oldFolderId = bundle.getLong("folderID");
				MoveMapChange change = new MoveMapChange(mapID, oldFolderId, item.getId());
				DataManager.getInstance().moveMapToFolder(change);
			}
			// copy Map
			else {
				// The fallback branch runs when neither move flag is set, and it treats the
				// request as a copy into the tapped folder.
				long mapID = bundle.getLong("mapID");

				DataManager.getInstance().copyMap(mapID, false, item.getId());
			}

			finish();

		} catch (Exception e) {
			Logger.logException(e);
			finish();
		}
	}
}
