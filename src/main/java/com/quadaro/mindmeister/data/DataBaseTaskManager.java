/*
 * Applies task change objects for create, delete and edit to the tasks attached to mind-map nodes.
 * Creation can run on the caller's thread through addTaskSynchronously or be queued by addTask,
 * while delete and edit always queue their work with DataManager.runInBackground. Each path
 * changes the Task, sends a NodeUpdated broadcast with the node's ID, and then records the change
 * with saveMapChange for the node's map. In creation the task is added before its ID is written
 * into the change, so the saved change refers to the new task.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.changes.DeleteTaskChange;
import com.quadaro.mindmeister.changes.EditNodeExtraTaskChange;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.Task;

public class DataBaseTaskManager {
    /**
     * load task with given ID
     *
     * @param taskID taskID
     * @return task for given ID
     * @throws DataBaseException if no task with this ID exists
     */
    public Task getTaskWithID(long taskID) throws DataBaseException {
        // The DAO returns null for an unknown ID; this becomes a DataBaseException so callers
        // never handle null.
        Task result = (Task) DataManager.mTaskDAO.load(taskID);
        if (result == null) {
            throw new DataBaseException("could not find task with id " + taskID);
        }
        return result;
    }

    /**
     * Runs on the calling thread and throws straight to the caller; addTask wraps it for
     * background use.
     */
    public void addTaskSynchronously(CreateTaskChange createTaskChange) throws DataBaseException {
        Long nodeID = createTaskChange.getNodeID();
        // Throws for an unknown node ID before any task object is built or stored.
        Node node = DataManager.getInstance().getNodeWithID(nodeID);
        Task newTask = new Task();
        newTask.setNode(node);
        newTask.setBeginDate(createTaskChange.getBeginDate());
        newTask.setEndDate(createTaskChange.getEndDate());
        newTask.setDuration(createTaskChange.getDuration());
        newTask.setDurationUnit(createTaskChange.getDurationUnit());
        newTask.setAssignedPersonID(createTaskChange.getAssignedPersonID());
        // getId is read only after this call, so the change stores whatever ID the task has once
        // it is added.
        DataManager.getInstance().addTask(newTask);
        // add Task ID to createTaskChange so it is stored in DB
        createTaskChange.setTaskID(newTask.getId());
        // add task to node
        node.setTask(newTask);
        // send broadcast that node was updated
        Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        // The node ID comes from the new task rather than from the change's nodeID.
        broadcastIntent.putExtra("NODE_ID", newTask.getNodeID());
        DataManager.mContext.sendBroadcast(broadcastIntent);
        // save change
        DataManager.getInstance().saveMapChange(createTaskChange, newTask.getNode().getMap());
    }

    /**
     * Queues addTaskSynchronously and returns at once, so its exceptions surface inside
     * runInBackground, not here.
     */
    public void addTask(final CreateTaskChange createTaskChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                addTaskSynchronously(createTaskChange);
            }
        });
    }

    public void deleteTask(final DeleteTaskChange deleteTaskChange) {
        // A null change does nothing and queues no task.
        if (deleteTaskChange != null) {
            DataManager.runInBackground(new DataManager.SimpleTask() {
                @Override
                public void runAsync() throws Exception {
                    // find task object
                    Task task = getTaskWithID(deleteTaskChange.getTaskID());
                    Node node = task.getNode();
                    // The node's task reference is cleared before the task row is deleted.
                    node.setTaskID(null);
                    task.delete();
                    // send appropriate broadcast
                    Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
                    // The broadcast and the map lookup below use the Task object already loaded,
                    // read after its row was deleted.
                    broadcastIntent.putExtra("NODE_ID", task.getNodeID());
                    DataManager.mContext.sendBroadcast(broadcastIntent);
                    // save change
                    DataManager.getInstance().saveMapChange(deleteTaskChange, task.getNode().getMap());
                }
            });
        }
    }

    public void editTask(final EditNodeExtraTaskChange editNodeExtraTaskChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                // An unknown task ID throws here before any field is changed.
                Task editTask = getTaskWithID(editNodeExtraTaskChange.getTaskID());
                editTask.setBeginDate(editNodeExtraTaskChange.getNewBeginDate());
                editTask.setEndDate(editNodeExtraTaskChange.getNewEndDate());
                editTask.setDuration(editNodeExtraTaskChange.getNewDuration());
                editTask.setDurationUnit(editNodeExtraTaskChange.getNewDurationUnit());
                editTask.setAssignedPersonID(editNodeExtraTaskChange.getNewAssignedPersonID());
                // Saved through the task DAO directly; every edited field is replaced, even those
                // the change left the same.
                DataManager.mTaskDAO.update(editTask);
                // send editbroadcast
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
                broadcastIntent.putExtra("NODE_ID", editTask.getNodeID());
                DataManager.mContext.sendBroadcast(broadcastIntent);
                // save change
                DataManager.getInstance().saveMapChange(editNodeExtraTaskChange, editTask.getNode().getMap());
            }
        });
    }
}
