package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Folder implements Serializable {

    private Long id;
    private Long onlineID;
    private String title;
    private Boolean isFavoriteFolder;
    private Boolean isTrashFolder;
    /**
     * A primitive, unlike the other flags: never null, and false when not set.
     */
    private boolean isSyncedFolder;
    private Boolean isPublicFolder;
    private Long parentFolderID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FolderDao myDao;

    private Folder parent;
    /**
     * Records which parentFolderID the cached parent was loaded for. A mismatch forces a reload.
     */
    private Long parent__resolvedKey;

    private List<Folder> subFolders;
    private List<MindMap> maps;
    private ArrayList<MindMap> mSortedMaps = null;
    private Query<MindMap> validMindMapQuery = null;

    public Folder() {
    }

    public Folder(Long id, Long onlineID, String title, Boolean isFavoriteFolder, Boolean isTrashFolder, boolean isSyncedFolder, Boolean isPublicFolder, Long parentFolderID) {
        this.id = id;
        this.onlineID = onlineID;
        this.title = title;
        this.isFavoriteFolder = isFavoriteFolder;
        this.isTrashFolder = isTrashFolder;
        this.isSyncedFolder = isSyncedFolder;
        this.isPublicFolder = isPublicFolder;
        this.parentFolderID = parentFolderID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFolderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOnlineID() {
        return onlineID;
    }

    public void setOnlineID(Long onlineID) {
        this.onlineID = onlineID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsFavoriteFolder() {
        return isFavoriteFolder;
    }

    public void setIsFavoriteFolder(Boolean isFavoriteFolder) {
        this.isFavoriteFolder = isFavoriteFolder;
    }

    public Boolean getIsTrashFolder() {
        return isTrashFolder;
    }

    public void setIsTrashFolder(Boolean isTrashFolder) {
        this.isTrashFolder = isTrashFolder;
    }

    public boolean getIsSyncedFolder() {
        return isSyncedFolder;
    }

    public void setIsSyncedFolder(boolean isSyncedFolder) {
        this.isSyncedFolder = isSyncedFolder;
    }

    public Boolean getIsPublicFolder() {
        return isPublicFolder;
    }

    public void setIsPublicFolder(Boolean isPublicFolder) {
        this.isPublicFolder = isPublicFolder;
    }

    public Long getParentFolderID() {
        return parentFolderID;
    }

    public void setParentFolderID(Long parentFolderID) {
        this.parentFolderID = parentFolderID;
    }

    /** To-one relationship, resolved on first access. */
    public Folder getParent() {
        Long __key = this.parentFolderID;
        // Reloads when the parent was never resolved or when parentFolderID has changed since the
        // last load.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            FolderDao targetDao = daoSession.getFolderDao();
            // The lookup runs outside the lock. The lock only keeps parent and its key consistent
            // with each other.
            Folder parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Folder parent) {
        synchronized (this) {
            this.parent = parent;
            // A parent without an id yet leaves parentFolderID null.
            parentFolderID = parent == null ? null : parent.getId();
            parent__resolvedKey = parentFolderID;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Folder> getSubFolders() {
        if (subFolders == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            // Queried outside the lock. If two threads race, the inner check keeps the first list
            // and drops the other.
            List<Folder> subFoldersNew = daoSession.getFolderDao().getChildFolders(this.id);
            synchronized (this) {
                if(subFolders == null) {
                    subFolders = subFoldersNew;
                }
            }
        }
        return subFolders;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubFolders() {
        // The next getSubFolders call queries again. Until then, changes made through other
        // entities are not seen.
        subFolders = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MindMap> getMaps() {
        if (maps == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            List<MindMap> mapsNew = daoSession.getMindMapDao().findByFolderId(this.id);
            synchronized (this) {
                if(maps == null) {
                    maps = mapsNew;
                }
            }
        }
        return maps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMaps() {
        maps = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is null until a session is attached, and again after deserialization.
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

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * The whole method holds the lock, so the query runs under it, unlike in getMaps.
     */
    public synchronized ArrayList<MindMap> getSortedMaps(){
        // The built query keeps the folder id it was created with. Changing id afterwards does not
        // change what it selects.
        if (mSortedMaps == null){
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // Query for this folder's maps, ordered by modification date; built once and reused
            if(validMindMapQuery == null)
            validMindMapQuery = (daoSession.getMindMapDao().queryBuilder()).where(MindMapDao.Properties.FolderID.eq(this.id)).orderDesc(MindMapDao.Properties.ModificationDate).build();

            Query<com.quadaro.mindmeister.db.MindMap> mindMapQuery = validMindMapQuery.forCurrentThread();

            // The results go into a new list, which is reused until resetSortedMaps.
            mSortedMaps = new ArrayList<>(mindMapQuery.list());
        }
        return mSortedMaps;
    }

    /**
     * Clears only the cached list. The built query is kept and reused on the next call.
     */
    public synchronized void resetSortedMaps(){
        mSortedMaps = null;
    }

}
