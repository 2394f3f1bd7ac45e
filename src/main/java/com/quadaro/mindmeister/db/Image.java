package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import android.graphics.Bitmap;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import java.io.File;
import java.io.IOException;

/**
 * An image file of a node or a theme background. filename names the local copy in the app files
 * directory that ImageCache reads and writes.
 */
public class Image implements java.io.Serializable {

    private Long id;
    private String url;
    private String filetype;
    private String cb;
    private Long onlineID;
    private Long height;
    private Long width;
    private String filename;
    private String fileID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ImageDao myDao;

    public Image() {
    }

    public Image(Long id, String url, String filetype, String cb, Long onlineID, Long height, Long width, String filename, String fileID) {
        this.id = id;
        this.url = url;
        this.filetype = filetype;
        this.cb = cb;
        this.onlineID = onlineID;
        this.height = height;
        this.width = width;
        this.filename = filename;
        this.fileID = fileID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getImageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public Long getOnlineID() {
        return onlineID;
    }

    public void setOnlineID(Long onlineID) {
        this.onlineID = onlineID;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    /**
     * A copy with the same values and no id, not attached to any session.
     */
    public Image getDetachedCopy() {
        return new Image(null, url, filetype, cb, onlineID, height, width, filename, fileID);
    }

    /**
     * Scales this image's stored bitmap to the given size and writes it back under the same file
     * name, which is returned. width and height take the new size; the row is not updated here.
     */
    public String scaleAndSaveImage(long width, long height) throws BitmapException {
        ImageCache imageCache = ImageCache.getInstance();
        Bitmap bitmap = imageCache.getBitmapWithFilename(filename);
        imageCache.scaleAndSaveBitmap(bitmap, filename, (int) width, (int) height);
        this.width = width;
        this.height = height;
        return filename;
    }

    /**
     * Stores a reduced copy of the external image file under this image's file name; null when the
     * file could not be decoded.
     */
    public Bitmap saveReducedInlineImageFromExternalFile(File file) throws IOException, BitmapException {
        return ImageCache.getInstance().saveReducedInlineImageFromExternalFile(file, this);
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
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
