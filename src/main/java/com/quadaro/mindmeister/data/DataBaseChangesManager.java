/*
 * Saves pending map and global changes to the local database and reads back the unsynced ones for
 * syncing. Writes build a row from the Change, insert it through DataManager's static DAOs and
 * broadcast MapChangeAdded or GlobalChangeAdded. Between startSaveMapChangeTransaction and
 * endSaveMapChangeTransaction, the per-change map broadcasts are held back and
 * endSaveMapChangeTransaction sends one broadcast, so callers must pair the two. Readers filter on
 * IsSynced = 0, mostly ordered by ascending ID. They either walk raw cursors over the
 * GLOBAL_CHANGE and MAP_CHANGE tables and rebuild Change objects through ChangeFactory, or use
 * greenDAO queries that are built once and rebound on each call.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;
import android.database.Cursor;

import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.changes.ChangeFactory;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.GlobalChangeDao;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.MapChangeDao;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.utils.Logger;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataBaseChangesManager {

    /**
     * True outside a batch; while false, saveMapChange inserts without broadcasting.
     */
    private boolean mShouldSendMessage = true;

    /**
     * Built on first use with the first caller's map ID and then reused, with the map ID rebound
     * on every call.
     */
    Query<MapChange> lazyLoadQuery = null;
    Query<MapChange> isSyncedQuery = null;
    private Query<GlobalChange> allUnsyncedGlobalChangesQuery = null;


    /**
     * Failures are logged and swallowed, so the caller cannot tell whether the row was written;
     * the broadcast is sent only after a successful insert.
     */
    protected void saveGlobalChange(Change change) {
        try {

            GlobalChange dbChange = change.createDatabaseGlobalChange();
            Logger.logDebug("dbChange: " + dbChange);
            DataManager.mGlobalChangeDAO.insert(dbChange);
            // inform the listeners about the changes
            Intent intent = new Intent("com.quadaro.mindmeister.GlobalChangeAdded");
            DataManager.mContext.sendBroadcast(intent);
        } catch (Exception ex) {
            Logger.logError(ex);
            Logger.logDebug("cant saveGlobalChange" + ex.getMessage());
        }
    }

    /**
     * A single boolean holds this state, so calls do not nest: any end call turns broadcasts back
     * on.
     */
    protected void startSaveMapChangeTransaction() {
        this.mShouldSendMessage = false;
    }

    /**
     * Always sends one broadcast, even if no change was saved since the start call.
     */
    protected void endSaveMapChangeTransaction() {
        this.mShouldSendMessage = true;
        // inform the listeners about the changes
        Intent intent = new Intent("com.quadaro.mindmeister.MapChangeAdded");
        DataManager.mContext.sendBroadcast(intent);
    }

    // save a change in the database
    protected void saveMapChange(Change change, MindMap map) {
        // The map's modification date is set and saved before the change row is built, so a
        // failing insert still leaves the map with the new date.
        try {
            map.setModificationDate(new Date());
            map.update();
            MapChange dbChange = change.createDatabaseMapChange(map);
            DataManager.mMapChangeDAO.insert(dbChange);
            Logger.logDebug("saveMapChange: " + dbChange);
            if (this.mShouldSendMessage) {
                // inform the listeners about the changes
                Intent intent = new Intent("com.quadaro.mindmeister.MapChangeAdded");
                DataManager.mContext.sendBroadcast(intent);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }


    public GlobalChange getGlobalChangeWithID(long changeID) {
        return DataManager.mGlobalChangeDAO.load(changeID);
    }

    /**
     * Only IDs are read from the cursor. Each row is then loaded through the DAO and converted,
     * and a row that fails to load or convert is logged and skipped, so the list may be shorter
     * than the number of unsynced rows.
     */
    public ArrayList<Change> getUnsyncedGlobalChanges() {

        String field = GlobalChangeDao.Properties.IsSynced.columnName;
        String orderby = GlobalChangeDao.Properties.Id.columnName + " ASC";
        String where = field + " = 0";
        String[] fields = {GlobalChangeDao.Properties.Id.columnName};
        Cursor cursor = DataManager.mDB.query("GLOBAL_CHANGE", fields, where, null, null, null, orderby);

        ArrayList<Change> changes = new ArrayList<Change>();
        // On an empty result moveToFirst leaves the cursor after the last row, the loop never runs
        // and an empty list is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                Long id = cursor.getLong(0);
                GlobalChange globalChange = this.getGlobalChangeWithID(id);

                Change newChange = ChangeFactory.getInstance().getGlobalChange(globalChange);
                changes.add(newChange);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return changes;
    }

    public MapChange getMapChangeWithID(long changeID) {
        return DataManager.mMapChangeDAO.load(changeID);
    }

    /**
     * Grouping by map ID returns each map with at least one unsynced change exactly once, in no
     * specified order.
     */
    public ArrayList<Long> getMapIDsWithUnsyncedChanges() {

        String field = MapChangeDao.Properties.IsSynced.columnName;
        String where = field + " = 0";
        String[] fields = {MapChangeDao.Properties.MapID.columnName};
        String groupby = MapChangeDao.Properties.MapID.columnName;
        Cursor cursor = DataManager.mDB.query("MAP_CHANGE", fields, where, null, groupby, null, null);
        ArrayList<Long> mapIDs = new ArrayList<Long>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            Long id = cursor.getLong(0);
            mapIDs.add(id);
            cursor.moveToNext();
        }
        cursor.close();

        return mapIDs;
    }

    public ArrayList<Change> getUnsyncedChangesOfMapWithID(long mapID) {
        String field = MapChangeDao.Properties.IsSynced.columnName;
        String fieldID = MapChangeDao.Properties.MapID.columnName;
        String orderby = MapChangeDao.Properties.Id.columnName + " ASC";
        // The long map ID is concatenated into the clause: for map 7 it reads "<IsSynced column> =
        // 0 AND <MapID column> = 7".
        String where = field + " = 0 AND " + fieldID + " = " + mapID;
        String[] fields = {MapChangeDao.Properties.Id.columnName};
        Cursor cursor = DataManager.mDB.query("MAP_CHANGE", fields, where, null, null, null, orderby);

        ArrayList<Change> changes = new ArrayList<Change>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                Long id = cursor.getLong(0);
                MapChange mapChange = this.getMapChangeWithID(id);
                Change change = ChangeFactory.getInstance().getMapChange(mapChange);
                changes.add(change);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return changes;
    }

    /**
     * The caller owns the returned LazyList and should close it, as isMapUnsynced does, to release
     * its cursor.
     */
    public LazyList<MapChange> getUnsyncedMapChangesLazy(long mapID) {
        if (lazyLoadQuery == null) {
            lazyLoadQuery = DataManager.mMapChangeDAO.queryBuilder().where(MapChangeDao.Properties.IsSynced.eq(false), MapChangeDao.Properties.MapID.eq(mapID)).orderAsc(MapChangeDao.Properties.Id).build();
        }
        // forCurrentThread gives this thread its own copy, so binding a parameter here does not
        // disturb other threads using the cached query.
        Query<MapChange> query = lazyLoadQuery.forCurrentThread();
        // Parameter indexes start at 0, so index 1 is the MapID condition; without this rebinding
        // every call would reuse the first map ID.
        query.setParameter(1, Long.valueOf(mapID)); // bind the map ID to the second WHERE condition
        return query.listLazy();
    }

    public boolean isMapUnsynced(long mapID) {
        if (isSyncedQuery == null) {
            isSyncedQuery = DataManager.mMapChangeDAO.queryBuilder().where(MapChangeDao.Properties.IsSynced.eq(false), MapChangeDao.Properties.MapID.eq(mapID)).build();
        }
        Query<MapChange> query = isSyncedQuery.forCurrentThread();
        query.setParameter(1, Long.valueOf(mapID)); // bind the map ID to the second WHERE condition
        LazyList<MapChange> changes = query.listLazy();

        // Any unsynced row for the map makes the map unsynced.
        boolean isUnSynced = changes.size() > 0;
        changes.close();
        return isUnSynced;
    }

    public void updateGlobalChange(GlobalChange globalChange) {
        DataManager.mGlobalChangeDAO.update(globalChange);
    }

    public void deleteGlobalChange(GlobalChange globalChange) {
        DataManager.mGlobalChangeDAO.delete(globalChange);
    }


    /**
     * Unlike getUnsyncedGlobalChanges, returns the raw database rows in one query, with no
     * ChangeFactory conversion.
     */
    public List<GlobalChange> getAllUnsyncedGlobalChanges() {
        if (allUnsyncedGlobalChangesQuery == null) {
            allUnsyncedGlobalChangesQuery = DataManager.mGlobalChangeDAO.queryBuilder().where(GlobalChangeDao.Properties.IsSynced.eq(Boolean.FALSE)).orderAsc(GlobalChangeDao.Properties.Id).build();
        }
        Query<GlobalChange> query = allUnsyncedGlobalChangesQuery.forCurrentThread();
        return query.list();
    }

    /**
     * Includes synced and unsynced rows alike; rows that fail to load are logged and skipped.
     */
    public ArrayList<MapChange> getAllMapChangesOfMapWithID(long mapID) {
        String fieldID = MapChangeDao.Properties.MapID.columnName;
        String orderby = MapChangeDao.Properties.Id.columnName + " ASC";
        String where = fieldID + " = " + mapID;
        String[] fields = {MapChangeDao.Properties.Id.columnName};
        Cursor cursor = DataManager.mDB.query("MAP_CHANGE", fields, where, null, null, null, orderby);

        ArrayList<MapChange> changes = new ArrayList<MapChange>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            try {
                Long id = cursor.getLong(0);
                MapChange change = this.getMapChangeWithID(id);
                changes.add(change);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return changes;
    }

    public List<GlobalChange> getGlobalChangesOfMapWithID(long mapID) {
        // For mapID 42 the data must hold "mapID":42 followed by "," or "}".
        String param = "%\"mapID\":" + mapID;
        QueryBuilder<GlobalChange> qb = DataManager.mGlobalChangeDAO.queryBuilder();
        // Only unsynced global changes are searched.
        return qb.where(GlobalChangeDao.Properties.IsSynced.eq(Boolean.FALSE), qb.or(GlobalChangeDao.Properties.Data.like(param + ",%"), GlobalChangeDao.Properties.Data.like(param + "}%"))).list();
    }

}
