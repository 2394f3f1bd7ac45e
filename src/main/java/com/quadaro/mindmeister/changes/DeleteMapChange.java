/*
 * Records the deletion of a mind map as a Change of type 6, keeping its local id and online id;
 * _getCommand wraps it in a DeleteMapCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteMapCommand;

public class DeleteMapChange extends Change {

    private static final long serialVersionUID = -8811236981551600029L;
    private Long mMapID;
    private Long mMapOnlineID;

    public DeleteMapChange() {
        super();
    }

    /**
     * mapID must not be null, because setMapID takes a primitive long and unboxing null throws
     * NullPointerException; mapOnlineID is stored as given and may be null.
     */
    public DeleteMapChange(Long mapID, Long mapOnlineID) {
        super();
        setMapID(mapID);
        setMapOnlineID(mapOnlineID);
    }

    @Override
    protected long _getChangeType() {
        return 6L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteMapCommand(this);
    }

    public Long getMapID() {
        return mMapID;
    }

    public void setMapID(long mapID) {
        this.mMapID = mapID;
    }

    public Long getMapOnlineID() {
        return mMapOnlineID;
    }

    public void setMapOnlineID(Long mapOnlineID) {
        this.mMapOnlineID = mapOnlineID;
    }

}
