/*
 * Records an edit to the task on a node as a Change of type 17. It keeps before and after values
 * for the begin date, end date, duration, duration unit and assigned person id. The constructor
 * takes the node's id and copies the values of an optional Task into both the old and the new
 * fields, and _getCommand wraps the result in a ChangeNodeExtraTaskCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.sync.actions.ChangeNodeExtraTaskCommand;
import com.quadaro.mindmeister.sync.actions.Command;

import java.util.Date;

public class EditNodeExtraTaskChange extends Change {

    private static final long serialVersionUID = -3971276485738560393L;

    private Long mNodeID;
    private Long mTaskID;
    /**
     * Dates are held by reference. The setters keep the Date they are given and the getters return
     * that same object, so mutating a Date passed in or returned also changes what this change
     * holds.
     */
    private Date mOldBeginDate, mNewBeginDate;
    private Date mOldEndDate, mNewEndDate;
    /**
     * Boxed, so every task value, including duration and unit, reads null when the constructor
     * gets no task.
     */
    private Integer mOldDuration, mNewDuration;
    private Integer mOldDurationUnit, mNewDurationUnit;
    private Long mOldAssignedPersonID, mNewAssignedPersonID;

    public EditNodeExtraTaskChange() {
        super();
    }

    /**
     * node must be non-null because its id is read without a check. task may be null; the task id
     * and all old and new task values then stay null, and only the node id is set.
     */
    public EditNodeExtraTaskChange(Node node, Task task) {
        super();
        setNodeID(node.getId());

        // Old and new values start out equal; the new ones are edited later
        if (task != null) {
            // The task id is taken from the given task; it is not looked up through the node.
            setTaskID(task.getId());
            setOldBeginDate(task.getBeginDate());
            setNewBeginDate(task.getBeginDate());
            setOldEndDate(task.getEndDate());
            setNewEndDate(task.getEndDate());
            setOldDuration(task.getDuration());
            setNewDuration(task.getDuration());
            setOldDurationUnit(task.getDurationUnit());
            setNewDurationUnit(task.getDurationUnit());
            setOldAssignedPersonID(task.getAssignedPersonID());
            setNewAssignedPersonID(task.getAssignedPersonID());
        }
    }

    @Override
    protected long _getChangeType() {
        return 17L;
    }

    @Override
    public Command _getCommand() {
        return new ChangeNodeExtraTaskCommand(this);
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public Long getTaskID() {
        return mTaskID;
    }

    public void setTaskID(Long taskID) {
        this.mTaskID = taskID;
    }

    public Date getOldBeginDate() {
        return mOldBeginDate;
    }

    public void setOldBeginDate(Date oldBeginDate) {
        mOldBeginDate = oldBeginDate;
    }

    public Date getNewBeginDate() {
        return mNewBeginDate;
    }

    public void setNewBeginDate(Date newBeginDate) {
        mNewBeginDate = newBeginDate;
    }

    public Date getOldEndDate() {
        return mOldEndDate;
    }

    public void setOldEndDate(Date oldEndDate) {
        mOldEndDate = oldEndDate;
    }

    public Date getNewEndDate() {
        return mNewEndDate;
    }

    public void setNewEndDate(Date newEndDate) {
        mNewEndDate = newEndDate;
    }

    public Integer getOldDuration() {
        return mOldDuration;
    }

    public void setOldDuration(Integer oldDuration) {
        this.mOldDuration = oldDuration;
    }

    public Integer getNewDuration() {
        return mNewDuration;
    }

    public void setNewDuration(Integer newDuration) {
        this.mNewDuration = newDuration;
    }

    public Integer getOldDurationUnit() {
        return mOldDurationUnit;
    }

    public void setOldDurationUnit(Integer oldDurationUnit) {
        this.mOldDurationUnit = oldDurationUnit;
    }

    public Integer getNewDurationUnit() {
        return mNewDurationUnit;
    }

    public void setNewDurationUnit(Integer newDurationUnit) {
        this.mNewDurationUnit = newDurationUnit;
    }

    public Long getOldAssignedPersonID() {
        return mOldAssignedPersonID;
    }

    public void setOldAssignedPersonID(Long oldAssignedPersonID) {
        mOldAssignedPersonID = oldAssignedPersonID;
    }

    public Long getNewAssignedPersonID() {
        return mNewAssignedPersonID;
    }

    public void setNewAssignedPersonID(Long newAssignedPersonID) {
        mNewAssignedPersonID = newAssignedPersonID;
    }
}
