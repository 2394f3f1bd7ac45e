/*
 * Serves as the app's single entry point to the local SQLite store, built on greenDAO. The
 * singleton constructor opens or upgrades the database, wires one DAO per table into static fields
 * and starts a looper thread whose handler later runs queued writes. Most public methods forward
 * to per-area manager objects such as changes, folders, maps, nodes, styles, connectors, tasks and
 * themes. A few methods talk to the DAOs directly: attachments, images, comments, votes, videos,
 * persons, user profiles and slides. All of these share the one database handle and the
 * thread-scoped transaction helpers, so callers can group several calls into one transaction.
 */
package com.quadaro.mindmeister.data;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.changes.ChangeControlPointsChange;
import com.quadaro.mindmeister.changes.ChangeMapThemeChange;
import com.quadaro.mindmeister.changes.ColorNodeConnectorChange;
import com.quadaro.mindmeister.changes.CreateFolderChange;
import com.quadaro.mindmeister.changes.CreateMapChange;
import com.quadaro.mindmeister.changes.CreateNodeChange;
import com.quadaro.mindmeister.changes.CreateNodeConnectorChange;
import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.changes.CreateUserProfileChange;
import com.quadaro.mindmeister.changes.DeleteAttachmentChange;
import com.quadaro.mindmeister.changes.DeleteFolderChange;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.changes.DeleteNodeChange;
import com.quadaro.mindmeister.changes.DeleteNodeConnectorChange;
import com.quadaro.mindmeister.changes.DeleteNodeImageChange;
import com.quadaro.mindmeister.changes.DeleteTaskChange;
import com.quadaro.mindmeister.changes.EditConnectorLabelChange;
import com.quadaro.mindmeister.changes.EditNodeExtraLinkChange;
import com.quadaro.mindmeister.changes.EditNodeExtraNoteChange;
import com.quadaro.mindmeister.changes.EditNodeExtraTaskChange;
import com.quadaro.mindmeister.changes.EditNodeFloatingChange;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
import com.quadaro.mindmeister.changes.EditNodePositionChange;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
import com.quadaro.mindmeister.changes.MoveFolderChange;
import com.quadaro.mindmeister.changes.MoveMapChange;
import com.quadaro.mindmeister.changes.MoveNodeChange;
import com.quadaro.mindmeister.changes.RenameFolderChange;
import com.quadaro.mindmeister.changes.SetPropertiesChange;
import com.quadaro.mindmeister.changes.ToggleMapFavoriteChange;
import com.quadaro.mindmeister.changes.ToggleNodeClosedChange;
import com.quadaro.mindmeister.changes.UploadAttachmentChange;
import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.db.AttachmentDao;
import com.quadaro.mindmeister.db.BoundaryStyle;
import com.quadaro.mindmeister.db.BoundaryStyleDao;
import com.quadaro.mindmeister.db.Comment;
import com.quadaro.mindmeister.db.CommentDao;
import com.quadaro.mindmeister.db.DaoMaster;
import com.quadaro.mindmeister.db.DaoSession;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.FolderDao;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.GlobalChangeDao;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.ImageDao;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.MapChangeDao;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MapThemeDao;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.MindMapDao;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.NodeConnectorDao;
import com.quadaro.mindmeister.db.NodeDao;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.db.NodeStyleDao;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.db.PersonDao;
import com.quadaro.mindmeister.db.Slide;
import com.quadaro.mindmeister.db.SlideDao;
import com.quadaro.mindmeister.db.SlideNode;
import com.quadaro.mindmeister.db.SlideNodeDao;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.db.TaskDao;
import com.quadaro.mindmeister.db.UserProfile;
import com.quadaro.mindmeister.db.UserProfileDao;
import com.quadaro.mindmeister.db.Video;
import com.quadaro.mindmeister.db.VideoDao;
import com.quadaro.mindmeister.db.Vote;
import com.quadaro.mindmeister.db.VoteDao;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.views.AvatarStore;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Database façade reached through getInstance. Nearly all of its state lives in static fields,
 * which the constructor of the shared instance assigns.
 */
public class DataManager {

	/**
	 * Application context stored by setContext. The user-profile broadcast and the avatar methods
	 * read it, so setContext must run before they are used.
	 */
	protected static Context mContext;

	/**
	 * One unit of database work that runInBackground runs inside its own transaction on the queue
	 * thread. Throwing from it rolls that transaction back.
	 */
	interface SimpleTask
	{
		void runAsync() throws Exception;
	}
	
	/**
	 * Handler bound to the looper of mQueue. The constructor blocks until the queue thread assigns
	 * it, so it is set by the time getInstance returns, unless the looper setup threw.
	 */
	protected static Handler mQueueHandler;
	/**
	 * Background thread that runs a Looper. Work posted through mQueueHandler runs on it one item
	 * at a time, in the order posted.
	 */
	protected static Thread mQueue;

	/**
	 * Queues the task and returns at once. The task later runs on the queue thread, not on the
	 * caller's thread, and the caller gets no result or error back.
	 */
	public static void runInBackground( final SimpleTask task )
	{
		mQueueHandler.post(new Runnable() {
			@Override
			public void run() {
				// The transaction belongs to the queue thread, because it begins inside run().
				// Each posted task therefore gets its own transaction, apart from any transaction
				// open on the caller's thread.
				mDB.beginTransaction();
				try {
					task.runAsync();
					// This is reached only if runAsync returned normally. When it is skipped,
					// endTransaction rolls back every write the task made.
					mDB.setTransactionSuccessful();
				}
				catch(Exception e)
				{
					// Exceptions are logged and swallowed here, so one failed task does not stop
					// the looper from running later tasks.
					Logger.logException(e);
				}
				finally {
					// Closes the transaction on both paths: it commits after success and rolls
					// back after an exception.
					mDB.endTransaction();
				}
			}
		});
	}
	
	/**
	 * Lazy singleton. The lock covers both the null check and the construction, so two threads
	 * calling at once build only one instance. Construction opens the database, may run upgrades
	 * and starts the queue thread, so the first call can be slow.
	 */
	public static DataManager getInstance() {
		synchronized(DataManager.class) {
			if (mSharedDataManager == null) {
				mSharedDataManager = new DataManager();
            }
		}
		// Returns null only if cleanAllTables has cleared the field after this thread left the
		// lock. A later call builds a fresh instance.
		return mSharedDataManager;
	}

	
	//======================================
	//          Table DAO's 
	//======================================
	protected static AttachmentDao mAttachmentDAO;
	/**
	 * DaoMaster wraps mDB. The constructor creates it and derives the single session that every
	 * DAO below comes from.
	 */
	protected static DaoMaster mDAOMaster;
	/**
	 * Shared session behind every DAO field. Entities loaded through any of these DAOs belong to
	 * this one session.
	 */
	protected static DaoSession mDAOSession;
	protected static MapThemeDao mThemeDAO;
	protected static FolderDao mFolderDAO;
	protected static MindMapDao mMapDAO;
	protected static NodeDao mNodeDAO;
	protected static NodeConnectorDao mNodeConnectorDAO;
	protected static UserProfileDao mUserProfileDAO;
	protected static PersonDao mPersonDAO;
	protected static CommentDao mCommentDAO;
	protected static ImageDao mImageDAO;
	protected static GlobalChangeDao mGlobalChangeDAO;
	protected static MapChangeDao mMapChangeDAO;
	protected static NodeStyleDao mNodeStyleDao;
	protected static BoundaryStyleDao mBoundaryStyleDao;
	protected static TaskDao mTaskDAO;
	protected static VoteDao mVoteDAO;
    protected static SlideDao mSlideDAO;
    protected static SlideNodeDao mSlideNodeDAO;
    protected static VideoDao mVideoDAO;
	
