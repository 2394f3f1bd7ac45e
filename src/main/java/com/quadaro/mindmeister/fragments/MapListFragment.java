/*
 * Shows the contents of one folder as a single list of its subfolders followed by its maps, and
 * lets the user open, add, move, duplicate or delete maps and folders. onCreate resolves the
 * folder from the arguments and refreshes the home-screen widget. onCreateView builds the list and
 * lets the host activity override the folder. reloadWithFolder then sets the action bar, the
 * buttons and a freshly built SeparatedListAdapter. A refresh starts a server download and spins
 * the refresh button until a broadcast, delivered through the CallbackReceiver that exists only
 * between onResume and onPause, clears enableAnimationFlag. The host activity must implement
 * FolderUpdater and be a MapListFragmentActivity.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.activities.CreateNewFolderActivity;
import com.quadaro.mindmeister.activities.MapListFragmentActivity;
import com.quadaro.mindmeister.activities.MapViewActivity;
import com.quadaro.mindmeister.activities.MoveFolderMapActivity;
import com.quadaro.mindmeister.activities.RenameFolderActivity;
import com.quadaro.mindmeister.activities.UpgradeActivity;
import com.quadaro.mindmeister.adapters.FolderListAdapter;
import com.quadaro.mindmeister.adapters.MapListAdapter;
import com.quadaro.mindmeister.adapters.SeparatedListAdapter;
import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.changes.CreateMapChange;
import com.quadaro.mindmeister.changes.DeleteFolderChange;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.global.Global;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.sync.ConnectivityTester;
import com.quadaro.mindmeister.sync.SyncManagerService;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.widget.GeistesBlitzWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements ReceiverCallback so that the CallbackReceiver built in onResume can hand each
 * received broadcast to onReceive.
 */
public class MapListFragment extends Fragment implements ReceiverCallback {

	/**
	 * Callback the host activity must provide; onAttach casts the activity to it, and onCreateView
	 * treats any value above zero from getNewFolder as the id of a folder to open instead of the
	 * one from the arguments.
	 */
	public interface FolderUpdater {
	   long getNewFolder ();
	}

	/**
	 * Root view inflated in onCreateView; initUIComponents, reloadWithFolder and
	 * setupListViewVisibility find their child views through it, so none of them may run before
	 * onCreateView.
	 */
	LinearLayout mFragmentLayout;

	/**
	 * Folder whose contents are listed; it changes only in onCreate, onCreateView and
	 * reloadWithFolder, and most methods dereference it without a null check.
	 */
	private Folder mCurrentFolder = null;
	/**
	 * Map last chosen by a tap, a context menu or a MAPAdded broadcast; the delete button acts on
	 * it, the map adapter highlights it, and deleteMap resets it to null.
	 */
	private MindMap mSelectedMap = null;

	/**
	 * Created on the first reloadWithFolder and afterwards refilled through reloadWithMaps, so the
	 * same adapter object is kept across folder changes.
	 */
	private MapListAdapter mMapListAdapter;
	/**
	 * Replaced on every reloadWithFolder; its positions cover the folder section followed by the
	 * map section, so list positions from click, context menu and gesture handlers are resolved
	 * here rather than in either sub-adapter.
	 */
	private SeparatedListAdapter mSeparatedListAdapter;

	ListView mapListView;

	private DataManager mDataManager = DataManager.getInstance();

	/**
	 * Created in onResume and unregistered and cleared in onPause, so onReceive is called only
	 * while the fragment is resumed.
	 */
	private CallbackReceiver mCallbackReceiver;
	Spinner publicMapsSpinner;

	ImageButton refreshButton = null;
	TextView refreshTextView = null;

	/**
	 * While true, each end of the refresh rotation restarts it; once false, the next end writes
	 * the last-update time instead. refreshListing sets it; onPause, reloadWithFolder,
	 * disableRefreshAnimation and the MapDownloadSuccess and PublicMapListDownloaded broadcasts
	 * clear it.
	 */
	boolean enableAnimationFlag = false;

	// FolderChangeListener
	private FolderUpdater mFolderChangeListener;

	private static final int UPGRADE_REQUEST = 0x42;
	
	/**
	 * Prevents repeated taps from launching MapViewActivity more than once; showMap sets it on
	 * launch and onResume clears it when the fragment becomes active again.
	 */
	private boolean isMapAlreadyLoading = false;

	/**
	 * Stores the id under the "folderID" key that onCreate reads. setRetainInstance keeps this
	 * fragment object across configuration changes, which is why onCreate first checks whether a
	 * folder is already set.
	 */
	public static MapListFragment newInstance(long folderId) {
		MapListFragment instance = new MapListFragment();
		Bundle args = new Bundle();
		args.putLong("folderID", folderId);
		instance.setArguments(args);
		instance.setRetainInstance(true);
		return instance;
	}

	/**
	 * Uses the root folder's id; if that lookup throws a DataBaseException the error is logged and
	 * null is returned, so callers must expect a null fragment.
	 */
	public static MapListFragment newInstance() {
		MapListFragment instance = null;
		try {
			final long root;
			root = DataManager.getInstance().getRootFolder().getId();
            instance = newInstance(root);
        } catch (DataBaseException db) {
            MMLog.error(db);
        }
		return instance;
	}

