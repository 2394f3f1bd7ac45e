/*
 * Holds a change record with a numeric type, creation and sync dates, a synced flag and a text
 * payload. Values are set through the six-argument constructor or the setters. It keeps no DAO
 * session, so it has no relation lookups or active delete and update.
 */
package com.quadaro.mindmeister.db;

import java.io.Serializable;
import java.util.Date;

public class GlobalChange implements Serializable {

    private Long id;
    private Long changeType;
    private Date creationDate;
    private Date syncDate;
    /**
     * A Boolean rather than boolean, so it can be true, false or null.
     */
    private Boolean isSynced;
    private String data;

    public GlobalChange() {
    }

    /**
     * Parameter order matches field order, with id first.
     */
    public GlobalChange(Long id, Long changeType, Date creationDate, Date syncDate, Boolean isSynced, String data) {
        this.id = id;
        this.changeType = changeType;
        this.creationDate = creationDate;
        this.syncDate = syncDate;
        this.isSynced = isSynced;
        this.data = data;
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

}
