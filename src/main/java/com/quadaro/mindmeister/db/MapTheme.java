/*
 * Holds one map theme's stored settings (border width, template and default flags, name,
 * background and line values) and the foreign-key IDs of a background image and three node styles,
 * which it turns into objects lazily through a DaoSession. Each relation keeps a cached object and
 * the key it was loaded for, and a getter reloads only when the current ID differs from that key.
 * Setting a related object writes its ID and the cached key together under the instance lock.
 * __setDaoSession must run first, normally from MapThemeDao.attachEntity, because the relation
 * getters and update() throw DaoException on a detached instance.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "MAP_THEME".
 */
public class MapTheme implements Serializable {

    /**
     * Null until the row is inserted; MapThemeDao.updateKeyAfterInsert then writes the generated
     * _id here, and update() needs it to find the row.
     */
    private Long id;
    /** Not-null value. */
    private long onlineID;
    private Integer borderWidth;
    private Boolean isTemplate;
    private Boolean isDefault;
    /** Not-null value. */
    private String name;
    private Integer backgroundRepeat;
    private Integer backgroundColor;
    private Integer lineColor;
    private Integer lineOrganicity;
    private Integer lineStyle;
    /**
     * Raw foreign keys. Changing one through its ID setter leaves the cached object in place, but
     * the next relation getter sees the key mismatch and reloads.
     */
    private Long backgroundImageID;
    private Long rootNodeStyleID;
    private Long rootChildrenNodeStyleID;
    private Long otherNodesNodeStyleID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MapThemeDao myDao;

    private Image backgroundImage;
    /**
     * Key the cached backgroundImage was loaded for; null means nothing is resolved yet.
     */
    private Long backgroundImage__resolvedKey;

    private NodeStyle rootNodeStyle;
    private Long rootNodeStyle__resolvedKey;

    private NodeStyle rootChildrenNodeStyle;
    private Long rootChildrenNodeStyle__resolvedKey;

    private NodeStyle otherNodesNodeStyle;
    private Long otherNodesNodeStyle__resolvedKey;

    private List<MindMap> mapsWithThisTheme;

    public MapTheme() {
    }

    public MapTheme(Long id, long onlineID, Integer borderWidth, Boolean isTemplate, Boolean isDefault, String name, Integer backgroundRepeat, Integer backgroundColor, Integer lineColor, Integer lineOrganicity, Integer lineStyle, Long backgroundImageID, Long rootNodeStyleID, Long rootChildrenNodeStyleID, Long otherNodesNodeStyleID) {
        this.id = id;
        this.onlineID = onlineID;
        this.borderWidth = borderWidth;
        this.isTemplate = isTemplate;
        this.isDefault = isDefault;
        this.name = name;
        this.backgroundRepeat = backgroundRepeat;
        this.backgroundColor = backgroundColor;
        this.lineColor = lineColor;
        this.lineOrganicity = lineOrganicity;
        this.lineStyle = lineStyle;
        this.backgroundImageID = backgroundImageID;
        this.rootNodeStyleID = rootNodeStyleID;
        this.rootChildrenNodeStyleID = rootChildrenNodeStyleID;
        this.otherNodesNodeStyleID = otherNodesNodeStyleID;
    }

    /**
     * Passing null clears myDao as well, so the instance becomes detached and the relation getters
     * and update() throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMapThemeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public long getOnlineID() {
        return onlineID;
    }

    public void setOnlineID(long onlineID) {
        this.onlineID = onlineID;
    }

    public Integer getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Integer borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setName(String name) {
        this.name = name;
    }

    public Integer getBackgroundRepeat() {
        return backgroundRepeat;
    }

    public void setBackgroundRepeat(Integer backgroundRepeat) {
        this.backgroundRepeat = backgroundRepeat;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getLineColor() {
        return lineColor;
    }

    public void setLineColor(Integer lineColor) {
        this.lineColor = lineColor;
    }

    public Integer getLineOrganicity() {
        return lineOrganicity;
    }

    public void setLineOrganicity(Integer lineOrganicity) {
        this.lineOrganicity = lineOrganicity;
    }

    public Integer getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(Integer lineStyle) {
        this.lineStyle = lineStyle;
    }

    public Long getBackgroundImageID() {
        return backgroundImageID;
    }

    /**
     * Updates only the key. For example, changing 5 to 7 makes the next getBackgroundImage call
     * load image 7 instead of returning the cached image 5.
     */
    public void setBackgroundImageID(Long backgroundImageID) {
        this.backgroundImageID = backgroundImageID;
    }

    public Long getRootNodeStyleID() {
        return rootNodeStyleID;
    }

    public void setRootNodeStyleID(Long rootNodeStyleID) {
        this.rootNodeStyleID = rootNodeStyleID;
    }

    public Long getRootChildrenNodeStyleID() {
        return rootChildrenNodeStyleID;
    }

    public void setRootChildrenNodeStyleID(Long rootChildrenNodeStyleID) {
        this.rootChildrenNodeStyleID = rootChildrenNodeStyleID;
    }

    public Long getOtherNodesNodeStyleID() {
        return otherNodesNodeStyleID;
    }

