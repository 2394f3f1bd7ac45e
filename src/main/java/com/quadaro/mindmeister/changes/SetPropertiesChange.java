/*
 * Records a change of a map's layout value, old and new, with the map ID, and produces a
 * SetPropertiesCommand around itself.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.SetPropertiesCommand;

/**
 * Change for setting the layout property of a map
 *
 */
public class SetPropertiesChange extends Change {
    private static final long serialVersionUID = 104556537677182068L;
    private Long mMapID;
    /**
     * The layouts are primitive ints, so the no-argument constructor leaves both at 0 while the
     * map ID stays null.
     */
    private int oldLayout;
    private int newLayout;

    public SetPropertiesChange() {
    }

    /**
     * newlayout is stored as the new layout, and nothing checks that it differs from the old one.
     */
    public SetPropertiesChange(long mapID, int oldLayout, int newlayout) {
        setMapID(mapID);
        setOldLayout(oldLayout);
        setNewLayout(newlayout);
    }

    @Override
    protected long _getChangeType() {
        return 28L;
    }

    @Override
    public Command _getCommand() {
        return new SetPropertiesCommand(this);
    }

    public void setMapID(Long mMapID) {
        this.mMapID = mMapID;
    }

    public Long getMapID() {
        return mMapID;
    }

    public int getNewLayout() {
        return newLayout;
    }

    public void setNewLayout(int newLayout) {
        this.newLayout = newLayout;
    }

    public int getOldLayout() {
        return oldLayout;
    }

    public void setOldLayout(int oldLayout) {
        this.oldLayout = oldLayout;
    }

}
