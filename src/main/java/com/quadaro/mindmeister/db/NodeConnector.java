/*
 * Represents a link drawn between two nodes. It carries a colour, an optional label, four optional
 * control-point coordinates and a deleted flag. The two ends are stored as required node ids and
 * resolved lazily: getFromNode and getToNode load the Node through the session's NodeDao on first
 * use, or whenever the id no longer matches the key cached with the object. The session arrives
 * through __setDaoSession, and until then the relation getters and delete, update and refresh
 * throw DaoException. hasLabel and hasControlPoints decide whether the optional parts count as
 * present.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

public class NodeConnector {

    private Long id;
    private Long onlineID;
    /**
     * Primitive, so a connector always has a colour value, which is 0 when built with either short
     * constructor.
     */
    private int color;
    private String label;
    /**
     * Boxed so that null means unset. hasControlPoints requires all four to be set and not all
     * zero.
     */
    private Integer controlPointFromX;
    private Integer controlPointFromY;
    private Integer controlPointToX;
    private Integer controlPointToY;
    private Boolean isDeleted;
    /**
     * Required node ids kept as primitives, so they can never be null. They stay 0 until assigned
     * when the connector is built with either short constructor.
     */
    private long fromNodeID;
    private long toNodeID;
    /**
     * Pairs the cached node with the id it was loaded for. A null or different key makes getToNode
     * reload.
     */
    private Node toNode;
    private Long toNode__resolvedKey;

    private Node fromNode;
    private Long fromNode__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NodeConnectorDao myDao;

    public NodeConnector() {

    }
    
    public NodeConnector(Long id) {
        this.id = id;
    }

    public NodeConnector(Long id, Long onlineID, int color, String label, Integer controlPointFromX,
            Integer controlPointFromY, Integer controlPointToX, Integer controlPointToY, Boolean isDeleted,
            long fromNodeID,
            long toNodeID) {
        this.id = id;
        this.onlineID = onlineID;
        this.color = color;
        this.label = label;
        this.controlPointFromX = controlPointFromX;
        this.controlPointFromY = controlPointFromY;
        this.controlPointToX = controlPointToX;
        this.controlPointToY = controlPointToY;
        this.isDeleted = isDeleted;
        this.fromNodeID = fromNodeID;
        this.toNodeID = toNodeID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Also caches this entity's own DAO. Passing null detaches the entity, after which the
        // relation getters and delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getNodeConnectorDao() : null;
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getControlPointFromX() {
        return controlPointFromX;
    }

    public void setControlPointFromX(Integer controlPointFromX) {
        this.controlPointFromX = controlPointFromX;
    }

    public Integer getControlPointFromY() {
        return controlPointFromY;
    }

    public void setControlPointFromY(Integer controlPointFromY) {
        this.controlPointFromY = controlPointFromY;
    }

    public Integer getControlPointToX() {
        return controlPointToX;
    }

    public void setControlPointToX(Integer controlPointToX) {
        this.controlPointToX = controlPointToX;
    }

    public Integer getControlPointToY() {
        return controlPointToY;
    }

    public void setControlPointToY(Integer controlPointToY) {
        this.controlPointToY = controlPointToY;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getFromNodeID() {
        return fromNodeID;
    }

    public void setFromNodeID(long fromNodeID) {
        this.fromNodeID = fromNodeID;
    }

    public long getToNodeID() {
        return toNodeID;
    }

    public void setToNodeID(long toNodeID) {
        this.toNodeID = toNodeID;
    }

    /** To-one relationship, resolved on first access. */
    public Node getToNode() {
        long __key = toNodeID;
        // Reloads when the relation was never resolved or when setToNodeID changed the id since.
        // For example, if the node was resolved for key 5 and setToNodeID(7) is called, the next
        // call loads node 7. If no row exists, toNode is stored as null with the key recorded, so
        // the load is not retried until the id changes.
        if (toNode__resolvedKey == null || !toNode__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeDao targetDao = daoSession.getNodeDao();
            // The load runs outside the lock. Only the write of the node and its key happens under
            // synchronization, so the two fields are updated together.
            Node toNodeNew = targetDao.load(__key);
            synchronized (this) {
                toNode = toNodeNew;
                toNode__resolvedKey = __key;
            }
        }
        return toNode;
    }

    public void setToNode(Node toNode) {
        // toNodeID is a non-null column, so a null node is rejected before any field changes.
        if (toNode == null) {
            throw new DaoException(
                    "To-one property 'toNodeID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.toNode = toNode;
            // Copies the node's id and marks the relation resolved, so the next getToNode returns
            // this same object without a database read. The node must already have an id.
            toNodeID = toNode.getId();
            toNode__resolvedKey = toNodeID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Node getFromNode() {
        long __key = fromNodeID;
        // Follows the same rule as getToNode: it reloads only when the cached key is missing or
        // differs from fromNodeID, and a missing row caches null for that key.
        if (fromNode__resolvedKey == null || !fromNode__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeDao targetDao = daoSession.getNodeDao();
            Node fromNodeNew = targetDao.load(__key);
            synchronized (this) {
                fromNode = fromNodeNew;
                fromNode__resolvedKey = __key;
            }
        }
        return fromNode;
    }

    public void setFromNode(Node fromNode) {
        if (fromNode == null) {
            throw new DaoException(
                    "To-one property 'fromNodeID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.fromNode = fromNode;
            // Keeps fromNodeID and the resolved key equal, so getFromNode returns this object
            // until the id is changed by setFromNodeID.
            fromNodeID = fromNode.getId();
            fromNode__resolvedKey = fromNodeID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so a connector never attached to a session
        // has no DAO, and delete, update and refresh throw DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Prints only the cached node objects and triggers no load, so an end that has not been
        // resolved or set shows as null.
        return "Nodeconnector... from: " + fromNode + ", to: " + toNode;
    }

    public boolean hasLabel() {
        // A null, an empty string or a single space counts as no label. Two spaces, or any other
        // text, counts as a label.
        return this.getLabel() != null && !this.getLabel().equals("") && !this.getLabel().equals(" ");
    }

    public boolean hasControlPoints() {
        // All four coordinates must be set; if any one is null, the connector has no control
        // points.
        boolean hasControlPoints = this.getControlPointFromX() != null
                && this.getControlPointFromY() != null && this.getControlPointToX() != null
                && this.getControlPointToY() != null;

        // 0,0 control points equals no control point
        if (hasControlPoints && getControlPointFromX() == 0 && getControlPointFromY() == 0
                && getControlPointToX() == 0 && getControlPointToY() == 0) {
            // Example: (0,0,0,0) reaches this line and reports false, while (0,0,0,5) stays true,
            // because only the case where all four are zero is discarded. Unboxing is safe here
            // because the null checks above short-circuit first.
            hasControlPoints = false;
        }

        return hasControlPoints;
    }

}
