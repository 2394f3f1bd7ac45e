package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import com.quadaro.mindmeister.utils.Utils;
import java.io.File;
import java.util.Date;

/**
 * A file attached to a node. type is the MIME type; size is in bytes.
 */
public class Attachment implements java.io.Serializable {

    private Long id;
    private Long onlineID;
    private Long nodeID;
    private Long size;
    private String filename;
    private String url;
    private Date created;
    private String type;
    private Long ownerID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttachmentDao myDao;

    private Person owner;
    private Long owner__resolvedKey;

    public Attachment() {
    }

    public Attachment(Long id, Long onlineID, Long nodeID, Long size, String filename, String url, Date created, String type, Long ownerID) {
        this.id = id;
        this.onlineID = onlineID;
        this.nodeID = nodeID;
        this.size = size;
        this.filename = filename;
        this.url = url;
        this.created = created;
        this.type = type;
        this.ownerID = ownerID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAttachmentDao() : null;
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

    public Long getNodeID() {
        return nodeID;
    }

    public void setNodeID(Long nodeID) {
        this.nodeID = nodeID;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(Long ownerID) {
        this.ownerID = ownerID;
    }

    /** To-one relationship, resolved on first access through ownerID. */
    public Person getOwner() {
        Long __key = this.ownerID;
        if (owner__resolvedKey == null || !owner__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person ownerNew = targetDao.load(__key);
            synchronized (this) {
                owner = ownerNew;
                owner__resolvedKey = __key;
            }
        }
        return owner;
    }

    public void setOwner(Person owner) {
        synchronized (this) {
            this.owner = owner;
            ownerID = owner == null ? null : owner.getOnlineID();
            owner__resolvedKey = ownerID;
        }
    }

    /**
     * A copy with the same values and no id, not attached to any session.
     */
    public Attachment getDetachedCopy() {
        return new Attachment(null, onlineID, nodeID, size, filename, url, created, type, ownerID);
    }

    /** The local copy of the attachment, in the download directory under its file name. */
    public File getFile() {
        return new File(Utils.getDownloadDirectory(), filename);
    }

    /** True when the local copy exists and has the attachment's full size. */
    public boolean isDownloaded() {
        File file = getFile();
        return file.exists() && size != null && file.length() == size;
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
