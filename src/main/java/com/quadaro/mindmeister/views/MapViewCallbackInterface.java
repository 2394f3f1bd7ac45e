/*
 * Callbacks a map view uses to pass node actions back to its host. They cover selection, editing,
 * adding sub-nodes, collapsing, and showing a node's note, task, link or attachment. They also
 * cover connecting nodes, moving nodes or control points, reparenting and floating. Only the calls
 * are declared here; their effect depends on the implementer.
 */
package com.quadaro.mindmeister.views;

import android.graphics.Point;

import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;

public interface MapViewCallbackInterface {
	void setSelectedNode(Node node);
	void editNode(Node node);
	void editNodeConnector(NodeConnector nodeConnector);
	void addNewNodeAsSubnodeOfNode(Node node);
	void addNewNodeAsSubnodeOfNode(Node node, Point position);
	void toggleCollapsedStateOfNode(Node node);
	void uploadScaledNodeImage(Node node, int width, int height);
	void showNoteOfNode(Node node);
	void showTaskOfNode(Node node);
	void showLinkOfNode(Node node);
	void showAttachmentOfNode(Node node);
	void changeActionBarTitle(String title);
	void addNodeConnectionBetweenNodes(Node startNode, Node endNode);
	void setNewParentNode(Node child, Node newParent, int newPosition, Integer absX, Integer absY);	
	void setNewPositionOfNode(Node node, int x, int y);
	void setNewPositionOfControlPoint(NodeConnector source, int x, int y, int absX, int absY);
	void setFloatingOfNode(Node node, boolean floating);
	void showQuickActionOfNode(Node node, boolean showQuickAction);

}
