/*
 * Holds one row of the SLIDE table as a serializable entity: optional columns are nullable wrapper
 * fields and the required mapID is a primitive. The DAO fills it through the full constructor or
 * the setters and then calls __setDaoSession. After that, getSlideNodes can lazily load the
 * slide's SlideNode rows through the session. The session fields are transient, so a deserialized
 * copy stays detached until a DAO attaches it again.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "SLIDE".
 */
public class Slide implements java.io.Serializable {

    private Long id;
    private Long onlineID;
    private Long nextSlideID;
    private Long transistion;
    private Long position;
    private java.util.Date modifiedAt;
    private Long paddingTop;
    private Long paddingBottom;
    private Long paddingLeft;
    private Long paddingRight;
    /**
     * Primitive because the MAP_ID column is NOT NULL; a Slide built with the no-argument
     * constructor has mapID 0 until it is set.
     */
    private long mapID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient SlideDao myDao;

    /**
     * Cached result of getSlideNodes; null means not yet loaded or reset, and the next access then
     * runs a fresh query.
     */
    private List<SlideNode> slideNodes;

    public Slide() {
    }

    /**
     * Argument order matches the SLIDE column order used by SlideDao.readEntity.
     */
    public Slide(Long id, Long onlineID, Long nextSlideID, Long transistion, Long position, java.util.Date modifiedAt, Long paddingTop, Long paddingBottom, Long paddingLeft, Long paddingRight, long mapID) {
        this.id = id;
        this.onlineID = onlineID;
        this.nextSlideID = nextSlideID;
        this.transistion = transistion;
        this.position = position;
        this.modifiedAt = modifiedAt;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.mapID = mapID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, clearing both the session and the DAO reference.
        myDao = daoSession != null ? daoSession.getSlideDao() : null;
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

    public Long getNextSlideID() {
        return nextSlideID;
    }

    public void setNextSlideID(Long nextSlideID) {
        this.nextSlideID = nextSlideID;
    }

    public Long getTransistion() {
        return transistion;
    }

    public void setTransistion(Long transistion) {
        this.transistion = transistion;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public java.util.Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(java.util.Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public Long getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(Long paddingTop) {
        this.paddingTop = paddingTop;
    }

    public Long getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(Long paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public Long getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(Long paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public Long getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(Long paddingRight) {
        this.paddingRight = paddingRight;
    }

    public long getMapID() {
        return mapID;
    }

    public void setMapID(long mapID) {
        this.mapID = mapID;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<SlideNode> getSlideNodes() {
        // The query runs outside the lock, so two threads may both query; the second check under
        // the lock keeps only the first result, so all callers get the same list instance.
        if (slideNodes == null) {
            if (daoSession == null) {
                // An entity created with new and never inserted or loaded has no session, so it
                // cannot resolve the relation.
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses this slide's id as the key for the SlideNodeDao query; the list is cached
            // afterwards, so rows added to the table later are not seen until resetSlideNodes is
            // called.
            List<SlideNode> slideNodesNew = daoSession.getSlideNodeDao()._querySlide_SlideNodes(id);
            synchronized (this) {
                if(slideNodes == null) {
                    slideNodes = slideNodesNew;
                }
            }
        }
        return slideNodes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSlideNodes() {
        // Synchronized on the same monitor as the store in getSlideNodes, so a reset cannot
        // interleave with that assignment.
        slideNodes = null;
    }

}
