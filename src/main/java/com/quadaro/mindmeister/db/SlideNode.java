/*
 * Holds one row that links a slide to a node by their ids, as a serializable entity with primitive
 * slideID and nodeID. Once a DAO attaches a session, getNode loads the referenced Node through the
 * session's NodeDao and caches it together with the key it was loaded for, so a changed nodeID
 * makes the next call reload. setSlide and setNode replace the object and its id together and
 * refuse null.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

public class SlideNode implements java.io.Serializable {

    private Long id;
    private long slideID;
    private long nodeID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient SlideNodeDao myDao;

    private Slide slide;
    /**
     * Id the cached slide belongs to, updated together with slide under the lock.
     */
    private Long slide__resolvedKey;

    private Node node;
    /**
     * Key the cached node was loaded for; null means it was never loaded.
     */
    private Long node__resolvedKey;


    public SlideNode() {
    }

    public SlideNode(Long id, long slideID, long nodeID) {
        this.id = id;
        this.slideID = slideID;
        this.nodeID = nodeID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSlideNodeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSlideID() {
        return slideID;
    }

    public void setSlideID(long slideID) {
        this.slideID = slideID;
    }

    public long getNodeID() {
        return nodeID;
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    public void setSlide(Slide slide) {
        if (slide == null) {
            throw new DaoException("To-one property 'slideID' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.slide = slide;
            // The slide's id becomes this row's slideID, so the slide passed in should already
            // have an id.
            slideID = slide.getId();
            slide__resolvedKey = slideID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Node getNode() {
        long __key = this.nodeID;
        // Reloads when nothing is cached or nodeID has changed since the last load; after
        // setNodeID(8), a node cached for key 3 no longer matches.
        if (node__resolvedKey == null || !node__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeDao targetDao = daoSession.getNodeDao();
            // load can return null when no row has that key; the null is then cached for this key.
            Node nodeNew = targetDao.load(__key);
            synchronized (this) {
                node = nodeNew;
            	node__resolvedKey = __key;
            }
        }
        return node;
    }

    public void setNode(Node node) {
        if (node == null) {
            throw new DaoException("To-one property 'nodeID' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.node = node;
            // Keeps nodeID and the cached key in step, so getNode returns this object without a
            // query.
            nodeID = node.getId();
            node__resolvedKey = nodeID;
        }
    }

}
