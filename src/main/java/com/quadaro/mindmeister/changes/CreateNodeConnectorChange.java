/*
 * Holds an edit that links a start node to an end node with a new connector, stored under
 * CREATE_NODE_CONNECTOR_CHGANGE and passed by _getCommand to an AddNodeConnectorCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddNodeConnectorCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class CreateNodeConnectorChange extends Change{

	private static final long serialVersionUID = 1950550644533940618L;

	private Long mStartNodeID;
	private Long mEndNodeID;
	/**
	 * The constructor takes only the two node IDs, so this stays null until setNodeConnectorID is
	 * called.
	 */
	private Long mNodeConnectorID;

	public CreateNodeConnectorChange() {}
	
	public CreateNodeConnectorChange(long startNodeID, long endNodeID){
		setStartNodeID(startNodeID);
		setEndNodeID(endNodeID);
	}

	@Override
	protected long _getChangeType() {
		return CREATE_NODE_CONNECTOR_CHGANGE;
	}

	@Override
	public Command _getCommand() {
		return new AddNodeConnectorCommand(this);
	}
	
	public void setStartNodeID(Long startNodeID){
		this.mStartNodeID = startNodeID;
	}
	
	public Long getStartNodeID(){
		return mStartNodeID;
	}
	
	public void setEndNodeID(Long endNodeID){
		this.mEndNodeID = endNodeID;
	}
	
	public Long getEndNodeID(){
		return mEndNodeID;
	}

	public Long getNodeConnectorID() {
		return mNodeConnectorID;
	}

	public void setNodeConnectorID(Long mNodeConnectorId) {
		this.mNodeConnectorID = mNodeConnectorId;
	}
	
}
