/*
 * Loads, inserts and deletes node connectors through the shared DataManager DAO, and applies
 * connector change objects to the database. Each change method queues a task with
 * DataManager.runInBackground that looks up the affected objects, changes and persists the
 * connector, sends a NodeConnectorChanged broadcast through DataManager's context, and then
 * records the change with saveMapChange against the owning map. A delete change only marks the
 * connector as deleted; it does not remove the row. A failed lookup throws DataBaseException out
 * of runAsync, so nothing after it in that task runs: no update, broadcast or saved change.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.changes.ChangeControlPointsChange;
import com.quadaro.mindmeister.changes.ColorNodeConnectorChange;
import com.quadaro.mindmeister.changes.CreateNodeConnectorChange;
import com.quadaro.mindmeister.changes.DeleteNodeConnectorChange;
import com.quadaro.mindmeister.changes.EditConnectorLabelChange;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.utils.Logger;

/**
 * this class is used to make all DB operations concerning node connectors
 */
public class DataBaseNodeConnectorManager {

    /**
     * load node connector with given ID
     *
     * @param connectorID ID of the node connector
     * @throws DataBaseException if no node connector with this ID exists
     */
    public NodeConnector getConnectorWithID(long connectorID) throws DataBaseException {
        // The DAO load by primary key gives null for an unknown ID, and the next lines turn that
        // into an exception, so callers never get null back.
        NodeConnector result = (NodeConnector) DataManager.mNodeConnectorDAO.load(connectorID);
        if (result == null) {
            throw new DataBaseException("could not load node connector with id " + connectorID);
        }
        return result;
    }

    /**
     * Returns the row ID from the DAO insert; addNodeConnectorChange writes this value into its
     * change object.
     */
    public long addNodeConnector(NodeConnector nodeConnector) {
        return DataManager.mNodeConnectorDAO.insert(nodeConnector);
    }

    /**
     * The private overload removes the row outright. It is reached only from the two-argument
     * version when markAsDeletedOnly is false.
     */
    private void deleteNodeConnector(NodeConnector nodeConnector) {
        DataManager.mNodeConnectorDAO.delete(nodeConnector);
    }

    /**
     * Runs either the hard delete or the soft delete inside a DataManager transaction. The
     * successful mark is set only if that step finished without throwing, and endTransaction runs
     * in every case. Exceptions are logged, not rethrown, so the caller is not told whether the
     * delete happened.
     */
    public void deleteNodeConnector(NodeConnector nodeConnector, boolean markAsDeletedOnly) {
        try {
            DataManager.getInstance().beginTransaction();
            if (!markAsDeletedOnly) {
                deleteNodeConnector(nodeConnector);
            }
            else {
                // With the soft delete the row stays, so getConnectorWithID can still load this
                // connector by its ID afterwards.
                nodeConnector.setIsDeleted(true);
                nodeConnector.update();
            }
            DataManager.getInstance().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            DataManager.getInstance().endTransaction();
        }
    }

