/*
 * Holds one node's boundary style as nullable fields that mirror the columns of BoundaryStyleDao.
 * The DAO fills it through the nine-argument constructor or the setters and calls __setDaoSession
 * when attaching it. After that, delete and update forward to that DAO; before it, both throw
 * DaoException. The session and DAO fields are transient, so a deserialized instance stays
 * detached until it is attached again.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

/**
 * The boundary drawn around a node and its sub-nodes. Colors are ARGB ints; unset values stay null.
 */
public class BoundaryStyle implements java.io.Serializable {

    /**
     * Stays null until the instance is inserted, when the DAO writes the new row id here.
     */
    private Long id;
    private Long nodeID;
    private Integer shape;
    private Integer fillColor;
    private Integer strokeColor;
    private Integer strokeWidth;
    private Integer strokeStyle;
    /**
     * The two opacities are stored as REAL. Null means unset, like every other field here.
     */
    private Double fillOpacity;
    private Double strokeOpacity;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BoundaryStyleDao myDao;

    /**
     * Leaves every field null. Readers and setters then fill the values.
     */
    public BoundaryStyle() {
    }

    /**
     * The argument order matches the column ordinals 0 to 8 that BoundaryStyleDao.readEntity
     * passes in.
     */
    public BoundaryStyle(Long id, Long nodeID, Integer shape, Integer fillColor, Integer strokeColor, Integer strokeWidth, Integer strokeStyle, Double fillOpacity, Double strokeOpacity) {
        this.id = id;
        this.nodeID = nodeID;
        this.shape = shape;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.strokeStyle = strokeStyle;
        this.fillOpacity = fillOpacity;
        this.strokeOpacity = strokeOpacity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the instance: myDao becomes null, so delete and update throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBoundaryStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNodeID() {
        return nodeID;
    }

    public void setNodeID(Long nodeID) {
        this.nodeID = nodeID;
    }

    public Integer getShape() {
        return shape;
    }

    public void setShape(Integer shape) {
        this.shape = shape;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    public void setFillColor(Integer fillColor) {
        this.fillColor = fillColor;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Integer strokeColor) {
        this.strokeColor = strokeColor;
    }

    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Integer getStrokeStyle() {
        return strokeStyle;
    }

    public void setStrokeStyle(Integer strokeStyle) {
        this.strokeStyle = strokeStyle;
    }

    public Double getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(Double fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    public Double getStrokeOpacity() {
        return strokeOpacity;
    }

    public void setStrokeOpacity(Double strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO deletes by key, so id must already be set from an insert or a read.
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column back to the row with this id, including columns whose fields are
        // null.
        myDao.update(this);
    }

}
