/*
 * Records a style edit on one node of a map as two snapshots of the same ten style attributes, the
 * values before and after, together with the map, node and style IDs. Each snapshot is copied
 * attribute by attribute out of a NodeStyle. setNodeStyle fills both sides from one style, the
 * four-argument constructor fills each side from its own style, and setOldNodeStyle or
 * setNewNodeStyle fills one side only. isChanged compares the two sides, and _getCommand wraps
 * this object in a ChangeNodeStyleCommand. Seeding both sides and then overwriting only the new
 * side leaves isChanged reporting whether the new style differs.
 */
package com.quadaro.mindmeister.changes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.sync.actions.ChangeNodeStyleCommand;
import com.quadaro.mindmeister.sync.actions.Command;

/**
 * Change for setting a NodeStyle this represents an new NodeStyle
 *
 */

public class EditNodeStyleChange extends Change {
    private static final long serialVersionUID = 154568792572237859L;
    private long mNodeID;
    /**
     * ID of the style record. Both constructors take it from the style that describes the new
     * state, and the single-side setters leave it untouched.
     */
    private long mNodeStyleID;
    /**
     * Each attribute has an old and a new field. They are wrappers, so either side can hold null,
     * which isChanged may count as a change.
     */
    private Integer mOldBorderColor;
    private Integer mNewBorderColor;
    private Integer mOldBorderStyle;
    private Integer mNewBorderStyle;
    private Integer mOldBackgroundColor;
    private Integer mNewBackgroundColor;
    private Integer mOldFontColor;
    private Integer mNewFontColor;
    private Integer mOldFontSize;
    private Integer mNewFontSize;
    private Boolean mOldBold;
    private Boolean mNewBold;
    private Boolean mOldItalic;
    private Boolean mNewItalic;
    private Boolean mOldBoxShadow;
    private Boolean mNewBoxShadow;
    private Integer mOldBackgroundGardient;
    private Integer mNewBackgroundGardient;
    private Integer mOldSelectedColor;
    private Integer mNewSelectedColor;
    private long mMapID;

    /**
     * Leaves every ID at 0 and every attribute null. isChanged on such an object returns true,
     * because its first comparison throws.
     */
    public EditNodeStyleChange() {

    }

    /**
     * Seeds both sides from the same style, so isChanged stays false until one side is
     * overwritten, as long as no attribute of newStyle is null.
     */
    public EditNodeStyleChange(long mapID, long nodeID, NodeStyle newStyle) {
        setMapID(mapID);
        setNodeID(nodeID);
        setNodeStyle(newStyle);
    }

    @Override
    protected long _getChangeType() {
        // Constant type code. Each change class in this package returns a different one.
        return 14L;
    }

    @Override
    public Command _getCommand() {
        // A new command is built around this object on every call.
        return new ChangeNodeStyleCommand(this);
    }

    /**
     * JsonIgnore keeps Jackson from treating this as a nodeStyle property. Old and new are both
     * filled from ns, so the pair starts out equal. The style ID is also taken from ns, while the
     * map and node IDs stay as they were. A null ns throws a NullPointerException on the first
     * call.
     */
    @JsonIgnore
    public void setNodeStyle(NodeStyle ns) {
        //old == new
        setNodeStyleID(ns.getId());
        setOldBackgroundColor(ns.getBackgroundColor());
        setNewBackgroundColor(ns.getBackgroundColor());
        setOldBorderColor(ns.getBorderColor());
        setNewBorderColor(ns.getBorderColor());
        setOldBorderStyle(ns.getBorderStyle());
        setNewBorderStyle(ns.getBorderStyle());
        setOldFontColor(ns.getFontColor());
        setNewFontColor(ns.getFontColor());
        setOldFontSize(ns.getFontSize());
        setNewFontSize(ns.getFontSize());
        setOldBold(ns.getBold());
        setNewBold(ns.getBold());
        setOldItalic(ns.getItalic());
        setNewItalic(ns.getItalic());
        setOldBoxShadow(ns.getBoxShadow());
        setNewBoxShadow(ns.getBoxShadow());
        setOldBackgroundGardient(ns.getBackgroundGardient());
        setNewBackgroundGardient(ns.getBackgroundGardient());
        setOldSelectedColor(ns.getSelectedColor());
        setNewSelectedColor(ns.getSelectedColor());
    }