	/**
	 * The cast throws a ClassCastException when the activity does not implement FolderUpdater, so
	 * such an activity cannot host this fragment.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The container activity has to implement the callback interface
		mFolderChangeListener = (FolderUpdater) activity;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The folder is resolved only when none is set yet. A missing or -1 id falls back to the
        // root folder, a lookup failure is logged, and without arguments mCurrentFolder stays
        // null.
        if (mCurrentFolder == null) {
            // Load the folder from the arguments if available
            Bundle args = getArguments();
            if (args != null) {
                long folderID = args.getLong("folderID", -1);
                try {
                    if (folderID != -1) {
                        mCurrentFolder = DataManager.getInstance().getFolderWithID(folderID);
                    } else {
                        mCurrentFolder = DataManager.getInstance().getRootFolder();
                    }
                } catch (DataBaseException db) {
                    MMLog.error(db);
                }
            }

            // Writes the title of the local Geistesblitz map into the home-screen widget; any
            // exception while reading it puts the default text there instead. This runs only on
            // the same path that loads the folder.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity());
            ComponentName thisWidget = new ComponentName(getActivity().getApplicationContext(), GeistesBlitzWidget.class);
            RemoteViews views = new RemoteViews(getActivity().getPackageName(),
                    R.layout.blitz_idea_widget_homescreen_preview);
            try {
                String localBlitzMap = DataManager.getInstance().getLocalGeistesblitzMap().getTitle();
                views.setTextViewText(R.id.geistesblitzEditText, localBlitzMap);
            } catch (Exception e) {
                views.setTextViewText(R.id.geistesblitzEditText, getString(R.string.no_blitz_default_map));
            }
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mFragmentLayout = (LinearLayout) inflater.inflate(R.layout.fragment_maplist,
                container, false);
		mapListView = (ListView) mFragmentLayout.findViewById(R.id.mapListView);

		// Long presses on the list now reach onCreateContextMenu with an AdapterContextMenuInfo,
		// which both context menu methods cast menuInfo to.
		registerForContextMenu(mapListView);

		// Every touch on the list is first passed to the GestureDetector, whose MyGestureDetector
		// opens maps on a double tap or on a repeated single tap; the listener returns whatever
		// the detector reports for the event.
		gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		mapListView.setOnTouchListener(gestureListener);

            mapListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Marks the pressed row as selected and returns false, so the long press is not
            // consumed and still opens the context menu registered above.
            mapListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    view.setSelected(true);
                    return false;
                }
            });

		// Zero or negative ids keep the folder found in onCreate; if the lookup fails the previous
		// folder stays in place.
		long folderID = mFolderChangeListener.getNewFolder();
		if (folderID > 0) {
			try {
				mCurrentFolder = DataManager.getInstance().getFolderWithID(folderID);
			} catch (DataBaseException db) {
				MMLog.error(db);
			}
		}
		// initUIComponents runs after this, so on the first call the refresh, spinner and button
		// fields are still null and the visibility block in reloadWithFolder stops at its
		// NullPointerException catch; the reloadMapList in onResume later applies the visibility
		// with the views in place.
		reloadWithFolder(mCurrentFolder);

		initUIComponents();

		return mFragmentLayout;
	}

	// #############################################

	private void ___________________LIFECYCLE__________________() {
	}

	/**
	 * Refreshes only when online, so an offline start shows the stored listing without starting
	 * the spin; the user profile is loaded only when IS_TEST_USER is 0.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (ConnectivityTester.getInstance().isConnected()) {
			refreshListing();
		}

		try {
            if (Global.IS_TEST_USER == 0) {
                APICaller.loadCurrentUserProfile(getActivity());
            }
        } catch (DataBaseException e) {
            MMLog.error(e);
        }
	}

	@Override
	public void onStop() {
		super.onStop();
        // Asks the map adapter to recycle its drawables while the fragment is not visible; the
        // adapter may still be null if onCreateView never built it.
        if (mMapListAdapter != null) {
            mMapListAdapter.recycleDrawables();
        }
	}

	@Override
	public void onResume() {
		super.onResume();

        // Listens for these actions only; each one is passed to onReceive. A new receiver is built
        // on every resume to pair with the unregister in onPause.
        mCallbackReceiver = new CallbackReceiver(getActivity(), this, Arrays.asList(
                "com.quadaro.mindmeister.MapDownloadSuccess",
                "com.quadaro.mindmeister.FolderChanged",
                "com.quadaro.mindmeister.MAPChanged",
                "com.quadaro.mindmeister.PreviewImageDownloaded",
                "com.quadaro.mindmeister.PreviewImageUpdated",
                "com.quadaro.mindmeister.PersonUpdated",
                "com.quadaro.mindmeister.MAPAdded",
                "com.quadaro.mindmeister.MapExported",
                "com.quadaro.mindmeister.PublicMapListDownloaded"
        ));
		// Reset so that after returning from MapViewActivity another map can be opened.
		isMapAlreadyLoading = false;

		// Rebuilds the list so changes made while paused, for example by the create, rename or
		// move activities, become visible.
		reloadMapList();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clearing the flag before clearing the animation keeps the end listener in refreshListing
		// from starting the rotation again.
		enableAnimationFlag = false;
		refreshButton.clearAnimation();

        if (mCallbackReceiver != null) {
            getActivity().unregisterReceiver(mCallbackReceiver);
            mCallbackReceiver = null;
        }
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
        // The id is saved only when a folder is set, under the same "folderID" key used by
        // newInstance.
        if (mCurrentFolder != null) {
            savedInstanceState.putLong("folderID", mCurrentFolder.getId());
        }

        super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();

        // Stops SyncManagerService through the application context when the fragment is destroyed.
        Intent intent = new Intent(getActivity().getApplicationContext(), SyncManagerService.class);
        getActivity().getApplicationContext().stopService(intent);
	}

	// #############################################

	private void _______________________UI______________________() {
	}

	/**
	 * Wires every button and the list; each optional button is null-checked before use, and the
	 * refresh button and refresh text get click listeners only when IS_TEST_USER is 0.
	 */
	private void initUIComponents() {

		ImageButton deleteMapButton = (ImageButton) mFragmentLayout.findViewById(R.id.deleteMapButton);
        if (deleteMapButton != null) {
            deleteMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When IS_TEST_USER is not 0 the registration dialog is shown instead;
                    // otherwise the delete runs only if a map is currently selected.
                    if (Global.IS_TEST_USER == 0) {
                        if (mSelectedMap != null) {
                            deleteMap(mSelectedMap);
                        }
                    } else {
                        showRegisterAfterTestDialog();
                    }
                }
            });

        }

		ImageButton newMapButton = (ImageButton) mFragmentLayout.findViewById(R.id.addMapButton);
        if (newMapButton != null) {
            newMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.IS_TEST_USER == 0) {
                        // makes the user choose via alert dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.add_map_or_folder));
                        builder.setMessage(getString(R.string.new_item_text));
                        builder.setCancelable(true);
                        builder.setPositiveButton(getString(R.string.map),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        addMap();
                                    }
                                });
                        builder.setNegativeButton(getString(R.string.folder),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        addFolder();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.setInverseBackgroundForced(true);
                        alert.show();

                    } else {
                        showRegisterAfterTestDialog();
                    }
                }
            });

        }

		refreshButton = (ImageButton) mFragmentLayout.findViewById(R.id.refreshButton);
        if (refreshButton != null && Global.IS_TEST_USER == 0) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show a toast, so no spin starts that no download broadcast
                    // would stop.
                    if (ConnectivityTester.getInstance().isConnected()) {
                        refreshListing();
                    } else {
                        Toast.makeText(getActivity(), getText(R.string.errOffline), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

		refreshTextView = (TextView) mFragmentLayout.findViewById(R.id.mapListRefreshDateTextView);
        if (refreshTextView != null && Global.IS_TEST_USER == 0) {
            refreshTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the refresh button, this listener calls refreshListing without a
                    // connectivity check.
                    refreshListing();
                }
            });
        }

		ImageButton emptyTrashButton = (ImageButton) mFragmentLayout.findViewById(R.id.emptyTrashButton);
        if (emptyTrashButton != null) {
            emptyTrashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

		mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A map is only selected here; opening it is left to the double-tap and
				// repeated-tap handling in MyGestureDetector. A folder row navigates into that
				// folder.
				Object object = mSeparatedListAdapter.getItem(position);
				if (object instanceof MindMap) {
					setSelectedMap((MindMap) object);
					view.setSelected(true);
				} else if (object instanceof Folder) {
					Folder folder = (Folder) object;
					reloadWithFolder(folder);

					// if public folder is selected, download content
					if (folder.getIsPublicFolder()) {
						if (ConnectivityTester.getInstance().isConnected()) {
							refreshListing();
						} else {
							Toast.makeText(getActivity(), getText(R.string.errOffline), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});

		// The selected position is read in refreshListing as the sort order for public maps, and
		// choosing any entry downloads the list again; Android also reports the initial selection,
		// so a refresh can run once when the spinner is first laid out.
		publicMapsSpinner = (Spinner) mFragmentLayout.findViewById(R.id.public_maps_spinner);
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.public_maps_spinner_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		publicMapsSpinner.setAdapter(adapter);
		publicMapsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				refreshListing();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
		});
	}

	/**
	 * The hour is written without padding and the minute with two digits, so 9:05 shows as "9:05"
	 * and 14:30 as "14:30" after the last-update label.
	 */
	private void updateRefreshText() {
		Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		refreshTextView.setText(getString(R.string.last_update) + ": " + t.hour
				+ ":"
				+ String.format("%02d", t.minute));
	}

	/**
	 * Shows the refresh text, starts the spin and then takes one of three paths: when IS_TEST_USER
	 * is 1 it stops the spin at once; in a public folder it clears the stored public maps and
	 * downloads a fresh list; otherwise it either retries the unsynced global changes or downloads
	 * the map listing.
	 */
	public void refreshListing() {
		refreshTextView.setText(getString(R.string.refresh) + "...");
		enableAnimationFlag = true;

		Animation rotateRefreshAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_refresh);

		rotateRefreshAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
            }

			@Override
			public void onAnimationRepeat(Animation animation) {
            }

			// Restarting the same animation object turns one rotation into a loop until
			// enableAnimationFlag is cleared; the last-update time is written only when a rotation
			// ends with the flag false.
			@Override
			public void onAnimationEnd(Animation animation) {
				if (enableAnimationFlag) {
					refreshButton.startAnimation(animation);
				} else {
					updateRefreshText();
				}
			}
		});

		refreshButton.startAnimation(rotateRefreshAnimation);

		// The flag is cleared right after the start, so for IS_TEST_USER 1 the button turns once
		// and then shows the update time.
		if (Global.IS_TEST_USER == 1) {
			enableAnimationFlag = false;
		} else if (mCurrentFolder.getIsPublicFolder()) { // if user is in public
			// folder
			int sortOrder = publicMapsSpinner.getSelectedItemPosition();
			// Stored public maps are removed before downloading, so the spinner's new sort order
			// replaces the previous list rather than adding to it.
			DataManager.getInstance().deletePublicMaps();
			APICaller.downloadPublicMapList(getActivity(), 1, 12, sortOrder);
		} else {
			List<Change> unsyncedGlobalChanges = DataManager.getInstance()
					.getUnsyncedGlobalChanges();
			// A non-empty list of unsynced global changes makes it retry the global sync queue
			// instead of downloading the listing; a null or empty list starts the listing
			// download.
			if (unsyncedGlobalChanges != null
					&& unsyncedGlobalChanges.size() != 0) { // abort, if global
				// changes exist
				MMLog.temp("globacl changes exist, abort listing download");
                APICaller.retrySyncGlobalQueue(getActivity().getApplicationContext());
			} else {
				// start download map listing
				APICaller.downloadMapListing(getActivity().getApplicationContext());
			}
		}
	}

	/**
	 * Keeps the scroll position across a full rebuild: reloadWithFolder installs a new adapter, so
	 * the first visible position is read before and restored after; with row 7 at the top,
	 * setSelection(7) brings it back.
	 */
	public void reloadMapList() {

		// save current position of list view
		int listPosition = mapListView.getFirstVisiblePosition();
		// also update the current folder, kinda ugly but does the job
		reloadWithFolder(mCurrentFolder);
		// reset view of list (scroll to original position)
		mapListView.setSelection(listPosition);
		if (mSeparatedListAdapter != null) {
			mSeparatedListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Central rebuild used for navigation and refreshes; every step sits inside one try, so any
	 * exception is printed and the views keep whatever state they reached.
	 */
	private void reloadWithFolder(Folder newFolder) {
		try {
			mCurrentFolder = newFolder;
			// A folder without a parent id is treated as the root: it shows the app title and no
			// up arrow, while any other folder shows its own title with the up arrow.
			if (mCurrentFolder.getParentFolderID() == null) {
                getActivity().getActionBar().setTitle(R.string.mindmaps);
				getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
			} else {
                getActivity().getActionBar().setTitle(mCurrentFolder.getTitle());
				getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			}

			// reset all views
			mCurrentFolder.resetSortedMaps();
			mCurrentFolder.resetMaps();
			mCurrentFolder.resetSubFolders();

			// create a list of folders within this new folder (exclude the trash
			// folder)
			ArrayList<Folder> folderList = new ArrayList<Folder>(
					mCurrentFolder.getSubFolders());
			for (int c = 0; c < folderList.size(); c++) {
				if (folderList.get(c).getIsTrashFolder()) {
					folderList.remove(c);
				}
			}
			FolderListAdapter folderListAdapter = new FolderListAdapter(getActivity(),
                    folderList, false);

			// create a list of maps within this new folder
			ArrayList<MindMap> mapList;
			// Favourite, trash and public folders take their maps from DataManager queries rather
			// than from the folder's own sorted maps; the order of these checks decides which
			// query a folder with more than one flag uses.
			if (mCurrentFolder.getIsFavoriteFolder()) {
				mapList = DataManager.getInstance().getFavouriteMaps();
			} else if (mCurrentFolder.getIsTrashFolder()) {
				mapList = DataManager.getInstance().getTrashedMaps();
			} else if (mCurrentFolder.getIsPublicFolder()) {
				mapList = DataManager.getInstance().getPublicMaps();
			} else {
				mapList = new ArrayList<MindMap>(mCurrentFolder.getSortedMaps());
			}

			// disable/hide buttons
			ImageButton newMapButton = (ImageButton) mFragmentLayout.findViewById(R.id.addMapButton);
			ImageButton emptyTrashButton = (ImageButton) mFragmentLayout.findViewById(R.id.emptyTrashButton);

			try {
				// Favourite, trash and public folders hide the refresh text and refresh button,
				// then each turns its own controls back on; ordinary folders show refresh and add,
				// and hide the spinner and the empty-trash button.
				if (mCurrentFolder.getIsFavoriteFolder() ||
						mCurrentFolder.getIsTrashFolder() ||
						mCurrentFolder.getIsPublicFolder()
						) {
					// disable/hide buttons
					refreshTextView.setVisibility(View.GONE);

					// The flag is cleared before clearAnimation so that ending the rotation does
					// not restart it in a folder without a refresh button.
					enableAnimationFlag = false;
					refreshButton.clearAnimation();
					refreshButton.setEnabled(false);
					refreshButton.setVisibility(View.GONE);

					if (mCurrentFolder.getIsTrashFolder()) {
						newMapButton.setVisibility(View.GONE);
						publicMapsSpinner.setVisibility(View.GONE);
						emptyTrashButton.setEnabled(true);
						newMapButton.setVisibility(View.GONE);
						emptyTrashButton.setVisibility(View.VISIBLE);
					}
					if (mCurrentFolder.getIsFavoriteFolder()) {
						newMapButton.setVisibility(View.GONE);
						publicMapsSpinner.setVisibility(View.GONE);
						emptyTrashButton.setEnabled(false);
						emptyTrashButton.setVisibility(View.GONE);
					}
					// Only the public folder brings back the refresh button, together with the
					// sort spinner, because its list is fetched from the server.
					if (mCurrentFolder.getIsPublicFolder()) {
						refreshButton.setEnabled(true);
						refreshButton.setVisibility(View.VISIBLE);
						newMapButton.setVisibility(View.GONE);
						emptyTrashButton.setEnabled(false);
						emptyTrashButton.setVisibility(View.GONE);
						publicMapsSpinner.setVisibility(View.VISIBLE);
					}

				} else {
					// enable refresh button
					refreshTextView.setVisibility(View.VISIBLE);
					refreshButton.setEnabled(true);
					refreshButton.setVisibility(View.VISIBLE);

					newMapButton.setVisibility(View.VISIBLE);
					newMapButton.setEnabled(true);

					publicMapsSpinner.setVisibility(View.GONE);

					// disable trash
					emptyTrashButton.setEnabled(false);
					emptyTrashButton.setVisibility(View.GONE);
				}
			} catch (NullPointerException ex) {
			    // views missing from the layout are skipped
            }

			// Map list adapter
			if (mMapListAdapter != null) {
                mMapListAdapter.reloadWithMaps(mapList);
            } else {
                mMapListAdapter = new MapListAdapter(getActivity(), mapList, mSelectedMap,
                        mapListView);
            }

			// Separated Listadapter
			mSeparatedListAdapter = new SeparatedListAdapter(getActivity());
			mSeparatedListAdapter.setShowHeaders(false);
			mSeparatedListAdapter.addSection("Folder", folderListAdapter);
			mSeparatedListAdapter.addSection("", mMapListAdapter);

			mapListView.setAdapter(mSeparatedListAdapter);
			// The observer re-runs setupListViewVisibility after every data change, so the hint or
			// the list follows the content whenever notifyDataSetChanged is called, for example
			// from setSelectedMap.
			mSeparatedListAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					setupListViewVisibility();
					super.onChanged();
				}

				@Override
				public void onInvalidated() {
					setupListViewVisibility();
					super.onInvalidated();
				}
			});

			setupListViewVisibility();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the visibility of the ListView and hint layouts
	 */
	private void setupListViewVisibility() {
		// Hides all hints and the list first, then makes exactly one of them visible according to
		// the folder type; any exception, such as a missing view, is logged and leaves them
		// hidden.
		LinearLayout hintViewMaps = (LinearLayout) mFragmentLayout.findViewById(R.id.hint_maps);
		LinearLayout hintViewFavorites = (LinearLayout) mFragmentLayout.findViewById(R.id.hint_favorites);
		LinearLayout hintViewTrash = (LinearLayout) mFragmentLayout.findViewById(R.id.hint_trash);
        LinearLayout hintViewPublic = (LinearLayout) mFragmentLayout.findViewById(R.id.hint_public_maps);

		try {
			// hide hint Views and list view
			hintViewMaps.setVisibility(View.GONE);
			hintViewFavorites.setVisibility(View.GONE);
			hintViewTrash.setVisibility(View.GONE);
			mapListView.setVisibility(View.GONE);
            hintViewPublic.setVisibility(View.GONE);

            // show favorit hint, if no maps
            if (mCurrentFolder.getIsFavoriteFolder()) {
                // For favourite and trash folders the decision uses the combined adapter's count,
                // while ordinary folders use the folder's own map and subfolder lists.
                if (mSeparatedListAdapter.getCount() <= 2) {
                    hintViewFavorites.setVisibility(View.VISIBLE);
                } else {
                    mapListView.setVisibility(View.VISIBLE);
                }
            } else if (mCurrentFolder.getIsTrashFolder()) {
                // show trash hint, if no maps
                if (mSeparatedListAdapter.getCount() <= 2) {
                    hintViewTrash.setVisibility(View.VISIBLE);
                } else {
                    mapListView.setVisibility(View.VISIBLE);
                }
            } else if (mCurrentFolder.getIsPublicFolder()) {
                // The public folder shows the list even when it is empty, since its content
                // arrives later by download.
                mapListView.setVisibility(View.VISIBLE);
            } else {
                if (mCurrentFolder.getMaps().size() == 0 && mCurrentFolder.getSubFolders().size() == 0) {
                    hintViewMaps.setVisibility(View.VISIBLE);
                } else {
                    mapListView.setVisibility(View.VISIBLE);
                }
            }
		} catch (Exception e) {
			MMLog.error(e);
		}

	}

	/**
	 * Handles the back key passed in by the host: the current folder is read again from
	 * DataManager to get its parent, and at the root, where the parent is null, nothing changes.
	 */
	public void myOnKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// try to move up one level in the file system
			try {
				Folder theFolder = DataManager.getInstance().getFolderWithID(
						mCurrentFolder.getId());
				if (theFolder.getParent() != null) {
					reloadWithFolder(theFolder.getParent());
				}
			} catch (DataBaseException db) {
				MMLog.error(db);
			}
		}
	}

	/**
	 * Builds the long-press menu for the row under info.position; a map is selected and gets the
	 * trash, public or normal menu in that order of precedence, while favourite, trash and public
	 * folders get no menu items.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v == mapListView) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

			Object object = mSeparatedListAdapter.getItem(info.position);

			if (object instanceof MindMap) {
				MindMap map = (MindMap) object;
				setSelectedMap(map);
				menu.setHeaderTitle(map.getTitle());
				MenuInflater inflater = getActivity().getMenuInflater();

				if (map.getIsTrashed()) {
					inflater.inflate(R.menu.context_menu_trash_listing, menu);
				} else if (map.getIsPublic()) {
					inflater.inflate(R.menu.context_menu_public_listing, menu);
				} else {
					inflater.inflate(R.menu.context_menu_map_listing, menu);
				}
			} else if (object instanceof Folder) {
				Folder folder = (Folder) object;
				if (!(folder.getIsFavoriteFolder()) && !(folder.getIsTrashFolder()) && !(folder.getIsPublicFolder())) {
					menu.setHeaderTitle(folder.getTitle());
					MenuInflater inflater = getActivity().getMenuInflater();
					inflater.inflate(R.menu.context_menu_folder_listing, menu);
				}
			}
		}
	}

	/**
	 * Similar to context menu in a visual list, this provides additional actions
	 * for selected items in the main listing.
	 */
	public boolean onContextItemSelected(MenuItem aItem) {
		// When IS_TEST_USER is 1 every action is replaced by the registration dialog. The method
		// returns true on every path, so the selection is treated as handled even when no case
		// matches.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem
				.getMenuInfo();

		Object object = mSeparatedListAdapter.getItem(info.position);

		if (Global.IS_TEST_USER == 1) {
			showRegisterAfterTestDialog();
		} else {
			if (object instanceof MindMap) {
				MindMap map = (MindMap) object;
				switch (aItem.getItemId()) {
					case R.id.delete_map:
						deleteMap(map);
						break;
					case R.id.move_map:
						moveMap(map);
						break;
					case R.id.duplicate_map:
						duplicateMap(map);
						break;
					case R.id.blitzidea_map:
						setNewBlitzIdeaMap (map);
						break;
					default:
                        // do nothing
				}
			} else if (object instanceof Folder) {
				Folder folder = (Folder) object;
				// Favourite folders are skipped here; trash and public folders never reach this
				// point because onCreateContextMenu gave them no items.
				if (!folder.getIsFavoriteFolder()) {
					switch (aItem.getItemId()) {
						case R.id.rename_folder:
							renameFolder(folder);
							break;
						case R.id.delete_folder:
							deleteFolder(folder);
							break;
						case R.id.move_folder:
							moveFolder(folder);
							break;
						default:
                            // do nothing
					}
				}
			}
		}

		return true;
	}

	/**
	 * Public entry point for stopping the spin from outside the fragment; it clears the flag
	 * before the animation for the same reason as onPause.
	 */
	public void disableRefreshAnimation() {
		enableAnimationFlag = false;
		refreshButton.clearAnimation();
	}

	// #############################################

	private void ______________MAP_AND_FOLDER_STUFF______________() {
	}

	/**
	 * Makes the given map the target of the blitz idea widget and updates the widget title.
	 * @param map the map to use
	 */
	private void setNewBlitzIdeaMap (MindMap map) {
		// Passes the map id to toggleGeistesblitzMap, then writes this map's title into the
		// home-screen widget with the same layout and view id used in onCreate.
		DataManager.getInstance().toggleGeistesblitzMap (map.getId());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity());
        ComponentName thisWidget = new ComponentName(getActivity().getApplicationContext(), GeistesBlitzWidget.class);
        RemoteViews views = new RemoteViews(getActivity().getPackageName(),
                R.layout.blitz_idea_widget_homescreen_preview);
        views.setTextViewText(R.id.geistesblitzEditText, map.getTitle());
        appWidgetManager.updateAppWidget(thisWidget, views);
	}
	/**
	 * Opens CreateNewFolderActivity with the current folder as parent; the new folder shows up
	 * through the FolderChanged broadcast or the reload in onResume.
	 */
	private void addFolder() {
		Intent i = new Intent(getActivity().getApplicationContext(), CreateNewFolderActivity.class);
		i.putExtra("parentfolderID", mCurrentFolder.getId());
        startActivity(i);
	}

	abstract class OnClickListenerWithMapID implements DialogInterface.OnClickListener {
		Long mMapID;

		public OnClickListenerWithMapID(Long aMapID) {
			mMapID = aMapID;
		}
	}

	/**
	 * Opens the activity with the mind map.
	 */
	private void showMap(MindMap aMap) {

		// Three independent checks decide whether MapViewActivity opens. For IS_TEST_USER 0, a
		// non-trashed private map opens when its revision is not -1 or the device is online;
		// revision -1 while offline shows the error dialog, while revision 5 offline opens. Public
		// maps need a connection. IS_TEST_USER 1 opens any map. Each launch goes through
		// isMapAlreadyLoading, so at most one starts until onResume.
		if (!aMap.getIsTrashed() && !aMap.getIsPublic() && Global.IS_TEST_USER == 0) {
			MMLog.userinterface("showMap: map.getRevision: " + aMap.getRevision());

			// Notify the user that he or she' up in creek when offline, and
			// map is never synced
			MMLog.userinterface("ConnectivityTester.getIntance().isConnected() "
                    + ConnectivityTester.getInstance().isConnected());
			if (!(aMap.getRevision() == -1)
                    || ConnectivityTester.getInstance().isConnected()) {
				if (!isMapAlreadyLoading) {
					isMapAlreadyLoading = true;
					Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
					mapViewIntent.putExtra("mapID", aMap.getId());
					startActivity(mapViewIntent);
				}
			} else {
				showErrorDialogMapUnsyncedNoInetConnection();
			}
		}

		if (aMap.getIsPublic()) {
			MMLog.userinterface("showMap: map.getRevision: " + aMap.getRevision());
			// Notify the user that he or she' up in creek when offline, and
			// map is never synced
			MMLog.userinterface("ConnectivityTester.getIntance().isConnected() "
                    + ConnectivityTester.getInstance().isConnected());
			if (ConnectivityTester.getInstance().isConnected()) {
				if (!isMapAlreadyLoading) {
					isMapAlreadyLoading = true;
					Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
					mapViewIntent.putExtra("mapID", aMap.getId());
					startActivity(mapViewIntent);
				}
			} else {
				showErrorDialogMapUnsyncedNoInetConnection();
			}
		}

		if (Global.IS_TEST_USER == 1) {
			if (!isMapAlreadyLoading) {
				isMapAlreadyLoading = true;

				Intent mapViewIntent = new Intent(getActivity(), MapViewActivity.class);
				mapViewIntent.putExtra("mapID", aMap.getId());
				startActivity(mapViewIntent);
			}
		}
	}

	/**
	 * Creates a new map in the current folder, or opens the upgrade screen
	 * when a basic account has reached its map limit.
	 */
	private void addMap() {

		try {
			ArrayList<MindMap> privateMaps = mDataManager.getPrivateMaps();
			DataManager.ACCOUNT_TYPE account = mDataManager.getUserAccountType();

			// BASIC accounts with three or more private maps are sent to UpgradeActivity instead:
			// with 3 private maps the upgrade screen opens, with 2 a new map is created. If the
			// check throws, it is logged and creation proceeds.
			if (account == DataManager.ACCOUNT_TYPE.BASIC && privateMaps.size() >= 3) {
				MMLog.temp(privateMaps.size() + " Maps not allowed for account type " + account);
				Intent i = new Intent(getActivity(), UpgradeActivity.class);
				startActivity(i);
				return;
			}
		} catch (DataBaseException e) {
			MMLog.error(e);
		}

		long folderID = -1;
		// Maps are not created in the favourite or trash folder, so those fall back to the root
		// folder; if that lookup fails, -1 is passed as folder id.
		if (!mCurrentFolder.getIsFavoriteFolder() && !mCurrentFolder.getIsTrashFolder()) {
			folderID = mCurrentFolder.getId();
		} else{
			try {
				folderID = mDataManager.getRootFolder().getId();
			} catch (DataBaseException e) {
				MMLog.error(e);
			}
        }

		MMLog.userinterface("add Map");
		// The map is created by handing a CreateMapChange to DataManager; the MAPAdded broadcast
		// handled in onReceive then selects and opens it.
		CreateMapChange createMapChange = new CreateMapChange(folderID);

		DataManager.getInstance().addMap(createMapChange);

	}

	/**
	 * Sets the map selected in the Listview
	 *
	 * @param map
	 */
	protected void setSelectedMap(MindMap map) {
		// Keeps the fragment, the map adapter and the host activity on the same selection; null is
		// accepted, as after a delete, but the cast requires a MapListFragmentActivity host and
		// the adapters must already exist.
		mSelectedMap = map;
		mMapListAdapter.setSelectedMap(mSelectedMap);
		mSeparatedListAdapter.notifyDataSetChanged();

		MapListFragmentActivity mainFragmentActivity = (MapListFragmentActivity) getActivity();
		mainFragmentActivity.setSelectedMap(map);

	}

	public void deleteMap(final MindMap map) {

		if (map != null) {
			// The map is refreshed before its online id is read, so the dialog text matches the
			// current sync state; a null map does nothing.
			map.refresh();

			// Check if map is synced before deletion
			Long onlineID = map.getOnlineID();

			int stringID;
			if (onlineID != null && onlineID > 0) {
				stringID = R.string.delete_of_map_info;
			} else {
				stringID = R.string.delete_of_map_never_synchronized;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(stringID))
					.setCancelable(true)
					.setPositiveButton(getString(R.string.delete_map),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The online id is read again when the user confirms: a
									// positive id queues a remote delete with both ids, otherwise
									// only the local copy is removed, and only when its local id
									// is not null.
									if (map.getOnlineID() != null && map.getOnlineID() > 0) {
										// if exists online, delete remotely
										DataManager.getInstance().deleteMap(new DeleteMapChange(map.getId(), map.getOnlineID()));
									} else {
										// if only local, just delete locally
										if (map.getId() != null) {
											DeleteMapChange deleteChange =
                                                    new DeleteMapChange(map.getId(), null);
											DataManager.getInstance().deleteLocalMap(deleteChange);
										}
									}
									// Clears the selection in the fragment, the adapter and the
									// host activity, so the delete button has no map to act on
									// afterwards.
									setSelectedMap(null);

								}
							})
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
                                    // do nothing
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void moveMap(MindMap map) {

		Intent moveMapIntent = new Intent(getActivity(),
				MoveFolderMapActivity.class);
		// Sends the map id and the current folder id with moveMAP true and moveFOLDER false;
		// moveFolder sends the opposite pair for a folder.
		moveMapIntent.putExtra("mapID", map.getId());
		moveMapIntent.putExtra("folderID", mCurrentFolder.getId());
		moveMapIntent.putExtra("moveMAP", true);
		moveMapIntent.putExtra("moveFOLDER", false);
		moveMapIntent.putExtra("moveMapFromTrash", true);

		startActivity(moveMapIntent);
	}


	private void duplicateMap(MindMap map) {

		try {
			// This limit counts all maps from getAllMaps, while addMap counts only private maps; a
			// BASIC account with 3 maps opens the upgrade screen instead of copying.
			ArrayList<MindMap> privateMaps = mDataManager.getAllMaps();
			DataManager.ACCOUNT_TYPE account = mDataManager.getUserAccountType();

			if (account == DataManager.ACCOUNT_TYPE.BASIC && privateMaps.size() >= 3) {
				MMLog.temp(privateMaps.size() + " Maps not allowed for account type " + account);
				Intent i = new Intent(getActivity(), UpgradeActivity.class);
				startActivity(i);
				return;
			}
		} catch (DataBaseException e) {
			MMLog.error(e);
		}

		// Two states refuse to copy and only show a message: an online id with revision -1, or no
		// online id with revision 0; any other map is copied through DataManager and the list is
		// rebuilt.
		if (map.getOnlineID() != null && map.getRevision() == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Check if map is never synced
			builder.setMessage(getString(R.string.duplicate_never_synced_map))
					.setCancelable(true);
			builder.setPositiveButton(R.string.ok,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
                            // do nothing
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else if (map.getOnlineID() == null && map.getRevision() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Check if map is never synced
			builder.setMessage(getString(R.string.duplicate_never_synced_new_map))
					.setCancelable(true);
			builder.setPositiveButton(R.string.ok,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
                            // do nothing
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			DataManager.getInstance().copyMap(map.getId());
			reloadMapList();
		}

	}

	private void renameFolder(Folder folder) {
		Intent renameIntent = new Intent(getActivity(), RenameFolderActivity.class);
		renameIntent.putExtra("folderID", folder.getId());
		startActivity(renameIntent);
	}

	private void deleteFolder(Folder folder) {
		// Deletes at once without a confirmation dialog, unlike deleteMap, passing both the local
		// and the online id in a DeleteFolderChange.
		DeleteFolderChange deleteFolderChange = new DeleteFolderChange(folder.getId(), folder.getOnlineID());
		DataManager.getInstance().deleteFolder(deleteFolderChange);
	}

	private void moveFolder(Folder folder) {
		Intent moveIntent = new Intent(getActivity(), MoveFolderMapActivity.class);
		moveIntent.putExtra("folderID", folder.getId());
		moveIntent.putExtra("moveMAP", false);
		moveIntent.putExtra("moveFOLDER", true);
		moveIntent.putExtra("moveMapFromTrash", true);
		startActivity(moveIntent);
	}

	// #############################################

	private void ___________________RECEIVER__________________() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Action handling in order: MapDownloadSuccess stops the spin; map, preview and person
		// changes refresh the adapter; MAPAdded selects and opens the new map; FolderChanged
		// reloads outside public folders; every other action, such as MapExported, reloads the
		// list. PublicMapListDownloaded is checked again at the end.
		String action = intent.getAction();

		// if download has been successful or not
		if (action.equals("com.quadaro.mindmeister.MapDownloadSuccess")) {
			enableAnimationFlag = false;
		}

		if (action.equals("com.quadaro.mindmeister.MAPChanged")
                || action.equals("com.quadaro.mindmeister.PreviewImageDownloaded")
                || action.equals("com.quadaro.mindmeister.PreviewImageUpdated")
                || action.equals("com.quadaro.mindmeister.PersonUpdated")) {

			// Notify that a new preview has been loaded
			if (action.equals("com.quadaro.mindmeister.PreviewImageUpdated")) {

				long mapID = intent.getLongExtra("MAP_ID", -1);

				// -1 is the default when the intent has no MAP_ID, and in that case no preview is
				// reloaded.
				if (mapID != -1) {
					MindMap m;
					try {
						m = DataManager.getInstance().getMapWithID(mapID);
						ImageCache.getInstance().reloadMapPreview(
								m.getPreviewImageFileName());
					} catch (DataBaseException e) {
						MMLog.error(e);
					} catch (BitmapException e) {
                        MMLog.error(e);
                    }
				}
			}

			mSeparatedListAdapter.notifyDataSetChanged();
			// Re-applies the current selection so the adapter highlight and the host activity stay
			// on the same map after the data change.
			setSelectedMap(mSelectedMap);
		} else if (action.equals("com.quadaro.mindmeister.MAPAdded")) {
			// auto open new added map
			try {

				// Any failure here, such as missing extras or a failed lookup, is logged and the
				// list stays as it was.
				Long mapID = intent.getExtras().getLong("MAP_ID");
				MindMap map = DataManager.getInstance().getMapWithID(mapID);
				setSelectedMap(map);

				showMap(map);
				// Scrolls to the top of the list after opening the new map.
				mapListView.setSelection(0);
			} catch (Exception e) {
				MMLog.error(e);
			}
		} else if (action.equals("com.quadaro.mindmeister.FolderChanged")) {
			// don't interfere with public folders above map listing, which
			// happens on AfterDownload
			if (!mCurrentFolder.getIsPublicFolder()) {
				reloadMapList();
			}
		} else {
			reloadMapList();
		}

		// if download has been successful or not
		if (action.equals("com.quadaro.mindmeister.PublicMapListDownloaded")) {
			// The spin stops once the public list has arrived, and the list is rebuilt only if the
			// user is still in the public folder.
			enableAnimationFlag = false;
			if (mCurrentFolder.getIsPublicFolder()) {
				reloadWithFolder(mCurrentFolder);
			}
		}
	}

	public Folder getCurrentFolder() {
		return mCurrentFolder;
	}

    // #############################################
    // GESTURE DETECTION
    // #############################################

	private MindMap lastSelectedMap = null;

	/**
	 * Tap gestures on the list: the touch coordinates are turned into a list position and looked
	 * up in the combined adapter. Taps that hit no row, or that cause any exception, are ignored,
	 * and folder rows are skipped because folder clicks are handled by the item click listener.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			int position = mapListView.pointToPosition((int) e.getX(), (int) e
					.getY());
			try {
				Object object = mSeparatedListAdapter.getItem(position);
				if (object instanceof MindMap) {
					MindMap map = (MindMap) object;
					// A double tap on a map row opens the map directly, without selecting it
					// first.
					showMap(map);
				}
			} catch (Exception ex) {
			    // taps outside of a list item are ignored
            }
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int position = mapListView.pointToPosition((int) e.getX(), (int) e
					.getY());
			try {
				Object object = mSeparatedListAdapter.getItem(position);
				if (object instanceof MindMap) {
					MindMap map = (MindMap) object;

					// a second tap on the same map opens it
					if (lastSelectedMap == map) {
						lastSelectedMap = null;
						showMap(map);
					}
					lastSelectedMap = map;
				}
			} catch (Exception ex) {
			    // taps outside of a list item are ignored
            }
			return true;
		}
	}

	/**
	 * Both set in onCreateView; the touch listener forwards each list event to this detector.
	 */
	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;

    // #############################################
    // DIALOGS
    // #############################################

	private void ___________________DIALOGS__________________() {

	}

	/**
	 * Shown when a map cannot be opened offline; the OK button only cancels the dialog.
	 */
	private void showErrorDialogMapUnsyncedNoInetConnection() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.err_unsynced_map_offline);
		builder.setMessage(R.string.err_unsynced_map_offline_text);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shown in place of editing and navigation actions when IS_TEST_USER is not 0; the OK button
	 * only cancels the dialog.
	 */
	private void showRegisterAfterTestDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_dialog_account);
		builder.setTitle(R.string.create_account_title);
		builder.setMessage(R.string.create_account_after_test);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
