/*
 * Holds an edit that creates a task on a map node, with begin and end dates, a duration and its
 * unit, and an assigned person ID. It is stored and rebuilt through the Change JSON path under
 * CREATE_TASK_CHANGE, and _getCommand passes it to an AddTaskCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddTaskCommand;
import com.quadaro.mindmeister.sync.actions.Command;

import java.util.Date;

public class CreateTaskChange extends Change{

	private static final long serialVersionUID = -3832733994194770081L;

	private Long mMapID;
	private Long mNodeID;
	/**
	 * Not taken by the constructor, so it stays null until setTaskID is called.
	 */
	private Long mTaskID;
	/**
	 * A default ObjectMapper, as Change uses, writes Date values as numeric millisecond
	 * timestamps.
	 */
	private Date mBeginDate;
	private Date mEndDate;
	private Integer mDuration;
	private Integer mDurationUnit;
	private Long mAssignedPersonID;

	public CreateTaskChange() {}
	
	/**
	 * The map and node IDs are primitives and so are never null afterward; the dates, duration,
	 * unit and person ID may each be null.
	 */
	public CreateTaskChange(long mapID, long nodeID, Date beginDate, Date endDate, Integer duration, Integer durationUnit, Long assignedPersonID){
		
		setMapID(mapID);
		setNodeID(nodeID);
		setBeginDate(beginDate);
		setEndDate(endDate);
		setDuration(duration);
		setDurationUnit(durationUnit);
		setAssignedPersonID(assignedPersonID);
		
	}
	
	@Override
	protected long _getChangeType() {
		return CREATE_TASK_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new AddTaskCommand(this);
	}

	public Long getMapID() {
		return mMapID;
	}

	public void setMapID(Long mMapID) {
		this.mMapID = mMapID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	public void setNodeID(Long mNodeID) {
		this.mNodeID = mNodeID;
	}

	public Long getTaskID() {
		return mTaskID;
	}

	public void setTaskID(Long mTaskID) {
		this.mTaskID = mTaskID;
	}

	public Date getBeginDate() {
		return mBeginDate;
	}

	public void setBeginDate(Date mBeginDate) {
		this.mBeginDate = mBeginDate;
	}

	public Date getEndDate() {
		return mEndDate;
	}

	public void setEndDate(Date mEndDate) {
		this.mEndDate = mEndDate;
	}

	public Integer getDuration() {
		return mDuration;
	}

	public void setDuration(Integer mDuration) {
		this.mDuration = mDuration;
	}

	public Integer getDurationUnit() {
		return mDurationUnit;
	}

	public void setDurationUnit(Integer mDurationUnit) {
		this.mDurationUnit = mDurationUnit;
	}

	public Long getAssignedPersonID() {
		return mAssignedPersonID;
	}

	public void setAssignedPersonID(Long mAssignedPersonID) {
		this.mAssignedPersonID = mAssignedPersonID;
	}
}
