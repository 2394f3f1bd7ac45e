/*
 * Applies edits to mind-map nodes in the local greenDAO store and records each edit as a change
 * object for the node's map. Many operations come in pairs. A ...Synchronously method loads the
 * node by id, mutates and persists it, broadcasts an Intent carrying NODE_ID, and passes the
 * change to DataManager.saveMapChange. A wrapper runs that same work through
 * DataManager.runInBackground. A one-slot clipboard holds a detached node subtree, and pasting
 * rebuilds it node by node through the synchronous methods, so every rebuilt node, note, link or
 * image is recorded as its own change. Deleting a subtree either marks it deleted or removes it
 * with its dependent rows, inside a DataManager transaction.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.changes.CreateNodeChange;
import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.changes.DeleteAttachmentChange;
import com.quadaro.mindmeister.changes.DeleteNodeChange;
import com.quadaro.mindmeister.changes.DeleteNodeImageChange;
import com.quadaro.mindmeister.changes.EditNodeExtraLinkChange;
import com.quadaro.mindmeister.changes.EditNodeExtraNoteChange;
import com.quadaro.mindmeister.changes.EditNodeFloatingChange;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
import com.quadaro.mindmeister.changes.EditNodePositionChange;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
import com.quadaro.mindmeister.changes.MoveNodeChange;
import com.quadaro.mindmeister.changes.ToggleNodeClosedChange;
import com.quadaro.mindmeister.changes.UploadAttachmentChange;
import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.NodeDao;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.db.Video;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Node-level operations used through DataManager; all persistence goes through
 * DataManager.mNodeDAO or the entities' own update/delete.
 */
public class DataBaseNodeManager {
	/**
	 * Detached copy of the last copied or cut subtree; it is static, so every instance of this
	 * class sees the same clipboard content.
	 */
	private static Node.DetachedNode mClipboardNode;
	/**
	 * Held around every read and write of mClipboardNode in this class, so a paste never observes
	 * a half-finished copy or cut.
	 */
	private Object mClipboardNodeLock = new Object();
	/**
	 * Built lazily on first use and then reused, with only its parameter rebound per call.
	 */
	private CountQuery<Node> mNodesReferencingImageFilenameQuery = null;
	
	public Node getNodeWithID(long nodeID) throws DataBaseException {
		Node node = DataManager.mNodeDAO.load(nodeID);
		if (node == null) throw new DataBaseException("could not find node with id " + nodeID);
		return node;
	}
	
	public Node getNodeWithOnlineID(long onlineId) throws DataBaseException {
		return DataManager.mNodeDAO.queryBuilder().where(NodeDao.Properties.OnlineID.eq(onlineId)).unique();
	}

	public ArrayList<Node> getAllNodes() {
		return new ArrayList<Node>(DataManager.mNodeDAO.loadAll());
	}
	
	/**
	 * Counts nodes whose IMAGE_ID points at an IMAGE row whose FILENAME matches the given value
	 * under SQL LIKE.
	 */
	public long getNodesCountReferencingImageFile(String filename) {
		// The filename passed on the first call is baked into the built query, but it is
		// overwritten by setParameter below on every call.
		if (mNodesReferencingImageFilenameQuery == null) {
			mNodesReferencingImageFilenameQuery = DataManager.mNodeDAO.queryBuilder().where(new WhereCondition.StringCondition("IMAGE_ID  IN (SELECT _ID FROM IMAGE WHERE FILENAME LIKE ?)", filename)).buildCount();
		}
		// greenDAO queries are bound to the thread that built them; forCurrentThread returns a
		// copy usable on the calling thread, so background tasks can share the cached query.
		CountQuery<Node> query = mNodesReferencingImageFilenameQuery.forCurrentThread();
		query.setParameter(0, filename);
		return query.count();
	}
	
