/*
 * Shows a smaller detail view of one mind map with share, export, help, duplicate and delete
 * actions. The map id is passed through the fragment arguments and loaded into mMap in onCreate.
 * init then fills the text fields and attaches the handlers, all reading that same object.
 * onAttach requires the host to implement both listener interfaces, and export and help requests
 * are handed to it. Sharing needs an online id, and edit actions on view-only maps only show a
 * read-only toast.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.activities.MapListFragmentActivity;
import com.quadaro.mindmeister.activities.ShareActivity;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.text.DateFormat;

/**
 * Host activities must implement both nested listener interfaces.
 */
public class MapInfoPreviewFragment extends Fragment {

	/**
	 * Set in onCreate from the "mapID" argument; it stays null if the lookup throws
	 * DataBaseException.
	 */
	private MindMap mMap;
	
	private Button shareButton = null;
	
	private OnExportMapSelectedListener mExportListener;
	private OnHelpSelectedListener mHelpListener;
	
	/**
	 * Retained, so the map loaded in onCreate is kept across configuration changes while the view
	 * is rebuilt.
	 */
	public static MapInfoPreviewFragment newInstance(long mapId) {
		MapInfoPreviewFragment f = new MapInfoPreviewFragment();

        Bundle args = new Bundle();
        
        args.putLong("mapID", mapId);

        f.setArguments(args);

        f.setRetainInstance(true);
        return f;
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A host missing either interface fails here with ClassCastException.
		mExportListener = (OnExportMapSelectedListener)activity;
		mHelpListener = (OnHelpSelectedListener)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_map_info_preview, null);
		
		init(v);
		
		return v;
	}
	
	/**
	 * method to initialize the components of this fragment
	 */
	private void init(View v) {
		//initialize the map title
		TextView mapTitleTextView = (TextView)v.findViewById(R.id.mapTitleTextView);
		// No fallback here: a null map throws during view creation.
		mapTitleTextView.setText(mMap.getTitle());
		
		//initialize the modified text
		TextView modifiedTextView = (TextView)v.findViewById(R.id.modifiedTextView);
		try {
			DateFormat dateTimeFormatter = java.text.DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			// Short date and short time in the default locale; any exception leaves the field
			// empty.
			String formatedDateString = dateTimeFormatter.format(mMap.getModificationDate());
			modifiedTextView.setText(formatedDateString);
		} catch (Exception e) {
			modifiedTextView.setText("");
		}
		
		//initialize the created by text
		TextView createdByTextView = (TextView)v.findViewById(R.id.createdByTextView);
		try {
			createdByTextView.setText(mMap.getOwner().getFullName());
		} catch (Exception e) {
			createdByTextView.setText("---");
		}
		
		//initialize the shared with text
		TextView sharedWithTextView = (TextView)v.findViewById(R.id.sharedWithTextView);
		// The shared list goes to Utils unchecked, and an empty result string shows the not-shared
		// text.
		String sharedPersons = Utils.getPersonStringOfPersons(mMap.getSharedPersons());
		if (sharedPersons.equalsIgnoreCase("")) {
			sharedWithTextView.setText(getString(R.string.not_shared));
		} else {
			sharedWithTextView.setText(sharedPersons);
		}
		
		//initialize the share button
		shareButton = (Button)v.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// View-only maps get the read-only toast. A null online id gets the offline toast;
				// an id of 0 still opens sharing. Otherwise ShareActivity receives the local id
				// under "mapID".
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
				} else if (mMap.getOnlineID() == null) {
					Toast.makeText(getActivity(),getString(R.string.no_share_offline_map), Toast.LENGTH_SHORT).show();
				} else {
					Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
					shareIntent.putExtra("mapID", mMap.getId());
					startActivity(shareIntent);
				}
			}
		});
		
		TableRow exportRow = (TableRow)v.findViewById(R.id.export_map_row);
		exportRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
				} else {
					// The host decides how to export; this fragment only passes the map.
					mExportListener.onExportMapSelected(mMap);
				}
			}
		});
		
		TableRow helpRow = (TableRow)v.findViewById(R.id.help_row);
		helpRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Not gated by the view-only flag.
				mHelpListener.onHelpSelected();
			}
		});
		
		//initialize the duplicate button
		Button duplicateBtn = (Button)v.findViewById(R.id.duplicateMapButton);
		duplicateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A public map is copied with a short toast and the screen stays open; a
				// DataBaseException is only printed. Any other map is copied, then the activity
				// finishes.
				if (mMap.getIsPublic() == true) {
					try {
						MindMap duplicateMap = mMap;
						duplicateMap.setIsPublic(false);
						Folder rootFolder = DataManager.getInstance().getRootFolder();
						duplicateMap.setFolder(rootFolder);
						DataManager.getInstance().copyMap(duplicateMap.getId());
						Toast.makeText(getActivity(), getString(R.string.copy_public_map), Toast.LENGTH_SHORT).show();
					} catch (DataBaseException e) {
						e.printStackTrace();
					}
				} else {
					DataManager.getInstance().copyMap(mMap.getId());
					Toast.makeText(getActivity(), R.string.copy_map_done, Toast.LENGTH_LONG).show();
					getActivity().finish();
				}
			}
		});
		
		//initialize the delete button
		Button deleteBtn = (Button)v.findViewById(R.id.deleteMapButton);
		deleteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// Public or view-only maps stop here with the read-only toast.
				if (mMap.getIsPublic() || mMap.getIsViewonly()) {
					showReadOnlyMessage();
					return;
				}
				
				mMap.refresh();
						
				int messageId;
				Long onlineID = mMap.getOnlineID();
				// A positive online id selects the synced-map message; null or 0 selects
				// never-synchronized.
				if (onlineID != null && onlineID > 0) {
					messageId = R.string.delete_of_map_info;
				} else {
					messageId = R.string.delete_of_map_never_synchronized;
				}
						
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(getString(messageId))
					.setCancelable(true)
					.setPositiveButton(getString(R.string.delete_map), new DialogInterface.OnClickListener() {           
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// On confirm, a positive online id sends a delete with both ids.
							// Otherwise a local delete is sent only if the local id is non-null.
							// Either way the map list is started.
							if (mMap.getOnlineID() != null && mMap.getOnlineID() > 0) {
								DataManager.getInstance().deleteMap(new DeleteMapChange(mMap.getId(), mMap.getOnlineID()));								
							} else {
								if (mMap.getId() != null) {
									DataManager.getInstance().deleteLocalMap(new DeleteMapChange(mMap.getId(), null));
								}
							}
							Intent startActivityIntent = new Intent(getActivity(), MapListFragmentActivity.class);
							startActivity(startActivityIntent);
						}
					})
					.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// only dismisses the dialog
						}
					});
				final AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
	}
	
	/**
	 * Shared by every action that a view-only or public map may not perform.
	 */
	private void showReadOnlyMessage() {
		Toast.makeText(getActivity(), getString(R.string.read_only), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			// The id comes from the arguments written by newInstance.
			mMap = DataManager.getInstance().getMapWithID(getArguments().getLong("mapID"));
		} catch (DataBaseException e) {
			MMLog.error(e);
		}
	}
	
	/**
	 * Called with the loaded map when the export row is tapped.
	 */
	public interface OnExportMapSelectedListener {
		public void onExportMapSelected(MindMap map);
	}
	
	/**
	 * Called when the help row is tapped.
	 */
	public interface OnHelpSelectedListener {
		public void onHelpSelected();
	}
}
