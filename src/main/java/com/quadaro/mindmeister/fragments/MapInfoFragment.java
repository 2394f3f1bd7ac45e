/*
 * Shows the details of one mind map and offers actions on it: share, center, keep aligned, export,
 * help, duplicate, delete and favourite. The map id travels from newInstance through the fragment
 * arguments to onCreate, which loads the map once into mMap. The map is loaded before
 * onCreateView, where init fills the text fields and attaches a listener to each control, all
 * reading the same mMap. onAttach requires the host activity to implement both listener
 * interfaces, and export and help are handed to it. Every edit action except help and duplicate
 * first checks the view-only flag and shows a read-only toast instead.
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
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.activities.MapListFragmentActivity;
import com.quadaro.mindmeister.activities.ShareActivity;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.changes.SetPropertiesChange;
import com.quadaro.mindmeister.changes.ToggleMapFavoriteChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.text.DateFormat;
import java.util.List;

/**
 * Host activities must implement OnExportMapSelectedListener and OnHelpSelectedListener.
 */
public class MapInfoFragment extends Fragment {

	/**
	 * Loaded once in onCreate and shared by all handlers; it stays null if loading throws
	 * DataBaseException.
	 */
	private MindMap mMap;
	
	private Button shareButton = null;
	private ToggleButton alignToggle = null;
	
	private Button mFavoriteBtn = null;
	
	private OnExportMapSelectedListener mExportListener;
	private OnHelpSelectedListener mHelpListener;
	
	/**
	 * The id is stored under "mapID", the key onCreate reads. Because the instance is retained,
	 * the loaded map survives configuration changes, and only the view is rebuilt.
	 */
	public static MapInfoFragment newInstance(long mapId) {
		MapInfoFragment f = new MapInfoFragment();

        Bundle args = new Bundle();
        
        args.putLong("mapID", mapId);

        f.setArguments(args);

        f.setRetainInstance(true);
        return f;
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Both casts throw ClassCastException at attach time if the host lacks either interface.
		mExportListener = (OnExportMapSelectedListener)activity;
		mHelpListener = (OnHelpSelectedListener)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_map_info, null);
		
		init(v);
		
