/*
 * Declares the callbacks that a quick-action menu's owner must implement, with no default bodies.
 * Most take the Node the action targets and cover clipboard, connectors, colors, icons, images and
 * mode switches. A second group acts on a NodeConnector, and one reports an upgrade request.
 */
package com.quadaro.mindmeister.views;

import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;

public interface QuickActionCallbackInterface {
		public void quickActionDeleteNode(Node node);
		public void quickActionCopyNode(Node node);
		public void quickActionCutNode(Node node);
		public void quickActionPasteNode(Node node);
		public void quickActionAddConnector(Node node);
		public void quickActionSelectConnectorMode(Node node);
		/**
		 * The color arrives as a plain int, and the interface fixes no format for it.
		 */
		public void quickActionSetBackgroundColorOfNode(Node node, int color);
		public void quickActionRemoveBackgroundColorOfNode(Node node);
		public void quickActionAddIconToNode(Node node,String iconResource);
		public void quickActionFloatNode(Node node);
		public void quickActionRemoveLastIcontOfNode(Node node);
		public void quickActionImageMode(Node node);
		public void quickActionSelectImageForNode(Node node);
		public void quickActionTakeImageForNode(Node node);
		public void quickActionCreateImageForNode(Node node);
		public void quickActionStartImageScalingMode(Node node);
		public void quickActionRemoveImageFromNode(Node node);
		public void quickActionConnectorMode(Node node);
		

		/**
		 * Connector actions receive the NodeConnector itself rather than the Node it belongs to.
		 */
		public void quickActionChangeColorOfNodeConnector(NodeConnector nodeConnector,int color);
		public void quickActionEditConnectorLabel(NodeConnector nodeConnector);
		public void quickActionEditConnectorMode(NodeConnector nodeConnector);
		public void quickActionRemoveConnector(NodeConnector nodeConnector);
		public void quickActionRemoveConnectorLabel(NodeConnector nodeConnector);
		public void quickActionColorConnector(NodeConnector nodeConnector);

		/**
		 * Passes the DataManager account level together with the current node.
		 */
		public void quickActionUpgradeRequest(DataManager.ACCOUNT_TYPE level,Node currentNode);
	

}
