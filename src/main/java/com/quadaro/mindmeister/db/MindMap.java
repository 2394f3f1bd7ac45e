/*
 * Holds one mind map's metadata and the keys to its folder, theme, root node and owner, and loads
 * those related records and its nodes and slides through an attached DaoSession. __setDaoSession
 * must run first: any relation lookup that has to reach the database, and delete, update and
 * refresh, throw DaoException while no session is attached. Each to-one getter caches the loaded
 * object along with the key it was loaded for, and loads again once the key field no longer
 * matches. The to-many lists and the valid-node list stay cached until their reset method clears
 * them. Sharing is kept in sharedWith as comma-separated online IDs, which addSharedPerson appends
 * to and getSharedPersons turns back into Person records.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MindMap implements Serializable {

	private Long id;
	private Long onlineID;
	private String title;
	private Boolean isFavourite;
	private Boolean isTrashed;
	private java.util.Date modificationDate;
	private java.util.Date creationDate;
	private boolean isViewonly;
	private boolean isDefault;
	private boolean isLocalBlitzIdea;
	private Long revision;
	private String description;
	private Short tags;
	private boolean isPublic;
	private String sharedWith;
	private Boolean isInDirtyState;
	private boolean hasPresentation;
	private int layout;
	private long folderID;
	private long themeID;
	private long rootNodeID;
	private Long ownerID;
	/**
	 * Set only by __setDaoSession. Being transient, it is dropped on serialization, so a
	 * deserialized map must be reattached before delete, update or refresh will work.
	 */
	private transient MindMapDao myDao;
	private Folder folder;
	/**
	 * The folderID value that folder was last loaded or set for. getFolder compares it with
	 * folderID to tell whether the cached folder is stale.
	 */
	private Long folder__resolvedKey;

	private MapTheme theme;
	private Long theme__resolvedKey;

	private Node rootNode;
	private Long rootNode__resolvedKey;

	private Person owner;
	private Long owner__resolvedKey;

	private List<Node> nodes;
	private List<Slide> slides;
	private transient DaoSession daoSession;

	/**
	 * Cache of non-deleted nodes filled by getValidNodes and cleared by resetValidNodes.
	 */
	private List<Node> validNodes = null;

	/**
	 * Built once on first use and then reused, with the map id rebound before each run.
	 */
	private Query<Node> validNodesQuery = null;

	public MindMap() {
	}

	/**
	 * Assigns plain fields only. The relation caches start empty, so the first getter call after
	 * construction goes to the database.
	 */
	public MindMap(Long id, Long onlineID, String title, Boolean isFavourite, Boolean isTrashed,
			java.util.Date modificationDate, java.util.Date creationDate, boolean isViewonly, 
			boolean isDefault, boolean isLocalBlitzIdea, Long revision, String description,
			Short tags, boolean isPublic, String sharedWith, Boolean isInDirtyState, boolean hasPresentation,
			int layout, long folderID, long themeID, long rootNodeID, Long ownerID) {
		this.id = id;
		this.onlineID = onlineID;
		this.title = title;
		this.isFavourite = isFavourite;
		this.isTrashed = isTrashed;
		this.modificationDate = modificationDate;
		this.creationDate = creationDate;
		this.isViewonly = isViewonly;
		this.isDefault = isDefault;
		this.isLocalBlitzIdea = isLocalBlitzIdea;
		this.revision = revision;
		this.description = description;
		this.tags = tags;
		this.isPublic = isPublic;
		this.sharedWith = sharedWith;
		this.isInDirtyState = isInDirtyState;
		this.hasPresentation = hasPresentation;
		this.layout = layout;
		this.folderID = folderID;
		this.themeID = themeID;
		this.rootNodeID = rootNodeID;
		this.ownerID = ownerID;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity. myDao becomes null too, so the later persistence calls
		// throw.
		myDao = daoSession != null ? daoSession.getMindMapDao() : null;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(Boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public Boolean getIsTrashed() {
		return isTrashed;
	}

	public void setIsTrashed(Boolean isTrashed) {
		this.isTrashed = isTrashed;
	}

	public java.util.Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(java.util.Date modificationDate) {
		this.modificationDate = modificationDate;
	}

	public java.util.Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(java.util.Date creationDate) {
		this.creationDate = creationDate;
	}

	public boolean getIsViewonly() {
		return isViewonly;
	}

	public void setIsViewonly(boolean isViewonly) {
		this.isViewonly = isViewonly;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean getIsLocalBlitzIdea() {
		return isLocalBlitzIdea;
	}

	public void setIsLocalBlitzIdea(boolean isLocalBlitzIdea) {
		this.isLocalBlitzIdea = isLocalBlitzIdea;
	}

	public Long getRevision() {
		return revision;
	}

	public void setRevision(Long revision) {
		this.revision = revision;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Short getTags() {
		return tags;
	}

	public void setTags(Short tags) {
		this.tags = tags;
	}

	public boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public String getSharedWith() {
		return sharedWith;
	}

	public void setSharedWith(String sharedWith) {
		this.sharedWith = sharedWith;
	}

	public Boolean getIsInDirtyState() {
		return isInDirtyState;
	}

	public void setIsInDirtyState(Boolean isInDirtyState) {
		this.isInDirtyState = isInDirtyState;
	}

	public boolean getHasPresentation() {
		return hasPresentation;
	}

	public void setHasPresentation(boolean hasPresentation) {
		this.hasPresentation = hasPresentation;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public long getFolderID() {
		return folderID;
	}

	public void setFolderID(long folderID) {
		this.folderID = folderID;
	}

	public long getThemeID() {
		return themeID;
	}

	public void setThemeID(long themeID) {
		this.themeID = themeID;
	}

	public long getRootNodeID() {
		return rootNodeID;
	}

	public void setRootNodeID(long rootNodeID) {
		this.rootNodeID = rootNodeID;
	}

	public Long getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(Long ownerID) {
		this.ownerID = ownerID;
	}

	public Folder getFolder() {
		long __key = this.folderID;
		// A reload happens when nothing is cached yet or the key changed. For example, if the
		// folder was loaded for folderID 5 and setFolderID(7) is called, 5 differs from 7 and the
		// next call loads folder 7.
		if (folder__resolvedKey == null || !folder__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			FolderDao targetDao = daoSession.getFolderDao();
			// The load runs outside the lock; only the swap of the cached object and its key is
			// synchronized, so both are always updated together.
			Folder folderNew = targetDao.load(__key);
			synchronized (this) {
				folder = folderNew;
				folder__resolvedKey = __key;
			}
		}
		return folder;
	}

	public void setFolder(Folder folder) {
		// folderID is a primitive long and has no null state, so clearing the relation is rejected
		// instead.
		if (folder == null) {
			throw new DaoException("To-one property 'folderID' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.folder = folder;
			folderID = folder.getId();
			folder__resolvedKey = folderID;
		}
	}

	public MapTheme getTheme() {
		long __key = this.themeID;
		if (theme__resolvedKey == null || !theme__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			MapThemeDao targetDao = daoSession.getMapThemeDao();
			MapTheme themeNew = targetDao.load(__key);
			synchronized (this) {
				theme = themeNew;
				theme__resolvedKey = __key;
			}
		}
		return theme;
	}

	public void setTheme(MapTheme theme) {
		if (theme == null) {
			throw new DaoException("To-one property 'themeID' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.theme = theme;
			themeID = theme.getId();
			theme__resolvedKey = themeID;
		}
	}

	public Node getRootNode() {
		long __key = this.rootNodeID;
		if (rootNode__resolvedKey == null || !rootNode__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			NodeDao targetDao = daoSession.getNodeDao();
			Node rootNodeNew = targetDao.load(__key);
			synchronized (this) {
				rootNode = rootNodeNew;
				rootNode__resolvedKey = __key;
			}
		}
		return rootNode;
	}

	public void setRootNode(Node rootNode) {
		if (rootNode == null) {
			throw new DaoException("To-one property 'rootNodeID' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.rootNode = rootNode;
			rootNodeID = rootNode.getId();
			rootNode__resolvedKey = rootNodeID;
		}
	}

	public Person getOwner() {
		// ownerID is a nullable Long. When it is null, owner__resolvedKey is also null after
		// setOwner(null), so every call takes the load branch again.
		Long __key = this.ownerID;
		if (owner__resolvedKey == null || !owner__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			PersonDao targetDao = daoSession.getPersonDao();
			Person ownerNew = targetDao.load(__key);
			synchronized (this) {
				owner = ownerNew;
				owner__resolvedKey = __key;
			}
		}
		return owner;
	}

	public void setOwner(Person owner) {
		synchronized (this) {
			this.owner = owner;
			// Unlike the other to-one setters, the owner key comes from the person's online ID
			// rather than getId. Passing null clears both the key and the cached owner.
			ownerID = owner == null ? null : owner.getOnlineID();
			owner__resolvedKey = ownerID;
		}
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<Node> getNodes() {
		if (nodes == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}

			// The query runs outside the lock. The second null check below keeps a list already
			// stored by another thread, so all callers see one list.
			List<Node> nodesNew = daoSession.getNodeDao().findByMapID(id);
			synchronized (this) {
				if(nodes == null) {
					nodes = nodesNew;
				}
			}
		}
		return nodes;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetNodes() {
		// The next getNodes call will query the database again. Lists handed out earlier stay as
		// they were.
		nodes = null;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<Slide> getSlides() {
		if (slides == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}

			List<Slide> slidesNew = daoSession.getSlideDao().findByMapID(id);
			synchronized (this) {
				if(slides == null) {
					slides = slidesNew;
				}
			}
		}
		return slides;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetSlides() {
		slides = null;
	}

	/** Deletes this entity. Entity must be attached to an entity context. */
	public void delete() {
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

	/** Reloads this entity. Entity must be attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}    
		myDao.refresh(this);
	}

	/**
	 * The whole method is synchronized, so the cached list and the lazily built query are created
	 * at most once at a time.
	 */
	public synchronized List<Node> getValidNodes() {
		if (validNodes == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}

			if(validNodesQuery == null) {
				// The MapID condition comes first and is therefore parameter index 0, which the
				// setParameter call below relies on.
				validNodesQuery = daoSession.getNodeDao().queryBuilder().where(
						NodeDao.Properties.MapID.eq(id),
						NodeDao.Properties.Deleted.eq(false) //Ignore deleted nodes
						).build();
			}

			// forCurrentThread gives a query instance tied to the calling thread. Rebinding index
			// 0 makes the query use the current id, even if id changed after the query was built.
			Query<Node> query = validNodesQuery.forCurrentThread();
			query.setParameter(0, id);
			validNodes = query.list();
		}
		return validNodes;
	}

	/**
	 * Clears this map's valid-node cache and each node's sub-node and connector caches. It walks
	 * getNodes, which covers deleted nodes too and may load from the database, throwing if the
	 * entity is detached and nodes were never loaded.
	 */
	public void resetValidNodes() {
		validNodes = null;
		for(Node node : getNodes()) {
			node.resetValidSubNodes();
			node.resetIncommingNodeConnectors();
			node.resetOutgoingNodeConnectors();
		}
	}

	public String getPreviewImageFileName() {
		// Built from onlineID, so 42 gives "preview_42.jpeg". A null onlineID gives
		// "preview_null.jpeg" through string concatenation.
		return "preview_"+onlineID+".jpeg";
	}
	
	public void addSharedPerson(Person p) {
		// Duplicates are skipped by exact string match on the split entries. For example, with
		// "3,8", adding person 8 leaves it unchanged and adding 5 gives "3,8,5".
		if(this.sharedWith == null || this.sharedWith.equals(""))
			this.sharedWith = p.getOnlineID().toString();
		else
			if(!Arrays.asList(this.sharedWith.split(",")).contains(p.getOnlineID().toString()))
				this.sharedWith += ","+p.getOnlineID().toString();
	}
	
	public List<Person> getSharedPersons() {
		List<Person> result = new ArrayList<Person>();
		if(this.sharedWith != null && !this.sharedWith.equals("")) {
			// Each entry is parsed with Long.valueOf, so an entry that is not a number throws
			// NumberFormatException. IDs whose load returns null are left out of the result.
			String [] shared_with = this.sharedWith.split(",");
			for(int i =0; i<shared_with.length;i++) {
				Person p = getPersonWithID(Long.valueOf(shared_with[i]));
				if(p != null)
					result.add(p);
			}
		}
		return result;
	}
	
	public List<Person> getRelevantPersons() {
		// The owner is appended after the shared persons without checks. A null owner is added as
		// null, and an owner also listed in sharedWith appears twice.
		List<Person> result = getSharedPersons();
		result.add(getOwner());
		return result;
	}
	
	/**
	 * The parameter shadows the id field and is used as the primary key for the person lookup.
	 */
	public synchronized Person getPersonWithID(long id) {
		if (daoSession == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		PersonDao p_dao = daoSession.getPersonDao();
		return (Person)p_dao.load(id);
	}
	
	public Node getBlitzIdeaNode() {
		for(Node n : getValidNodes()) {
			// Searches only non-deleted nodes, returns the first node whose title exactly equals
			// this fixed string, and returns null when none matches.
			if(n.getTitle().equals("My Geistesblitzes")) {
				return n;
			}
		}
		return null;
	}
}