		return v;
	}
	
	/**
	 * method to initialize the components of this fragment
	 */
	private void init(View v) {
		//initialize the map title
		TextView mapTitleTextView = (TextView)v.findViewById(R.id.mapTitleTextView);
		// Any exception, including a null map or owner, falls back to a placeholder instead of
		// stopping view creation.
		try {
			mapTitleTextView.setText(mMap.getTitle());
		} catch (Exception e) {
			mapTitleTextView.setText("---");
		}
		
		//initialize the modified text
		TextView modifiedTextView = (TextView)v.findViewById(R.id.modifiedTextView);
		try {
			DateFormat dateTimeFormatter = java.text.DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			// Formats with the default locale's short date and short time; if formatting throws,
			// for example on a null date, the field is left empty.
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
		// A null list, an empty list, or a list that Utils turns into an empty string all show the
		// not-shared text.
		List<Person> sharedPersonsList = mMap.getSharedPersons();
		if (sharedPersonsList != null && !sharedPersonsList.isEmpty()) {
			String sharedPersons = Utils.getPersonStringOfPersons(sharedPersonsList);
			if (sharedPersons.equalsIgnoreCase("")) {
				sharedWithTextView.setText(getString(R.string.not_shared));
			} else {
				sharedWithTextView.setText(sharedPersons);
			}
		} else {
			sharedWithTextView.setText(getString(R.string.not_shared));
		}
		
		//initialize the share button
		shareButton = (Button)v.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
				} else {
					Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
					shareIntent.putExtra("mapID", mMap.getId());
					startActivity(shareIntent);
				}
			}
		});
		
		TableRow centerRow = (TableRow)v.findViewById(R.id.center_map_row);
		centerRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
				} else {
					// Broadcasts the center action and closes the hosting activity, so the map
					// screen that receives it comes back into view.
					getActivity().sendBroadcast(new Intent("com.quadaro.mindmeister.CENTER_MAP"));
					getActivity().finish();
				}
			}
		});
		
		alignToggle = (ToggleButton)v.findViewById(R.id.align_toggle);
		// Set before the listener is attached, so showing the stored value does not send a
		// SetPropertiesChange.
		alignToggle.setChecked(mMap.getKeepAligned());
		alignToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
					// This fires the listener again only if the state changes; that nested call
					// already sees the stored state and changes nothing.
					alignToggle.setChecked(mMap.getKeepAligned());
				} else {
					// Sends the map id with the new keep-aligned value, so checking the toggle
					// sends true.
					SetPropertiesChange alignChange = new SetPropertiesChange(mMap.getId(), isChecked);
					DataManager.getInstance().setMapProperties(alignChange);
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
					mExportListener.onExportMapSelected(mMap);
				}
			}
		});
		
		TableRow helpRow = (TableRow)v.findViewById(R.id.help_row);
		helpRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Help is the only action here that ignores the view-only flag.
				mHelpListener.onHelpSelected();
			}
		});
		
		//initialize the duplicate button
		Button duplicateBtn = (Button)v.findViewById(R.id.duplicateMapButton);
		duplicateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A public map is copied with a short toast and the screen stays open; a
				// DataBaseException from loading the root folder is only printed. Any other map is
				// copied, a long toast is shown, and the activity finishes.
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
				// Public and view-only maps cannot be deleted from here.
				if (mMap.getIsPublic() || mMap.getIsViewonly()) {
					showReadOnlyMessage();
					return;
				}
				
				// The map is refreshed before its online id is read. A positive id picks the
				// synced-map message; null or 0 picks the never-synchronized one.
				mMap.refresh();
						
				int messageId;
				Long onlineID = mMap.getOnlineID();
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
							// The online id is read again on confirm. If it is positive, the
							// delete carries both ids; otherwise a local delete is sent only when
							// a local id exists. The map list is opened in every case.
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
		
		mFavoriteBtn = (Button)v.findViewById(R.id.favorite_btn);
		// Initial drawable comes from the stored favourite flag.
		setupFavoriteBtn(mMap.getIsFavourite());
		mFavoriteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mMap.getIsViewonly()) {
					showReadOnlyMessage();
				} else {
					// The map is refreshed before its flag is negated, so a stored value of true
					// sends false. The button is redrawn from that new value without reading it
					// back.
					mMap.refresh();
					boolean toggle = !mMap.getIsFavourite();
					DataManager.getInstance().toggleMapFavorite(new ToggleMapFavoriteChange(mMap.getId(), toggle));
					
					setupFavoriteBtn(toggle);
				}
			}
		});
	}
	
	private void showReadOnlyMessage() {
		Toast.makeText(getActivity(), getString(R.string.read_only), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			mMap = DataManager.getInstance().getMapWithID(getArguments().getLong("mapID"));
		} catch (DataBaseException e) {
			MMLog.error(e);
		}
	}
	
	/**
	 * True selects the drawable named unfavorite, and false the one named favorite.
	 */
	private void setupFavoriteBtn(boolean favorite) {
		if (favorite) {
			mFavoriteBtn.setBackgroundResource(R.drawable.tablet_map_detail_unfavorite);
		} else {
			mFavoriteBtn.setBackgroundResource(R.drawable.tablet_map_detail_favorite);
		}
	}
	
	/**
	 * Implemented by the host; receives the loaded map when export is chosen.
	 */
	public interface OnExportMapSelectedListener {
		public void onExportMapSelected(MindMap map);
	}
	
	/**
	 * Implemented by the host; called when the help row is tapped.
	 */
	public interface OnHelpSelectedListener {
		public void onHelpSelected();
	}
}