    public void setOtherNodesNodeStyleID(Long otherNodesNodeStyleID) {
        this.otherNodesNodeStyleID = otherNodesNodeStyleID;
    }

    /** To-one relationship, resolved on first access. */
    public Image getBackgroundImage() {
        // Reads the ID once, so the load and the stored resolved key use the same value even if
        // the setter runs meanwhile. Example: with ID 5 and no resolved key, image 5 is loaded and
        // key 5 stored, and later calls with ID 5 skip the database. With a null ID the resolved
        // key stays null, so every call repeats the load.
        Long __key = this.backgroundImageID;
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image backgroundImageNew = targetDao.load(__key);
            // The load runs outside the lock, but the object and its key are published together,
            // so another locked block never sees one without the other.
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public void setBackgroundImage(Image backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // The resolved key is taken from the image's own ID. An image that has not been saved
            // yet (null ID) leaves the key null, so the next getter call reloads and replaces it.
            backgroundImageID = backgroundImage == null ? null : backgroundImage.getId();
            backgroundImage__resolvedKey = backgroundImageID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NodeStyle getRootNodeStyle() {
        // Same lazy pattern as getBackgroundImage, resolved through the node style DAO and cached
        // against rootNodeStyleID.
        Long __key = this.rootNodeStyleID;
        if (rootNodeStyle__resolvedKey == null || !rootNodeStyle__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeStyleDao targetDao = daoSession.getNodeStyleDao();
            NodeStyle rootNodeStyleNew = targetDao.load(__key);
            synchronized (this) {
                rootNodeStyle = rootNodeStyleNew;
                rootNodeStyle__resolvedKey = __key;
            }
        }
        return rootNodeStyle;
    }

    public void setRootNodeStyle(NodeStyle rootNodeStyle) {
        synchronized (this) {
            this.rootNodeStyle = rootNodeStyle;
            rootNodeStyleID = rootNodeStyle == null ? null : rootNodeStyle.getId();
            rootNodeStyle__resolvedKey = rootNodeStyleID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NodeStyle getRootChildrenNodeStyle() {
        // Uses the same node style DAO as the root style, but keeps a separate cache and key, so
        // both can point at the same row independently.
        Long __key = this.rootChildrenNodeStyleID;
        if (rootChildrenNodeStyle__resolvedKey == null || !rootChildrenNodeStyle__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeStyleDao targetDao = daoSession.getNodeStyleDao();
            NodeStyle rootChildrenNodeStyleNew = targetDao.load(__key);
            synchronized (this) {
                rootChildrenNodeStyle = rootChildrenNodeStyleNew;
                rootChildrenNodeStyle__resolvedKey = __key;
            }
        }
        return rootChildrenNodeStyle;
    }

    public void setRootChildrenNodeStyle(NodeStyle rootChildrenNodeStyle) {
        synchronized (this) {
            this.rootChildrenNodeStyle = rootChildrenNodeStyle;
            rootChildrenNodeStyleID = rootChildrenNodeStyle == null ? null : rootChildrenNodeStyle.getId();
            rootChildrenNodeStyle__resolvedKey = rootChildrenNodeStyleID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NodeStyle getOtherNodesNodeStyle() {
        Long __key = this.otherNodesNodeStyleID;
        if (otherNodesNodeStyle__resolvedKey == null || !otherNodesNodeStyle__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeStyleDao targetDao = daoSession.getNodeStyleDao();
            NodeStyle otherNodesNodeStyleNew = targetDao.load(__key);
            synchronized (this) {
                otherNodesNodeStyle = otherNodesNodeStyleNew;
                otherNodesNodeStyle__resolvedKey = __key;
            }
        }
        return otherNodesNodeStyle;
    }

    public void setOtherNodesNodeStyle(NodeStyle otherNodesNodeStyle) {
        synchronized (this) {
            this.otherNodesNodeStyle = otherNodesNodeStyle;
            otherNodesNodeStyleID = otherNodesNodeStyle == null ? null : otherNodesNodeStyle.getId();
            otherNodesNodeStyle__resolvedKey = otherNodesNodeStyleID;
        }
    }

    /**
     * Reset the mapsWithThisTheme .
     */
    public synchronized void resetMapsWithThisTheme() {
        // Setting the list to null is the only change made to mapsWithThisTheme here.
        mapsWithThisTheme = null;
    }
    
    public void update(){
        // Detached means __setDaoSession was never called, or was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * @param nodeStyleType 0 for the root node, 1 for its children, anything else for the other nodes
     */
    public boolean isDefaultNodeStyleOfTheme(int nodeStyleType, NodeStyle nodeStyle){

        // nodeStyle must not be null, or equals throws NullPointerException. Each branch goes
        // through a lazy getter, so a detached theme throws DaoException and a changed ID triggers
        // a load. Example: type 2 falls to default and compares against the other-nodes style, and
        // a null style reference yields false.
        boolean isDefault = false;

        switch (nodeStyleType){
            case 0:
                isDefault = nodeStyle.equals(getRootNodeStyle());
                break;
            case 1:
                isDefault = nodeStyle.equals(getRootChildrenNodeStyle());
                break;
            default:
                isDefault = nodeStyle.equals(getOtherNodesNodeStyle());
                break;
        }

        return isDefault;
    }

}
