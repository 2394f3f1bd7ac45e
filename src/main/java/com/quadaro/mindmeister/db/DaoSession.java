/*
 * Holds one DAO per entity for a single unit of work over a shared SQLiteDatabase. The constructor
 * takes the master's per-class DaoConfig map and copies each entry. It gives each copy an identity
 * scope of the requested type, builds the DAO on that copy with this session as its
 * back-reference, and registers the DAO under its entity class. Because the configs are cloned,
 * each session has its own entity caches while sharing the database and table metadata. Entities
 * attached by these DAOs receive this session, which their lazy relation getters use to find the
 * matching DAO.
 */
package com.quadaro.mindmeister.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private copies of the master's configs. Each carries this session's
     * identity scope, which clear() empties.
     */
    private final DaoConfig folderDaoConfig;
    private final DaoConfig mindMapDaoConfig;
    private final DaoConfig imageDaoConfig;
    private final DaoConfig mapThemeDaoConfig;
    private final DaoConfig nodeDaoConfig;
    private final DaoConfig nodeStyleDaoConfig;
    private final DaoConfig boundaryStyleDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig taskDaoConfig;
    private final DaoConfig nodeConnectorDaoConfig;
    private final DaoConfig globalChangeDaoConfig;
    private final DaoConfig mapChangeDaoConfig;
    private final DaoConfig slideDaoConfig;
    private final DaoConfig slideNodeDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig voteDaoConfig;
    
    /**
     * Each DAO is built once in the constructor and returned unchanged by its getter, so every
     * caller using this session shares the same DAO and cache.
     */
    private final FolderDao folderDao;
    private final MindMapDao mindMapDao;
    private final ImageDao imageDao;
    private final MapThemeDao mapThemeDao;
    private final NodeDao nodeDao;
    private final NodeStyleDao nodeStyleDao;
    private final BoundaryStyleDao boundaryStyleDao;
    private final AttachmentDao attachmentDao;
    private final PersonDao personDao;
    private final UserProfileDao userProfileDao;
    private final TaskDao taskDao;
    private final NodeConnectorDao nodeConnectorDao;
    private final GlobalChangeDao globalChangeDao;
    private final MapChangeDao mapChangeDao;
    private final SlideDao slideDao;
    private final SlideNodeDao slideNodeDao;
    private final CommentDao commentDao;
    private final VideoDao videoDao;
    private final VoteDao voteDao;

    /**
     * daoConfigMap must hold an entry for all nineteen DAO classes, as DaoMaster registers them. A
     * missing one throws NullPointerException at its clone() call.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session must hold the database before any DAO is created against it.
        super(db);

        // Cloning before initIdentityScope keeps this session's scope separate from the master's
        // shared config, and therefore from other sessions made from the same master. The same
        // clone-then-init pair repeats for every entity below.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        mindMapDaoConfig = daoConfigMap.get(MindMapDao.class).clone();
        mindMapDaoConfig.initIdentityScope(type);

        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        mapThemeDaoConfig = daoConfigMap.get(MapThemeDao.class).clone();
        mapThemeDaoConfig.initIdentityScope(type);

        nodeDaoConfig = daoConfigMap.get(NodeDao.class).clone();
        nodeDaoConfig.initIdentityScope(type);

        nodeStyleDaoConfig = daoConfigMap.get(NodeStyleDao.class).clone();
        nodeStyleDaoConfig.initIdentityScope(type);

        boundaryStyleDaoConfig = daoConfigMap.get(BoundaryStyleDao.class).clone();
        boundaryStyleDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);

        nodeConnectorDaoConfig = daoConfigMap.get(NodeConnectorDao.class).clone();
        nodeConnectorDaoConfig.initIdentityScope(type);

        globalChangeDaoConfig = daoConfigMap.get(GlobalChangeDao.class).clone();
        globalChangeDaoConfig.initIdentityScope(type);

        mapChangeDaoConfig = daoConfigMap.get(MapChangeDao.class).clone();
        mapChangeDaoConfig.initIdentityScope(type);

        slideDaoConfig = daoConfigMap.get(SlideDao.class).clone();
        slideDaoConfig.initIdentityScope(type);

        slideNodeDaoConfig = daoConfigMap.get(SlideNodeDao.class).clone();
        slideNodeDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        voteDaoConfig = daoConfigMap.get(VoteDao.class).clone();
        voteDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its cache from the config it receives. Passing this session lets the DAO attach loaded
        // entities to it, which is how relation getters later reach sibling DAOs.
        folderDao = new FolderDao(folderDaoConfig, this);
        mindMapDao = new MindMapDao(mindMapDaoConfig, this);
        imageDao = new ImageDao(imageDaoConfig, this);
        mapThemeDao = new MapThemeDao(mapThemeDaoConfig, this);
        nodeDao = new NodeDao(nodeDaoConfig, this);
        nodeStyleDao = new NodeStyleDao(nodeStyleDaoConfig, this);
        boundaryStyleDao = new BoundaryStyleDao(boundaryStyleDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        nodeConnectorDao = new NodeConnectorDao(nodeConnectorDaoConfig, this);
        globalChangeDao = new GlobalChangeDao(globalChangeDaoConfig, this);
        mapChangeDao = new MapChangeDao(mapChangeDaoConfig, this);
        slideDao = new SlideDao(slideDaoConfig, this);
        slideNodeDao = new SlideNodeDao(slideNodeDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        voteDao = new VoteDao(voteDaoConfig, this);

        // Maps each entity class to its DAO. This lets the base session's generic calls, such as
        // insert(entity) or load(Class, key), route by the entity's runtime class. An entity class
        // missing here cannot be used through those calls.
        registerDao(Folder.class, folderDao);
        registerDao(MindMap.class, mindMapDao);
        registerDao(Image.class, imageDao);
        registerDao(MapTheme.class, mapThemeDao);
        registerDao(Node.class, nodeDao);
        registerDao(NodeStyle.class, nodeStyleDao);
        registerDao(BoundaryStyle.class, boundaryStyleDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(Person.class, personDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(Task.class, taskDao);
        registerDao(NodeConnector.class, nodeConnectorDao);
        registerDao(GlobalChange.class, globalChangeDao);
        registerDao(MapChange.class, mapChangeDao);
        registerDao(Slide.class, slideDao);
        registerDao(SlideNode.class, slideNodeDao);
        registerDao(Comment.class, commentDao);
        registerDao(Video.class, videoDao);
        registerDao(Vote.class, voteDao);
    }
    
    /**
     * Empties every identity scope, so later loads read rows from the database again. Entity
     * objects already handed out keep their field values and their session. Call this after rows
     * change outside this session's DAOs; otherwise cached objects may be returned with stale
     * values.
     */
    public void clear() {
        folderDaoConfig.getIdentityScope().clear();
        mindMapDaoConfig.getIdentityScope().clear();
        imageDaoConfig.getIdentityScope().clear();
        mapThemeDaoConfig.getIdentityScope().clear();
        nodeDaoConfig.getIdentityScope().clear();
        nodeStyleDaoConfig.getIdentityScope().clear();
        boundaryStyleDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        personDaoConfig.getIdentityScope().clear();
        userProfileDaoConfig.getIdentityScope().clear();
        taskDaoConfig.getIdentityScope().clear();
        nodeConnectorDaoConfig.getIdentityScope().clear();
        globalChangeDaoConfig.getIdentityScope().clear();
        mapChangeDaoConfig.getIdentityScope().clear();
        slideDaoConfig.getIdentityScope().clear();
        slideNodeDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        videoDaoConfig.getIdentityScope().clear();
        voteDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the single FolderDao of this session. DAOs from different sessions do not share
     * cached entities, so mixing them can give two objects for one row.
     */
    public FolderDao getFolderDao() {
        return folderDao;
    }

    public MindMapDao getMindMapDao() {
        return mindMapDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public MapThemeDao getMapThemeDao() {
        return mapThemeDao;
    }

    public NodeDao getNodeDao() {
        return nodeDao;
    }

    public NodeStyleDao getNodeStyleDao() {
        return nodeStyleDao;
    }

    public BoundaryStyleDao getBoundaryStyleDao() {
        return boundaryStyleDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public NodeConnectorDao getNodeConnectorDao() {
        return nodeConnectorDao;
    }

    public GlobalChangeDao getGlobalChangeDao() {
        return globalChangeDao;
    }

    public MapChangeDao getMapChangeDao() {
        return mapChangeDao;
    }

    public SlideDao getSlideDao() {
        return slideDao;
    }

    public SlideNodeDao getSlideNodeDao() {
        return slideNodeDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public VoteDao getVoteDao() {
        return voteDao;
    }

}
