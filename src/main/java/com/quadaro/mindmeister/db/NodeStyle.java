/*
 * Holds a node's visual style, namely colors, border, font, bold and italic flags and shadow, as a
 * greenDAO entity tied to one Node through the primitive nodeID. __setDaoSession supplies the
 * session and the DAO taken from it. getNode needs the session to load a node it has not resolved
 * yet, and delete, update and refresh need that DAO; without them each one throws DaoException.
 * equals and hashCode compare only the ten look fields and leave out id, onlineID and nodeID.
 * getDetachedCopy makes an unsaved copy with the same look.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class NodeStyle implements Serializable {

    private Long id;
    private Long onlineID;
    private Integer backgroundColor;
    private Integer borderColor;
    private Integer borderStyle;
    private Integer fontColor;
    private Integer fontSize;
    private Boolean bold;
    private Boolean italic;
    private Boolean boxShadow;
    private Integer backgroundGardient;
    private Integer selectedColor;
    /**
     * This is a primitive, so a style always names some node id. setNode keeps it in step with the
     * cached node.
     */
    private long nodeID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NodeStyleDao myDao;

    /**
     * The cached result of getNode. It is valid only while node__resolvedKey equals nodeID.
     */
    private Node node;
    /**
     * The key the cache was loaded for. It stays null until the first resolve or setNode, so the
     * first getNode always goes through the load path.
     */
    private Long node__resolvedKey;


    /**
     * Leaves every field null and nodeID at 0; getDetachedCopy starts from this.
     */
    public NodeStyle() {
    }

    /**
     * Sets fields only. The session stays null until __setDaoSession is called.
     */
    public NodeStyle(Long id, Long onlineID, Integer backgroundColor, Integer borderColor, Integer borderStyle, Integer fontColor, Integer fontSize, Boolean bold, Boolean italic, Boolean boxShadow, Integer backgroundGardient, Integer selectedColor, long nodeID) {
        this.id = id;
        this.onlineID = onlineID;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderStyle = borderStyle;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.bold = bold;
        this.italic = italic;
        this.boxShadow = boxShadow;
        this.backgroundGardient = backgroundGardient;
        this.selectedColor = selectedColor;
        this.nodeID = nodeID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the object so that delete, update and
        // refresh throw.
        myDao = daoSession != null ? daoSession.getNodeStyleDao() : null;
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

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }

    public Integer getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(Integer borderStyle) {
        this.borderStyle = borderStyle;
    }

    public Integer getFontColor() {
        return fontColor;
    }

    public void setFontColor(Integer fontColor) {
        this.fontColor = fontColor;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Boolean getBold() {
        return bold;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }

    public Boolean getItalic() {
        return italic;
    }

    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public Boolean getBoxShadow() {
        return boxShadow;
    }

    public void setBoxShadow(Boolean boxShadow) {
        this.boxShadow = boxShadow;
    }

    public Integer getBackgroundGardient() {
        return backgroundGardient;
    }

    public void setBackgroundGardient(Integer backgroundGardient) {
        this.backgroundGardient = backgroundGardient;
    }

    public Integer getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
    }

    public long getNodeID() {
        return nodeID;
    }

    /**
     * Changing the id does not clear the cached node. getNode sees that it no longer matches
     * node__resolvedKey and reloads.
     */
    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    /** To-one relationship, resolved on first access. */
    public Node getNode() {
        // For example, after setNodeID(7) on a style resolved for node 5, the keys differ and node
        // 7 is loaded.
        long __key = this.nodeID;
        if (node__resolvedKey == null || !node__resolvedKey.equals(__key)) {
            // Only a cache miss reaches this check, so a detached style can still return a node
            // that setNode gave it.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeDao targetDao = daoSession.getNodeDao();
            // The load runs outside the lock. Only the two assignments are guarded, so the cached
            // node and its key are always written together.
            Node nodeNew = targetDao.load(__key);
            synchronized (this) {
                node = nodeNew;
            	node__resolvedKey = __key;
            }
        }
        return node;
    }

    public void setNode(Node node) {
        // nodeID cannot hold null, so a null node is refused rather than stored.
        if (node == null) {
            throw new DaoException("To-one property 'nodeID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.node = node;
            // The node must already have an id, because getId() is unboxed into the primitive
            // nodeID. Setting the resolved key here means getNode returns this node without a
            // load.
            nodeID = node.getId();
            node__resolvedKey = nodeID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession has been called with a non-null session.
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
        // Overwrites this object's fields with the values in its stored row.
        myDao.refresh(this);
    }

    /**
     * A null or zero background or border color counts as unset.
     */
    @Override
    public int hashCode() {
        // Mixes the ten look fields using the usual multiplier of 31. id, onlineID and nodeID are
        // left out, which keeps it in line with equals. A background or border color of 0
        // contributes 0, the same as null, so a style whose backgroundColor is 0 hashes like one
        // whose backgroundColor is null, as equals requires.
        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((backgroundColor == null || backgroundColor == 0) ? 0
                        : backgroundColor.hashCode());
        result = prime * result
                + ((backgroundGardient == null) ? 0 : backgroundGardient.hashCode());
        result = prime * result + ((bold == null) ? 0 : bold.hashCode());
        result = prime * result
                + ((borderColor == null || borderColor == 0) ? 0 : borderColor.hashCode());
        result = prime * result
                + ((borderStyle == null) ? 0 : borderStyle.hashCode());
        result = prime * result + ((boxShadow == null) ? 0 : boxShadow.hashCode());
        result = prime * result + ((fontColor == null) ? 0 : fontColor.hashCode());
        result = prime * result + ((fontSize == null) ? 0 : fontSize.hashCode());
        result = prime * result + ((italic == null) ? 0 : italic.hashCode());
        result = prime * result
                + ((selectedColor == null) ? 0 : selectedColor.hashCode());
        return result;
    }

    /**
     * A null or zero background or border color counts as unset.
     */
    @Override
    public boolean equals(Object obj) {
        // Compares the same ten fields as hashCode. Styles of two different nodes, or a saved
        // style and its detached copy, are equal whenever their look matches.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain NodeStyle.
        if (getClass() != obj.getClass())
            return false;
        NodeStyle other = (NodeStyle) obj;
        // For the two colors, null and 0 fall into one case. For example, this null with other 0
        // passes, while this 0 with other 5 returns false.
        if (backgroundColor == null || backgroundColor == 0) {
            if (other.backgroundColor != null && other.backgroundColor != 0)
                return false;
        } else if (!backgroundColor.equals(other.backgroundColor))
            return false;
        // The remaining fields use plain null-safe equality, so here null differs from 0 or false.
        if (backgroundGardient == null) {
            if (other.backgroundGardient != null)
                return false;
        } else if (!backgroundGardient.equals(other.backgroundGardient))
            return false;
        if (bold == null) {
            if (other.bold != null)
                return false;
        } else if (!bold.equals(other.bold))
            return false;
        if (borderColor == null || borderColor == 0) {
            if (other.borderColor != null && other.borderColor != 0)
                return false;
        } else if (!borderColor.equals(other.borderColor))
            return false;
        if (borderStyle == null) {
            if (other.borderStyle != null)
                return false;
        } else if (!borderStyle.equals(other.borderStyle))
            return false;
        if (boxShadow == null) {
            if (other.boxShadow != null)
                return false;
        } else if (!boxShadow.equals(other.boxShadow))
            return false;
        if (fontColor == null) {
            if (other.fontColor != null)
                return false;
        } else if (!fontColor.equals(other.fontColor))
            return false;
        if (fontSize == null) {
            if (other.fontSize != null)
                return false;
        } else if (!fontSize.equals(other.fontSize))
            return false;
        if (italic == null) {
            if (other.italic != null)
                return false;
        } else if (!italic.equals(other.italic))
            return false;
        if (selectedColor == null) {
            if (other.selectedColor != null)
                return false;
        } else if (!selectedColor.equals(other.selectedColor))
            return false;
        return true;
    }

    /**
     * The copy has id -1, no onlineID and no session. getNode on it throws DaoException because
     * its cache is empty, and delete, update and refresh throw until a session is set.
     */
    public NodeStyle getDetachedCopy() {
        NodeStyle copy = new NodeStyle();
        copy.setId(-1L);
        copy.setBackgroundColor(this.getBackgroundColor());
        copy.setBorderColor(this.getBorderColor());
        copy.setBorderStyle(this.getBorderStyle());
        copy.setFontColor(this.getFontColor());
        copy.setFontSize(this.getFontSize());
        copy.setBold(this.getBold());
        copy.setItalic(this.getItalic());
        copy.setBoxShadow(this.getBoxShadow());
        copy.setBackgroundGardient(this.getBackgroundGardient());
        copy.setSelectedColor(this.getSelectedColor());
        // nodeID is kept, so the copy still refers to the same node as the original.
        copy.setNodeID(this.getNodeID());

        return copy;
    }

}
