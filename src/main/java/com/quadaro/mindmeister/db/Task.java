package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import java.util.Date;

/**
 * The task of a node: its dates, duration (durationUnit is the ordinal of the unit) and the
 * assigned person.
 */
public class Task implements java.io.Serializable {

    private Long id;
    private Date beginDate;
    private Date endDate;
    private Integer duration;
    private Integer durationUnit;
    private Long assignedPersonID;
    private Long nodeID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskDao myDao;

    private Node node;
    private Long node__resolvedKey;

    private Person assignedPerson;
    private Long assignedPerson__resolvedKey;

    public Task() {
    }

    public Task(Long id, Date beginDate, Date endDate, Integer duration, Integer durationUnit, Long assignedPersonID, Long nodeID) {
        this.id = id;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.duration = duration;
        this.durationUnit = durationUnit;
        this.assignedPersonID = assignedPersonID;
        this.nodeID = nodeID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTaskDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(Integer durationUnit) {
        this.durationUnit = durationUnit;
    }

    public Long getAssignedPersonID() {
        return assignedPersonID;
    }

    public void setAssignedPersonID(Long assignedPersonID) {
        this.assignedPersonID = assignedPersonID;
    }

    public Long getNodeID() {
        return nodeID;
    }

    public void setNodeID(Long nodeID) {
        this.nodeID = nodeID;
    }

    /** To-one relationship, resolved on first access through nodeID. */
    public Node getNode() {
        Long __key = this.nodeID;
        if (node__resolvedKey == null || !node__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeDao targetDao = daoSession.getNodeDao();
            Node nodeNew = targetDao.load(__key);
            synchronized (this) {
                node = nodeNew;
                node__resolvedKey = __key;
            }
        }
        return node;
    }

    public void setNode(Node node) {
        synchronized (this) {
            this.node = node;
            nodeID = node == null ? null : node.getId();
            node__resolvedKey = nodeID;
        }
    }

    /** To-one relationship, resolved on first access through assignedPersonID. */
    public Person getAssignedPerson() {
        Long __key = this.assignedPersonID;
        if (assignedPerson__resolvedKey == null || !assignedPerson__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person assignedPersonNew = targetDao.load(__key);
            synchronized (this) {
                assignedPerson = assignedPersonNew;
                assignedPerson__resolvedKey = __key;
            }
        }
        return assignedPerson;
    }

    public void setAssignedPerson(Person assignedPerson) {
        synchronized (this) {
            this.assignedPerson = assignedPerson;
            assignedPersonID = assignedPerson == null ? null : assignedPerson.getOnlineID();
            assignedPerson__resolvedKey = assignedPersonID;
        }
    }

    /**
     * A copy with the same values and no id or node, not attached to any session.
     */
    public Task getDetachedCopy() {
        return new Task(null, beginDate, endDate, duration, durationUnit, assignedPersonID, null);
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
