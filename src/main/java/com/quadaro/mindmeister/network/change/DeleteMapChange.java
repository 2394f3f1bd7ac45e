/*
 * Records a pending map deletion by its local and online map ids, tagged with the DELETE_MAP
 * change type, and turns it into a DeleteMapCommand for sending.
 */
package com.quadaro.mindmeister.network.change;

import com.quadaro.mindmeister.network.command.Command;
import com.quadaro.mindmeister.network.command.DeleteMapCommand;
import com.quadaro.mindmeister.data.model.GlobalChange;

public class DeleteMapChange extends Change {

  private Long mMapID;
  private Long mMapOnlineID;

  @Override
  public long _getChangeType() {
    return GlobalChange.Type.DELETE_MAP.getValue();
  }

  @Override
  public Command _getCommand() {
    return new DeleteMapCommand(this);
  }

  public Long getMapID() {
    return mMapID;
  }

  public Long getMapOnlineID() {
    return mMapOnlineID;
  }

  /**
   * The parameter is a primitive, so a null id passed to the two-argument constructor throws
   * NullPointerException on unboxing.
   */
  public void setMapID(long mapID) {
    this.mMapID = mapID;
  }

  public void setMapOnlineID(Long mapOnlineID) {
    this.mMapOnlineID = mapOnlineID;
  }

  public DeleteMapChange() {}

  public DeleteMapChange(Long id, Long onlineID) {
    setMapID(id);
    setMapOnlineID(onlineID);
  }

}
