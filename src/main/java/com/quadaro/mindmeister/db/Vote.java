/*
 * Holds one row of the VOTE table as a plain serializable object with nullable fields. VoteDao
 * fills it through the full constructor or the setters and reads it back through the getters. When
 * VoteDao attaches the entity, it hands over the session through __setDaoSession.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import java.util.Date;

/**
 * One user's vote on a node. nodeID holds the node's online id.
 */
public class Vote implements java.io.Serializable {

    private Long id;
    private Long nodeID;
    private Long userID;
    /**
     * The vote value is a nullable Long, stored in the VOTE INTEGER column.
     */
    private Long vote;
    /**
     * Stored by VoteDao as milliseconds since the epoch, so it reads back with millisecond
     * precision.
     */
    private Date voteDate;
    private String userName;
    /**
     * Null means the value is unknown and is stored as NULL, which is distinct from false, stored
     * as 0.
     */
    private Boolean presenter;
    private Boolean anonymous;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VoteDao myDao;

    public Vote() {
    }

    /**
     * The argument order matches the column order that VoteDao.readEntity passes in.
     */
    public Vote(Long id, Long nodeID, Long userID, Long vote, Date voteDate, String userName, Boolean presenter, Boolean anonymous) {
        this.id = id;
        this.nodeID = nodeID;
        this.userID = userID;
        this.vote = vote;
        this.voteDate = voteDate;
        this.userName = userName;
        this.presenter = presenter;
        this.anonymous = anonymous;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity.
        myDao = daoSession != null ? daoSession.getVoteDao() : null;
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

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getVote() {
        return vote;
    }

    public void setVote(Long vote) {
        this.vote = vote;
    }

    public Date getVoteDate() {
        return voteDate;
    }

    public void setVoteDate(Date voteDate) {
        this.voteDate = voteDate;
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