	//======================================
	//           OTHER
	//======================================
	protected static SQLiteDatabase mDB;
	/**
	 * Holds the shared instance. cleanAllTables resets it to null, so the next getInstance reopens
	 * the database.
	 */
	protected static DataManager mSharedDataManager;
	/**
	 * Per-area managers are created by field initializers, which run before the constructor body.
	 * They therefore exist before mDB and the DAO statics are assigned for the first instance.
	 */
	private DataBaseChangesManager mDataBaseChangesManager = new DataBaseChangesManager();
	private DataBaseFolderManager mDataBaseFolderManager = new DataBaseFolderManager();
	private DataBaseMapManager mDataBaseMapManager = new DataBaseMapManager();
	private DataBaseNodeManager mDataBaseNodeManager = new DataBaseNodeManager();
	/**
	 * Prepared queries that are built on first use and then reused. Each use takes a thread-local
	 * copy and sets parameter 0, so the value captured when the query was built does not matter.
	 */
	private Query<Attachment> attachmentWithOnlineIDQuery = null;
	private Query<Attachment> attachmentWithNodeIDQuery = null;
	private DataBaseNodeStyleManager mDataBaseNodeStyleManager = new DataBaseNodeStyleManager();
	private DataBaseNodeConnectorManager mDataBaseNodeConnectorManager = new DataBaseNodeConnectorManager();
	private DataBaseTaskManager mDataBaseTaskManager = new DataBaseTaskManager();
	private DataBaseMapThemeManager mDataBaseMapThemeManager = new DataBaseMapThemeManager();
	/**
	 * These follow the same lazy, reusable prepared-query pattern as the attachment queries above.
	 */
	private Query<Image> imageWithOnlineIDQuery = null;
	private Query<Vote> voteWithNodeIDQuery = null;
	private Query<Comment> commentWithNodeIDQuery = null;
	
	
	/**
	 * Protected so that only getInstance (or a subclass) creates instances. It opens the database,
	 * builds the DAOs, then starts the queue thread and waits for it to be ready.
	 */
	protected DataManager()
	{
		// getWritableDatabase, called at the end of this expression, creates the schema or runs
		// onUpgrade below when the stored schema version is lower than the one the generated
		// DaoMaster expects.
		mDB = new DaoMaster.DevOpenHelper(
				MindMeisterApplication.getContext(),
				"mindmeister-db",
				null) {
            // Replaces the helper's upgrade behaviour with step-by-step migrations. Each block
            // runs when the stored version is below its number, so an old database passes through
            // every later block in order. For example, a database at version 30 runs the blocks
            // for 31 and up.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                // Only statements that run outside the per-version transactions, plus the final
                // createAllTables, can reach the outer catch. The rebuild blocks catch their own
                // errors.
                try {
                    // add new columns in version 11
                    if (oldVersion < 11) {
                        // ALTER TABLE ... DEFAULT 0 fills existing rows with 0, so old maps begin
                        // out of the dirty state.
                        db.execSQL("ALTER TABLE MIND_MAP ADD IS_IN_DIRTY_STATE INTEGER DEFAULT 0");
                    }
                    // Connector labels and the four control-point coordinates are added together.
                    // The coordinates have no default, so existing rows get NULL.
                    if (oldVersion < 20) {
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD LABEL TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_X INTEGER");
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_Y INTEGER");
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_X INTEGER");
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_Y INTEGER");
                    }
                    // Image metadata columns and the node-to-image link arrive in the same step.
                    // Text columns default to the empty string rather than NULL.
                    if (oldVersion < 21) {
                        db.execSQL("ALTER TABLE NODE ADD IMAGE_ID INTEGER");
                        db.execSQL("ALTER TABLE IMAGE ADD FILETYPE TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE IMAGE ADD CB TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE IMAGE ADD FILE_ID TEXT DEFAULT ''");

                        // in case isInDirtyState field added -- check its NULL state and replace with 0
                        db.execSQL("UPDATE MIND_MAP SET IS_IN_DIRTY_STATE=0 WHERE IS_IN_DIRTY_STATE IS NULL");
                    }
                    if (oldVersion < 22) {
                        db.execSQL("ALTER TABLE NODE ADD FLOATING INTEGER DEFAULT 0");
                    }
                    // Adds trash support to both tables at once, folders with a trash flag and
                    // maps with a trashed flag, each defaulting to 0.
                    if (oldVersion < 23) {
                        db.execSQL("ALTER TABLE FOLDER ADD IS_TRASH_FOLDER INTEGER DEFAULT 0");
                        db.execSQL("ALTER TABLE MIND_MAP ADD IS_TRASHED INTEGER DEFAULT 0");
                    }
                    if (oldVersion < 24) {
                        db.execSQL("ALTER TABLE NODE_CONNECTOR ADD IS_DELETED INTEGER DEFAULT 0");
                    }
                    // The boundary style table is created here, together with the node column that
                    // points to it. The true flag only creates the table if it is missing.
                    if (oldVersion < 25) {
                        db.execSQL("ALTER TABLE NODE ADD BOUNDARY_ID INTEGER");
                        BoundaryStyleDao.createTable(db, true);
                    }
                    if (oldVersion < 26) {
                        db.execSQL("ALTER TABLE MIND_MAP ADD KEEP_ALIGNED INTEGER DEFAULT 0");
                    }
                    // Unlike the other flags, IS_SYNCED_FOLDER defaults to 1, so folders that
                    // already exist count as synced.
                    if (oldVersion < 27) {
                        db.execSQL("ALTER TABLE FOLDER ADD IS_SYNCED_FOLDER INTEGER DEFAULT 1");
                    }
                    if (oldVersion < 28) {
                        db.execSQL("ALTER TABLE MIND_MAP ADD IS_DEFAULT INTEGER DEFAULT 0");
                    }
                    // Rebuilds MIND_MAP so that the view-only, default, public and keep-aligned
                    // columns become NOT NULL DEFAULT 0. SQLite cannot change column constraints
                    // in place, so the table is renamed, recreated and copied.
                    if (oldVersion < 29) {
                        // Runs outside the rebuild transaction, so it stays applied even if the
                        // rebuild below fails.
                        db.execSQL("UPDATE NODE SET CLOSED = 0 WHERE CLOSED IS NULL");

                        // The rename, create, copy and drop steps share one transaction. On
                        // failure, the catch logs the error, endTransaction rolls back and
                        // MIND_MAP keeps its old shape.
                        db.beginTransaction();
                        try {
                            db.execSQL("UPDATE FOLDER SET IS_SYNCED_FOLDER = 1");
                            db.execSQL("ALTER TABLE MIND_MAP RENAME TO TEMP_MIND_MAP");
                            // Nulls must become 0 before the copy. Otherwise inserting into the
                            // new NOT NULL columns would fail and abort the whole rebuild.
                            db.execSQL("UPDATE TEMP_MIND_MAP SET KEEP_ALIGNED = 0 WHERE KEEP_ALIGNED IS NULL");
                            db.execSQL("UPDATE TEMP_MIND_MAP SET IS_DEFAULT = 0 WHERE IS_DEFAULT IS NULL");
                            db.execSQL("UPDATE TEMP_MIND_MAP SET IS_VIEWONLY = 0 WHERE IS_VIEWONLY IS NULL");
                            db.execSQL("UPDATE TEMP_MIND_MAP SET IS_PUBLIC = 0 WHERE IS_PUBLIC IS NULL");
                            // The new table keeps the old column names and adds the NOT NULL
                            // constraints. Rows keep their _id values because the copy below
                            // inserts _id explicitly.
                            db.execSQL("CREATE TABLE MIND_MAP (" +
                                    "_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                    "ONLINE_ID INTEGER, " +
                                    "TITLE TEXT NOT NULL , " +
                                    "IS_FAVOURITE INTEGER, " +
                                    "IS_TRASHED INTEGER, " +
                                    "MODIFICATION_DATE INTEGER, " +
                                    "CREATION_DATE INTEGER, " +
                                    "IS_VIEWONLY INTEGER NOT NULL DEFAULT 0, " +
                                    "IS_DEFAULT INTEGER NOT NULL DEFAULT 0, " +
                                    "REVISION INTEGER, " +
                                    "DESCRIPTION TEXT," +
                                    "TAGS INTEGER, " +
                                    "IS_PUBLIC INTEGER NOT NULL DEFAULT 0, " +
                                    "SHARED_WITH TEXT, " +
                                    "IS_IN_DIRTY_STATE INTEGER, " +
                                    "KEEP_ALIGNED INTEGER NOT NULL DEFAULT 0, " +
                                    "FOLDER_ID INTEGER NOT NULL, " +
                                    "THEME_ID INTEGER NOT NULL , " +
                                    "ROOT_NODE_ID INTEGER NOT NULL , " +
                                    "OWNER_ID INTEGER);");

                            // The column lists match by position. The copy relies on every
                            // selected column already existing in TEMP_MIND_MAP, which the blocks
                            // for versions 11, 23, 26 and 28 ensure.
                            db.execSQL("INSERT INTO MIND_MAP(_id, ONLINE_ID, TITLE, IS_FAVOURITE, IS_TRASHED, MODIFICATION_DATE, CREATION_DATE, IS_VIEWONLY, IS_DEFAULT, REVISION, DESCRIPTION, TAGS, IS_PUBLIC, SHARED_WITH, IS_IN_DIRTY_STATE, KEEP_ALIGNED, FOLDER_ID, THEME_ID, ROOT_NODE_ID, OWNER_ID) " +
                                    "SELECT _id, ONLINE_ID, TITLE, IS_FAVOURITE, IS_TRASHED, MODIFICATION_DATE, CREATION_DATE, IS_VIEWONLY, IS_DEFAULT, REVISION, DESCRIPTION, TAGS, IS_PUBLIC, SHARED_WITH, IS_IN_DIRTY_STATE, KEEP_ALIGNED, FOLDER_ID, THEME_ID, ROOT_NODE_ID, OWNER_ID FROM TEMP_MIND_MAP");
                            // Dropping the renamed table is the last step, so a failure earlier in
                            // the block leaves the original data in place after the rollback.
                            db.execSQL("DROP TABLE TEMP_MIND_MAP");
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            // Logs the error locally and then sends a crash report. The exception
                            // is not rethrown, so the upgrade carries on with the later version
                            // blocks.
                            Logger.logError(e.getMessage());
                            // The same report pattern repeats for versions 37 and 39. Only the
                            // marker text changes, and that is how reports tell the migration
                            // steps apart.
                            String formattedReason = "DBMigrationErrorVersion29@onUpgrade.com";
                            Exception e1 = new Exception(formattedReason);
                            Crashlytics.getInstance().core.log(Log.ERROR, formattedReason, e.getMessage());
                            Crashlytics.getInstance().core.logException(e1);
                        } finally {
                            // Runs on success and on failure. Without setTransactionSuccessful
                            // having been reached, it rolls back the rename and the copy.
                            db.endTransaction();
                        }
                    }
                    // Fills the NULL FLOATING values left in rows that existed before version 22
                    // received its default.
                    if (oldVersion < 31) {
                        db.execSQL("UPDATE NODE SET FLOATING = 0 WHERE FLOATING IS NULL");
                    }
                    if (oldVersion < 32) {
                        db.execSQL("ALTER TABLE MIND_MAP ADD HAS_PRESENTATION INTEGER DEFAULT 0");
                    }
                    if (oldVersion < 33) {
                        db.execSQL("ALTER TABLE USER_PROFILE ADD PIN TEXT");
                        db.execSQL("ALTER TABLE USER_PROFILE ADD PIN_ENABLED INTEGER NOT NULL DEFAULT 0");
                    }
                    if (oldVersion < 34) {
                        db.execSQL("ALTER TABLE MIND_MAP ADD IS_LOCAL_BLITZ_IDEA INTEGER NOT NULL DEFAULT 0");
                    }
                    if (oldVersion < 35) {
                        db.execSQL("ALTER TABLE FOLDER ADD IS_PUBLIC_FOLDER INTEGER NOT NULL DEFAULT 0");
                    }
                    if (oldVersion < 36) {
                        db.execSQL("ALTER TABLE NODE ADD VIDEO_ID INTEGER");
                    }
                    // Replaces KEEP_ALIGNED with a LAYOUT column through another rename-and-copy
                    // rebuild of MIND_MAP, in one transaction with the same catch-and-continue
                    // handling.
                    if (oldVersion < 37) {
                        db.beginTransaction();
                        try {
                            // The column is added to the old table first, so the table has LAYOUT
                            // before it is renamed.
                            db.execSQL("ALTER TABLE MIND_MAP ADD LAYOUT INTEGER DEFAULT 0");
                            db.execSQL("UPDATE MIND_MAP SET LAYOUT=1 WHERE KEEP_ALIGNED=1");

                            // After the rename, TEMP_MIND_MAP still holds KEEP_ALIGNED, which the
                            // copy below reads.
                            db.execSQL("ALTER TABLE MIND_MAP RENAME TO TEMP_MIND_MAP");

                            db.execSQL("CREATE TABLE MIND_MAP (" +
                                    "_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                    "ONLINE_ID INTEGER, " +
                                    "TITLE TEXT NOT NULL , " +
                                    "IS_FAVOURITE INTEGER, " +
                                    "IS_TRASHED INTEGER, " +
                                    "MODIFICATION_DATE INTEGER, " +
                                    "CREATION_DATE INTEGER, " +
                                    "IS_VIEWONLY INTEGER NOT NULL DEFAULT 0, " +
                                    "IS_DEFAULT INTEGER NOT NULL DEFAULT 0, " +
                                    "IS_LOCAL_BLITZ_IDEA INTEGER NOT NULL DEFAULT 0, " +
                                    "REVISION INTEGER, " +
                                    "DESCRIPTION TEXT, " +
                                    "TAGS INTEGER, " +
                                    "IS_PUBLIC INTEGER NOT NULL DEFAULT 0, " +
                                    "SHARED_WITH TEXT, " +
                                    "IS_IN_DIRTY_STATE INTEGER, " +
                                    "LAYOUT INTEGER NOT NULL DEFAULT 0, " +
                                    "HAS_PRESENTATION INTEGER NOT NULL DEFAULT 0, " +
                                    "FOLDER_ID INTEGER NOT NULL, " +
                                    "THEME_ID INTEGER NOT NULL , " +
                                    "ROOT_NODE_ID INTEGER NOT NULL , " +
                                    "OWNER_ID INTEGER);");

                            // The copy maps by position, so the new LAYOUT column receives the old
                            // KEEP_ALIGNED value for each row. For example, a row with
                            // KEEP_ALIGNED=1 ends with LAYOUT=1, and KEEP_ALIGNED disappears from
                            // the schema.
                            db.execSQL("INSERT INTO MIND_MAP(_id, ONLINE_ID, TITLE, IS_FAVOURITE, IS_TRASHED, MODIFICATION_DATE, CREATION_DATE, IS_VIEWONLY, IS_DEFAULT, IS_LOCAL_BLITZ_IDEA, REVISION, DESCRIPTION, TAGS, IS_PUBLIC, SHARED_WITH, IS_IN_DIRTY_STATE, LAYOUT, HAS_PRESENTATION, FOLDER_ID, THEME_ID, ROOT_NODE_ID, OWNER_ID) " +
                                    "SELECT _id, ONLINE_ID, TITLE, IS_FAVOURITE, IS_TRASHED, MODIFICATION_DATE, CREATION_DATE, IS_VIEWONLY, IS_DEFAULT, IS_LOCAL_BLITZ_IDEA, REVISION, DESCRIPTION, TAGS, IS_PUBLIC, SHARED_WITH, IS_IN_DIRTY_STATE, KEEP_ALIGNED, HAS_PRESENTATION, FOLDER_ID, THEME_ID, ROOT_NODE_ID, OWNER_ID FROM TEMP_MIND_MAP");
                            db.execSQL("DROP TABLE TEMP_MIND_MAP");

                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger.logError(e.getMessage());
                            String formattedReason = "DBMigrationErrorVersion37@onUpgrade.com";
                            Exception e1 = new Exception(formattedReason);
                            Crashlytics.getInstance().core.log(Log.ERROR, formattedReason, e.getMessage());
                            Crashlytics.getInstance().core.logException(e1);
                        } finally {
                            db.endTransaction();
                        }
                    }
                    if (oldVersion < 38) {
                        // HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE are missing in old DBs => ADD them!
                        db.execSQL("ALTER TABLE NODE ADD HAS_COMMENTS INTEGER NOT NULL DEFAULT 0");
                        db.execSQL("ALTER TABLE NODE ADD HAS_VOTES INTEGER NOT NULL DEFAULT 0");
                        db.execSQL("ALTER TABLE NODE ADD VOTE_AVERAGE INTEGER NOT NULL DEFAULT 0");
                    }
                    // The NODE rebuild expects HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE, VIDEO_ID,
                    // BOUNDARY_ID, FLOATING and IMAGE_ID to exist already. The earlier blocks add
                    // them, so this must stay after them.
                    if (oldVersion < 39) {
                        // recreate the NODE table with the current constraints and copy all rows over
                        db.beginTransaction();
                        try {
                            // Uses the same rename, recreate, copy and drop order as the MIND_MAP
                            // rebuilds. A failure rolls back and keeps the original NODE table.
                            db.execSQL("ALTER TABLE NODE RENAME TO TEMP_NODE");

                            db.execSQL("CREATE TABLE NODE (" +
                                    "_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                    "ONLINE_ID INTEGER, " +
                                    "REVISION INTEGER, " +
                                    "TITLE TEXT NOT NULL DEFAULT 0, " +
                                    "RANK INTEGER NOT NULL DEFAULT 0, " +
                                    "LEVEL INTEGER NOT NULL DEFAULT 0, " +
                                    "X INTEGER, " +
                                    "Y INTEGER, " +
                                    "ICON TEXT, " +
                                    "CLOSED INTEGER NOT NULL DEFAULT 0, " +
                                    "MODIFIED_AT INTEGER, " +
                                    "LINK TEXT, " +
                                    "NOTE TEXT, " +
                                    "DELETED INTEGER NOT NULL DEFAULT 0, " +
                                    "FLOATING INTEGER DEFAULT 0, " +
                                    "HAS_COMMENTS INTEGER NOT NULL DEFAULT 0, " +
                                    "HAS_VOTES INTEGER NOT NULL DEFAULT 0, " +
                                    "VOTE_AVERAGE INTEGER NOT NULL DEFAULT 0, " +
                                    "PARENT_NODE_ID INTEGER, " +
                                    "MAP_ID INTEGER, " +
                                    "IMAGE_ID INTEGER, " +
                                    "VIDEO_ID INTEGER, " +
                                    "STYLE_ID INTEGER, " +
                                    "BOUNDARY_ID INTEGER, " +
                                    "MODIFIED_BY_ID INTEGER, " +
                                    "TASK_ID INTEGER);");

                            // Copies all 26 columns by position and keeps each _id. Foreign keys
                            // held in other tables, such as MAP_ID and PARENT_NODE_ID references,
                            // therefore still point to the same rows.
                            db.execSQL("INSERT INTO NODE(_id, ONLINE_ID, REVISION, TITLE, RANK, LEVEL, X, Y, ICON, CLOSED, MODIFIED_AT, LINK, NOTE, DELETED, FLOATING, HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE, PARENT_NODE_ID, MAP_ID, IMAGE_ID, VIDEO_ID, STYLE_ID, BOUNDARY_ID, MODIFIED_BY_ID, TASK_ID) " +
                                    "SELECT _id, ONLINE_ID, REVISION, TITLE, RANK, LEVEL, X, Y, ICON, CLOSED, MODIFIED_AT, LINK, NOTE, DELETED, FLOATING, HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE, PARENT_NODE_ID, MAP_ID, IMAGE_ID, VIDEO_ID, STYLE_ID, BOUNDARY_ID, MODIFIED_BY_ID, TASK_ID FROM TEMP_NODE");
                            db.execSQL("DROP TABLE TEMP_NODE");

                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger.logError(e.getMessage());
                            String formattedReason = "DBMigrationErrorVersion39@onUpgrade.com";
                            Exception e1 = new Exception(formattedReason);
                            Crashlytics.getInstance().core.log(Log.ERROR, formattedReason, e.getMessage());
                            Crashlytics.getInstance().core.logException(e1);
                        } finally {
                            db.endTransaction();
                        }
                    }

                    // Runs after every version step, so tables that a migration never created
                    // explicitly are added on any upgrade path.
                    DaoMaster.createAllTables(db, true); // create any tables that do not exist yet

                } catch (Exception e) {
                    // Reached only when an unguarded statement fails. This reports the failure,
                    // exports the database, then rebuilds an empty schema.
                    Exception e1 = new Exception("DBMigrationErrorAllVersions@onUpgrade.com");
                    Crashlytics.getInstance().core.log(Log.ERROR, "DBMigrationErrorAllVersions@onUpgrade.com", e.getMessage());
                    Crashlytics.getInstance().core.logException(e1);

                    // export the database file
                    DataBaseExportDataBaseHelper.exportDB(MindMeisterApplication.getContext(), false);

                    // The banner lines bracket the logged stack trace so it stands out in the log.
                    Logger.log("================= FATAL: DB UPGRADE ERROR =================");
                    Logger.logException(e);
                    Logger.log("================= FATAL: DB UPGRADE ERROR =================");
                    
                    // Dropping comes after the export call, so the copy holds the pre-upgrade
                    // data. Every local table is then emptied and recreated, and the app continues
                    // from an empty store.
                    DaoMaster.dropAllTables(db, true);
                    DaoMaster.createAllTables(db, true);
                }
            }
        }.getWritableDatabase();

		
		// Wraps the database that was just opened or upgraded. All DAOs below share its session
		// and the same connection.
		mDAOMaster = new DaoMaster(mDB);
		mDAOSession = mDAOMaster.newSession();
		// Assigns every static DAO from the session. Nothing may use these fields before
		// getInstance has finished building the first instance.
		mFolderDAO = mDAOSession.getFolderDao();
		mMapDAO = mDAOSession.getMindMapDao();
		mNodeDAO = mDAOSession.getNodeDao();
		mNodeStyleDao = mDAOSession.getNodeStyleDao();
		mBoundaryStyleDao = mDAOSession.getBoundaryStyleDao();
		mPersonDAO = mDAOSession.getPersonDao();
		mUserProfileDAO = mDAOSession.getUserProfileDao();

