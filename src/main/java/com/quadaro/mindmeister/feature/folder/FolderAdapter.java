/*
 * Binds a list of folders to rows of a list view and reuses rows the list recycles. Each row shows
 * the folder title, or the root folder string for a folder with no parent. It also shows a folder
 * icon whose left padding grows with the number of ancestors, found by walking fetchParent up the
 * tree.
 */
package com.quadaro.mindmeister.feature.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadaro.mindmeister.DrawableIds;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.data.logging.Log;
import com.quadaro.mindmeister.data.model.Folder;
import com.quadaro.mindmeister.data.model.extensions.FolderExtensionsKt;

import java.util.List;

public class FolderAdapter extends ArrayAdapter<Folder> {

    public final Context context;

    public FolderAdapter(Context context, List<Folder> folders) {
        super(context, LayoutIds.folderItem, folders);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled below, so every field is set again on each call; only a
        // missing row is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.folderItem, null);
        }

        Folder folder = getItem(position);
        TextView folderTitle = convertView.findViewById(ViewIds.folderTitle);

        if (folderTitle != null) {
            if (folder.getTitle() != null) {
                // A parentless folder shows the localized root title instead of its own, and a
                // null title shows empty text.
                if (folder.getParentFolderID() == null) {
                    folderTitle.setText(context.getString(StringIds.rootFolderTitle));
                } else {
                    folderTitle.setText(folder.getTitle());
                }
            } else {
                folderTitle.setText("");
            }
        }

        ImageView folderMargin = convertView.findViewById(ViewIds.folderIcon);
        if (folderMargin != null) {
            folderMargin.setImageResource(DrawableIds.folderIcon);
            // The padding stays at 10 px if the depth walk below throws.
            folderMargin.setPadding(10, 0, 0, 0);
        }

        try {
            // Indent the icon by the folder's depth
            int i = 0;
            // The walk counts ancestors. For a folder under A, where A sits under the root, the
            // parents are A and then the root, so i is 2 and the padding is 40 px. The root itself
            // gets i of 0, so its padding is 0 rather than 10.
            Folder parentFolder = FolderExtensionsKt.fetchParent(folder);
            while (parentFolder != null) {
                i++;
                parentFolder = FolderExtensionsKt.fetchParent(parentFolder);
            }
            if (folderMargin != null) {
                folderMargin.setPadding(i * 20, 0, 0, 0);
            }
        } catch (Exception exp) {
            // Any failure while fetching parents is logged rather than thrown, so the row is still
            // returned.
            Log.INSTANCE.logException(exp, null);
        }

        return convertView;
    }
}