    /**
     * Fills the old side from oldNS and the new side from newNS, and takes the style ID from newNS
     * only. A null argument throws a NullPointerException. Two styles with the same values give an
     * object whose isChanged is false.
     */
    public EditNodeStyleChange(long mapID, long nodeID, NodeStyle oldNS, NodeStyle newNS) {
        setMapID(mapID);
        setNodeID(nodeID);
        setNodeStyleID(newNS.getId());
        setOldBackgroundColor(oldNS.getBackgroundColor());
        setNewBackgroundColor(newNS.getBackgroundColor());
        setOldBorderColor(oldNS.getBorderColor());
        setNewBorderColor(newNS.getBorderColor());
        setOldBorderStyle(oldNS.getBorderStyle());
        setNewBorderStyle(newNS.getBorderStyle());
        setOldFontColor(oldNS.getFontColor());
        setNewFontColor(newNS.getFontColor());
        setOldFontSize(oldNS.getFontSize());
        setNewFontSize(newNS.getFontSize());
        setOldBold(oldNS.getBold());
        setNewBold(newNS.getBold());
        setOldItalic(oldNS.getItalic());
        setNewItalic(newNS.getItalic());
        setOldBoxShadow(oldNS.getBoxShadow());
        setNewBoxShadow(newNS.getBoxShadow());
        setOldBackgroundGardient(oldNS.getBackgroundGardient());
        setNewBackgroundGardient(newNS.getBackgroundGardient());
        setOldSelectedColor(oldNS.getSelectedColor());
        setNewSelectedColor(newNS.getSelectedColor());
    }