		mGlobalChangeDAO = mDAOSession.getGlobalChangeDao();
		mMapChangeDAO = mDAOSession.getMapChangeDao();

		mThemeDAO = mDAOSession.getMapThemeDao();
		mImageDAO = mDAOSession.getImageDao();
        mVideoDAO = mDAOSession.getVideoDao();
		mCommentDAO = mDAOSession.getCommentDao();
		mVoteDAO = mDAOSession.getVoteDao();

		mNodeConnectorDAO = mDAOSession.getNodeConnectorDao();
		mTaskDAO = mDAOSession.getTaskDao();
		mAttachmentDAO = mDAOSession.getAttachmentDao();

        mSlideDAO = mDAOSession.getSlideDao();
        mSlideNodeDAO = mDAOSession.getSlideNodeDao();
		
		// The latch lets the constructor wait until the queue thread has created its handler, so
		// runInBackground never posts to a null handler on a healthy start.
		final CountDownLatch queueReady = new CountDownLatch(1);
		// Anonymous thread that owns the looper. The handler created inside it is bound to this
		// thread, not to the thread running the constructor.
		mQueue = new Thread()
		{
		    public void run()
		    {
		    	try {
					// Looper.prepare must precede new Handler() on this thread. Otherwise the
					// no-argument Handler constructor has no looper to attach to.
					Looper.prepare();
					mQueueHandler = new Handler();
					// Releases the waiting constructor before loop() blocks this thread for good.
					queueReady.countDown();
					Looper.loop();
		    	}
		    	catch(Throwable t) {
		    		// Counts down on failure too, so the constructor never waits forever.
		    		// mQueueHandler may then still be null.
		    		queueReady.countDown();
		    		t.printStackTrace();
		    	}
		    }
		};

