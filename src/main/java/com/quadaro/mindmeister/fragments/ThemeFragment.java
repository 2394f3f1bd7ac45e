/*
 * Shows a grid of map themes for one mind map and applies the one the user picks. onCreate looks
 * up the map by the ID stored in the fragment arguments, prepares a theme-change object, and
 * builds the theme list with every entry named "custom" left out. onCreateView wraps that list in
 * a ThemeAdapter that receives this fragment as its callback for isThemeSelected and setTheme.
 * setTheme fills the shared change object with the old and new theme IDs, passes it to
 * DataManager, removes the old theme if it was "custom", and asks the grid to rebind.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.ThemeAdapter;
import com.quadaro.mindmeister.adapters.ThemeAdapterCallbackInterface;
import com.quadaro.mindmeister.changes.ChangeMapThemeChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.global.Global;
import com.quadaro.mindmeister.utils.MMLog;

import java.util.ArrayList;

public class ThemeFragment extends Fragment implements ThemeAdapterCallbackInterface {
    
    private MindMap mMap;
    private ThemeAdapter mAdapter;
    private ArrayList<MapTheme> mThemes;
    /**
     * One change object serves every pick; setTheme overwrites both of its IDs before each submit.
     */
    private ChangeMapThemeChange mChangeMapThemeChange;
    
    public static ThemeFragment newInstance(long mapID) {
    	ThemeFragment fragment = new ThemeFragment();
    	Bundle args = new Bundle();
    	args.putLong(Global.MAP_ID, mapID);
    	fragment.setArguments(args);
    	// Retaining the instance keeps this fragment across configuration changes, so onCreate
    	// runs once and mMap and the theme list carry over to the next onCreateView.
    	fragment.setRetainInstance(true);
    	return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mThemes stays null when onCreate returned early on a DataBaseException, and then no
        // adapter is built here; because the instance is retained, a new adapter with the current
        // activity is made on each view creation.
        if (mThemes != null) {
            mAdapter = new ThemeAdapter(getActivity(), R.layout.theme_list_entry, mThemes, this);
        }
        View v = inflater.inflate(R.layout.fragment_theme, null);
        init(v);
        return v;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        long mapID = getArguments().getLong(Global.MAP_ID);
    	try {
			mMap = DataManager.getInstance().getMapWithID(mapID);
			// Old and new IDs both start as the map's current theme; they are replaced in setTheme
			// before the change is submitted.
			mChangeMapThemeChange = new ChangeMapThemeChange(mMap.getId(), mMap.getThemeID(), mMap.getThemeID());
		} catch (DataBaseException e) {
			MMLog.error(e);
			return;
		}
        
        MMLog.userinterface("pick Theme");
        
        ArrayList<MapTheme> allMapThemes = DataManager.getInstance().getAllThemes();
        ArrayList<MapTheme> noCustomMapThemes = new ArrayList<MapTheme>();
        for (MapTheme theme : allMapThemes) {
        	// Only an exact, case-sensitive match on "custom" is excluded, so a theme named
        	// "Custom" would stay in the list.
        	if (!theme.getName().equals("custom")) {
        		noCustomMapThemes.add(theme);
        	}
        }
        mThemes = noCustomMapThemes;
    }
    
    public void init(View v) {
        GridView themesGridView = (GridView) v.findViewById(R.id.themes_gridview);
        themesGridView.setAdapter(mAdapter);
    }

	@Override
	public boolean isThemeSelected(long themeID) {
		// Compares against the theme ID held by mMap, so the answer follows whatever mMap reports
		// when the adapter asks.
		return mMap.getThemeID() == themeID;
	}

	@Override
	public void setTheme(long themeID) {
		// The map is refreshed before its theme is read, so the old theme ID comes from the map
		// after refresh rather than from the copy loaded in onCreate.
		mMap.refresh();
		
		MapTheme oldTheme = mMap.getTheme();
		mChangeMapThemeChange.setOldThemeID(oldTheme.getId());
		mChangeMapThemeChange.setNewThemeID(themeID);
		DataManager.getInstance().changeMapTheme(mChangeMapThemeChange);
		
		// The custom theme is deleted only after the change away from it has been submitted; a
		// delete failure is logged and the theme switch still stands.
		if (oldTheme.getName().equals("custom")) {
			try {
				DataManager.getInstance().deleteMapTheme(oldTheme);
			} catch (DataBaseException e) {
				MMLog.error(e);
			}
		}
		 
		// Makes the grid rebind its entries so their selection state is checked again after the
		// change.
		mAdapter.notifyDataSetChanged();
	}

}
