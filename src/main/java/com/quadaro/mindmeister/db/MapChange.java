/*
 * Holds a change record tied to one MindMap through mapID, with the same type, dates, flag and
 * payload fields as GlobalChange. __setDaoSession stores the session and its MapChangeDao. delete
 * and update then act through that DAO and throw DaoException if no DAO is set. setMap keeps the
 * cached map, mapID and map__resolvedKey consistent.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;

public class MapChange implements Serializable {

    private Long id;
    private Long changeType;
    private Date creationDate;
    private Date syncDate;
    private Boolean isSynced;
    private String data;
    /**
     * A primitive long, so it is never null and defaults to 0 when built with the no-argument
     * constructor.
     */
    private long mapID;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MapChangeDao myDao;

    private MindMap map;
    /**
     * Records which mapID the cached map was set for, so a mismatch with mapID shows the cache is
     * stale.
     */
    private Long map__resolvedKey;


    public MapChange() {
    }

    public MapChange(Long id, Long changeType, Date creationDate, Date syncDate, Boolean isSynced, String data, long mapID) {
        this.id = id;
        this.changeType = changeType;
        this.creationDate = creationDate;
        this.syncDate = syncDate;
        this.isSynced = isSynced;
        this.data = data;
        this.mapID = mapID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMapChangeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChangeType() {
        return changeType;
    }

    public void setChangeType(Long changeType) {
        this.changeType = changeType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public Boolean getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(Boolean isSynced) {
        this.isSynced = isSynced;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getMapID() {
        return mapID;
    }

    public void setMapID(long mapID) {
        this.mapID = mapID;
    }

    public void setMap(MindMap map) {
        if (map == null) {
            // mapID is a primitive long and cannot hold null, so a null map is rejected.
            throw new DaoException("To-one property 'mapID' has not-null constraint; cannot set to-one to null");
        }
        // Locking makes the three fields change together for other threads synchronized on this
        // entity.
        synchronized (this) {
            this.map = map;
            // map.getId() is a Long unboxed into a long, so a map whose id is null throws
            // NullPointerException here.
            mapID = map.getId();
            map__resolvedKey = mapID;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is null when __setDaoSession was never called or was given null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