	/**
	 * Builds the node under the parent named in the change, persists it, gives it a style from the
	 * map's theme, and writes the new local id back into the change before saving it. The map and
	 * parent lookups throw DataBaseException when either id is unknown, and nothing has been
	 * created at that point.
	 */
	private void addNodeSynchronously(final CreateNodeChange nodeChange) throws Exception {
		Long mapID = nodeChange.getMapID();
		Long parentNodeID = nodeChange.getParentNodeID();
		MindMap map = DataManager.getInstance().getMapWithID(mapID);
		Node parentNode = getNodeWithID(parentNodeID);
			
		Node node = new Node();
		node.setMapID(mapID);
		node.setParentNodeID(parentNodeID);
		node.setTitle(nodeChange.getNodeTitle());
		// Depth is always one more than the parent's; a child of the root (level 0) gets level 1.
		node.setLevel(parentNode.getLevel()+1);
		// Appends after the parent's current valid children: a parent with three valid children
		// gives the new node rank 3.
		node.setRank(parentNode.getValidSubNodes().size());
		node.setX(nodeChange.getXPos());
		node.setY(nodeChange.getYPos());
		node.setClosed(false);
		node.setDeleted(false);
		node.setFloating(false);
		node.setHasComments(false);
		node.setHasVotes(false);
		node.setVoteAverage(0);
		// Adds the node to the parent's in-memory child list so callers holding this parent see it
		// without a reload.
		parentNode.getSubNodes().add(node);
		DataManager.getInstance().addNode(node);
		// The style row is created before the theme default is applied, since applying the theme
		// writes into that style.
		DataManager.getInstance().createNodeStyleForNode(node,map.getTheme());
		DataManager.getInstance().applyDefaultThemeToNode(node, map.getTheme(),true);
	
		Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeAdded");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		// Callers such as pasteFromClipboardTo read getNodeID after this returns to find the node
		// just created.
		nodeChange.setNodeID(node.getId());
		DataManager.getInstance().saveMapChange(nodeChange, node.getMap());
	}
	
