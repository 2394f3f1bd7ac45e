/*
 * Holds one stored mind-map node: its column values, its foreign keys to the parent node, map,
 * image, video, style, boundary style and task, and the related objects, which are loaded lazily
 * through an attached DaoSession. A to-one getter reloads when its stored key no longer matches
 * the key it last resolved. A to-many list stays cached until its reset method clears it. The
 * class also edits the comma-separated icon string under ordering rules, builds drawing helpers on
 * demand, and makes DetachedNode deep copies that work without a session. Two comparators order
 * nodes by their Y or X coordinate.
 */
package com.quadaro.mindmeister.db;

import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.views.DrawableBoundary;
import com.quadaro.mindmeister.views.DrawableNode;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Node implements Serializable {

	public Node() {
	}

	/**
	 * Fills every column value, as when a row is read. It does not attach a session, so the
	 * relation getters throw DaoException until __setDaoSession is called.
	 */
	public Node(Long id, Long onlineID, Long revision, String title,
			int rank, int level, Integer x, Integer y, String icon,
			Boolean closed, Date modifiedAt, String link, String note,
			Boolean deleted, Boolean floating, Boolean hasComments,
			Boolean hasVotes, Integer voteAverage, Long parentNodeID,
			long mapID, Long imageID, Long videoID,
			long styleID, Long boundaryID, Long modifiedByID, Long taskID) {
		this.id = id;
		this.onlineID = onlineID;
		this.revision = revision;
		this.title = title;
		this.rank = rank;
		this.level = level;
		this.x = x;
		this.y = y;
		this.icon = icon;
		this.closed = closed;
		this.modifiedAt = modifiedAt;
		this.link = link;
		this.note = note;
		this.deleted = deleted;
		this.floating = floating;
		this.hasComments = hasComments;
		this.hasVotes = hasVotes;
		this.voteAverage = voteAverage;
		this.parentNodeID = parentNodeID;
		this.mapID = mapID;
		this.imageID = imageID;
		this.videoID = videoID;
		this.styleID = styleID;
		this.boundaryID = boundaryID;
		this.modifiedByID = modifiedByID;
		this.taskID = taskID;
	}
	
	/**
	 * Attaches the entity, or detaches it when given null. myDao is cached here so that delete,
	 * update and refresh need no lookup. Both fields are transient, so a deserialized Node comes
	 * back detached.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getNodeDao() : null;
	}

	private Long id;
	private Long onlineID;
	private Long revision;
	private String title;
	private int rank;
	private int level;
	private Integer x;
	private Integer y;
	private String icon;
	private Boolean closed;
	private Date modifiedAt;
	private String link;
	private String note;
	private Boolean deleted;
	private Boolean floating;
	private Boolean hasComments;
	private Boolean hasVotes;
	private Integer voteAverage;
	private Long parentNodeID;
	/**
	 * mapID and styleID are primitive longs, which is why setMap and setNodeStyle reject null.
	 */
	private long mapID;
	private Long imageID;
	private Long videoID;
	private long styleID;
	private Long boundaryID;
	private Long modifiedByID;
	private Long taskID;

	/** Used to resolve relations */
	private transient DaoSession daoSession;


	/** DAO of this entity, used by delete, update and refresh. */
	private transient NodeDao myDao;
	
	/**
	 * Drawing helpers, not stored in the database
	 */
	private DrawableNode drawableNode;
	private DrawableBoundary drawableBoundary;

	private Node parent;
	/**
	 * Each __resolvedKey field holds the foreign key value that its cached object was loaded for;
	 * null means nothing has been resolved yet.
	 */
	private Long parent__resolvedKey;

	private MindMap map;
	private Long map__resolvedKey;

	private Image image;
	private Long image__resolvedKey;

	private Video video;
	private Long video__resolvedKey;

	private NodeStyle nodeStyle;
	private Long nodeStyle__resolvedKey;

	private BoundaryStyle boundaryStyle;
	private Long boundaryStyle__resolvedKey;

	private Task task;
	private Long task__resolvedKey;

	private List<Node> subNodes;
	/**
	 * Cached result of getValidSubNodes, kept apart from subNodes and cleared only by
	 * resetValidSubNodes.
	 */
	private List<Node> validSubNodes = null;
	/**
	 * Built once per instance and reused; each call binds this node's id as parameter 0.
	 */
	private Query<Node> validSubNodesQuery = null;
	
	private List<Attachment> attachments;
	private List<NodeConnector> outgoingNodeConnectors;
	/**
	 * Unlike the other relations, only the query is cached here, never the connector list.
	 */
	private Query<NodeConnector> validOutgoingNodeConnectors = null;
	private List<NodeConnector> incommingNodeConnectors;
	private Query<NodeConnector> validIncomingNodeConnectors = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOnlineID() {
		return onlineID;
	}

	public void setOnlineID(Long onlineID) {
		this.onlineID = onlineID;
	}

	public Long getRevision() {
		return revision;
	}

	public void setRevision(Long revision) {
		this.revision = revision;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Boolean getClosed() {
		return closed;
	}

	public void setClosed(Boolean closed) {
		this.closed = closed;
	}

	public Date getModifiedAt() {
		return modifiedAt;
	}

	public void setModifiedAt(Date modifiedAt) {
		this.modifiedAt = modifiedAt;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Boolean getFloating() {
		return floating;
	}

	public void setFloating(Boolean floating) {
		this.floating = floating;
	}

	public Boolean getHasComments() {
		return hasComments;
	}

	public void setHasComments(Boolean hasComments) {
		this.hasComments = hasComments;
	}

	public Boolean getHasVotes() {
		return hasVotes;
	}

	public void setHasVotes(Boolean hasVotes) {
		this.hasVotes = hasVotes;
	}

	public Integer getVoteAverage() {
		return voteAverage;
	}

	public void setVoteAverage(Integer voteAverage) {
		this.voteAverage = voteAverage;
	}

	public Long getParentNodeID() {
		return parentNodeID;
	}

	public void setParentNodeID(Long parentNodeID) {
		this.parentNodeID = parentNodeID;
	}

	public long getMapID() {
		return mapID;
	}

	public void setMapID(long mapID) {
		this.mapID = mapID;
	}

	public Long getImageID() {
		return imageID;
	}

	public void setImageID(Long imageID) {
		this.imageID = imageID;
	}

	public Long getVideoID() {
		return videoID;
	}

	public void setVideoID(Long videoID) {
		this.videoID = videoID;
	}

	public long getStyleID() {
		return styleID;
	}

	public void setStyleID(long styleID) {
		this.styleID = styleID;
	}

	public Long getBoundaryID() {
		return boundaryID;
	}

	public void setBoundaryID(Long boundaryID) {
		this.boundaryID = boundaryID;
	}

	public Long getModifiedByID() {
		return modifiedByID;
	}

	public void setModifiedByID(Long modifiedByID) {
		this.modifiedByID = modifiedByID;
	}

	public Long getTaskID() {
		return taskID;
	}

	public void setTaskID(Long taskID) {
		this.taskID = taskID;
	}

	/** To-one relationship, resolved on first access. */
	public Node getParent() {
		// Comparing with the last resolved key means a change made through setParentNodeID forces
		// a reload on the next call. For example, with resolved key 5 and the field now 7, node 7
		// is loaded.
		Long __key = this.parentNodeID;
		if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeDao targetDao = daoSession.getNodeDao();
			// The load runs outside the lock, and only the assignment of object and key is
			// synchronized, so the two always change together.
			Node parentNew = targetDao.load(__key);
			synchronized (this) {
				parent = parentNew;
				parent__resolvedKey = __key;
			}
		}
		return parent;
	}

	public void setParent(Node parent) {
		synchronized (this) {
			this.parent = parent;
			// Keeps the foreign key and the resolved key in step with the object, so the next
			// getParent returns it without a database load, even when detached.
			parentNodeID = parent == null ? null : parent.getId();
			parent__resolvedKey = parentNodeID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public MindMap getMap() {
		long __key = this.mapID;
		if (map__resolvedKey == null || !map__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			MindMapDao targetDao = daoSession.getMindMapDao();
			MindMap mapNew = targetDao.load(__key);
			synchronized (this) {
				map = mapNew;
				map__resolvedKey = __key;
			}
		}
		return map;
	}

	public void setMap(MindMap map) {
		// mapID is a primitive column and cannot hold null.
		if (map == null) {
			throw new DaoException("To-one property 'mapID' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.map = map;
			mapID = map.getId();
			map__resolvedKey = mapID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Image getImage() {
		Long __key = this.imageID;
		if (image__resolvedKey == null || !image__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ImageDao targetDao = daoSession.getImageDao();
			Image imageNew = targetDao.load(__key);
			synchronized (this) {
				image = imageNew;
				image__resolvedKey = __key;
			}
		}
		return image;
	}

	public void setImage(Image image) {
		synchronized (this) {
			this.image = image;
			imageID = image == null ? null : image.getId();
			image__resolvedKey = imageID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Video getVideo() {
		Long __key = this.videoID;
		if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			VideoDao targetDao = daoSession.getVideoDao();
			Video videoNew = targetDao.load(__key);
			synchronized (this) {
				video = videoNew;
				video__resolvedKey = __key;
			}
		}
		return video;
	}

	public void setVideo(Video video) {
		synchronized (this) {
			this.video = video;
			videoID = video == null ? null : video.getId();
			video__resolvedKey = videoID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public NodeStyle getNodeStyle() {
		// The primitive styleID is boxed for the comparison, so a style never resolved before
		// always causes one load.
		long __key = this.styleID;
		if (nodeStyle__resolvedKey == null || !nodeStyle__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeStyleDao targetDao = daoSession.getNodeStyleDao();
			NodeStyle nodeStyleNew = targetDao.load(__key);
			synchronized (this) {
				nodeStyle = nodeStyleNew;
				nodeStyle__resolvedKey = __key;
			}
		}
		return nodeStyle;
	}

	public void setNodeStyle(NodeStyle nodeStyle) {
		if (nodeStyle == null) {
			throw new DaoException("To-one property 'styleID' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.nodeStyle = nodeStyle;
			styleID = nodeStyle.getId();
			nodeStyle__resolvedKey = styleID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public BoundaryStyle getBoundaryStyle() {
		Long __key = this.boundaryID;
		if (boundaryStyle__resolvedKey == null || !boundaryStyle__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			BoundaryStyleDao targetDao = daoSession.getBoundaryStyleDao();
			BoundaryStyle boundaryStyleNew = targetDao.load(__key);
			synchronized (this) {
				boundaryStyle = boundaryStyleNew;
				boundaryStyle__resolvedKey = __key;
			}
		}
		return boundaryStyle;
	}

	public void setBoundaryStyle(BoundaryStyle boundaryStyle) {
		synchronized (this) {
			this.boundaryStyle = boundaryStyle;
			boundaryID = boundaryStyle == null ? null : boundaryStyle.getId();
			boundaryStyle__resolvedKey = boundaryID;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Task getTask() {
		Long __key = this.taskID;
		if (task__resolvedKey == null || !task__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			TaskDao targetDao = daoSession.getTaskDao();
			Task taskNew = targetDao.load(__key);
			synchronized (this) {
				task = taskNew;
				task__resolvedKey = __key;
			}
		}
		return task;
	}

	public void setTask(Task task) {
		synchronized (this) {
			this.task = task;
			taskID = task == null ? null : task.getId();
			task__resolvedKey = taskID;
		}
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<Node> getSubNodes() {
		// The query runs outside the lock. The second check inside the lock keeps the first list
		// assigned when two threads load at once, so callers share one list instance.
		if (subNodes == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeDao targetDao = daoSession.getNodeDao();
			// Use getValidSubNodes for only the non-deleted children, ordered by rank.
			List<Node> subNodesNew = targetDao.findByParentNodeID(id);
			synchronized (this) {
				if(subNodes == null) {
					subNodes = subNodesNew;
				}
			}
		}
		return subNodes;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetSubNodes() {
		// Clears only the full list; validSubNodes keeps its cached value until resetValidSubNodes
		// is called.
		subNodes = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<Attachment> getAttachments() {
		if (attachments == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			AttachmentDao targetDao = daoSession.getAttachmentDao();
			List<Attachment> attachmentsNew = targetDao.queryAttachments(id);
			synchronized (this) {
				if(attachments == null) {
					attachments = attachmentsNew;
				}
			}
		}
		return attachments;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAttachments() {
		attachments = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<NodeConnector> getOutgoingNodeConnectors() {
		// Loaded by this node's id and kept until resetOutgoingNodeConnectors;
		// getValidOutgoingNodeConnectors queries separately on each call.
		if (outgoingNodeConnectors == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeConnectorDao targetDao = daoSession.getNodeConnectorDao();
			List<NodeConnector> outgoingNodeConnectorsNew = targetDao.queryOutgoingConnectors(id);
			synchronized (this) {
				if(outgoingNodeConnectors == null) {
					outgoingNodeConnectors = outgoingNodeConnectorsNew;
				}
			}
		}
		return outgoingNodeConnectors;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetOutgoingNodeConnectors() {
		outgoingNodeConnectors = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<NodeConnector> getIncommingNodeConnectors() {
		if (incommingNodeConnectors == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeConnectorDao targetDao = daoSession.getNodeConnectorDao();
			List<NodeConnector> incommingNodeConnectorsNew = targetDao.queryIncomingConnectors(id);
			synchronized (this) {
				if(incommingNodeConnectors == null) {
					incommingNodeConnectors = incommingNodeConnectorsNew;
				}
			}
		}
		return incommingNodeConnectors;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetIncommingNodeConnectors() {
		incommingNodeConnectors = null;
	}

	/** Deletes this entity. Entity must be attached to an entity context. */
	public void delete() {
		// Needs an earlier __setDaoSession call with a non-null session; the same holds for update
		// and refresh.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Updates this entity. Entity must be attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Refreshes this entity. Entity must be attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Get related drawable node and create it if null
	 */
	public DrawableNode getDrawableNode() {
		// Created once and then reused, so drawing state lasts across calls until setDrawableNode
		// replaces it.
		if(drawableNode == null) {
			drawableNode = new DrawableNode(this);
		}
		return drawableNode;
	}
	/**
	 * Set related drawable node
	 * @param drawableNode
	 */
	public void setDrawableNode(DrawableNode drawableNode) {
		this.drawableNode = drawableNode;
	}

	public Boolean isFloating() {
		// A missing flag counts as not floating.
		if (floating == null)
			return false;
		return floating;
	}

	/**
	 * Get related drawable boundary and create it if null and a boundary style is set
	 */
	public DrawableBoundary getDrawableBoundary() {
		// getBoundaryStyle may hit the database, and it throws when the node is detached and the
		// style key is unresolved.
		BoundaryStyle Bound = getBoundaryStyle();
		// Created only when a boundary style exists; once created, it is returned on later calls
		// whatever the style is then.
		if(Bound != null && drawableBoundary == null) {
			drawableBoundary = new DrawableBoundary(this);
		}
		return drawableBoundary;
	}
	/**
	 * Set related drawable boundary
	 * @param drawableBoundary
	 */
	public void setDrawableBoundary(DrawableBoundary drawableBoundary) {
		this.drawableBoundary = drawableBoundary;
	}

	/** Non-deleted sub nodes ordered by rank, resolved on first access (and after reset). */
	public synchronized List<Node> getValidSubNodes() {
		if (validSubNodes == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			synchronized (this) {
				// Built lazily, once. The eq(null) condition is a placeholder that becomes
				// parameter 0, which setParameter fills below with this node's id.
				if (validSubNodesQuery == null) {
					QueryBuilder<Node> queryBuilder = daoSession.getNodeDao().queryBuilder();
					queryBuilder.where(NodeDao.Properties.ParentNodeID.eq(null),
							NodeDao.Properties.Deleted.eq(false));
					queryBuilder.orderAsc(NodeDao.Properties.Rank);
					validSubNodesQuery = queryBuilder.build();
				}
			}
			// forCurrentThread gives the calling thread its own copy of the query, so binding the
			// parameter does not disturb other threads that use the shared query.
			Query<Node> query = validSubNodesQuery.forCurrentThread();
			query.setParameter(0, id);
			validSubNodes = query.list();
		}
		return validSubNodes;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public void resetValidSubNodes() {
		// Not synchronized, unlike getValidSubNodes.
		validSubNodes = null;
	}

	public NodeStyle getDefaultNodeStyle() {
		// Needs an attached session and a map with a theme. Level 0 picks the root style, level 1
		// the root-children style, and any other level, negative ones included, the other-nodes
		// style.
		MapTheme theme = getMap().getTheme();
		NodeStyle style;
		switch (getLevel()) {
			case 0:
				style = theme.getRootNodeStyle();
				break;
			case 1:
				style = theme.getRootChildrenNodeStyle();
				break;
			default:
				style = theme.getOtherNodesNodeStyle();
				break;
		}
		return style;
	}

	public void addIcon(String name) {


		// Emoji icons may sit side by side. Any other icon first removes the icons of its group;
		// for example, adding silk/flag_red drops every entry that contains "flag".
		if (!name.startsWith("emoji/")) {
			// Remove old icons of group
			String group = getIconGroup(name);
			if (group != null) {
				removeIconOfGroup(group);
			}
		}

		String existingIcon = getIcon();
		if (existingIcon == null)
			existingIcon = new String();
		// if there are existing icons, add the new icon to the list
		if (!existingIcon.equals("")) {
			// priorities come first
			if (name.contains("priority_")) {
				// A priority goes to the front, e.g. existing "smile" plus "priority_1" gives
				// "priority_1,smile".
				name += "," + existingIcon;
			}
			// tasks come right after a priority
			else if (name.contains("task_")) {
				// if there is a priority
				if (existingIcon.startsWith("priority_")) {
					// Puts the task right after the leading priority. Existing "priority_1,smile"
					// plus "task_start" gives "priority_1,task_start,smile"; existing "priority_1"
					// alone gives "priority_1,task_start".
					int idx = existingIcon.indexOf(",");
					if (idx > 0) {
						name = existingIcon.substring(0, idx) + "," + name
								+ "," + existingIcon.substring(idx + 1, existingIcon.length());
					} else {
						name = existingIcon + "," + name;
					}
				} else {
					// With no priority present, the task icon goes to the front of the list.
					name += "," + existingIcon;
				}
			} else {
				// Otherwise append the icon
				name = existingIcon + "," + name;
			}
		}
		setIcon(name);

	}

	public void removeIcon(String name) {
		String icons = getIcon();
		if (icons != null) {
			// Removing the name together with its trailing comma keeps the separators intact, e.g.
			// removing "b" from "b,a" leaves "a". When the bare name is removed instead and that
			// empties the string, the icon becomes null.
			if (icons.contains(name + ",")) {
				icons = icons.replaceAll(name + ",", "");
			} else if (icons.contains(name)) {
				icons = icons.replaceAll(name, "");
				if (icons.equals(""))
					icons = null;
			}
			setIcon(icons);
		}
	}


	/**
	 * The group is the part of the raw name before the first underscore, e.g. "emoji/heart_red"
	 * gives "heart". A name with no underscore, or one that starts with an underscore, has no
	 * group.
	 */
	private String getIconGroup(String name) {
		String iconName = getRawIconName(name);
		String group = null;
		int idx = iconName.indexOf("_");
		if (idx > 0) {
			group = iconName.substring(0, idx);
		}
		return group;
	}

	private String getRawIconName(String name) {
		String iconName = name;
		if (iconName.startsWith("emoji/")) {
			// Only a leading prefix triggers this step, but replace strips every occurrence of the
			// prefix text.
			iconName = iconName.replace("emoji/", "");
		} else if (iconName.startsWith("silk/")) {
			iconName = iconName.replace("silk/", "");
		}
		return iconName;
	}

	/**
	 * Matching is by substring, so group "flag" also drops any entry that merely contains those
	 * letters. For example, "flag_red,smile" becomes "smile"; if every entry is removed, the icon
	 * becomes an empty string rather than null.
	 */
	public void removeIconOfGroup(String group) {
		if (getIcon() != null) {
			String[] oldIcons = getIcon().split(",");

			if (oldIcons.length > 0) {
				String newIcons = "";
				for (int i = 0; i < oldIcons.length; i++) {
					if (!oldIcons[i].contains(group)) {
						newIcons += oldIcons[i] + ",";
					}
				}
				setIcon(newIcons.length() > 0 ? newIcons.substring(0,newIcons.length() - 1) : newIcons);
			}
		}
	}

	/**
	 * Returns the first entry that contains the group text, or null when no icon is set or no
	 * entry matches.
	 */
	public String getIconOfGroup(String group) {

		if (getIcon() == null) {
			return null;
		}

		String[] oldIcons = getIcon().split(",");

		if (oldIcons.length > 0) {
			for (int i = 0; i < oldIcons.length; i++) {
				if (oldIcons[i].contains(group)) {
					return oldIcons[i];
				}
			}
		}
		return null;
	}

	/**
	 * Drops the final entry and also discards empty entries along the way, e.g. "a,,b,c" becomes
	 * "a,b". A single icon becomes an empty string, and the result is written to the error log.
	 */
	public void removeLastIcon() {
		if (getIcon() != null) {
			String[] oldIcons = getIcon().split(",");
			if (oldIcons.length > 0) {
				String cleanedIcon = "";
				for (int i = 0; i < oldIcons.length - 1; i++) {
					if(!oldIcons[i].equalsIgnoreCase("")) {
						cleanedIcon += "," + oldIcons[i];
					}
				}
				if (cleanedIcon.startsWith(",")) {
					cleanedIcon = cleanedIcon.substring(1);
				}

				this.setIcon(cleanedIcon);
				Logger.e(cleanedIcon);
			}
		}
	}

	@Override
	public String toString() {
		return "Title: " + title + ", Rank: " + rank + ", Level: " + level;
	}

	/**
	 * Walks up through parent fields that were already resolved or set, and never loads a parent
	 * from the database, so an unresolved chain ends the walk with false. A node counts as its own
	 * child when the ids match. Each node on the walk, and the target, needs an onlineID for any
	 * true result.
	 */
	public boolean isChildOf(Node node) {
		if (onlineID == null || node.onlineID == null)
			return false;
		if (this.id.equals(node.id))
			return true;
		else if (parent != null)
			return parent.isChildOf(node);
		else
			return false;
	}


	public List<NodeConnector> getValidOutgoingNodeConnectors() {
		synchronized (this) {
			if (validOutgoingNodeConnectors == null) {
				// The query is built once and the id placeholder is bound on each call, so every
				// call reads the current connectors from the database.
				QueryBuilder<NodeConnector> queryBuilder = daoSession.getNodeConnectorDao().queryBuilder();
				queryBuilder.where(NodeConnectorDao.Properties.FromNodeID.eq(null),
						NodeConnectorDao.Properties.IsDeleted.eq(false));
				validOutgoingNodeConnectors = queryBuilder.build();
			}
		}
		Query<NodeConnector> query = validOutgoingNodeConnectors.forCurrentThread();
		query.setParameter(0, id);
		return query.list();

	}


	/**
	 * Uses the same level choice as getDefaultNodeStyle and compares with equals, so the result
	 * depends on how NodeStyle defines equality.
	 */
	public boolean appliesDefaultNodeStyleOfTheme() {
		MapTheme theme  = getMap().getTheme();
		switch (getLevel()) {
			case 0:
				return getNodeStyle().equals(theme.getRootNodeStyle());
			case 1:
				return getNodeStyle().equals(theme.getRootChildrenNodeStyle());
			default:
				return getNodeStyle().equals(theme.getOtherNodesNodeStyle());
		}
	}


	/**
	 * Copies the subtree recursively through getSubNodes, so each source node must be attached and
	 * must have a node style. The copy gets rank -1, no parent, and the current time as its
	 * modification date. If looking up the current user throws DataBaseException, the exception is
	 * logged and modifiedByID stays unset.
	 */
	public DetachedNode getDetachedCopy() {
		DetachedNode ret = new DetachedNode();
		ret.setTitle(this.getTitle());
		ret.setDeleted(false);
		ret.setClosed(this.getClosed());
		ret.setFloating(this.getFloating());
		ret.setX(this.getX());
		ret.setY(this.getY());
		ret.setFloating(this.getFloating());
		ret.setLevel(this.getLevel());
		ret.setIcon(this.getIcon());
		ret.setLink(this.getLink());
		ret.setNote(this.getNote());
		try {
			ret.setModifiedAt(Calendar.getInstance().getTime());
			ret.setModifiedByID(DataManager.getInstance().getCurrentUserProfile().getOnlineId());
		} catch (DataBaseException e) {
			Logger.logException(e);
		}
		ret.setRank(-1);
		ret.setParent(null);
		ret.setDeleted(this.getDeleted());
		ret.setNodeStyle(this.getNodeStyle().getDetachedCopy());
		if (this.getTask()!=null) {
			ret.setTask(this.getTask().getDetachedCopy());
		}

		if (this.getImage() != null) {
			ret.setImage(this.getImage().getDetachedCopy());
		}

		if (this.getAttachments() != null) {
			List<Attachment> atts = new ArrayList<Attachment>();
			for (Attachment attachment : this.getAttachments()) {
				try {
					// Only downloaded attachments are copied. A failure on one attachment is
					// logged and the others still go on.
					if (attachment.isDownloaded()) {
						atts.add(attachment.getDetachedCopy());
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			ret.setAttachments(atts);
		}

		List<Node> notes = new ArrayList<Node>();
		// Each child becomes its own DetachedNode, so the copy carries the whole subtree below
		// this node.
		for (Node node : this.getSubNodes()) {
			notes.add(node.getDetachedCopy());
		}
		ret.setSubNodes(notes);
		return ret;
	}

	/**
	 * DetachedNode is a Node that is not stored in the database
	 * It get automatically an ID that is set to -1 in the constructors
	 */
	public static class DetachedNode extends Node {

		/**
		 * The id -1 marks the node as not stored.
		 */
		public DetachedNode() {
			super();
			super.setId(-1l);
		}

		public void setAttachments(List<Attachment> attachments) {
			super.attachments = attachments;
		}

		/**
		 * A detached copy has no session, so a relation never set through a setter throws
		 * DaoException, which becomes null here. This returns the list given to setAttachments, or
		 * null if none was set.
		 */
		@Override
		public List<Attachment> getAttachments() {
			List<Attachment> a = null;
			try {
				a = super.getAttachments();
			} catch (DaoException e) {
				// returns null;
			}
			return a;
		}

		/**
		 * With no image set, imageID and the resolved key are both null, so the load branch is
		 * taken, fails and yields null. After setImage the two keys match and the stored image
		 * comes back without a session.
		 */
		@Override
		public Image getImage() {
			Image i = null;
			try {
				i = super.getImage();
			} catch (DaoException e) {
				// returns null;
			}
			return i;
		}

		/**
		 * The same applies to tasks: setTask aligns taskID with the resolved key, so getTask
		 * returns the stored task.
		 */
		@Override
		public Task getTask() {
			Task t = null;
			try {
				t = super.getTask();
			} catch (DaoException e) {
				// returns null;
			}
			return t;
		}

		public void setSubNodes(List<Node> nodes) {
			super.subNodes = nodes;
		}

		/**
		 * Returns the stored list as it is, with no filtering of deleted nodes and no rank
		 * ordering, and null if setSubNodes was never called.
		 */
		@Override
		public List<Node> getValidSubNodes() {
			// ensure that we don't reload
			return super.subNodes;
		}

		@Override
		public List<Node> getSubNodes() {
			return super.subNodes;
		}
	}

	public static class NodeYComparator implements Comparator {
		@Override
		public int compare(Object o, Object o1) {
			// Raw Comparator: arguments that are not Node instances cause a ClassCastException.
			return compareY((Node) o, (Node) o1);
		}


		/**
		 * Null nodes compare equal. A null Y sorts before any value, and other values sort in
		 * ascending order: Y 3 against 7 gives -1, 7 against null gives 1, and null against null
		 * gives 0.
		 */
		public int compareY(Node node1, Node node2) {
			if (node1 == null || node2 == null)
				return 0;

			if (node1.getY() != null ? !node1.getY().equals(node2.getY()) : node2.getY() != null) {
				return (node2.getY() == null || node1.getY() != null && node1.getY() > node2.getY() ? 1 : -1);
			} else {
				return 0;
			}
		}
	}

	public static class NodeXComparator implements Comparator {
		@Override
		public int compare(Object o, Object o1) {
			return compareX((Node) o, (Node) o1);
		}

		/**
		 * The same rules as compareY, applied to X; for example, null against 4 gives -1 and 9
		 * against 4 gives 1.
		 */
		public int compareX(Node node1, Node node2) {
			if (node1 == null || node2 == null)
				return 0;

			if (node1.getX() != null ? !node1.getX().equals(node2.getX()) : node2.getX() != null) {
				return (node2.getX() == null || node1.getX() != null && node1.getX() > node2.getX() ? 1 : -1);
			} else {
				return 0;
			}
		}
	}
}
