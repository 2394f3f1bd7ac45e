/*
 * Holds one row of the COMMENT table as a bean of nullable fields, so each column can be stored as
 * SQL NULL. CommentDao.readEntity builds instances through the nine-argument constructor or the
 * setters, and CommentDao.bindValues reads them back through the getters when writing. When the
 * DAO attaches an instance, it calls __setDaoSession, which stores the session and its CommentDao
 * in transient fields that are left out of serialized state.
 */
package com.quadaro.mindmeister.db;

import java.io.Serializable;

/**
 * Entity mapped to table COMMENT.
 */
public class Comment implements Serializable {

    /**
     * Null until the row is inserted, when CommentDao.updateKeyAfterInsert sets it to the new row
     * id.
     */
    private Long id;
    private Long nodeID;
    /**
     * Stored as epoch milliseconds in an INTEGER column, as is upateDate.
     */
    private java.util.Date creationDate;
    private java.util.Date upateDate;
    private String text;
    private Long userID;
    private String userName;
    /**
     * Stored as 1 or 0, with null kept as NULL, as is anonymous.
     */
    private Boolean presenter;
    private Boolean anonymous;

    private transient DaoSession daoSession;

    private transient CommentDao myDao;


    public Comment() {
    }

    /**
     * Argument order matches column indexes 0 to 8 in CommentDao, which relies on it when building
     * from a cursor.
     */
    public Comment(Long id, Long nodeID, java.util.Date creationDate, java.util.Date upateDate, String text, Long userID, String userName, Boolean presenter, Boolean anonymous) {
        this.id = id;
        this.nodeID = nodeID;
        this.creationDate = creationDate;
        this.upateDate = upateDate;
        this.text = text;
        this.userID = userID;
        this.userName = userName;
        this.presenter = presenter;
        this.anonymous = anonymous;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity holds no DAO once detached.
        myDao = daoSession != null ? daoSession.getCommentDao() : null;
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

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public java.util.Date getUpateDate() {
        return upateDate;
    }

    public void setUpateDate(java.util.Date upateDate) {
        this.upateDate = upateDate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getPresenter() {
        return presenter;
    }

    public void setPresenter(Boolean presenter) {
        this.presenter = presenter;
    }

    public Boolean getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

}
