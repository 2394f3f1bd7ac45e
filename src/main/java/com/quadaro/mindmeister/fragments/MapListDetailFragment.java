/*
 * Shows the details of one selected mind map in a list screen and turns its buttons into actions.
 * The host activity, which is cast to MapListFragmentActivity, supplies the current selection on
 * create and after a configuration change, and setSelectedMap fills the preview, owner, sharing,
 * date and button state from it. The click listeners bound in initUIComponents read mSelectedMap
 * when they fire, so they always act on the latest selection. Opening, deleting, toggling the
 * favourite flag and showing info are blocked for test users, who get a register dialog instead,
 * and the last three are also blocked for maps in public folders. isMapAlreadyLoading is set when
 * a map view starts and cleared in onResume, so repeated taps start at most one map view.
 */
package com.quadaro.mindmeister.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.activities.MapInfoPreviewPositionableActivity;
import com.quadaro.mindmeister.activities.MapListFragmentActivity;
import com.quadaro.mindmeister.activities.MapViewActivity;
import com.quadaro.mindmeister.activities.ShareActivity;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.changes.ToggleMapFavoriteChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.global.Global;
import com.quadaro.mindmeister.sync.ConnectivityTester;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.text.DateFormat;

/**
 * Dieser Fragment wird zur Anzeige von Kartendetails verwendet.
 * Je nach Kartenstatus werden unterschiedliche Optionen dargestellt.
 */
public class MapListDetailFragment extends Fragment {

	/**
	 * Root of the inflated detail layout; every findViewById lookup in this class goes through it,
	 * so it must be set before initUIComponents or setSelectedMap run.
	 */
	ViewGroup                 mLinearLayout;
	private MindMap           mSelectedMap          = null;
	/**
	 * Set just before MapViewActivity is started and cleared again in onResume, so taps made
	 * before returning to this screen start no second map view.
	 */
	private boolean           isMapAlreadyLoading   = false;
	ImageButton               mapInfoButton;
	/**
	 * Reassigned by each initUIComponents call, so after a configuration change it points to the
	 * newly inflated button.
	 */
	ImageButton favouriteMapButton = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		mLinearLayout = (ViewGroup) inflater.inflate(R.layout.fragment_maplist_detail, container, false);       

        // Needs mLinearLayout set on the line above, because every listener is bound to a view
        // found inside it.
        initUIComponents();

		// The cast requires the host to be a MapListFragmentActivity; the selection kept there is
		// shown again when the view is recreated.
		final MapListFragmentActivity mainFragmentActivity = (MapListFragmentActivity) getActivity();            
		final MindMap actualMap = mainFragmentActivity.getSelectedMap();
		if(actualMap != null)
			setSelectedMap(actualMap);

