package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.changes.ChangeMapThemeChange;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MapThemeDao;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is used to make all DB operations concerning map themes
 *
 */

public class DataBaseMapThemeManager {
    /**
     * get theme object with given offline ID
     *
     * @param themeID offline ID of theme
     * @return theme object for given ID
     * @throws DataBaseException if no theme with this ID exists
     */
    public MapTheme getThemeWithID(Long themeID) throws DataBaseException {
        // A missing row becomes a DataBaseException, so callers never get null back.
        MapTheme result = (MapTheme) DataManager.mThemeDAO.load(themeID);
        if (result == null) {
            throw new DataBaseException("could not find theme with offline id: " + themeID);
        }
        return result;
    }

    /**
     * get theme object with given online ID
     *
     * @param remoteID online ID of theme
     * @return theme object for given ID
     * @throws DataBaseException if no theme with this online ID exists
     */
    public MapTheme getThemeByOnlineID(long remoteID) throws DataBaseException {
        MapTheme result = (MapTheme) DataManager.mThemeDAO.queryBuilder().where(MapThemeDao.Properties.OnlineID.eq(remoteID)).unique();
        if (result == null) {
            throw new DataBaseException("could not find theme with online id: " + remoteID);
        }
        return result;
    }

    /**
     * get default map theme
     *
     * @return default map theme
     * @throws DataBaseException if we could not find default theme
     */
    public MapTheme getDefaultMapTheme() throws DataBaseException {
        MapTheme result;
        // first try themes that are marked as isDefault
        List<MapTheme> defaultThemes = DataManager.mThemeDAO.queryBuilder().where(MapThemeDao.Properties.IsDefault.eq(true)).list();
        // A null or empty result falls through to the lookup by name. Several flagged themes only
        // log a warning, and the first element of the query result is used.
        if ((defaultThemes != null) && (defaultThemes.size() > 0)) {
            if (defaultThemes.size() > 1) {
                Logger.logWarning("Warning: more than one default theme present");
            }
            result = defaultThemes.get(0);
        }
        else {
            // otherwise fall back to themes named "default"
            List<MapTheme> defaultNamedThemes = DataManager.mThemeDAO.queryBuilder().where(MapThemeDao.Properties.Name.eq("default")).list();
            // A map with no flagged theme and no theme named "default" is an error, not a null
            // result.
            if ((defaultNamedThemes == null) || (defaultNamedThemes.size() <= 0)) {
                throw new DataBaseException("could not find a default theme");
            }
            if (defaultNamedThemes.size() > 1) {
                Logger.logWarning("Warning: more than one default theme present");
            }
            result = defaultNamedThemes.get(0);

        }
        return result;
    }

    /**
     * adds a new map theme
     *
     * @param mapTheme map theme which should be added
     */
    public void addMapTheme(MapTheme mapTheme) {
        DataManager.mThemeDAO.insert(mapTheme);
    }

    /**
     * deletes specified map theme
     *
     * @param mapTheme map theme which should be deleted
     */
    public void deleteMapTheme(MapTheme mapTheme) {
        DataManager.mThemeDAO.delete(mapTheme);
    }

    /**
     * loads all themes
     *
     * @return all themes in db
     */
    public ArrayList<MapTheme> getAllThemes() {
        // A fresh ArrayList is built on every call, so callers may add or remove entries without
        // touching the list the DAO returned.
        return new ArrayList<>(DataManager.mThemeDAO.loadAll());
    }

    /**
     * Runs in the background. The theme is stored on the map first, then every node is restyled
     * with fullApply true, which overwrites per-node colours, borders and fonts. Receivers get the
     * broadcast before the change is saved. A failed map or theme lookup throws out of runAsync
     * before anything is written.
     */
    public void changeMapTheme(final ChangeMapThemeChange changeMapThemeChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                MindMap selectedMap = DataManager.getInstance().getMapWithID(changeMapThemeChange.getMapID());
                MapTheme newTheme = getThemeWithID(changeMapThemeChange.getNewThemeID());
                selectedMap.setTheme(newTheme);
                selectedMap.update();
                // now apply new theme to each node
                List<Node> nodes = selectedMap.getNodes();
                for (Node node : nodes) {
                    DataManager.getInstance().applyDefaultThemeToNode(node, newTheme, true);
                }
                // send broadcast that map changed
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.MAPChanged");
                broadcastIntent.putExtra("MAP_ID", selectedMap.getId());
                DataManager.mContext.sendBroadcast(broadcastIntent);
                // save change
                DataManager.getInstance().saveMapChange(changeMapThemeChange, selectedMap);
            }
        });
    }
}