	    // Starting the thread before the wait is required, since only this thread can count the
	    // latch down.
	    mQueue.start();
		// The constructor waits until the queue thread has assigned mQueueHandler.
		boolean interrupted = false;
		// Keeps waiting through interrupts, so the constructor only returns once the handler
		// exists or the thread has failed.
		while (true) {
			try {
				queueReady.await();
				break;
			} catch (InterruptedException e) {
				// Records the interrupt instead of giving up, and the loop waits again.
				interrupted = true;
			}
		}
		// Restores the caller's interrupt flag after the wait, so code further up still sees that
		// an interrupt happened.
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		
	}
	
	/**
	 * Stores the application context rather than the passed one, so a short-lived context such as
	 * an activity is not kept in the static field.
	 */
	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/** Drops and recreates all tables, then closes the database and resets the shared instance */
	public void cleanAllTables() {
		// The schema reset runs as one transaction on the calling thread. On an exception it is
		// rolled back and logged, but the shutdown below still runs.
		try
		{
			beginTransaction();
			DaoMaster.dropAllTables(mDB, true);
			DaoMaster.createAllTables(mDB, true);
			setTransactionSuccessful();
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
		finally {
			endTransaction();
		}
		// Stops the queue thread's looper, so tasks still waiting in its queue do not run.
		mQueueHandler.getLooper().quit();
		mDB.close();
		// After this, any use of this instance or of the static DAOs that touches mDB fails until
		// getInstance builds a new instance, which reopens the database.
		mDB = null;
		// Clearing the singleton makes the next getInstance run the constructor again, which
		// reopens the database and starts a new queue thread.
		mSharedDataManager = null;
	}
	
	/**
	 * Android transactions are bound to the calling thread and can nest. Each begin must be
	 * matched by endTransaction on the same thread, usually in a finally block.
	 */
	public void beginTransaction() {
		mDB.beginTransaction();
	}
	
	/**
	 * Commits if setTransactionSuccessful was called since the matching begin. Otherwise the work
	 * is rolled back.
	 */
	public void endTransaction() {
		mDB.endTransaction();
	}
	
	/**
	 * Marks the innermost open transaction on this thread for commit. Nothing further should be
	 * written before endTransaction.
	 */
	public void setTransactionSuccessful() {
		mDB.setTransactionSuccessful();
	}
	
	/**
	 * Reports whether the calling thread has an open transaction on the shared connection.
	 */
	public boolean inTransaction() {
		return mDB.inTransaction();
	}
	
	/**
	 * Forwards the connection's own check of whether another thread currently holds the database
	 * lock.
	 */
	public boolean isBlockedByOtherThread() {
		return mDB.isDbLockedByOtherThreads();
	}
	
	
    private void _____________________CHANGES__________________() {}
	
	/**
	 * Opens the map-change manager's save transaction. Callers pair it with
	 * endSaveMapChangeTransaction.
	 */
	protected void startSaveMapChangeTransaction() {
		mDataBaseChangesManager.startSaveMapChangeTransaction();
	}
	
	protected void endSaveMapChangeTransaction() {
		mDataBaseChangesManager.endSaveMapChangeTransaction();
	}
	
	/**
	 * Records a change that is not tied to one map in the global change table.
	 */
	protected void saveGlobalChange(Change change) {
		mDataBaseChangesManager.saveGlobalChange(change);
	}
	
	/**
	 * Records a per-map change only when the map is neither public nor view-only. For other maps
	 * the change is dropped without any error.
	 */
	protected void saveMapChange(Change change, MindMap map) {
		if (!map.getIsPublic() && !map.getIsViewonly()) {
			mDataBaseChangesManager.saveMapChange(change, map);
		}
	}

	/**
	 * Changes come back as Change objects from the changes manager, not as the stored GlobalChange
	 * rows.
	 */
	public ArrayList<Change> getUnsyncedGlobalChanges() {
		return mDataBaseChangesManager.getUnsyncedGlobalChanges();
	}

	public List<GlobalChange> getGlobalChangesOfMapWithID(long mapID) {
		return mDataBaseChangesManager.getGlobalChangesOfMapWithID(mapID);
	}

	public ArrayList<Long> getMapIDsWithUnsyncedChanges() {
		return mDataBaseChangesManager.getMapIDsWithUnsyncedChanges();
	}

	public ArrayList<Change> getUnsyncedChangesOfMapWithID(long mapID) {
		return mDataBaseChangesManager.getUnsyncedChangesOfMapWithID(mapID);
	}

	/**
	 * Returns a lazily loaded list from greenDAO, so rows are read from the database as they are
	 * accessed.
	 */
	public LazyList<MapChange> getUnsyncedMapChangesLazy(long mapID) {
		return mDataBaseChangesManager.getUnsyncedMapChangesLazy(mapID);
	}

	/**
	 * Asks the changes manager whether the map with this local ID still has changes waiting to
	 * sync.
	 */
	public boolean isMapUnsynced(long mapID) {
		return mDataBaseChangesManager.isMapUnsynced(mapID);
	}

	public MapChange getMapChangeWithID(long id) {
		return mDataBaseChangesManager.getMapChangeWithID(id);
	}

	public GlobalChange getGlobalChangeWithID(long id) {
		return mDataBaseChangesManager.getGlobalChangeWithID(id);
	}

	public void updateGlobalChange(GlobalChange globalChange) {
		mDataBaseChangesManager.updateGlobalChange(globalChange);
	}
	
	public void deleteGlobalChange(GlobalChange globalChange) {
		mDataBaseChangesManager.deleteGlobalChange(globalChange);
	}
	
	public List<GlobalChange> getAllUnsyncedGlobalChanges() {
		return mDataBaseChangesManager.getAllUnsyncedGlobalChanges();
	}
	
	public ArrayList<MapChange> getAllMapChangesOfMapWithID(Long mapID) {
		return mDataBaseChangesManager.getAllMapChangesOfMapWithID(mapID);
	}
	
	
    private void _____________________FOLDERS__________________() {}
	
	/**
	 * Folder lookups forward to the folder manager and declare DataBaseException for a missing
	 * folder.
	 */
	public Folder getRootFolder() throws DataBaseException {
		return mDataBaseFolderManager.getRootFolder();
	}
	
	protected Folder getFavoritesFolder()  throws DataBaseException {
		return mDataBaseFolderManager.getFavoritesFolder();
	}
	
	protected Folder getTrashFolder() throws DataBaseException {
		return mDataBaseFolderManager.getTrashFolder();
	}

    public Folder getPublicFolder() throws DataBaseException {
        return mDataBaseFolderManager.getPublicFolder();
    }
	
	public Folder getFolderWithOnlineID(long id) throws DataBaseException {
		return mDataBaseFolderManager.getFolderWithOnlineID(id);
	}

	public Folder getFolderWithID(long id) throws DataBaseException {
		return mDataBaseFolderManager.getFolderWithID(id);
	}

	public ArrayList<Folder> getAllFolders() {
		return mDataBaseFolderManager.getAllFolders();
	}
	
	/**
	 * Inserts the given entity directly, without recording a change. The CreateFolderChange
	 * overload below goes through the folder manager instead.
	 */
	public void addFolder(Folder folder) {
		mFolderDAO.insert(folder);
	}
	
	/**
	 * Applies a folder-creation change through the folder manager, unlike the overload above that
	 * inserts directly.
	 */
	public void addFolder(CreateFolderChange change) {
		mDataBaseFolderManager.addFolder(change);
	}
	
	public void moveFolder(MoveFolderChange change) {
		mDataBaseFolderManager.moveFolder(change);
	}
	
	public void deleteFolder(DeleteFolderChange change) {
		mDataBaseFolderManager.deleteFolder(change);
	}
	
	public void deleteFolder(Folder folder) {
		mDataBaseFolderManager.deleteFolder(folder);
	}
	
	public void renameFolder(RenameFolderChange change) {
		mDataBaseFolderManager.renameFolder(change);
	}
	
	
    private void _____________________MAPS__________________() {}
	
	public MindMap getMapWithID(long id) throws DataBaseException {
		return mDataBaseMapManager.getMapWithID(id);
	}
	
	public MindMap getMapWithOnlineID(long id) throws DataBaseException {
		return mDataBaseMapManager.getMapWithOnlineID(id);
	}
	
	public ArrayList<MindMap> getAllMaps(){
		return mDataBaseMapManager.getAllMaps();
	}

	public ArrayList<MindMap> getPublicMaps()
	{
		return mDataBaseMapManager.getPublicMaps();
	}
	
	public ArrayList<MindMap> getPrivateMaps() {
		return mDataBaseMapManager.getPrivateMaps();
	}
	
	public MindMap getDefaultMap() {
		return mDataBaseMapManager.getDefaultMap();
	}
	
	public MindMap getLocalGeistesblitzMap() {
		return mDataBaseMapManager.getLocalGeistesblitzMap();
	}
	
	public ArrayList<MindMap> getFavouriteMaps() {
		return mDataBaseMapManager.getFavouriteMaps();
	}
	
	public ArrayList<MindMap> getTrashedMaps() {
		return mDataBaseMapManager.getTrashedMaps();
	}
	
	/**
	 * Public maps and the user's own maps are handed to the map manager in separate lists.
	 * updateNodes tells it whether node data is written too.
	 */
	public void updateOrInsertMaps(List<MindMap> publicMaps, List<MindMap> ownMaps, boolean updateNodes) {
		mDataBaseMapManager.updateOrInsertMaps(publicMaps, ownMaps, updateNodes);
	}
	
	/**
	 * Inserts the MindMap entity directly, with no change record.
	 */
	public void addMap(MindMap mindMap) {
		mMapDAO.insert(mindMap);
	}
	
	public void addMap(CreateMapChange change) {
		mDataBaseMapManager.addMap(change);
	}
	
	/**
	 * Builds a DeleteMapChange from the map's local ID with a null second argument and routes it
	 * to deleteLocalMap, not to deleteMap.
	 */
	public void deleteMap(MindMap map) {
		deleteLocalMap(new DeleteMapChange(map.getId(), (Long) null));
	}
	
	public void deleteLocalMap(DeleteMapChange change){
		mDataBaseMapManager.deleteLocalMap(change);
	}
	
	public void deleteMap(DeleteMapChange change) {
		mDataBaseMapManager.deleteMap(change);
	}
	
	public void deleteTrashedMaps() {
		mDataBaseMapManager.deleteTrashedMaps();
	}
	
	public void deletePublicMaps() {
		mDataBaseMapManager.deletePublicMaps();
	}
	
	public void moveMapToFolder(MoveMapChange change) {
		mDataBaseMapManager.moveMapToFolder(change);
	}

	public void toggleMapFavorite(ToggleMapFavoriteChange change) {
		mDataBaseMapManager.toggleMapFavorite(change);
	}
	
	/**
	 * Forwards by local map ID to the map manager's local Geistesblitz toggle.
	 */
	public void toggleGeistesblitzMap(long mapID) {
		mDataBaseMapManager.toggleLocalGeistesblitzMap(mapID);
	}
	
	public void copyMap(long mapID) {
		mDataBaseMapManager.copyMap(mapID);
	}

	public void rebaseMap(long mapID)
	{
		mDataBaseMapManager.rebaseMap(mapID);
	}
	
	/**
	 * Copies the map with the given local ID into the destination folder. isFork is passed on to
	 * the map manager unchanged.
	 */
	public void copyMap(long mapID, boolean isFork, long destinationFolder) {
		mDataBaseMapManager.copyMap(mapID, isFork, destinationFolder);
	}

	public void discardChangesOfMap(long mapID) {
		mDataBaseMapManager.discardChangesOfMap(mapID);
	}
	
	public void setMapProperties(SetPropertiesChange change) {
		mDataBaseMapManager.setMapProperties(change);
	}
	
	
	private void _____________________NODES__________________() {}
	
	public Node getNodeWithID(long id) throws DataBaseException {
		return mDataBaseNodeManager.getNodeWithID(id);
	}
	
	public ArrayList<Node> getAllNodes() {
		return mDataBaseNodeManager.getAllNodes();
	}
	
	public Node getNodeWithOnlineID(long onlineID) throws DataBaseException {
		return mDataBaseNodeManager.getNodeWithOnlineID(onlineID);
	}
	
	/**
	 * Creates a node with neutral defaults and inserts it right away. Parent, style and online ID
	 * stay unset, so the caller fills them in and updates the node.
	 */
	public Node createNode(String title, Long mapId, int level) {
		Node newNode = new Node();
		newNode.setMapID(mapId);
		newNode.setTitle(title);
		newNode.setLevel(level);
		newNode.setClosed(false);
		newNode.setX(0);
		newNode.setY(0);
		newNode.setDeleted(false);
		newNode.setHasComments(false);
		newNode.setHasVotes(false);
		newNode.setVoteAverage(0);
		// greenDAO assigns the new row ID to the entity during insert, so the returned node
		// already has its local ID.
		addNode(newNode);
		
		return newNode;
	}
	
	public void addNode(Node node) {
		mNodeDAO.insert(node);
	}
	
	public boolean isNodeInClipboard() {
		return mDataBaseNodeManager.isNodeInClipboard();
	}
	
	/**
	 * copyToClipboard and cutToClipboard share one manager method, and the boolean tells them
	 * apart: false for copy, true for cut.
	 */
	public void copyToClipboard(Node node) {
		mDataBaseNodeManager.copyToClipboard(node, false);
	}
	
	public void cutToClipboard(Node node) {
		mDataBaseNodeManager.copyToClipboard(node, true);
	}
	
	public void pasteFromClipboardTo(Node node) {
		mDataBaseNodeManager.pasteFromClipboardTo(node);
	}
	
	public void addNode(CreateNodeChange change) {
		mDataBaseNodeManager.addNode(change);
	}
	
	public void deleteNode(Node node, boolean andDescendants, boolean actionByRedo)
	{
		mDataBaseNodeManager.deleteNode(node, andDescendants, actionByRedo);
	}
	
	/**
	 * The count covers every node row in the database that references the file, across all maps.
	 */
	public long getNodesCountWithImageFileName(String imageFileName) {
		return mDataBaseNodeManager.getNodesCountReferencingImageFile(imageFileName);
	}

    public void deleteNodeAttachment(DeleteAttachmentChange change){
        mDataBaseNodeManager.deleteAttachment(change);
    }

    /**
     * A null set does nothing. Otherwise every image is removed in one transaction, so an
     * exception leaves all image rows in place.
     */
    public void deleteImages(Set<Image> mapImageSet) {
        if (mapImageSet != null) {
            beginTransaction();
            try {
                for (Image image: mapImageSet) {
                    // The cached bitmap for the image is removed before its database row.
                    ImageCache.getInstance().deleteBitmapWithImage(image);
                    image.delete();
                }
                setTransactionSuccessful();
            }
            finally {
                // The finally block ends the transaction even when an exception escapes the loop,
                // so nothing is left open on this thread. Without success being set, the row
                // deletes roll back.
                endTransaction();
            }
        }
    }

    public void deleteVideos(Set<Video> mapVideoSet) {
        if (mapVideoSet != null) {
            beginTransaction();
            try {
                for (Video video: mapVideoSet) {
                    video.delete();
                }
                setTransactionSuccessful();
            }
            finally {
                endTransaction();
            }
        }
    }

	/**
	 * Walks the map's node tree from its root. The returned map pairs each image with the number
	 * of nodes in this map that use it.
	 */
	public Map<Image, Integer> getMapImages(MindMap map) {
		return mDataBaseNodeManager.getImagesOfNodesAndSubnodes(map.getRootNode(), null);
	}

    public Map<Video, Integer> getMapVideos(MindMap map) {
        return mDataBaseNodeManager.getVideosOfNodesAndSubnodes(map.getRootNode(), null);
    }

	/**
	 * Returns every video found in the map's node tree. The reference counts are not checked,
	 * unlike the image version below.
	 */
	public Set<Video> getVideosUsedByMapOnly(MindMap map) {
        Map<Video, Integer> mapVideos = getMapVideos(map);
        Set<Video> videosUsedByMapOnly = new HashSet<Video>();

        for (Map.Entry<Video, Integer> videoEntry: mapVideos.entrySet()) {
            videosUsedByMapOnly.add(videoEntry.getKey());
        }

        return videosUsedByMapOnly;
    }

	/**
	 * Picks out the images that no other map references. An image stays only when the count of
	 * nodes referencing its file across the whole database equals the count found in this map.
	 */
	public Set<Image> getImagesUsedByMapOnly(MindMap map) {
        Map<Image, Integer> mapImages = getMapImages(map);
        Set<Image> imagesUsedByMapOnly = new HashSet<Image>();

        for (Map.Entry<Image, Integer> imageEntry: mapImages.entrySet()) {
            // For example, if a.png is used by 3 nodes in this map and 3 node rows overall, it is
            // kept. If the database count is 4, another map uses it and it is left out.
            if (getNodesCountWithImageFileName(imageEntry.getKey().getFilename()) == imageEntry.getValue()) {
                imagesUsedByMapOnly.add(imageEntry.getKey());
            }
        }

        return imagesUsedByMapOnly;
    }

	
	public void deleteNode(DeleteNodeChange change) {
		mDataBaseNodeManager.deleteNode(change);
	}
	
	public void deleteNodeImage(DeleteNodeImageChange change) {
		mDataBaseNodeManager.deleteNodeImage(change);
	}
	
	public void editNodePosition(Node node, int x, int y) {
		mDataBaseNodeManager.editNodePosition(node, x, y);
	}
	
	public void updateNodeLevel(Node node) {
		mDataBaseNodeManager.updateNodeLevel(node);
	}
	
	public void editNodePosition(EditNodePositionChange change) {
		mDataBaseNodeManager.editNodePosition(change);
	}
	
	public void toggleNodeClosed(ToggleNodeClosedChange change) {
		mDataBaseNodeManager.toggleNodeClosed(change);
	}
	
	public void editNodeTitle(EditNodeTitleChange change) {
		mDataBaseNodeManager.editNodeTitle(change);
	}

	public void editNodeFloating(EditNodeFloatingChange change){
		mDataBaseNodeManager.editNodeFloating(change);
	}
	
	public void editNodeIcons(EditNodeIconsChange change) {
		mDataBaseNodeManager.editNodeIcons(change);
	}
	
	public void editNodeExtraNote(EditNodeExtraNoteChange change) {
		mDataBaseNodeManager.editNodeExtraNote(change);
	}
	
	public void editNodeExtraLink(EditNodeExtraLinkChange change) {
		mDataBaseNodeManager.editNodeExtraLink(change);
	}
	
	public void moveNode(MoveNodeChange change) {
		mDataBaseNodeManager.moveNode(change);
	}
	
	public void uploadNodeImage(UploadNodeImageChange change) {
		mDataBaseNodeManager.uploadNodeImage(change);
	}


	/**
	 * The queued variant. The Synchronously overload below declares DataBaseException, so its
	 * failures reach the caller.
	 */
	public void addNodeAttachment(UploadAttachmentChange change){
		mDataBaseNodeManager.addAttachment(change);
	}

	public void addNodeAttachmentSynchronously(UploadAttachmentChange change) throws DataBaseException{
		mDataBaseNodeManager.addAttachmentSynchronously(change);
	}
	
	
	private void _____________________ATTACHMENTS__________________() {}
	
	/**
	 * Returns the row ID greenDAO assigns during insert.
	 */
	public long addAttachment(Attachment attachment){
		return mAttachmentDAO.insert(attachment);
	}

    public void deleteAttachment(Attachment attachment){
        mAttachmentDAO.delete(attachment);
    }
    
    public void updateAttachment(Attachment attachment){
    	mAttachmentDAO.update(attachment);
    }

    /**
     * Uses greenDAO load, which returns null when no row has this ID instead of throwing.
     */
    public Attachment getAttachmentWithID(long id) throws DataBaseException {
		return mAttachmentDAO.load(id);
	}
    
    /**
     * Looks up the one attachment with this online ID. uniqueOrThrow raises an exception when no
     * row matches, so the method never returns null.
     */
    public Attachment getAttachmentWithOnlineID(long onlineID) throws DataBaseException {
    	// The query is built once with the first online ID passed in. Later calls reuse it with a
    	// new parameter value.
    	if (attachmentWithOnlineIDQuery == null) {
    		attachmentWithOnlineIDQuery = mAttachmentDAO.queryBuilder()
                    .where(AttachmentDao.Properties.OnlineID.eq(onlineID)).build();
        }
        // forCurrentThread gives each thread its own query instance, which greenDAO requires
        // before a cached query can be used from different threads.
        Query<Attachment> query = attachmentWithOnlineIDQuery.forCurrentThread();
        // Index 0 is the only placeholder, the OnlineID condition, so setting it rebinds the
        // cached query to this call's ID.
        query.setParameter(0, onlineID);

		return query.uniqueOrThrow();
	}

    /**
     * Returns every attachment linked to the node's local ID, or an empty list when there are
     * none.
     */
    public List<Attachment> getAttachmentsWithNodeID(long nodeID) throws DataBaseException {
        if (attachmentWithNodeIDQuery == null) {
        	attachmentWithNodeIDQuery = mAttachmentDAO.queryBuilder()
                    .where(AttachmentDao.Properties.NodeID.eq(nodeID)).build();
        }
        Query<Attachment> query = attachmentWithNodeIDQuery.forCurrentThread();
        query.setParameter(0, nodeID);

        return query.list();
    }

	public void deleteAttachment(DeleteAttachmentChange change){
		mDataBaseNodeManager.deleteAttachment(change);
	}

	
	private void _____________________NODE_STYLE__________________() {}
	
	/**
	 * Inserts the style directly. Theme-driven style creation goes through createNodeStyleForNode
	 * below.
	 */
	public void addNodeStyle(NodeStyle nodeStyle) {
		mNodeStyleDao.insert(nodeStyle);
	}
	
	public NodeStyle getNodeStyleWithID(long id) throws DataBaseException {
		return mDataBaseNodeStyleManager.getNodeStyleWithID(id);
	}
	
	public void editNodeStyle(EditNodeStyleChange change) {
		mDataBaseNodeStyleManager.editNodeStyle(change);
	}
	
	/**
	 * The synchronous variant surfaces DataBaseException to the caller. editNodeStyle above does
	 * not declare it.
	 */
	public void editNodeStyleSynchronously(EditNodeStyleChange change) throws DataBaseException {
		mDataBaseNodeStyleManager.editNodeStyleSynchronously(change);
	}
	
	/**
	 * Returns the new style that the style manager builds for the node from the given theme.
	 */
	public NodeStyle createNodeStyleForNode(Node node, MapTheme theme) {
		return mDataBaseNodeStyleManager.createNodeStyleForNode(node, theme);
	}
	
	public void applyDefaultThemeToNode(Node node, MapTheme oldTheme, boolean onlyShape) {
		mDataBaseNodeStyleManager.applyDefaultThemeToNode(node, oldTheme, onlyShape);
	}
	
	
	private void _____________________BOUNDARY_STYLE__________________() {}
	
	public void addBoundaryStyle(BoundaryStyle boundaryStyle) {
		mBoundaryStyleDao.insert(boundaryStyle);
    }
	
	
	private void _____________________NODE_CONNECTOR__________________() {}
	
	public NodeConnector getConnectorWithID(long id) throws DataBaseException {
		return mDataBaseNodeConnectorManager.getConnectorWithID(id);
	}
	
	public void addNodeConnector(NodeConnector connector) {
		mDataBaseNodeConnectorManager.addNodeConnector(connector);
	}
	
	public void addNodeConnectorChange(CreateNodeConnectorChange change) {
		mDataBaseNodeConnectorManager.addNodeConnectorChange(change);
	}
	
	public void deleteNodeConnector(DeleteNodeConnectorChange change) {
		mDataBaseNodeConnectorManager.deleteNodeConnectorChange(change);
	}

	public void editNodeConnectorLabel(EditConnectorLabelChange change) {
		mDataBaseNodeConnectorManager.editConnectorLabelChange(change);
	}
	
	public void colorNodeConnector(ColorNodeConnectorChange change) {
		mDataBaseNodeConnectorManager.colorNodeConnector(change);
	}
	
	public void changeControlPointsOfNodeConnector(ChangeControlPointsChange change) {
		mDataBaseNodeConnectorManager.changeControlPointsOfNodeConnector(change);
	}
	
	
	private void _____________________TASKS__________________() {}
	
	public void addTask(CreateTaskChange change) {
		mDataBaseTaskManager.addTask(change);
	}
	
	public void addTask(Task task) {
		mTaskDAO.insert(task);
	}
	
	public void update(EditNodeExtraTaskChange change) {
		mDataBaseTaskManager.editTask(change);
	}
	
	public Task getTaskWithID(long id) throws DataBaseException {
		return mDataBaseTaskManager.getTaskWithID(id);
	}
	
	public void deleteTask(DeleteTaskChange change) {
		mDataBaseTaskManager.deleteTask(change);
	}
	
	
	private void _____________________PERSONS__________________() {}
	
	/**
	 * Throws instead of returning null when load finds no person, so callers can rely on a
	 * non-null result.
	 */
	public Person getPersonWithID(long ID) throws DataBaseException {
		Person per = mPersonDAO.load(ID);
    	if(per == null)
    	{
    		throw new DataBaseException("no Person with id: " + ID + "found");
    	}
    	
    	return per;
	}
	
	/**
	 * Checks existence by loading the full row. Any non-null result counts as present.
	 */
	public boolean existsPersonWithID(long ID) {
		Person person = mPersonDAO.load(ID);
		return person != null;
	}
	
	public void addPerson(Person person) throws DataBaseException {
		mPersonDAO.insert(person);
	}
	
	public void updatePerson(Person person) throws DataBaseException {
		mPersonDAO.update(person);
	}
	
	
	private void _____________________THEMES__________________() {}
	
	/**
	 * Theme lookups and changes forward to the theme manager.
	 */
	public MapTheme getThemeWithID(Long ID) throws DataBaseException {
		return mDataBaseMapThemeManager.getThemeWithID(ID);
	}
	
	public void addMapTheme(MapTheme theme) throws DataBaseException {
		mDataBaseMapThemeManager.addMapTheme(theme);
	}
	
	public void deleteMapTheme(MapTheme theme) throws DataBaseException {
		mDataBaseMapThemeManager.deleteMapTheme(theme);
	}
	
	public MapTheme getThemeByOnlineID(long onlineID) throws DataBaseException {
		 return mDataBaseMapThemeManager.getThemeByOnlineID(onlineID);
	}
	
	public MapTheme getDefaultMapTheme() throws DataBaseException {
		return mDataBaseMapThemeManager.getDefaultMapTheme();
	}
	
	public ArrayList<MapTheme> getAllThemes() {
		return mDataBaseMapThemeManager.getAllThemes();
	}

	public void changeMapTheme(ChangeMapThemeChange change) {
		mDataBaseMapThemeManager.changeMapTheme(change);
	}

	
	private void _____________________IMAGES__________________() {}

	/**
	 * Returns the local row ID of the inserted image.
	 */
	public long addImage(Image image) {
		return mImageDAO.insert(image);
	}

	public void updateImage(Image image) {
		mImageDAO.update(image);
	}

	/**
	 * Like the other load-based lookups, this returns null when nothing matches and does not
	 * throw.
	 */
	public Image getImageWithID(long id) throws DataBaseException {
		return mImageDAO.load(id);
	}

	/**
	 * Follows the cached, thread-local query pattern of the attachment lookup, but turns a missing
	 * row into a DataBaseException itself.
	 */
	public Image getImageWithOnlineID(long onlineID) throws DataBaseException {

		if (imageWithOnlineIDQuery == null) {
			imageWithOnlineIDQuery = mImageDAO.queryBuilder().where(ImageDao.Properties.OnlineID.eq(onlineID)).build();
		}
		Query<Image> query = imageWithOnlineIDQuery.forCurrentThread();
		query.setParameter(0, onlineID);
		// unique returns null when no row matches, which the check below turns into an exception.
		Image image = query.unique();
		if (image == null) {
			throw new DataBaseException("could not find an image with online id: " + onlineID);
		}
		return image;
	}
	
	
	private void _____________________COMMENTS_VOTES__________________() {}

	/**
	 * Returns the inserted comment's row ID.
	 */
	public long addComment(Comment comment){
		return mCommentDAO.insert(comment);
	}

    public long addVote(Vote vote){
        return mVoteDAO.insert(vote);
    }

    /**
     * Comments store the node's online ID, not its local ID, so matching uses getOnlineID. Every
     * comment is loaded and filtered in memory.
     */
    public void deleteAllCommentsOfNode(Node node) throws DataBaseException {
        // Iterates over a copy of the loaded list, so deleting rows during the loop does not
        // change the list being walked.
        ArrayList<Comment> comments = new ArrayList<Comment>(mCommentDAO.loadAll());
        for (Comment comment : comments) {
            if (comment.getNodeID().equals(node.getOnlineID()))
            {
                mCommentDAO.delete(comment);
            }
        }
    }

    /**
     * Same approach as for comments: every vote is loaded and kept only if its node ID equals the
     * node's online ID.
     */
    public void deleteAllVotesOfNode(Node node) throws DataBaseException {
        ArrayList<Vote> votes = new ArrayList<Vote>(mVoteDAO.loadAll());
        for (Vote vote : votes) {
            if (vote.getNodeID().equals(node.getOnlineID()))
            {
                mVoteDAO.delete(vote);
            }
        }
    }
    
    /**
     * Uses a cached query keyed on the node's online ID. It is built with the first node seen and
     * then rebound to each later node.
     */
    public List<Vote> getAllVotesOfNode(Node node){
    	if (voteWithNodeIDQuery == null) {
            voteWithNodeIDQuery = mVoteDAO.queryBuilder()
                    .where(VoteDao.Properties.NodeID.eq(node.getOnlineID())).build();
        }
        Query<Vote> query = voteWithNodeIDQuery.forCurrentThread();
        // The placeholder must be set again on every call. Otherwise the query would still use the
        // node it was built for.
        query.setParameter(0, node.getOnlineID());

		return query.list();
    }

    /**
     * Returns the comments whose node ID equals the node's online ID, through the same
     * cached-query pattern as the votes.
     */
    public List<Comment> getAllCommentsOfNode(Node node){
    	if (commentWithNodeIDQuery == null) {
    		commentWithNodeIDQuery = mCommentDAO.queryBuilder()
                    .where(CommentDao.Properties.NodeID.eq(node.getOnlineID())).build();
        }
        Query<Comment> query = commentWithNodeIDQuery.forCurrentThread();
        query.setParameter(0, node.getOnlineID());

		return query.list();
    }



    private void _____________________VIDEOS__________________() {}

    /**
     * Returns the local row ID that greenDAO assigns on insert.
     */
    public long addVideo(Video video) {
        return mVideoDAO.insert(video);
    }

    public void updateVideo(Video video) {
        mVideoDAO.update(video);
    }

    /**
     * Returns null when no video has this ID.
     */
    public Video getVideoWithID(long id) throws DataBaseException {
        return mVideoDAO.load(id);
    }
	
	
	private void _____________________USERPROFILES__________________() {}
	
	/**
	 * Removes every stored profile. getCurrentUserProfile then throws until a profile is created
	 * again.
	 */
	public void deleteAllUserProfiles() {
		mUserProfileDAO.deleteAll();
	}
	
	/**
	 * Builds the profile from the change, makes sure a matching Person row exists right away, then
	 * queues the profile insert on the background thread.
	 */
	public void createUserProfile(CreateUserProfileChange change) {
		final UserProfile up = new UserProfile();
		up.setOnlineId(change.getOnlineID());
		up.setAccount(change.getAccount());
		up.setEmail(change.getEmail());
		up.setFirstName(change.getFirstName());
		up.setLastName(change.getLastName());
		up.setLoggedIn(change.getLoggedIn());
		up.setSkype(change.getSkype());
		up.setToken(change.getToken());
		up.setUserName(change.getUserName());
		
		// The Person row is keyed by the user's online ID. getCurrentUser later loads the person
		// with that same ID.
		if(DataManager.getInstance().existsPersonWithID(change.getOnlineID()) == false){
			// Display name is first and last name joined by a single space.
			Person per = new Person(change.getOnlineID(), change.getFirstName() + " " + change.getLastName(), change.getUserName());
			try {
				DataManager.getInstance().addPerson(per);
			} catch (DataBaseException e) {
				Logger.logException(e);
			}
		}
		
		// The insert runs on the queue thread and without the transaction runInBackground would
		// add. The method returns before the profile row exists.
		mQueueHandler.post(new Runnable() {
			@Override
			public void run() {
				mUserProfileDAO.insert(up);
				// The broadcast goes out only after the insert on the same thread, so receivers
				// can load the new profile at once.
				Intent userLoggedIn = new Intent("com.quadaro.mindmeister.LoginSuccess");
				mContext.sendBroadcast(userLoggedIn);
			}
		});
	}
	
	/**
	 * Loads by local row ID and returns null when no profile has it.
	 */
	public UserProfile getUserProfileWithID(long ID) throws DataBaseException {
		return mUserProfileDAO.load(ID);
	}

	/**
	 * Looks up the profile whose online ID equals the fixed constant and returns null when there
	 * is none.
	 */
	public UserProfile getUserTestUserProfile() throws DataBaseException {
		Long idOfUserTestAccount = -123456789L;

		// Unlike the cached lookups, this query is built on every call.
		Query<UserProfile> query = mUserProfileDAO.queryBuilder().where(
				UserProfileDao.Properties.OnlineID.eq(idOfUserTestAccount)).build().forCurrentThread();
		query.setParameter(0, idOfUserTestAccount);

		return query.unique();
	}
	
	/**
	 * Treats the first profile returned by loadAll as the current user. An empty table produces an
	 * exception, never null.
	 */
	public UserProfile getCurrentUserProfile() throws DataBaseException {
		List<UserProfile> profiles = mUserProfileDAO.loadAll();
		if(profiles.size() == 0) {
			throw new DataBaseException("no user profile existing");
		}
		return profiles.get(0);
	}

	public void updateCurrentUserProfile(UserProfile up) throws DataBaseException {
		mUserProfileDAO.update(up);
	}
	
	public void deleteCurrentUserProfile(UserProfile profile) throws DataBaseException {
		mUserProfileDAO.delete(profile);
	}
	
	/**
	 * Resolves the current profile's online ID to its Person row. It throws if either the profile
	 * or the person is missing.
	 */
	public Person getCurrentUser() throws DataBaseException {
		return getPersonWithID(getCurrentUserProfile().getOnlineId());
	}


	/**
	 * Known account types. Each constant holds the lower-case text that stored profiles use for
	 * the account.
	 */
	public enum ACCOUNT_TYPE {

		BASIC("basic"), PERSONAL("personal"), PAID("paid"), PRO("pro"), BUSINESS("business"), OLD_BUSINESS("old_business"), ACADEMIC("academic");

		/**
		 * The lower-case key matched by fromString and returned by toString.
		 */
		private final String accountType;

		ACCOUNT_TYPE(String accountType) {
			this.accountType = accountType;
		}

		/**
		 * toString returns the stored key rather than the constant's name, so PAID becomes "paid".
		 */
		@Override
		public String toString() {
			return accountType;
		}

		/**
		 * Turns the key into a display name. For example, OLD_BUSINESS becomes "old_business",
		 * then "old business", then "Old Business".
		 */
		public String toDisplayName()
		{
			return org.apache.commons.lang3.text.WordUtils.capitalize(toString().replace("_", " "));
		}

		/**
		 * Matches the text against each key without regard to case, so "Pro" and "PRO" both return
		 * PRO.
		 */
		public static ACCOUNT_TYPE fromString(String string)
		{
			if (string != null)
			{
				for (ACCOUNT_TYPE type : ACCOUNT_TYPE.values())
				{
					if (string.equalsIgnoreCase(type.accountType))
					{
						return type;
					}
				}
			}

			// Returns null for null or unknown text. The caller decides what default to use.
			return null;
		}

	}

	/**
	 * Maps the stored account text to a type. An unrecognised or missing value falls back to
	 * BUSINESS.
	 */
	public ACCOUNT_TYPE getUserAccountType() throws DataBaseException {
		UserProfile userProfile = getCurrentUserProfile();

		ACCOUNT_TYPE type = ACCOUNT_TYPE.fromString(userProfile.getAccount());
		if(type == null)
			type = ACCOUNT_TYPE.BUSINESS;

		return type;
	}

    private void _____________________SLIDES__________________() {}

    public void addSlide(Slide slide) throws DataBaseException
    {
        mSlideDAO.insert(slide);
    }

    /**
     * Deletes each slide of the map together with its slide nodes. Every slide is loaded and
     * filtered in memory, and a slide's nodes are removed before the slide itself.
     */
    public void deleteAllMapSlidesAndSlideNodes(MindMap mindMap) throws DataBaseException {
        ArrayList<Slide> slides = new ArrayList<>(mSlideDAO.loadAll());
        for (Slide slide : slides)
        {
            if (slide.getMapID() == mindMap.getId())
            {
                deleteAllSlideNodesOfOneSlide(slide);
                mSlideDAO.delete(slide);
            }
        }
    }

    /**
     * Returns the one slide with this online ID, or throws when there is none. greenDAO's unique
     * raises DaoException if more than one row matches, and that is wrapped in DataBaseException
     * here.
     */
    public Slide getSlideWithOnlineID(Long id) throws DataBaseException
    {
        Slide slide = null;
        try
        {
            slide = mSlideDAO.queryBuilder()
                    .where(SlideDao.Properties.OnlineID.eq(id))
                    .unique();
        }
        catch (DaoException e)
        {
            throw new DataBaseException("error get slide with online id: " + id + " error:" + e);
        }

        if(slide == null)
        {
            throw new DataBaseException("could not find slide with online id: " + id);
        }

        return slide;
    }

    /**
     * Inserts the slide node directly through its DAO.
     */
    public void addSlideNode(SlideNode slideNode) throws DataBaseException
    {
        mSlideNodeDAO.insert(slideNode);
    }

    /**
     * Loads every slide node and deletes the ones whose slide ID equals this slide's local ID.
     */
    public void deleteAllSlideNodesOfOneSlide(Slide slide) throws DataBaseException
    {
        ArrayList<SlideNode> nodes = new ArrayList<>(mSlideNodeDAO.loadAll());
        for (SlideNode node : nodes)
        {
            if (node.getSlideID() == slide.getId()) {
                mSlideNodeDAO.delete(node);
            }
        }
    }

	/**
	 * Avatar storage is handled by AvatarStore, not the database. These methods only pass along
	 * the application context saved by setContext.
	 */
	public String getAvatarUrl()
	{
		return AvatarStore.getAvatarUrl(mContext);
	}

	public void setAvatarUrl(String url)
	{
		AvatarStore.setAvatarUrl(mContext, url);
	}
}