    /**
     * adds a new NodeConnectorChange to the DB
     *
     * @param createNodeConnectorChange change object to add
     */
    public void addNodeConnectorChange(final CreateNodeConnectorChange createNodeConnectorChange) {
        // The method returns before the connector exists. The connector ID reaches the change
        // object only inside the background task.
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                // Both lookups throw for an unknown ID, so a connector is created only when both
                // the start node and the end node exist.
                Node startNode = DataManager.getInstance().getNodeWithID(createNodeConnectorChange.getStartNodeID());
                Node endNode = DataManager.getInstance().getNodeWithID(createNodeConnectorChange.getEndNodeID());

                NodeConnector nodeConnector = new NodeConnector();
                nodeConnector.setFromNode(startNode);
                nodeConnector.setToNode(endNode);
                // Every new connector starts with this fixed color value and is not deleted;
                // colorNodeConnector changes the color later.
                nodeConnector.setColor(-9451736);
                nodeConnector.setIsDeleted(false);
                // The new ID is put on the change before saveMapChange, so the stored change
                // refers to the inserted row.
                long nodeConnectorLID = addNodeConnector(nodeConnector);
                createNodeConnectorChange.setNodeConnectorID(nodeConnectorLID);

                Logger.logDebug("sending NODE_CONNECTOR_ADDED");
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeConnectorChanged");
                // Receivers get the start node's ID only; the end node's ID is not sent.
                broadcastIntent.putExtra("NODE_ID", startNode.getId());
                DataManager.mContext.sendBroadcast(broadcastIntent);

                // The map comes from the start node; the end node's map is not consulted.
                MindMap map = startNode.getMap();
                DataManager.getInstance().saveMapChange(createNodeConnectorChange, map);
            }
        });
    }

    /**
     * add a delete NodeConnectorChange to DB
     *
     * @param deleteNodeConnectorChange change object to delete
     */
    public void deleteNodeConnectorChange(final DeleteNodeConnectorChange deleteNodeConnectorChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                Node startNode = DataManager.getInstance().getNodeWithID(deleteNodeConnectorChange.getStartNodeID());
                NodeConnector nodeConnector = getConnectorWithID(deleteNodeConnectorChange.getNodeConnectorID());
                // This always soft-deletes. Because that call logs and swallows its own
                // exceptions, the broadcast and saveMapChange below still run even if the update
                // failed.
                deleteNodeConnector(nodeConnector, true);

                Logger.logDebug("sending NODE_CONNECTOR_DELETED");
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeConnectorChanged");
                broadcastIntent.putExtra("NODE_ID", startNode.getId());
                DataManager.mContext.sendBroadcast(broadcastIntent);

                MindMap map = startNode.getMap();
                DataManager.getInstance().saveMapChange(deleteNodeConnectorChange, map);
            }
        });
    }

    /**
     * add an edit label NodeConnectorChange to DB
     *
     * @param editConnectorLabelChange change object to edit
     */
    public void editConnectorLabelChange(final EditConnectorLabelChange editConnectorLabelChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                // lookup objects
                MindMap map = DataManager.getInstance().getMapWithID(editConnectorLabelChange.getMapID());
                // The map is looked up first, so an unknown map ID stops the task before the
                // connector is loaded or changed.
                NodeConnector nodeConnector = DataManager.getInstance().getConnectorWithID(editConnectorLabelChange.getConnectorID());
                // apply label change
                nodeConnector.setLabel(editConnectorLabelChange.getLabel());
                // update persists the new label on the connector's existing row.
                nodeConnector.update();

                // send a broadcast to update everything
                Logger.logDebug("sending NODE_CONNECTOR_LABEL_CHANGED");
                // Unlike create and delete, this broadcast carries no NODE_ID extra.
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeConnectorChanged");
                DataManager.mContext.sendBroadcast(broadcastIntent);
                // save change
                DataManager.getInstance().saveMapChange(editConnectorLabelChange, map);
            }
        });
    }

    /**
     * add a change color NodeConnectorChange to DB
     *
     * @param colorNodeConnector change object for coloring
     */
    public void colorNodeConnector(final ColorNodeConnectorChange colorNodeConnector) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                // lookup objects
                MindMap map = DataManager.getInstance().getMapWithID(colorNodeConnector.getMapID());
                // Same order as the label edit: the map lookup, then the connector lookup, before
                // anything is changed.
                NodeConnector nodeConnector = DataManager.getInstance().getConnectorWithID(colorNodeConnector.getConnectorID());
                // apply color change
                nodeConnector.setColor(colorNodeConnector.getColor());
                // Only the color field changes; the label and control points keep their stored
                // values.
                nodeConnector.update();

                // send a broadcast to update everything
                Logger.logDebug("sending NODE_CONNECTOR_LABEL_CHANGED");
                // This broadcast has no NODE_ID extra either.
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeConnectorChanged");
                DataManager.mContext.sendBroadcast(broadcastIntent);
                // save change
                DataManager.getInstance().saveMapChange(colorNodeConnector, map);
            }
        });
    }

    /**
     * add a change control points change to DB
     *
     * @param cpChange change object for control points change
     */
    public void changeControlPointsOfNodeConnector(final ChangeControlPointsChange cpChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                // lookup objects
                MindMap map = DataManager.getInstance().getMapWithID(cpChange.getMapId());
                // The connector comes from DataManager's lookup and not from this class's
                // getConnectorWithID.
                NodeConnector nodeConnector = DataManager.getInstance().getConnectorWithID(cpChange.getConnectorId());
                // apply control point change
                nodeConnector.setControlPointFromX(cpChange.getCpFromX());
                // All four control-point coordinates are replaced together from the change, the
                // from point and then the to point.
                nodeConnector.setControlPointFromY(cpChange.getCpFromY());
                nodeConnector.setControlPointToX(cpChange.getCpToX());
                nodeConnector.setControlPointToY(cpChange.getCpToY());
                // A single update writes all four coordinates at once.
                nodeConnector.update();

                // send a broadcast to update everything
                Logger.logDebug("sending NODE_CONNECTOR_CONTROL_POINTS_CHANGED");
                // The broadcast carries no extras, as in the label and color edits.
                Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeConnectorChanged");
                DataManager.mContext.sendBroadcast(broadcastIntent);
                // save change
                DataManager.getInstance().saveMapChange(cpChange, map);
            }
        });
    }
}