	public void addNode(final CreateNodeChange nodeChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception {
				addNodeSynchronously(nodeChange);
			}
		});
	}

	/**
	 * Only reports whether something has been copied; nothing in this class resets the clipboard
	 * to null.
	 */
	public boolean isNodeInClipboard() {
		synchronized (mClipboardNodeLock) {
			return mClipboardNode != null;
		}
	}

	/**
	 * The copy is taken on the background thread, so the node's state at that moment is captured
	 * rather than at call time.
	 */
	public void copyToClipboard(final Node node, final boolean cut) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				synchronized (mClipboardNodeLock) {
					mClipboardNode = node.getDetachedCopy();
					if (cut) {
						// A cut removes the original through the soft-delete path, which marks the
						// subtree deleted and records a DeleteNodeChange.
						deleteNodeSynchronously(new DeleteNodeChange(node.getId()));
					}
				}
			}
		});
	}

	/**
	 * Pastes the whole clipboard subtree under newParentNode. The PastingNodeStart and
	 * PastingNodeEnd broadcasts bracket the many per-node broadcasts sent during the rebuild.
	 */
	public void pasteFromClipboardTo(final Node newParentNode) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				// The lock is held for the whole recursive paste, so a concurrent copy or cut
				// waits until the rebuild finishes.
				synchronized (mClipboardNodeLock) {
					Intent pasteIntent = new Intent("com.quadaro.mindmeister.PastingNodeStart");
	                DataManager.mContext.sendBroadcast(pasteIntent);
					pasteFromClipboardTo(newParentNode, mClipboardNode);
					pasteIntent = new Intent("com.quadaro.mindmeister.PastingNodeEnd");
	                DataManager.mContext.sendBroadcast(pasteIntent);
				}
			}
		});
	}

	/**
	 * Recreates one detached node under parentNode, then recurses depth-first into its children
	 * with the new node as parent. Null arguments end that branch silently.
	 */
	private void pasteFromClipboardTo(Node parentNode, Node node) throws Exception {
		if (parentNode == null || node == null) return;
		
		// Style, task, image and attachments are read before the node is re-parented, and the
		// default-style test uses the node's original level.
		NodeStyle style = node.getNodeStyle();
		boolean isDefaultStyle = parentNode.getMap().getTheme().isDefaultNodeStyleOfTheme(node.getLevel(), style);
		Task task = node.getTask();
		Image image = node.getImage();
		List<Attachment> attachments = node.getAttachments();

		node.setParent(parentNode);
		node.setParentNodeID(parentNode.getId());
		// Levels at or below 2 under the parent gain one; deeper parents do not. A parent at level
		// 1 gives 2, and a parent at level 4 gives 4.
		int level = parentNode.getLevel();
		if (level > 2) {
			node.setLevel(level);
		} else {
			node.setLevel(level + 1);
		}
		CreateNodeChange nodeChange = new CreateNodeChange(parentNode.getMapID(), parentNode.getId(), node.getTitle());
		nodeChange.setXPos(node.getX());
		nodeChange.setYPos(node.getY());
		nodeChange.setIcons(node.getIcon());
		nodeChange.setNote(node.getNote());
		nodeChange.setLink(node.getLink());
		nodeChange.setRank(parentNode.getSubNodes().size()+1);
		// addNodeSynchronously sets title, position, level and rank on the new node itself; icons,
		// note and link are applied below as separate recorded edits.
		addNodeSynchronously(nodeChange);
		long newNodeID = nodeChange.getNodeID();
		Node newNode = DataManager.getInstance().getNodeWithID(newNodeID);	
		// Each extra is applied with a null old value, so the edit counts as a change and is saved
		// even for the first value.
		if (nodeChange.getIcons() != null) {
			editNodeIconsSynchronously(new EditNodeIconsChange(newNode.getId(),null,nodeChange.getIcons()));
		}
		if (nodeChange.getNote() != null) {
			editNodeExtraNoteSynchronously(new EditNodeExtraNoteChange(newNode.getId(),null,nodeChange.getNote()));
		}
		if (nodeChange.getLink() != null) {
			editNodeExtraLinkSynchronously(new EditNodeExtraLinkChange(newNode.getId(),null,nodeChange.getLink()));
		}
		// Floating is reproduced only when pasting directly under the root, which is the only
		// level-0 node.
		if (node.getFloating() && parentNode.getLevel() == 0) {
			editNodeFloatingSynchronously(new EditNodeFloatingChange(newNode.getId(),false,true));
		}
		// A style is copied only when it differs from the theme default for the original level;
		// otherwise the theme style set at creation stays.
		if (!isDefaultStyle) {
			EditNodeStyleChange styleChange = new EditNodeStyleChange(newNode.getMapID(),newNode.getId(),newNode.getNodeStyle());
			styleChange.setNewNodeStyle(style);
			DataManager.getInstance().editNodeStyleSynchronously(styleChange);
		}
		if (task != null) {
			CreateTaskChange taskChange = new CreateTaskChange(newNode.getMapID(),newNode.getId(),task.getBeginDate(),task.getEndDate(),task.getDuration(),task.getDurationUnit(),task.getAssignedPersonID());
			DataManager.getInstance().addTask(taskChange);				
		}
		if (image != null) {
			// The image gets a fresh row with a null id, so the pasted node does not share the
			// source image entity.
			image = new Image(null, image.getUrl(), image.getFiletype(), image.getCb(), null, image.getHeight(), image.getWidth(), image.getFilename(), image.getFileID());
			long imageID = DataManager.getInstance().addImage(image);
			image = DataManager.getInstance().getImageWithID(imageID);
			try {
				String filename = image.scaleAndSaveImage(image.getWidth(),image.getHeight());
				UploadNodeImageChange imageChange = new UploadNodeImageChange(newNode.getMapID(),newNode.getId(),imageID,filename);
				uploadNodeImageSynchronously(imageChange);
			} catch (BitmapException e) {
				Logger.logError(e);
				image.delete();
				newNode.update();
			}
		}
		// Each attachment is detached and re-pointed at the new node before insertion, so the
		// source node's attachments stay unchanged.
		if (attachments != null) {
			for (Attachment attachment : attachments ) {
				attachment = attachment.getDetachedCopy();
				attachment.setNodeID(newNode.getId());
				long attachmentID = DataManager.getInstance().addAttachment(attachment);
				UploadAttachmentChange attachmentChange = new UploadAttachmentChange(newNode.getMapID(),newNode.getId(),attachmentID);
				DataManager.getInstance().addNodeAttachmentSynchronously(attachmentChange);				
			}
		}
		// Closed state is applied after the children rows are in place through the existing toggle
		// path, rather than set on the new node directly.
		if (node.getClosed()) {
			ToggleNodeClosedChange closedChange = new ToggleNodeClosedChange(newNode.getId(),true);
			DataManager.getInstance().toggleNodeClosed(closedChange);			
		}
		
		// Children come from the detached copy, so recursion walks the clipboard tree and not the
		// live database.
		for (Node subNode : node.getSubNodes()) {
			pasteFromClipboardTo(newNode, subNode);
		}
	}

	/**
	 * With byChild false, the subtree and its style, task, boundary, connector, image and video
	 * rows are removed for good. With byChild true, the node, its connectors and every descendant
	 * are only flagged deleted. The rows stay, and undo has no effect on this branch.
	 */
	protected void deleteNode(Node node, boolean byChild, boolean undo) {
		if (node == null) {
			return;
		}
		try {
			DataManager.getInstance().beginTransaction();
			// Any exception is logged and swallowed, and because setTransactionSuccessful is then
			// skipped, endTransaction closes the transaction without marking it successful.
			if (!byChild) {
				deleteNodeFinally(node,undo);
			} else {
				if (node.getIncommingNodeConnectors() != null) {
					for (NodeConnector connector : node.getIncommingNodeConnectors()) {
						connector.setIsDeleted(true);
						connector.update();
					}
				}
				if (node.getOutgoingNodeConnectors() != null) {
					for (NodeConnector connector : node.getOutgoingNodeConnectors()) {
						connector.setIsDeleted(true);
						connector.update();
					}
				}
				node.setDeleted(true);
				node.update();
				// Forces the child list to be reloaded from the database before recursing, so
				// children added since the last load are also flagged.
				node.resetSubNodes();
				if (node.getSubNodes() != null) {
					for (Node subNode : node.getSubNodes()) {
						deleteNode(subNode,byChild,undo);
					}
				}
			}
			DataManager.getInstance().setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError(e);
		} finally {			
			DataManager.getInstance().endTransaction();
		}
	}

	/**
	 * Creates a sibling with the same title under the original's parent and copies ten style
	 * attributes onto it. Failures, including an unknown id or a root node without parent, are
	 * only logged.
	 */
	public void copyNode(final long nodeID) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				Logger.debug("copyNode(" + nodeID + ")");
				try {
					Node oldNode = getNodeWithID(nodeID);
					MindMap map = oldNode.getMap();
					NodeStyle oldStyle = oldNode.getNodeStyle();
					CreateNodeChange createChange = new CreateNodeChange(map.getId(),oldNode.getParent().getId(),oldNode.getTitle());
					DataManager.getInstance().addNode(createChange);
					// Shadows the outer nodeID; from here on it refers to the id the create change
					// reports for the new sibling.
					Long nodeID = createChange.getNodeID();
					Node newNode = DataManager.getInstance().getNodeWithID(nodeID);
					NodeStyle newStyle = newNode.getNodeStyle();
					newStyle.setBackgroundColor(oldStyle.getBackgroundColor());
					newStyle.setBackgroundGardient(oldStyle.getBackgroundGardient());
					newStyle.setBold(oldStyle.getBold());
					newStyle.setBorderColor(oldStyle.getBorderColor());
					newStyle.setBorderStyle(oldStyle.getBorderStyle());
					newStyle.setBoxShadow(oldStyle.getBoxShadow());
					newStyle.setFontColor(oldStyle.getFontColor());
					newStyle.setFontSize(oldStyle.getFontSize());
					newStyle.setItalic(oldStyle.getItalic());
					newStyle.setSelectedColor(oldStyle.getSelectedColor());
					newStyle.update();
					newNode.update();
				} catch (Exception e) {
					Logger.logError(e);
				}
			}
		});
	}

	/**
	 * Counts, across the node and all its descendants, how many nodes reference each Image,
	 * accumulating into imageMap. Recursive calls ignore the return value because they fill the
	 * same map. A null node, or any exception, yields null.
	 */
	protected Map<Image,Integer> getImagesOfNodesAndSubnodes(Node node,Map<Image,Integer> imageMap) {
		if (node == null) {
			return null;
		}
		try {
			if (imageMap == null) {
				imageMap = new HashMap<Image,Integer>();
			}
			if (node.getImage() != null) {
				Image image = node.getImage();
				// Keys follow Image's equals/hashCode; if a root and two children all return equal
				// images, that key ends at 3.
				if (imageMap.containsKey(image)) {
					imageMap.put(image, imageMap.get(image) + 1);
				} else {
					imageMap.put(image, 1);
				}
			}
			if (node.getSubNodes() != null) {
				for (Node subNode : node.getSubNodes()) {
					getImagesOfNodesAndSubnodes(subNode, imageMap);
				}
			}
			return imageMap;			
		} catch (Exception e) {
			Logger.logError(e);
			return null;
		}
	}

	/**
	 * Same accumulation as the image variant, counting videos per Video key over the subtree; it
	 * returns null for a null node or on an exception.
	 */
	protected Map<Video,Integer> getVideosOfNodesAndSubnodes(Node node,Map<Video,Integer> videoMap) {
		if (node == null) {
			return null;
		}
		try {
			if (videoMap == null) {
				videoMap = new HashMap<Video,Integer>();
			}
			if (node.getVideo() != null) {
				Video video = node.getVideo();
				if (videoMap.containsKey(video)) {
					videoMap.put(video, videoMap.get(video) + 1);
				} else {
					videoMap.put(video, 1);
				}
			}
			if (node.getSubNodes() != null) {
				for (Node subNode : node.getSubNodes()) {
					getVideosOfNodesAndSubnodes(subNode, videoMap);
				}
			}
			return videoMap;			
		} catch (Exception e) {
			Logger.logError(e);
			return null;
		}
	}

	/**
	 * Deletes dependent rows first, then children, then the node row itself, so no child outlives
	 * its parent row during the walk.
	 */
	private void deleteNodeFinally(Node node, boolean undo) {
		if (node.getNodeStyle() != null ) {
			node.getNodeStyle().delete();
		}
		if (node.getTask() != null) {
			node.getTask().delete();
		}
		if (node.getBoundaryStyle() != null) {
			node.getBoundaryStyle().delete();
		}
		if (node.getIncommingNodeConnectors() != null) {
			for (NodeConnector connector : node.getIncommingNodeConnectors()) {
				connector.delete();
			}
		}
		if (node.getOutgoingNodeConnectors() != null) {
			for (NodeConnector connector : node.getOutgoingNodeConnectors()) {
				connector.delete();
			}
		}
		// During undo the image row and cached bitmap are kept; otherwise the cached bitmap is
		// evicted before the row is removed.
		if (node.getImage() != null && !undo) {
			Image image = node.getImage();
			ImageCache.getInstance().deleteBitmapWithImage(image);
			image.delete();
		}
		if (node.getVideo() != null) {
			node.getVideo().delete();
		}

		// Reloads children from the database so that the recursion sees the current set, not a
		// stale cached list.
		node.resetSubNodes();
		if (node.getSubNodes() != null) {
			for (Node subNode : node.getSubNodes()) {
				deleteNodeFinally(subNode, undo);
			}
		}
		node.delete();
	}

	/**
	 * Soft-deletes the subtree (byChild true, undo false) and records the change. It throws
	 * DataBaseException before touching anything if the node id is unknown.
	 */
	public void deleteNodeSynchronously(DeleteNodeChange nodeChange) throws DataBaseException {
		Node node = getNodeWithID(nodeChange.getNodeID());
		MindMap map = node.getMap();
		deleteNode(node,true,false);
		// The map caches its node lists; resetting both makes later reads exclude the nodes just
		// flagged deleted.
		map.resetNodes();
		map.resetValidNodes();
		Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeDeleted");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(nodeChange, map);	
	}

	public void deleteNode(final DeleteNodeChange nodeChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				deleteNodeSynchronously(nodeChange);
			}
		});	
	}
	
	/**
	 * Runs on the caller's thread and records no map change; only the EditNodePositionChange
	 * overload saves one.
	 */
	public void editNodePosition(Node node, int newX, int newY) {
		node.setX(newX);
		node.setY(newY);
		DataManager.mNodeDAO.update(node);
		Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeMoved");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
	}
	
	public void editNodePosition(final EditNodePositionChange moveNodeChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				Node node = getNodeWithID(moveNodeChange.getNodeID());
				MindMap map = node.getMap();
				editNodePosition(node,moveNodeChange.getNewX(),moveNodeChange.getNewY());
				DataManager.getInstance().saveMapChange(moveNodeChange, map);					
			}
		});	
	}
	
	/**
	 * Sets the closed flag to the change's value rather than inverting the stored one, so
	 * replaying the same change twice leaves the same state.
	 */
	public void toggleNodeClosedSynchronously(final ToggleNodeClosedChange nodeChange) throws DataBaseException {
		Node node = getNodeWithID(nodeChange.getNodeID());
		MindMap map = node.getMap();
		node.setClosed(nodeChange.getIsClosed());
		node.update();
		Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(nodeChange, map);
	}

	public void toggleNodeClosed(final ToggleNodeClosedChange nodeChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				toggleNodeClosedSynchronously(nodeChange);				
			}
		});
	}
	
	/**
	 * Writes every node in the subtree: each child gets one more than its parent, so levels stay
	 * consistent with depth below the given start.
	 */
	private void setNodeLevelRecursive(Node node, int level) {
		node.setLevel(level);
		node.update();
		for (Node subnode : node.getSubNodes()) {
			setNodeLevelRecursive(subnode, level + 1);
		}
	}

	/**
	 * Recomputes the level from the actual parent chain and pushes it through the subtree in one
	 * transaction; errors are logged and the transaction is not marked successful.
	 */
	public void updateNodeLevel(Node node) {
		try {
			DataManager.getInstance().beginTransaction();
			// Starts at -1 because the loop counts the node itself: a root gives 0, and a child of
			// the root loops twice and gives 1.
			int parentCount = -1;
			Node parent = node;
			while (parent != null) {
				parentCount += 1;
				parent = parent.getParent();
			}
			setNodeLevelRecursive(node, parentCount);
			DataManager.getInstance().setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError(e);
		} finally {
			DataManager.getInstance().endTransaction();
		}
	}

	/**
	 * Nothing is scheduled when the new title is null or equal to the old one, so no broadcast and
	 * no change are produced.
	 */
	public void editNodeTitle(final EditNodeTitleChange titleChange) {
		if (titleChange.getNewTitle() != null && !titleChange.getNewTitle().equals(titleChange.getOldTitle())) {
			DataManager.runInBackground(new DataManager.SimpleTask() {
				public void runAsync() throws Exception{
					Node node = getNodeWithID(titleChange.getNodeID());
					MindMap map = node.getMap();
					node.setTitle(titleChange.getNewTitle());
					// Reference comparison, so the map title is mirrored only when both lookups
					// yield the same entity instance.
					if (node == map.getRootNode()) {
						map.setTitle(titleChange.getNewTitle());
						map.update();
					}
					node.update();
					Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
			        broadcastIntent.putExtra("NODE_ID", node.getId());
			        DataManager.mContext.sendBroadcast(broadcastIntent);
			        DataManager.getInstance().saveMapChange(titleChange, map);					
				}
			});
		}
	}

	public void editNodeIcons(final EditNodeIconsChange editIconsChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				editNodeIconsSynchronously(editIconsChange);
			}
		});
	}
	
	/**
	 * Three outcomes: a null new icon rewrites the node and broadcasts without saving a change; a
	 * different icon is stored and saved; an equal icon does nothing.
	 */
	public void editNodeIconsSynchronously(EditNodeIconsChange editIconsChange) throws DataBaseException {
        Node node = getNodeWithID(editIconsChange.getNodeID());
		if (editIconsChange.getNewIcon() == null) {
			DataManager.mNodeDAO.update(node);
			Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
	        broadcastIntent.putExtra("NODE_ID", node.getId());
	        DataManager.mContext.sendBroadcast(broadcastIntent);
		} else if (!editIconsChange.getNewIcon().equals(editIconsChange.getOldIcon())) {
			MindMap map = node.getMap();
			node.setIcon(editIconsChange.getNewIcon());
			DataManager.mNodeDAO.update(node);
			Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
	        broadcastIntent.putExtra("NODE_ID", node.getId());
	        DataManager.mContext.sendBroadcast(broadcastIntent);
	        DataManager.getInstance().saveMapChange(editIconsChange, map);
		}
	}

	/**
	 * Precondition: getNewNote must be non-null, since equals is called on it.
	 */
	public void editNodeExtraNoteSynchronously(final EditNodeExtraNoteChange extraNoteChange) throws DataBaseException {
		// Skips clearing a note that never existed ("" over null) and no-op edits, so neither
		// broadcasts nor records a change.
		if ((extraNoteChange.getNewNote().equals("") && extraNoteChange.getOldNote() == null) || extraNoteChange.getNewNote().equals(extraNoteChange.getOldNote())) return;		
		Node node = getNodeWithID(extraNoteChange.getNodeID());
		MindMap map = node.getMap();
		node.setNote(extraNoteChange.getNewNote());
		node.update();
        Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(extraNoteChange, map);
	}

	/**
	 * The catch covers only failures while scheduling; exceptions thrown inside runAsync are
	 * handled by runInBackground, not here.
	 */
	public void editNodeExtraNote(final EditNodeExtraNoteChange extraNoteChange) {
        try {
    		DataManager.runInBackground(new DataManager.SimpleTask() {
    			public void runAsync() throws DataBaseException {
					editNodeExtraNoteSynchronously(extraNoteChange);
    			}
    		});
    	} catch (Exception e) {
    		com.quadaro.mindmeister.utils.Logger.logError(e);
        }
	}
	
	public void editNodeExtraLinkSynchronously(EditNodeExtraLinkChange linkChange) throws DataBaseException {
		// Same skip rule as notes: an empty link over a null link, or an unchanged link, is
		// ignored; getNewLink must be non-null.
		if ((linkChange.getNewLink().equals("") && linkChange.getOldLink() == null) || linkChange.getNewLink().equals(linkChange.getOldLink())) return;
		Node node = getNodeWithID(linkChange.getNodeID());
		MindMap map = node.getMap();
		node.setLink(linkChange.getNewLink());
		node.update();
        Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(linkChange, map);
	}

	public void editNodeExtraLink(final EditNodeExtraLinkChange linkChange) {
        try {
    		DataManager.runInBackground(new DataManager.SimpleTask() {
    			public void runAsync() throws DataBaseException {
					editNodeExtraLinkSynchronously(linkChange);
    			}
    		});
    	} catch (Exception e) {
    		com.quadaro.mindmeister.utils.Logger.logError(e);
        }
	}
	
	/**
	 * Reparents and reranks a node, closing the gap among old siblings and opening one among new
	 * siblings, then fixes subtree levels. Missing new parent or rank aborts with no effect.
	 */
	public void moveNode(final MoveNodeChange moveChange) {
		try {
			if (moveChange.getNewParentNodeID() == null || moveChange.getNewRank() == null) return;
			// Lookups run on the caller's thread; an unknown id throws DataBaseException, which is
			// logged below, and nothing is scheduled.
			final Node node = getNodeWithID(moveChange.getNodeID());
			final Node newParentNode = getNodeWithID(moveChange.getNewParentNodeID());
			final Node oldParentNode = getNodeWithID(moveChange.getOldParentNodeID());
			
			final MindMap map = node.getMap();
			DataManager.runInBackground(new DataManager.SimpleTask() {
				public void runAsync() {
					// Clears cached valid-child lists so both parents reload them from the
					// database after the node's row changes.
					oldParentNode.resetValidSubNodes();
					newParentNode.resetValidSubNodes();
					node.setParent(newParentNode);
					node.setRank(moveChange.getNewRank());
					// Only nodes still using the theme default style get the new level's default
					// style; customised styles are kept.
					if (node.appliesDefaultNodeStyleOfTheme()) {
						node.setLevel(newParentNode.getLevel() + 1);
						DataManager.getInstance().applyDefaultThemeToNode(node, map.getTheme(), true);
					}
					node.update();
					List<Node> newNodes = newParentNode.getValidSubNodes();
					// Old siblings after the old rank move down by one: with ranks 0 to 3 and rank
					// 1 moved away, ranks 2 and 3 become 1 and 2. The node itself is skipped
					// because reloaded lists may contain it.
					for (Node nod : oldParentNode.getValidSubNodes()) {
						if (nod.getRank() > moveChange.getOldRank() && nod != node) {
							nod.setRank(nod.getRank() - 1);
							nod.update();
						}
					}
					// New siblings at or after the target rank move up by one: inserting at rank 1
					// among ranks 0 to 2 turns 1 and 2 into 2 and 3.
					for (Node nod : newNodes) {
						if (nod.getRank() >= node.getRank() && nod != node) {
							nod.setRank(nod.getRank() + 1);
							nod.update();
						}
					}
					// The coordinates are set after node.update(), and they reach the database
					// through the update in setNodeLevelRecursive below.
					if (moveChange.getXPos() != null && moveChange.getYPos() != null) {
						node.setX(moveChange.getXPos());
						node.setY(moveChange.getYPos());
					}
					setNodeLevelRecursive(node, newParentNode.getLevel() + 1);
					Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
			        broadcastIntent.putExtra("NODE_ID", node.getId());
			        DataManager.mContext.sendBroadcast(broadcastIntent);
					DataManager.getInstance().saveMapChange(moveChange, map);
				}
			});
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
	
	public void editNodeFloatingSynchronously(EditNodeFloatingChange floatingChange) throws DataBaseException {
		// A null new value or an unchanged value ends the call without broadcast or recorded
		// change.
		if ((floatingChange.getNewFloating() == null) || floatingChange.getNewFloating().equals(floatingChange.getOldFloating())) return;
		Node node = getNodeWithID(floatingChange.getNodeID());
		MindMap map = node.getMap();
		node.setFloating(floatingChange.getNewFloating());
		node.update();
        Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(floatingChange, map);
	}
	
	public void editNodeFloating(final EditNodeFloatingChange floatingChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				editNodeFloatingSynchronously(floatingChange);
			}
		});
	}

	/**
	 * Links an already stored image row to the node. The map comes from the change's map id, not
	 * from the node.
	 */
	public void uploadNodeImageSynchronously(UploadNodeImageChange imageChange) throws DataBaseException {
		Node node = DataManager.getInstance().getNodeWithID(imageChange.getNodeID());
		Image image = DataManager.getInstance().getImageWithID(imageChange.getImageID());
		MindMap map = DataManager.getInstance().getMapWithID(imageChange.getMapID());
		node.setImage(image);
		node.update();
        Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
        broadcastIntent.putExtra("NODE_ID", node.getId());
        DataManager.mContext.sendBroadcast(broadcastIntent);
		DataManager.getInstance().saveMapChange(imageChange, map);
	}	
	
	public void uploadNodeImage(final UploadNodeImageChange imageChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() {
				try {
					uploadNodeImageSynchronously(imageChange);
				} catch (DataBaseException e) {
					Logger.logError(e);
				}
			}
			
		});

	}
	
	/**
	 * Unlinks and deletes the node's image row and records the change; a node without an image
	 * produces no broadcast and no change.
	 */
	public void deleteNodeImage(final DeleteNodeImageChange deleteImageChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				Node node = getNodeWithID(deleteImageChange.getNodeID());
				MindMap map = node.getMap();
				if (node.getImage() != null) {
					Image image = node.getImage();
					// The cached bitmap is evicted only when this node is the single one
					// referencing the file, so files shared with other nodes stay cached.
					if (DataManager.getInstance().getNodesCountWithImageFileName(image.getFilename()) == 1) {
						ImageCache.getInstance().deleteBitmapWithImage(image);
					}
					image.setFilename(null);
					image.update();
					image.delete();
					node.setImage(null);
					node.setImageID(null);
					node.update();
					Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
			        broadcastIntent.putExtra("NODE_ID", node.getId());
			        DataManager.mContext.sendBroadcast(broadcastIntent);
					DataManager.getInstance().saveMapChange(deleteImageChange, map);
				}
			}
		});
	}
	
	/**
	 * The attachment is looked up by its online id, not by a local id.
	 */
	public void deleteAttachment(final DeleteAttachmentChange deleteAttachmentChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() throws Exception{
				Node node = getNodeWithID(deleteAttachmentChange.getNodeID());
				MindMap map = node.getMap();
				Attachment attachment = DataManager.getInstance().getAttachmentWithOnlineID(deleteAttachmentChange.getAttachmentOnlineID());
				DataManager.getInstance().deleteAttachment(attachment);
				// Drops the node's cached attachment list so the next read reloads it without the
				// deleted entry.
				node.resetAttachments();
				node.update();
				Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
		        broadcastIntent.putExtra("NODE_ID", node.getId());
		        DataManager.mContext.sendBroadcast(broadcastIntent);
				DataManager.getInstance().saveMapChange(deleteAttachmentChange, map);				
			}
		});
	}
	
	/**
	 * Only records the upload change against the map; no attachment row or node is modified here,
	 * and no broadcast is sent.
	 */
	public void addAttachmentSynchronously(UploadAttachmentChange attachmentChange) throws DataBaseException {
		MindMap map = DataManager.getInstance().getMapWithID(attachmentChange.getMapID());
		DataManager.getInstance().saveMapChange(attachmentChange, map);				
	}
	
	public void addAttachment(final UploadAttachmentChange attachmentChange) {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			public void runAsync() {
				try {
					addAttachmentSynchronously(attachmentChange);
				} catch (DataBaseException e) {
					Logger.logError(e);
				}					
			}
		});
	}	
}