		return mLinearLayout;
	}

    /**
     * Picks the background drawable that names the next action: true gives the unfavorite image,
     * false the favorite image, matching the image choice in setSelectedMap.
     */
    private void setupFavoriteBtn(boolean favorite) {


        if (favorite)
            favouriteMapButton.setBackgroundResource(R.drawable.tablet_map_detail_unfavorite);
        else
            favouriteMapButton.setBackgroundResource(R.drawable.tablet_map_detail_favorite);
    }


	private void _____________________LIFECYCLE__________________() {};

	@Override
	public void onResume() {
        super.onResume();
		// Back on screen after a started map view, so a map may be opened again.
		isMapAlreadyLoading = false;
	}

    private void _________________________UI______________________() {};
	
	/**
	 * Binds the listeners on the current layout; each view is null-checked, so a layout that lacks
	 * one of these views just leaves that action unbound.
	 */
	private void initUIComponents() {
		final ImageView mapPreviewImageView = (ImageView) mLinearLayout.findViewById(R.id.mapPreviewImage);
		if (mapPreviewImageView != null)
			mapPreviewImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectedMap != null)
						showMap(mSelectedMap);
				}
			});

		final View noPreviewLayout = mLinearLayout.findViewById(R.id.noPreviewLayout);
		if (noPreviewLayout != null)
			noPreviewLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectedMap != null)
						showMap(mSelectedMap);
				}
			});

		final ImageButton deleteMapButton = (ImageButton) mLinearLayout.findViewById(R.id.deleteMapButton);
		if (deleteMapButton != null)
			deleteMapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	// An IS_TEST_USER value of 0 means a normal account; any other value only
			    	// shows the register dialog.
			    	if( Global.IS_TEST_USER == 0) {
			    		if (mSelectedMap != null)
			    			if (!mSelectedMap.getFolder().getIsPublicFolder()) {
			    				// Delete is skipped for maps in public folders and when nothing is
			    				// selected.
			    				deleteMap(mSelectedMap);
			    	}
			    	} else {
			    		showRegisterAfterTestDialog();
			    	}
				}
			});

		favouriteMapButton = (ImageButton) mLinearLayout.findViewById(R.id.favouriteMapButton);
		if (favouriteMapButton != null)
			favouriteMapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	                if (Global.IS_TEST_USER == 0) {
				    	if (mSelectedMap != null) {
			                if (!mSelectedMap.getFolder().getIsPublicFolder()) {
			                    // The image is swapped before the toggle and always shows the
			                    // opposite of the new state: a map that is not yet a favourite now
			                    // shows the unfavorite image.
			                    if (!mSelectedMap.getIsFavourite())
			                        favouriteMapButton.setImageResource(R.drawable.tablet_map_detail_unfavorite);
			                    else
			                        favouriteMapButton.setImageResource(R.drawable.tablet_map_detail_favorite);
			    
			                    favouriteMap(mSelectedMap);
			                }
				    	}
	                } else {
	                	showRegisterAfterTestDialog();
	                }
				}
			});

		mapInfoButton = (ImageButton) mLinearLayout.findViewById(R.id.mapInfoButton);
		if (mapInfoButton != null)
			mapInfoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			     	if( Global.IS_TEST_USER ==  0) {
			    		if (mSelectedMap != null) {
			    			if (!mSelectedMap.getFolder().getIsPublicFolder()) {
			    				// The button's screen position is passed along so the info
			    				// activity can place itself near the button.
			    				final Intent editIntent = new Intent(getActivity(), MapInfoPreviewPositionableActivity.class);
			    				editIntent.putExtra("mapID", mSelectedMap.getId());
			                    editIntent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY", getCoordinatesOfMapInfoBtn());
			    	        	startActivity(editIntent);
			    	        }
			    		}
		    		} else {
		    			showRegisterAfterTestDialog();
		    		}
				}

			});
	}

	/**
	 * Liefert die Bildschirmkoordinate der oberen Mitte des MapInfoButtons.
	 * 
	 * @return
	 * 		Die Koordinate (x,y)
	 */
	private Point getCoordinatesOfMapInfoBtn() {
		// getLocationOnScreen writes the top-left corner into l[0] (x) and l[1] (y).
		final int[] l = new int[2];
		mapInfoButton.getLocationOnScreen(l);

		// Moves x to the horizontal centre; a button at (300, 50) that is 40 px wide yields (320,
		// 50).
		l[0] += (mapInfoButton.getWidth()/2);
		return new Point(l[0], l[1]);
	}

	/**
	 * Does nothing when the fragment is not attached, since both the inflater and the host's
	 * selection come from the activity.
	 */
	public void configurationChanged(Configuration newConfig) {
		if (getActivity() != null) {
	        LayoutInflater inflater = getActivity().getLayoutInflater();
	        ViewGroup v = (ViewGroup) getView();
	
	        populateViewForOrientation(inflater, v);
		}
	}

	private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
	    // The old children are removed and the layout is inflated again into the same root, so
	    // orientation-specific resources are picked up without replacing the fragment's view.
	    viewGroup.removeAllViewsInLayout();
	
        inflater.inflate(R.layout.fragment_maplist_detail, viewGroup);	    
        
        // The new child views carry no listeners, so they are bound again, and favouriteMapButton
        // and mapInfoButton are refreshed.
        initUIComponents();
        
        final MapListFragmentActivity mainFragmentActivity = (MapListFragmentActivity) getActivity();            
        final MindMap actualMap = mainFragmentActivity.getSelectedMap();
        if(actualMap != null)
        	setSelectedMap(actualMap);
    }

 	private void ______________MAP_STUFF______________() {};
	
	/**
	 * Accepts null to clear the pane. Each field has its own fallback, and any other exception is
	 * swallowed by the outer catch, so a missing view leaves the rest unfilled but does not crash.
	 */
	public void setSelectedMap(MindMap map) {
		mSelectedMap = map;

		try {
			final LinearLayout mapPreviewLayout = (LinearLayout) mLinearLayout.findViewById(R.id.mapPreviewLayout);
			final RelativeLayout mapNoPreviewLayout = (RelativeLayout) mLinearLayout.findViewById(R.id.noPreviewLayout);

			// With no map there is no preview and no title update; the no-preview placeholder
			// shows instead.
			if(map == null) {
				mapPreviewLayout.setVisibility(View.GONE);
				mapNoPreviewLayout.setVisibility(View.VISIBLE);
			} else {
				
				ImageView mapPreviewImage = null;
				try {
					final BlurMaskFilter blurFilter = new BlurMaskFilter(4, BlurMaskFilter.Blur.OUTER);
					final Paint shadowPaint = new Paint();
					shadowPaint.setMaskFilter(blurFilter);

					final String name = map.getPreviewImageFileName(); 
					// The preview bitmap comes only from ImageCache under the map's preview file
					// name; a null result shows the placeholder.
					Bitmap originalBitmap = ImageCache.getInstance().getBitmapWithFilename(name);

					mapPreviewImage = (ImageView) mLinearLayout.findViewById(R.id.mapPreviewImage);

					if(originalBitmap != null) {
						mapNoPreviewLayout.setVisibility(View.GONE);
						mapPreviewLayout.setVisibility(View.VISIBLE);

						mapPreviewImage.setImageBitmap(originalBitmap);
					} else {
	                    mapPreviewLayout.setVisibility(View.GONE);
	                    mapNoPreviewLayout.setVisibility(View.VISIBLE);
					}
				} catch(Exception e) {
					MMLog.error(e);

					if (mapNoPreviewLayout != null && mapPreviewImage != null) {
						mapPreviewLayout.setVisibility(View.GONE);
						mapNoPreviewLayout.setVisibility(View.VISIBLE);
					}
				}

				final TextView mapPreviewTitle = (TextView) mLinearLayout.findViewById(R.id.mapPreviewTitle);
				try {
					mapPreviewTitle.setText(map.getTitle());
				} catch(Exception e) {
					mapPreviewTitle.setText("");
				}
			}

			final TextView mapCreatedBy = (TextView) mLinearLayout.findViewById(R.id.mapCreatedBy);
			try {            
				// With a null map, getOwner throws and the catch shows "---", the same text used
				// for an empty or null name.
				String fullName = map.getOwner().getFullName();
				if(fullName == null || fullName.length() == 0)
					mapCreatedBy.setText("---");
				else
					mapCreatedBy.setText(fullName);
			} catch(Exception e) {
				mapCreatedBy.setText("---");
			}

			final TextView mapSharedWith = (TextView) mLinearLayout.findViewById(R.id.mapSharedWith);
			// A null map yields an empty string, so the not_shared text is shown.
			String sharedPersons = map == null ? "" : Utils.getPersonStringOfPersons(map.getSharedPersons());
			if(sharedPersons.equalsIgnoreCase(""))
				mapSharedWith.setText(getString(R.string.not_shared));
			else
				mapSharedWith.setText(sharedPersons);

			final TextView mapModified = (TextView) mLinearLayout.findViewById(R.id.mapModified);
			try {
				// Short date and short time in the default locale; a null map or a date the
				// formatter rejects leaves the field empty.
				String formatedDateString = 
						DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(map.getModificationDate());
				mapModified.setText(formatedDateString);
			} catch(Exception e) {
				mapModified.setText("");
			}


			final ImageButton toggleFavouriteButton = (ImageButton) mLinearLayout.findViewById(R.id.favouriteMapButton);

			// Like the click handler, the image names the next action, so a favourite shows the
			// unfavorite image; no map falls back to the favorite image.
			if (map != null && map.getIsFavourite())
				toggleFavouriteButton.setImageResource(R.drawable.tablet_map_detail_unfavorite);
			else
				toggleFavouriteButton.setImageResource(R.drawable.tablet_map_detail_favorite);

			toggleFavouriteButton.invalidate();

			ImageButton mapInfoBtn = (ImageButton) mLinearLayout.findViewById(R.id.mapInfoButton);

			// Trashed maps and a cleared view hide the info and favourite buttons. The delete button stays visible.
			if(map == null || map.getIsTrashed()) {
	    		mapInfoBtn.setVisibility(View.GONE);
	    		favouriteMapButton.setVisibility(View.GONE);        	
			} else {
	    		mapInfoBtn.setVisibility(View.VISIBLE);
	    		favouriteMapButton.setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {
			// Fehler beim Befüllen der Ansicht werden ignoriert
		}
	}

	/**
	 * Startet die Map View
	 * @param map
	 */
	private void showMap(MindMap map) {
		// The three blocks below are checked one after another. The isMapAlreadyLoading check
		// ensures that at most one MapViewActivity starts, even when a public map is tapped by a
		// test user and two blocks match.
		if (!map.getIsTrashed() && !map.getIsPublic()) {
			if(Global.IS_TEST_USER == 0) {

				MMLog.userinterface("showMap: map.getRevision: "+ map.getRevision());
				MMLog.userinterface("ConnectivityTester.getIntance().isConnected() " + ConnectivityTester.getInstance().isConnected());
				// A revision of -1 with no connection shows the offline dialog instead of opening
				// the map.
				if(map.getRevision() == -1 && ConnectivityTester.getInstance().isConnected() == false) {
					showErrorDialogMapUnsyncedNoInetConnection();
				} else {
					// Guards against a second start until onResume clears the flag.
					if(isMapAlreadyLoading == false) {
						isMapAlreadyLoading = true;
                        final Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
                        mapViewIntent.putExtra("mapID", map.getId());
                        startActivity(mapViewIntent);
					}
				}       		
	    	}
		}
		
		// Public maps are opened for any user but need a connection whatever their revision.
		if (map.getIsPublic()) {
			MMLog.userinterface("showMap: map.getRevision: "+ map.getRevision());
			MMLog.userinterface("ConnectivityTester.getIntance().isConnected() " + ConnectivityTester.getInstance().isConnected());

			if( ConnectivityTester.getInstance().isConnected() == false) {
				showErrorDialogMapUnsyncedNoInetConnection();
			} else {
				if(isMapAlreadyLoading == false) {
					isMapAlreadyLoading = true;
                    final Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
                    mapViewIntent.putExtra("mapID", map.getId());
                    startActivity(mapViewIntent);
				}
			}
		}
		
		
        /*
         * für den Test User wirds immer aktiv sein
         */
           if(Global.IS_TEST_USER == 1) {
        	// Test users skip the trash, public and connectivity checks and always open the map
        	// when none is loading.
        	if(isMapAlreadyLoading == false) {
        		isMapAlreadyLoading = true;
                final Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
                mapViewIntent.putExtra("mapID", map.getId());
                startActivity(mapViewIntent);
        	}
        } 
	}

	/**
	 * Löscht die Map
	 * @param map
	 */
	public void deleteMap(final MindMap map) {
		if(map != null) {
			try {
				// Looks up the stored copy by local id and refreshes it. A DataBaseException is
				// only logged, and the dialog is still shown for the map that was passed in.
				MindMap refreshMap = DataManager.getInstance().getMapWithID(map.getId());
				refreshMap.refresh();
			} catch(DataBaseException e) {
				MMLog.error(e);
			}

			final Long onlineID = map.getOnlineID();
			int txtID;
			// An online id that is null or not positive means the map never reached the server, so
			// the message warns about that case instead.
			if (onlineID != null && onlineID > 0)
				txtID = R.string.delete_of_map_info;
			else
				txtID = R.string.delete_of_map_never_synchronized;

			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(txtID))
			.setCancelable(true)
			.setPositiveButton(getString(R.string.delete_map), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					// Maps that were never synced are deleted locally only, with a null online id;
					// others go through deleteMap with their online id.
					if (map.getOnlineID() == null || map.getOnlineID() <= 0) {
						if (map.getId() != null) {
							DeleteMapChange deleteChange = new DeleteMapChange(map.getId(), null);
							DataManager.getInstance().deleteLocalMap(deleteChange);
						}
					} else {
						DataManager.getInstance().deleteMap(new DeleteMapChange(map.getId(), map.getOnlineID()));
					}
					// Clears the pane once the map is gone, which also hides the info and
					// favourite buttons.
					setSelectedMap(null);
				}
			}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {

				}
			});
			final AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Teilt die Map
	 * @param map
	 */
	protected void shareMap(final MindMap map) {
		try {
			Intent shareMapIntent = new Intent(getActivity(), ShareActivity.class);
			shareMapIntent.putExtra("mapID", map.getId());
			startActivity(shareMapIntent);
		} catch (Exception e) {
			MMLog.error(e);
		}
	}

	/**
	 * Favorisiert die Map
	 * @param map
	 */
	private void favouriteMap(final MindMap map) {	    
	    // Sends the negated current flag: a map with getIsFavourite false produces a change that
	    // requests true.
	    DataManager.getInstance().toggleMapFavorite(
	            new ToggleMapFavoriteChange(map.getId(), !map.getIsFavourite()));
	            
	    final MapListFragmentActivity mainFragmentActivity = (MapListFragmentActivity) getActivity();
        // The host reloads its list so the new favourite state shows there as well.
        mainFragmentActivity.reloadMapList();
	}

	
	private void ___________________DIALOGS__________________() {};
	/**
	 * Zeigt einen Dialog an, mit dem Hinweis, dass die ausgewählte Karte 
	 * lokal auf dem Gerät ist und nicht aus der Cloud geladen werden kann, 
	 * da keine Netzverbindung besteht.
	 */
	private void showErrorDialogMapUnsyncedNoInetConnection() {
		// Dismissing only cancels the dialog; the map is not opened.
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.err_unsynced_map_offline);
		builder.setMessage(R.string.err_unsynced_map_offline_text);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	
    private void showRegisterAfterTestDialog() {
        // Shown in place of map actions when IS_TEST_USER is not 0; OK only cancels it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_dialog_account);
        builder.setTitle(R.string.create_account_title);
        builder.setMessage(R.string.create_account_after_test);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

	/**
	 * Dialog listener base that keeps a map id in mMapID for its onClick.
	 */
	abstract class OnClickListenerWithMapID implements DialogInterface.OnClickListener {
		Long mMapID;
		public OnClickListenerWithMapID(Long aMapID) {
			mMapID = aMapID;

		}
	}


}