    /**
     * Returns true if any of the ten attribute pairs differs, comparing new against old with
     * equals and stopping at the first difference. A null new value makes equals throw, and the
     * catch turns that into true, so a pair that is null on both sides also yields true. A null
     * old value with a non-null new one simply compares unequal. Example: font size 12 on both
     * sides and every other pair equal gives false; after setNewFontSize(14) the font-size term
     * fails, the conjunction is false, and the result is true.
     */
    @JsonIgnore
    public Boolean isChanged() {
        try {
            return !(mNewBackgroundColor.equals(mOldBackgroundColor)
                    && mNewBorderColor.equals(mOldBorderColor)
                    && mNewBorderStyle.equals(mOldBorderStyle)
                    && mNewFontColor.equals(mOldFontColor)
                    && mNewFontSize.equals(mOldFontSize)
                    && mNewBold.equals(mOldBold)
                    && mNewItalic.equals(mOldItalic)
                    && mNewBoxShadow.equals(mOldBoxShadow)
                    && mNewBackgroundGardient.equals(mOldBackgroundGardient)
                    && mNewSelectedColor.equals(mOldSelectedColor));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Overwrites only the new side from ns and leaves the old side, style ID, map ID and node ID
     * as they are. Calling it after setNodeStyle or the three-argument constructor therefore sets
     * up a before/after pair for isChanged.
     */
    @JsonIgnore
    public void setNewNodeStyle(NodeStyle ns) {
        setNewBackgroundColor(ns.getBackgroundColor());
        setNewBorderColor(ns.getBorderColor());
        setNewBorderStyle(ns.getBorderStyle());
        setNewFontColor(ns.getFontColor());
        setNewFontSize(ns.getFontSize());
        setNewBold(ns.getBold());
        setNewItalic(ns.getItalic());
        setNewBoxShadow(ns.getBoxShadow());
        setNewBackgroundGardient(ns.getBackgroundGardient());
        setNewSelectedColor(ns.getSelectedColor());
    }

    /**
     * Mirror of setNewNodeStyle for the old side. The new side and all IDs are untouched.
     */
    @JsonIgnore
    public void setOldNodeStyle(NodeStyle ns) {
        setOldBackgroundColor(ns.getBackgroundColor());
        setOldBorderColor(ns.getBorderColor());
        setOldBorderStyle(ns.getBorderStyle());
        setOldFontColor(ns.getFontColor());
        setOldFontSize(ns.getFontSize());
        setOldBold(ns.getBold());
        setOldItalic(ns.getItalic());
        setOldBoxShadow(ns.getBoxShadow());
        setOldBackgroundGardient(ns.getBackgroundGardient());
        setOldSelectedColor(ns.getSelectedColor());
    }

    public long getMapID() {
        return mMapID;
    }

    public void setMapID(long mapID) {
        mMapID = mapID;
    }

    public long getNodeID() {
        return mNodeID;
    }

    public void setNodeID(long nodeID) {
        mNodeID = nodeID;
    }

    public long getNodeStyleID() {
        return mNodeStyleID;
    }

    public void setNodeStyleID(long mNodeStyleID) {
        this.mNodeStyleID = mNodeStyleID;
    }

    public Integer getOldBackgroundColor() {
        return mOldBackgroundColor;
    }

    public void setOldBackgroundColor(Integer oldBackgroundColor) {
        mOldBackgroundColor = oldBackgroundColor;
    }

    public Integer getNewBackgroundColor() {
        return mNewBackgroundColor;
    }

    public void setNewBackgroundColor(Integer newBackgroundColor) {
        mNewBackgroundColor = newBackgroundColor;
    }

    public Integer getOldBorderColor() {
        return mOldBorderColor;
    }

    public void setOldBorderColor(Integer oldBorderColor) {
        mOldBorderColor = oldBorderColor;
    }

    public Integer getNewBorderColor() {
        return mNewBorderColor;
    }

    public void setNewBorderColor(Integer newBorderColor) {
        mNewBorderColor = newBorderColor;
    }

    public Integer getOldBorderStyle() {
        return mOldBorderStyle;
    }

    public void setOldBorderStyle(Integer oldBorderStyle) {
        mOldBorderStyle = oldBorderStyle;
    }

    public Integer getNewBorderStyle() {
        return mNewBorderStyle;
    }

    public void setNewBorderStyle(Integer newBorderStyle) {
        mNewBorderStyle = newBorderStyle;
    }

    public Integer getOldFontColor() {
        return mOldFontColor;
    }

    public void setOldFontColor(Integer oldFontColor) {
        mOldFontColor = oldFontColor;
    }

    public Integer getNewFontColor() {
        return mNewFontColor;
    }

    public void setNewFontColor(Integer newFontColor) {
        mNewFontColor = newFontColor;
    }

    public Integer getOldFontSize() {
        return mOldFontSize;
    }

    public void setOldFontSize(Integer oldFontSize) {
        mOldFontSize = oldFontSize;
    }

    public Integer getNewFontSize() {
        return mNewFontSize;
    }

    public void setNewFontSize(Integer newFontSize) {
        mNewFontSize = newFontSize;
    }

    /**
     * The Boolean accessors use an is prefix but return the wrapper, so they can return null.
     */
    public Boolean isOldBold() {
        return mOldBold;
    }

    public void setOldBold(Boolean oldBold) {
        this.mOldBold = oldBold;
    }

    public Boolean isNewBold() {
        return mNewBold;
    }

    public void setNewBold(Boolean newBold) {
        this.mNewBold = newBold;
    }

    public Boolean isOldItalic() {
        return mOldItalic;
    }

    public void setOldItalic(Boolean oldItalic) {
        mOldItalic = oldItalic;
    }

    public Boolean isNewItalic() {
        return mNewItalic;
    }

    public void setNewItalic(Boolean newItalic) {
        mNewItalic = newItalic;
    }

    public Boolean isOldBoxShadow() {
        return mOldBoxShadow;
    }

    public void setOldBoxShadow(Boolean oldBoxShadow) {
        mOldBoxShadow = oldBoxShadow;
    }

    public Boolean isNewBoxShadow() {
        return mNewBoxShadow;
    }

    public void setNewBoxShadow(Boolean newBoxShadow) {
        mNewBoxShadow = newBoxShadow;
    }

    public Integer getOldBackgroundGardient() {
        return mOldBackgroundGardient;
    }

    public void setOldBackgroundGardient(Integer oldBackgroundGardient) {
        mOldBackgroundGardient = oldBackgroundGardient;
    }

    public Integer getNewBackgroundGardient() {
        return mNewBackgroundGardient;
    }

    public void setNewBackgroundGardient(Integer newBackgroundGardient) {
        mNewBackgroundGardient = newBackgroundGardient;
    }

    public Integer getOldSelectedColor() {
        return mOldSelectedColor;
    }

    public void setOldSelectedColor(Integer oldSelectedColor) {
        mOldSelectedColor = oldSelectedColor;
    }

    public Integer getNewSelectedColor() {
        return mNewSelectedColor;
    }

    public void setNewSelectedColor(Integer newSelectedColor) {
        mNewSelectedColor = newSelectedColor;
    }

}
