/*
 * Adapter that fills each row of folder_list_entry with a folder's display name and an icon chosen
 * from its flags. Favorites, trash and public folders get localized names and their own icons. A
 * folder without a parent id is shown as the root, and unsynced folders get a distinct icon. When
 * indentation is on, the icon's left padding grows with the folder's depth in the parent chain.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.utils.MMLog;

import java.util.ArrayList;

public class FolderListAdapter extends ArrayAdapter<Folder> {
    private boolean mShowFolderIntentLevel = false;
    private Context mContext;

    public FolderListAdapter(Context context, ArrayList<Folder> objects, boolean showFolderIntentLevel) {
        super(context, R.layout.folder_list_entry, objects);
        mShowFolderIntentLevel = showFolderIntentLevel;
        mContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.folder_list_entry, null);
        }
        Folder folder = getItem(position);

        // set title
        TextView folderNameTextView = (TextView) v.findViewById(R.id.folderNameTextView);
        if (folderNameTextView != null) {
            // A missing title shows the not-found text, whatever flags the folder has.
            if (folder.getTitle() != null) {
                // Flags are checked in the order favorites, trash, public, so a folder with
                // several flags takes the first match.
                if (folder.getIsFavoriteFolder()) {
                    folderNameTextView.setText(mContext.getString(R.string.favorites));
                } else if (folder.getIsTrashFolder()) {
                    folderNameTextView.setText(mContext.getString(R.string.trash));
                } else if (folder.getIsPublicFolder()) {
                    folderNameTextView.setText(mContext.getString(R.string.public_maps));
                } else {
                    // An ordinary folder with no parent id is labeled as the root folder instead
                    // of by its title.
                    if (folder.getParentFolderID() == null) {
                        folderNameTextView.setText(mContext.getString(R.string.root_folder));
                    } else {
                        folderNameTextView.setText(folder.getTitle());
                    }
                }
            } else {
                folderNameTextView.setText("Folder not found");
            }
        }

        // get folder image
        ImageView folderIconImageView = (ImageView) v.findViewById(R.id.folderIconImageView);
        if (folderIconImageView != null) {
            if (folder.getIsFavoriteFolder()) {
                folderIconImageView.setImageResource(R.drawable.ic_listing_folder_favorites);
            } else if (folder.getIsTrashFolder()) {
                folderIconImageView.setImageResource(R.drawable.ic_listing_folder_trash);
            } else if (folder.getIsPublicFolder()) {
                folderIconImageView.setImageResource(R.drawable.ic_listing_folder_public);
            } else if (!folder.getIsSyncedFolder()) {
                folderIconImageView.setImageResource(R.drawable.ic_listing_folder_unsynced);
            } else {
                folderIconImageView.setImageResource(R.drawable.ic_listing_folder);
            }

            // Default left inset, which the indentation step below replaces when it is enabled.
            folderIconImageView.setPadding(10, 0, 0, 0);
        }

        // indent level
        if (mShowFolderIntentLevel) {
            try {
                int folderIntentionLevel = 0;
                // Counts ancestors by following getParent until it returns null. Example: a folder
                // whose parent has no parent gets level 1 and 20 px of padding; a top-level folder
                // gets 0, replacing the default 10.
                Folder parentFolder = folder.getParent();
                while (parentFolder != null) {
                    parentFolder = parentFolder.getParent();
                    folderIntentionLevel++;
                }

                if (folderIconImageView != null) {
                    folderIconImageView.setPadding(folderIntentionLevel * 20, 0, 0, 0);
                }

            } catch (Exception e) {
                // An error while walking the chain is logged, and the row keeps its default
                // padding.
                MMLog.error(e);
            }
        }

        return v;
    }
}
