/*
 * Implements the app's Room database on top of SQLite. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates thirty tables at schema version 58, and
 * createInvalidationTracker names the same thirty tables for change observers. Twenty tables keep
 * their relations only as plain integer columns. The ten panda_ tables are tied together by
 * cascading foreign keys, which hold only because onOpen switches foreign_keys on. Thirty volatile
 * fields each cache one DAO object, built on the first call of its getter under a lock on this
 * database, and clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.quadaro.mindmeisterkit.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quadaro.mindmeisterkit.model.AttachmentDao;
import com.quadaro.mindmeisterkit.model.AttachmentDao_Impl;
import com.quadaro.mindmeisterkit.model.BoundaryStyleDao;
import com.quadaro.mindmeisterkit.model.BoundaryStyleDao_Impl;
import com.quadaro.mindmeisterkit.model.ChangeDao;
import com.quadaro.mindmeisterkit.model.ChangeDao_Impl;
import com.quadaro.mindmeisterkit.model.CommentDao;
import com.quadaro.mindmeisterkit.model.CommentDao_Impl;
import com.quadaro.mindmeisterkit.model.FolderDao;
import com.quadaro.mindmeisterkit.model.FolderDao_Impl;
import com.quadaro.mindmeisterkit.model.GlobalChangeDao;
import com.quadaro.mindmeisterkit.model.GlobalChangeDao_Impl;
import com.quadaro.mindmeisterkit.model.ImageDao;
import com.quadaro.mindmeisterkit.model.ImageDao_Impl;
import com.quadaro.mindmeisterkit.model.MapThemeDao;
import com.quadaro.mindmeisterkit.model.MapThemeDao_Impl;
import com.quadaro.mindmeisterkit.model.MindMapDao;
import com.quadaro.mindmeisterkit.model.MindMapDao_Impl;
import com.quadaro.mindmeisterkit.model.NodeConnectorDao;
import com.quadaro.mindmeisterkit.model.NodeConnectorDao_Impl;
import com.quadaro.mindmeisterkit.model.NodeDao;
import com.quadaro.mindmeisterkit.model.NodeDao_Impl;
import com.quadaro.mindmeisterkit.model.NodeStyleDao;
import com.quadaro.mindmeisterkit.model.NodeStyleDao_Impl;
import com.quadaro.mindmeisterkit.model.PersonDao;
import com.quadaro.mindmeisterkit.model.PersonDao_Impl;
import com.quadaro.mindmeisterkit.model.RightDao;
import com.quadaro.mindmeisterkit.model.RightDao_Impl;
import com.quadaro.mindmeisterkit.model.SlideDao;
import com.quadaro.mindmeisterkit.model.SlideDao_Impl;
import com.quadaro.mindmeisterkit.model.SlideNodeDao;
import com.quadaro.mindmeisterkit.model.SlideNodeDao_Impl;
import com.quadaro.mindmeisterkit.model.TaskDao;
import com.quadaro.mindmeisterkit.model.TaskDao_Impl;
import com.quadaro.mindmeisterkit.model.UserProfileDao;
import com.quadaro.mindmeisterkit.model.UserProfileDao_Impl;
import com.quadaro.mindmeisterkit.model.VideoDao;
import com.quadaro.mindmeisterkit.model.VideoDao_Impl;
import com.quadaro.mindmeisterkit.model.VoteDao;
import com.quadaro.mindmeisterkit.model.VoteDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.AttachmentEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.AttachmentEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ChangeEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ChangeEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.CommentEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.CommentEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ConnectionEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ConnectionEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.MapEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.MapEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeAttachmentCrossRefEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeAttachmentCrossRefEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.StyleEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.StyleEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.TaskEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.TaskEntityDao_Impl;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ThemeEntityDao;
import com.quadaro.mindmeisterkit.model.panda.local.dao.ThemeEntityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO getter below returns one instance per database object. The thirty table names must stay
 * consistent across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables: a table added to only some of them is left uncreated, undropped, unchecked,
 * unobservable or uncleared.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cache for getNodeDao, null until that getter first runs and never reset afterwards. volatile
   * lets the unlocked check in the getter see a DAO that another thread assigned under the lock,
   * with every field its constructor wrote already visible.
   */
  private volatile NodeDao _nodeDao;

  /**
   * Cache for getNodeStyleDao; it follows the same null-until-first-call rule and volatile
   * publication as the field above.
   */
  private volatile NodeStyleDao _nodeStyleDao;

  /**
   * Cache for getPersonDao, assigned once inside that getter's synchronized block.
   */
  private volatile PersonDao _personDao;

  /**
   * Cache for getRightDao; null until first requested.
   */
  private volatile RightDao _rightDao;

  /**
   * Cache for getSlideDao; written only by that getter.
   */
  private volatile SlideDao _slideDao;

  /**
   * Cache for getSlideNodeDao; written only by that getter.
   */
  private volatile SlideNodeDao _slideNodeDao;

  /**
   * Cache for getTaskDao; a separate field from _taskEntityDao, and each is filled by its own
   * getter.
   */
  private volatile TaskDao _taskDao;

  /**
   * Cache for getUserProfileDao; written only under the lock on this object.
   */
  private volatile UserProfileDao _userProfileDao;

  /**
   * Cache for getVideoDao; null until first requested.
   */
  private volatile VideoDao _videoDao;

  /**
   * Cache for getVoteDao; null until first requested.
   */
  private volatile VoteDao _voteDao;

  /**
   * Cache for getAttachmentEntityDao, kept apart from _attachmentDao; each getter fills only its
   * own field.
   */
  private volatile AttachmentEntityDao _attachmentEntityDao;

  /**
   * Cache for getChangeEntityDao, separate from _changeDao.
   */
  private volatile ChangeEntityDao _changeEntityDao;

  /**
   * Cache for getCommentEntityDao, separate from _commentDao.
   */
  private volatile CommentEntityDao _commentEntityDao;

  /**
   * Cache for getConnectionEntityDao; null until first requested.
   */
  private volatile ConnectionEntityDao _connectionEntityDao;

  /**
   * Cache for getMapEntityDao; null until first requested.
   */
  private volatile MapEntityDao _mapEntityDao;

  /**
   * Cache for getNodeAttachmentCrossRefEntityDao; null until first requested.
   */
  private volatile NodeAttachmentCrossRefEntityDao _nodeAttachmentCrossRefEntityDao;

  /**
   * Cache for getNodeEntityDao, separate from _nodeDao.
   */
  private volatile NodeEntityDao _nodeEntityDao;

  /**
   * Cache for getStyleEntityDao; null until first requested.
   */
  private volatile StyleEntityDao _styleEntityDao;

  /**
   * Cache for getTaskEntityDao; null until first requested.
   */
  private volatile TaskEntityDao _taskEntityDao;

  /**
   * Cache for getThemeEntityDao; null until first requested.
   */
  private volatile ThemeEntityDao _themeEntityDao;

  /**
   * Cache for getAttachmentDao; null until first requested.
   */
  private volatile AttachmentDao _attachmentDao;

  /**
   * Cache for getBoundaryStyleDao; null until first requested.
   */
  private volatile BoundaryStyleDao _boundaryStyleDao;

  /**
   * Cache for getChangeDao; null until first requested.
   */
  private volatile ChangeDao _changeDao;

  /**
   * Cache for getCommentDao; null until first requested.
   */
  private volatile CommentDao _commentDao;

  /**
   * Cache for getFolderDao; null until first requested.
   */
  private volatile FolderDao _folderDao;

  /**
   * Cache for getGlobalChangeDao; null until first requested.
   */
  private volatile GlobalChangeDao _globalChangeDao;

  /**
   * Cache for getImageDao; null until first requested.
   */
  private volatile ImageDao _imageDao;

  /**
   * Cache for getMapThemeDao; null until first requested.
   */
  private volatile MapThemeDao _mapThemeDao;

  /**
   * Cache for getMindMapDao; null until first requested.
   */
  private volatile MindMapDao _mindMapDao;

  /**
   * Cache for getNodeConnectorDao; null until first requested.
   */
  private volatile NodeConnectorDao _nodeConnectorDao;

  /**
   * Builds the open helper from the builder's configuration. Nothing touches the file here: the
   * delegate's callbacks below run later, when the helper first opens the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 58 is the schema version. RoomOpenHelper compares it with the version stored in the file and
    // either runs createAllTables for a new file or migrates an older one. The first hash passed
    // at the end must equal the value createAllTables writes into room_master_table, because the
    // helper compares the two on open; the second is the legacy hash it also accepts. Changing any
    // table definition means changing the version, the hashes and the expectations in
    // onValidateSchema together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(58) {
      // Runs once for a brand-new file. Statement order matters only for readability: SQLite
      // resolves a REFERENCES target when rows change, not at CREATE time, so panda_attachment can
      // name panda_map before panda_map exists.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes every statement a no-op when the table is already there, so an
        // existing table with old columns is left as it is and only onValidateSchema notices.
        // SQLite applies CURRENT_TIMESTAMP to created_at only when an insert omits the column, and
        // that default is a UTC date-time text, which INTEGER affinity keeps as text rather than a
        // number. node_id and owner_id default to 0 and carry no foreign key, so nothing checks
        // that they point at real rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `file_name` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `type` TEXT, `url` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0)");
        // The opacities are REAL with a 0.0 default, while stroke_color and fill_color are
        // nullable INTEGER columns, so a missing colour reads back as null rather than 0. node_id
        // defaults to 0, with no constraint linking it to node.id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boundary_style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stroke_style` INTEGER NOT NULL DEFAULT 0, `stroke_color` INTEGER, `stroke_width` INTEGER NOT NULL DEFAULT 0, `stroke_opacity` REAL NOT NULL DEFAULT 0.0, `fill_opacity` REAL NOT NULL DEFAULT 0.0, `fill_color` INTEGER, `shape` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        // type is TEXT here, while global_change.type is INTEGER. executed and committed are
        // nullable, so a row can exist with neither set. is_remote, map_id, owner_id and node_id
        // fall back to 0 when omitted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `type` TEXT, `is_remote` INTEGER NOT NULL DEFAULT 0, `executed` INTEGER, `committed` INTEGER, `map_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        // A comment can carry a local node_id, which defaults to 0, and a nullable online_node_id
        // side by side; the schema does not require either to match a node row. presenter and
        // anonymous are INTEGER flags defaulting to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0, `online_node_id` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `text` TEXT, `user_id` INTEGER, `user_name` TEXT, `presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0)");
        // parent_folder_id is nullable and has no foreign key or index, so nesting exists only in
        // how callers use the value. Deleting a folder row leaves its children holding an id that
        // no longer exists. The four is_ flags default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favorite` INTEGER NOT NULL DEFAULT 0, `is_trash` INTEGER NOT NULL DEFAULT 0, `is_synced` INTEGER NOT NULL DEFAULT 0, `is_public` INTEGER NOT NULL DEFAULT 0, `parent_folder_id` INTEGER)");
        // type is a nullable INTEGER and synced_at is nullable, while created_at takes
        // CURRENT_TIMESTAMP when omitted. data is free TEXT with no length or format rule at this
        // level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `synced_at` INTEGER, `data` TEXT)");
        // height and width default to 0 when an insert leaves them out. online_id is an INTEGER
        // but file_id is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_type` TEXT, `online_id` INTEGER, `height` INTEGER NOT NULL DEFAULT 0, `width` INTEGER NOT NULL DEFAULT 0, `file_name` TEXT, `file_id` TEXT)");
        // The three node-style id columns are NOT NULL with a 0 default, but background_image_id
        // is nullable. None of them is backed by a foreign key, so a theme row can outlive the
        // styles and image it names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `border_width` INTEGER NOT NULL DEFAULT 0, `is_template` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `is_background_repeated` INTEGER NOT NULL DEFAULT 0, `background_color` INTEGER, `line_color` INTEGER, `line_style` INTEGER NOT NULL DEFAULT 0, `background_image_id` INTEGER, `root_node_style_id` INTEGER NOT NULL DEFAULT 0, `root_children_node_style_id` INTEGER NOT NULL DEFAULT 0, `other_nodes_node_style_id` INTEGER NOT NULL DEFAULT 0)");
        // The widest plain table, with 24 columns. revision defaults to -1, is_viewable to 1 and
        // editor to 'turtle', while the other flags default to 0. folder_id, theme_id and
        // root_node_id default to 0 and are not constrained, whereas owner_id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mind_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favourite` INTEGER NOT NULL DEFAULT 0, `is_trashed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `is_view_only` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `is_local_blitz_idea` INTEGER NOT NULL DEFAULT 0, `revision` INTEGER NOT NULL DEFAULT -1, `description` TEXT, `tags` INTEGER, `is_public` INTEGER NOT NULL DEFAULT 0, `shared_with` TEXT, `is_not_syncable` INTEGER NOT NULL DEFAULT 0, `has_presentation` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER NOT NULL DEFAULT 0, `folder_id` INTEGER NOT NULL DEFAULT 0, `theme_id` INTEGER NOT NULL DEFAULT 0, `root_node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER, `is_viewable` INTEGER NOT NULL DEFAULT 1, `editor` TEXT NOT NULL DEFAULT 'turtle')");
        // parent_node_id, image_id, video_id, boundary_id, modified_by_id and task_id are
        // nullable, but style_id and map_id are NOT NULL with a 0 default, so an insert that omits
        // style_id stores 0 instead of null. modified_at has no default, unlike in mind_map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `rank` INTEGER NOT NULL DEFAULT 0, `level` INTEGER NOT NULL DEFAULT 0, `x` INTEGER NOT NULL DEFAULT 0, `y` INTEGER NOT NULL DEFAULT 0, `icon` TEXT, `is_closed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER, `link` TEXT, `note` TEXT, `is_deleted` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `has_comments` INTEGER NOT NULL DEFAULT 0, `has_votes` INTEGER NOT NULL DEFAULT 0, `vote_average` INTEGER NOT NULL DEFAULT 0, `parent_node_id` INTEGER, `map_id` INTEGER NOT NULL DEFAULT 0, `image_id` INTEGER, `video_id` INTEGER, `style_id` INTEGER NOT NULL DEFAULT 0, `boundary_id` INTEGER, `modified_by_id` INTEGER, `task_id` INTEGER)");
        // from_node_id, to_node_id and map_id default to 0 and, unlike in panda_connection, are
        // not foreign keys, so deleting a node leaves its connector rows in place. The four
        // control-point coordinates also default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `node_connector` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `color` INTEGER, `label` TEXT, `control_point_from_x` INTEGER NOT NULL DEFAULT 0, `control_point_from_y` INTEGER NOT NULL DEFAULT 0, `control_point_to_x` INTEGER NOT NULL DEFAULT 0, `control_point_to_y` INTEGER NOT NULL DEFAULT 0, `is_deleted` INTEGER NOT NULL DEFAULT 0, `from_node_id` INTEGER NOT NULL DEFAULT 0, `to_node_id` INTEGER NOT NULL DEFAULT 0, `map_id` INTEGER NOT NULL DEFAULT 0)");
        // font_size defaults to 120 when omitted. node_id is nullable here, unlike the NOT NULL
        // node_id in attachment, boundary_style, task and vote.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `node_style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `background_color` INTEGER, `border_color` INTEGER, `border_style` INTEGER NOT NULL DEFAULT 0, `font_color` INTEGER, `font_size` INTEGER NOT NULL DEFAULT 120, `is_bold` INTEGER NOT NULL DEFAULT 0, `is_italic` INTEGER NOT NULL DEFAULT 0, `has_box_shadow` INTEGER NOT NULL DEFAULT 0, `background_gradient` INTEGER NOT NULL DEFAULT 0, `selected_color` INTEGER, `node_id` INTEGER)");
        // The only plain table keyed by online_id rather than an AUTOINCREMENT id. Callers supply
        // the key, and a second insert with the same online_id breaks the primary key unless the
        // DAO's insert resolves the conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `person` (`online_id` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `avatar_original` TEXT, PRIMARY KEY(`online_id`))");
        // Every column apart from id is nullable, including map_id, so a row can exist with no map
        // at all. type and role are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `right` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `type` INTEGER, `role` INTEGER, `name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `map_id` INTEGER)");
        // next_slide_id is a nullable INTEGER alongside an integer position that defaults to 0.
        // The four padding columns also default to 0, and modified_at defaults to
        // CURRENT_TIMESTAMP.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `next_slide_id` INTEGER, `transition` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `padding_top` INTEGER NOT NULL DEFAULT 0, `padding_bottom` INTEGER NOT NULL DEFAULT 0, `padding_left` INTEGER NOT NULL DEFAULT 0, `padding_right` INTEGER NOT NULL DEFAULT 0, `map_id` INTEGER NOT NULL DEFAULT 0)");
        // Joins slide and node by id, with its own AUTOINCREMENT key and no unique constraint on
        // the pair, so inserting the same slide_id and node_id twice yields two rows. Compare
        // panda_node_attachment_cross_ref, whose composite key forbids that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slide_node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slide_id` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        // The dates, duration and duration_unit are nullable. node_id defaults to 0, and
        // assigned_person_id is nullable and carries no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `begin_at` INTEGER, `end_at` INTEGER, `duration` INTEGER, `duration_unit` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0, `assigned_person_id` INTEGER)");
        // account defaults to 'basic' and allowed_maps_count to 3 when an insert omits them.
        // is_logged_in and is_pin_enabled default to 0, and created_at to CURRENT_TIMESTAMP.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `user_name` TEXT, `first_name` TEXT, `last_name` TEXT, `account` TEXT NOT NULL DEFAULT 'basic', `email` TEXT, `skype` TEXT, `token` TEXT, `is_logged_in` INTEGER NOT NULL DEFAULT 0, `pin` TEXT, `is_pin_enabled` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `allowed_maps_count` INTEGER NOT NULL DEFAULT 3)");
        // Only four columns and no online_id, unlike image; all three text fields are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_type` TEXT, `file_name` TEXT)");
        // vote defaults to -1 when omitted and voted_at to CURRENT_TIMESTAMP. As in comment,
        // node_id is NOT NULL with a 0 default and online_node_id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `node_id` INTEGER NOT NULL DEFAULT 0, `online_node_id` INTEGER, `voted_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `vote` INTEGER NOT NULL DEFAULT -1, `user_id` INTEGER, `user_name` TEXT, `presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0)");
        // First of the panda_ tables, which use local_id keys and real foreign keys. Deleting a
        // panda_map row deletes its attachments through ON DELETE CASCADE, but only on connections
        // where foreign_keys is on, which onOpen ensures. With ON UPDATE NO ACTION, changing a
        // map's local_id while attachments still point at it fails the constraint check.
        // content_type defaults to 'text/plain' and name to an empty string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_attachment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `download_url` TEXT, `name` TEXT NOT NULL DEFAULT '', `content_type` TEXT NOT NULL DEFAULT 'text/plain', `size` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets SQLite find attachment rows by local_map_id, both for the cascade from panda_map
        // and for lookups by map, without scanning the whole table. onValidateSchema expects an
        // index under exactly this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_map_id` ON `panda_attachment` (`local_map_id`)");
        // local_map_id and data are NOT NULL with no default, so an insert must provide both or
        // fail. The key column carries DEFAULT 0, which onValidateSchema matches. executed_at and
        // committed_at stay null until set. Changes cascade away with their panda_map row, and
        // unlike the other panda_ children, no index is declared on local_map_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_change` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `local_map_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `executed_at` INTEGER, `committed_at` INTEGER, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Cascades from panda_node, and so transitively from panda_map: deleting a map deletes its
        // nodes, which deletes their comments. text defaults to an empty string and user_id to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_comment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `text` TEXT NOT NULL DEFAULT '', `user_id` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from panda_node and lookups of a node's comments by local_node_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_comment_local_node_id` ON `panda_comment` (`local_node_id`)");
        // Three foreign keys, each ON DELETE CASCADE: one to the map and one to each end node. For
        // example, a connection from node 3 to node 5 is deleted when node 5 is deleted, even
        // though node 3 remains. line_type defaults to 1 and line_color to 'transparent';
        // control_point_x and control_point_y are nullable. Only local_map_id is indexed, so the
        // cascades from panda_node search this table by start or end node without an index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_connection` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_start_node_id` INTEGER NOT NULL DEFAULT 0, `local_end_node_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `label` TEXT, `line_color` TEXT NOT NULL DEFAULT 'transparent', `line_type` INTEGER NOT NULL DEFAULT 1, `line_style` INTEGER NOT NULL DEFAULT 0, `from_position` INTEGER NOT NULL DEFAULT 0, `to_position` INTEGER NOT NULL DEFAULT 0, `from_ending_type` INTEGER NOT NULL DEFAULT 0, `to_ending_type` INTEGER NOT NULL DEFAULT 0, `control_point_x` INTEGER, `control_point_y` INTEGER, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_start_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_end_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The only index on panda_connection; onValidateSchema expects it under this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_local_map_id` ON `panda_connection` (`local_map_id`)");
        // The composite primary key makes each node and attachment pair unique, so linking the
        // same pair twice fails unless the insert resolves conflicts. Deleting either the node or
        // the attachment removes the link row through its own cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_node_attachment_cross_ref` (`local_node_id` INTEGER NOT NULL, `local_attachment_id` INTEGER NOT NULL, PRIMARY KEY(`local_node_id`, `local_attachment_id`), FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the node side of the link. The composite key already starts with local_node_id,
        // yet onValidateSchema requires this separate index as well.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_node_id` ON `panda_node_attachment_cross_ref` (`local_node_id`)");
        // Covers the attachment side, which the composite key cannot serve because
        // local_attachment_id is its second column. It lets the cascade from panda_attachment find
        // link rows by local_attachment_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_attachment_id` ON `panda_node_attachment_cross_ref` (`local_attachment_id`)");
        // 49 columns. local_map_id is the only foreign key and cascades from panda_map.
        // local_parent_id and remote_parent_id have none, so deleting a parent node does not
        // remove its children through the schema. rank defaults to 1 and title to an empty string.
        // font_id and font_name have defaults but no NOT NULL, so an explicit null is still stored
        // as null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_node` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_parent_id` INTEGER, `remote_id` INTEGER, `remote_parent_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `rank` INTEGER NOT NULL DEFAULT 1, `is_collapsed` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `layout` INTEGER, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `boundary_fill_opacity` REAL, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `image_color` TEXT, `image_source` INTEGER, `image_position` INTEGER, `is_boundary` INTEGER NOT NULL DEFAULT 0, `is_free` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `offset_x` INTEGER NOT NULL DEFAULT 0, `offset_y` INTEGER NOT NULL DEFAULT 0, `x` INTEGER, `y` INTEGER, `icon` TEXT, `note` TEXT, `number_of_comments` INTEGER NOT NULL DEFAULT 0, `number_of_attachments` INTEGER NOT NULL DEFAULT 0, `has_task` INTEGER NOT NULL DEFAULT 0, `image_id` INTEGER, `image_url` TEXT, `image_width` INTEGER, `image_height` INTEGER, `video_url` TEXT, `video_title` TEXT, `font_id` INTEGER DEFAULT 0, `font_name` TEXT DEFAULT '', `font_url` TEXT, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from panda_map and lookups of all nodes of a map.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)");
        // Indexes local_parent_id for child lookups; it backs no constraint.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_map` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `local_theme_id` INTEGER NOT NULL DEFAULT 0, `remote_theme_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `description` TEXT, `url` TEXT NOT NULL DEFAULT 'http://', `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `user_id` INTEGER NOT NULL DEFAULT 0, `permission` INTEGER NOT NULL DEFAULT 0, `revision` INTEGER NOT NULL DEFAULT 0, `should_poll` INTEGER NOT NULL DEFAULT 0)");
        // local_theme_id is indexed but is not a foreign key, so deleting a panda_theme leaves
        // maps pointing at a theme id that no longer exists.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_map_local_theme_id` ON `panda_map` (`local_theme_id`)");
        // Cascades from panda_theme. type is NOT NULL with no default, so inserts must set it.
        // Every styling column is nullable, and font_id and font_name default to 0 and an empty
        // string only when omitted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_style` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_theme_id` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `image_color` TEXT, `font_id` INTEGER DEFAULT 0, `font_name` TEXT DEFAULT '', `font_url` TEXT, FOREIGN KEY(`local_theme_id`) REFERENCES `panda_theme`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from panda_theme and lookups of a theme's styles.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_style_local_theme_id` ON `panda_style` (`local_theme_id`)");
        // Cascades from panda_node. The index on local_node_id is not unique, so the schema allows
        // several task rows per node. external_token defaults to an empty string and the id
        // columns to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_task` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL DEFAULT 0, `assignee_id` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, `external_id` INTEGER NOT NULL DEFAULT 0, `external_token` TEXT NOT NULL DEFAULT '', `project_id` INTEGER NOT NULL DEFAULT 0, `section_id` INTEGER NOT NULL DEFAULT 0, `sync` INTEGER NOT NULL DEFAULT 0, `avatar_avatarthumb` TEXT, `avatar_avataroriginal` TEXT, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from panda_node and lookups by node.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_task_local_node_id` ON `panda_task` (`local_node_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `panda_theme` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `name` TEXT NOT NULL DEFAULT '', `team_id` INTEGER, `root_selected_color` TEXT NOT NULL DEFAULT 'transparent', `root_children_selected_color` TEXT NOT NULL DEFAULT 'transparent', `nodes_selected_color` TEXT NOT NULL DEFAULT 'transparent', `is_default` INTEGER NOT NULL DEFAULT 0, `is_template` INTEGER NOT NULL DEFAULT 0, `thumbnail` TEXT NOT NULL DEFAULT 'http://', `colors` TEXT NOT NULL DEFAULT '', `has_smart_line_colors` INTEGER NOT NULL DEFAULT 0, `has_smart_background_colors` INTEGER NOT NULL DEFAULT 0, `smart_colors` TEXT NOT NULL DEFAULT '', `background_image` TEXT, `background_color` TEXT NOT NULL DEFAULT 'transparent', `background_repeat` INTEGER NOT NULL DEFAULT 0)");
        // Holds the schema identity hash that RoomOpenHelper reads back on every later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running createAllTables again after a
        // destructive drop overwrites the row rather than duplicating it. The hash here must equal
        // the identity hash given to RoomOpenHelper; on a mismatch the helper refuses to open the
        // file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9cedd2d091d62b10d0ea40e25d76d0a')");
      }

      // Used when RoomOpenHelper falls back to a destructive migration, after which it runs
      // createAllTables again. room_master_table is not dropped, because the INSERT OR REPLACE in
      // createAllTables overwrites its row. IF EXISTS keeps a file that lacks some tables from
      // failing midway.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `boundary_style`");
        _db.execSQL("DROP TABLE IF EXISTS `change`");
        _db.execSQL("DROP TABLE IF EXISTS `comment`");
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `global_change`");
        _db.execSQL("DROP TABLE IF EXISTS `image`");
        _db.execSQL("DROP TABLE IF EXISTS `map_theme`");
        _db.execSQL("DROP TABLE IF EXISTS `mind_map`");
        _db.execSQL("DROP TABLE IF EXISTS `node`");
        _db.execSQL("DROP TABLE IF EXISTS `node_connector`");
        _db.execSQL("DROP TABLE IF EXISTS `node_style`");
        _db.execSQL("DROP TABLE IF EXISTS `person`");
        _db.execSQL("DROP TABLE IF EXISTS `right`");
        _db.execSQL("DROP TABLE IF EXISTS `slide`");
        _db.execSQL("DROP TABLE IF EXISTS `slide_node`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `user_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `vote`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_change`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_comment`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_connection`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_node_attachment_cross_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_node`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_map`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_style`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_task`");
        _db.execSQL("DROP TABLE IF EXISTS `panda_theme`");
        // mCallbacks is null when the builder registered no callbacks. Callbacks are told only
        // after every table is gone, and in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to each registered callback in
      // list order, with the tables already present.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open of the file, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class before anything else, so code reached from the
        // steps below, including callbacks, can use the database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection, so later writes to
        // the thirty tables named in createInvalidationTracker can reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's FTS sync triggers so
      // that a migration can alter tables; no FTS tables are declared in createAllTables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each of the thirty tables in createAllTables order. For each one it builds the
      // expected TableInfo and compares it with the one read from the file. The first mismatch
      // ends the method with a false result naming the table, its entity class and both
      // descriptions. RoomOpenHelper treats false as an error, so any drift between
      // createAllTables and these expectations stops the database from opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map capacity equals the column count, 9 here. Each Column gives the name, the declared
        // type, the NOT NULL flag, the primary-key position and the default as SQL text.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(9);
        // Position 1 marks id as the sole key column, and every non-key column uses 0. notNull
        // true matches the NOT NULL in the CREATE statement.
        _columnsAttachment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAttachment.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        // The default is compared as the text CURRENT_TIMESTAMP, so altering the DEFAULT clause in
        // createAllTables without updating it here makes validation fail.
        _columnsAttachment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsAttachment.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("size", new TableInfo.Column("size", "INTEGER", true, 0, "0", 1));
        _columnsAttachment.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        _columnsAttachment.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, "0", 1));
        // Both sets are empty for the plain tables, so an existing attachment table carrying any
        // foreign key or index would no longer match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        // TableInfo.read queries the live file for the table's columns, foreign keys and indices.
        // A missing table reads back empty and fails the comparison.
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        // Returning here skips every later table, so the message reports only the first mismatch
        // found.
        if (! _infoAttachment.equals(_existingAttachment)) {
          // The message lists the table, the entity class it maps to, and then the expected and
          // found descriptions; this text ends up in the error when opening fails.
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.quadaro.mindmeisterkit.model.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // boundary_style: the REAL opacity defaults are written as 0.0, exactly as in the CREATE
        // statement, and stroke_color and fill_color are the only columns expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsBoundaryStyle = new HashMap<String, TableInfo.Column>(9);
        _columnsBoundaryStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBoundaryStyle.put("stroke_style", new TableInfo.Column("stroke_style", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("stroke_color", new TableInfo.Column("stroke_color", "INTEGER", false, 0, null, 1));
        _columnsBoundaryStyle.put("stroke_width", new TableInfo.Column("stroke_width", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("stroke_opacity", new TableInfo.Column("stroke_opacity", "REAL", true, 0, "0.0", 1));
        _columnsBoundaryStyle.put("fill_opacity", new TableInfo.Column("fill_opacity", "REAL", true, 0, "0.0", 1));
        _columnsBoundaryStyle.put("fill_color", new TableInfo.Column("fill_color", "INTEGER", false, 0, null, 1));
        _columnsBoundaryStyle.put("shape", new TableInfo.Column("shape", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoundaryStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoundaryStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoundaryStyle = new TableInfo("boundary_style", _columnsBoundaryStyle, _foreignKeysBoundaryStyle, _indicesBoundaryStyle);
        final TableInfo _existingBoundaryStyle = TableInfo.read(_db, "boundary_style");
        if (! _infoBoundaryStyle.equals(_existingBoundaryStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "boundary_style(com.quadaro.mindmeisterkit.model.BoundaryStyle).\n"
                  + " Expected:\n" + _infoBoundaryStyle + "\n"
                  + " Found:\n" + _existingBoundaryStyle);
        }
        // change: nine columns with no foreign keys or indices. data, type, executed and committed
        // are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsChange = new HashMap<String, TableInfo.Column>(9);
        _columnsChange.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChange.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsChange.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChange.put("is_remote", new TableInfo.Column("is_remote", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("executed", new TableInfo.Column("executed", "INTEGER", false, 0, null, 1));
        _columnsChange.put("committed", new TableInfo.Column("committed", "INTEGER", false, 0, null, 1));
        _columnsChange.put("map_id", new TableInfo.Column("map_id", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChange = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChange = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChange = new TableInfo("change", _columnsChange, _foreignKeysChange, _indicesChange);
        final TableInfo _existingChange = TableInfo.read(_db, "change");
        if (! _infoChange.equals(_existingChange)) {
          return new RoomOpenHelper.ValidationResult(false, "change(com.quadaro.mindmeisterkit.model.Change).\n"
                  + " Expected:\n" + _infoChange + "\n"
                  + " Found:\n" + _existingChange);
        }
        // comment: eleven columns. Both timestamps carry the CURRENT_TIMESTAMP default, and
        // node_id is expected NOT NULL while online_node_id is not.
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(11);
        _columnsComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsComment.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        _columnsComment.put("online_node_id", new TableInfo.Column("online_node_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsComment.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsComment.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsComment.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsComment.put("presenter", new TableInfo.Column("presenter", "INTEGER", true, 0, "0", 1));
        _columnsComment.put("anonymous", new TableInfo.Column("anonymous", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "comment");
        if (! _infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "comment(com.quadaro.mindmeisterkit.model.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        // folder: eight columns, with parent_folder_id expected nullable and no index on it.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(8);
        _columnsFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFolder.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsFolder.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFolder.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_trash", new TableInfo.Column("is_trash", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("parent_folder_id", new TableInfo.Column("parent_folder_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.quadaro.mindmeisterkit.model.Folder).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // global_change: five columns. type is expected as a nullable INTEGER, not TEXT as in
        // change.
        final HashMap<String, TableInfo.Column> _columnsGlobalChange = new HashMap<String, TableInfo.Column>(5);
        _columnsGlobalChange.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGlobalChange.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsGlobalChange.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsGlobalChange.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, null, 1));
        _columnsGlobalChange.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalChange = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalChange = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalChange = new TableInfo("global_change", _columnsGlobalChange, _foreignKeysGlobalChange, _indicesGlobalChange);
        final TableInfo _existingGlobalChange = TableInfo.read(_db, "global_change");
        if (! _infoGlobalChange.equals(_existingGlobalChange)) {
          return new RoomOpenHelper.ValidationResult(false, "global_change(com.quadaro.mindmeisterkit.model.GlobalChange).\n"
                  + " Expected:\n" + _infoGlobalChange + "\n"
                  + " Found:\n" + _existingGlobalChange);
        }
        // image: eight columns, with height and width NOT NULL and defaulting to 0.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(8);
        _columnsImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsImage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsImage.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, 1));
        _columnsImage.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsImage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "0", 1));
        _columnsImage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "0", 1));
        _columnsImage.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsImage.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "image(com.quadaro.mindmeisterkit.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // map_theme: fourteen columns. The three style-id columns must be NOT NULL with a 0
        // default, and background_image_id nullable.
        final HashMap<String, TableInfo.Column> _columnsMapTheme = new HashMap<String, TableInfo.Column>(14);
        _columnsMapTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMapTheme.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("border_width", new TableInfo.Column("border_width", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("is_template", new TableInfo.Column("is_template", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMapTheme.put("is_background_repeated", new TableInfo.Column("is_background_repeated", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("line_color", new TableInfo.Column("line_color", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("line_style", new TableInfo.Column("line_style", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("background_image_id", new TableInfo.Column("background_image_id", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("root_node_style_id", new TableInfo.Column("root_node_style_id", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("root_children_node_style_id", new TableInfo.Column("root_children_node_style_id", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("other_nodes_node_style_id", new TableInfo.Column("other_nodes_node_style_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapTheme = new TableInfo("map_theme", _columnsMapTheme, _foreignKeysMapTheme, _indicesMapTheme);
        final TableInfo _existingMapTheme = TableInfo.read(_db, "map_theme");
        if (! _infoMapTheme.equals(_existingMapTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "map_theme(com.quadaro.mindmeisterkit.model.MapTheme).\n"
                  + " Expected:\n" + _infoMapTheme + "\n"
                  + " Found:\n" + _existingMapTheme);
        }
        // mind_map: 24 columns, the most among the plain tables, each of which must match its
        // CREATE clause.
        final HashMap<String, TableInfo.Column> _columnsMindMap = new HashMap<String, TableInfo.Column>(24);
        _columnsMindMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMindMap.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsMindMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_trashed", new TableInfo.Column("is_trashed", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsMindMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsMindMap.put("is_view_only", new TableInfo.Column("is_view_only", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_local_blitz_idea", new TableInfo.Column("is_local_blitz_idea", "INTEGER", true, 0, "0", 1));
        // -1 must match DEFAULT -1 in the CREATE statement as text.
        _columnsMindMap.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, "-1", 1));
        _columnsMindMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("tags", new TableInfo.Column("tags", "INTEGER", false, 0, null, 1));
        _columnsMindMap.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("shared_with", new TableInfo.Column("shared_with", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("is_not_syncable", new TableInfo.Column("is_not_syncable", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("has_presentation", new TableInfo.Column("has_presentation", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("layout", new TableInfo.Column("layout", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("root_node_id", new TableInfo.Column("root_node_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", false, 0, null, 1));
        // is_viewable is the one flag in this table with default 1.
        _columnsMindMap.put("is_viewable", new TableInfo.Column("is_viewable", "INTEGER", true, 0, "1", 1));
        // Text defaults keep their single quotes, so 'turtle' is written with them to match
        // DEFAULT 'turtle'.
        _columnsMindMap.put("editor", new TableInfo.Column("editor", "TEXT", true, 0, "'turtle'", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMindMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMindMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMindMap = new TableInfo("mind_map", _columnsMindMap, _foreignKeysMindMap, _indicesMindMap);
        final TableInfo _existingMindMap = TableInfo.read(_db, "mind_map");
        if (! _infoMindMap.equals(_existingMindMap)) {
          return new RoomOpenHelper.ValidationResult(false, "mind_map(com.quadaro.mindmeisterkit.model.MindMap).\n"
                  + " Expected:\n" + _infoMindMap + "\n"
                  + " Found:\n" + _existingMindMap);
        }
        // node: 25 columns. style_id and map_id are expected NOT NULL, while the other id columns
        // are nullable.
        final HashMap<String, TableInfo.Column> _columnsNode = new HashMap<String, TableInfo.Column>(25);
        _columnsNode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNode.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNode.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("level", new TableInfo.Column("level", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("x", new TableInfo.Column("x", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("y", new TableInfo.Column("y", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsNode.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", false, 0, null, 1));
        _columnsNode.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsNode.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsNode.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("is_floating", new TableInfo.Column("is_floating", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("has_comments", new TableInfo.Column("has_comments", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("has_votes", new TableInfo.Column("has_votes", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("vote_average", new TableInfo.Column("vote_average", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("parent_node_id", new TableInfo.Column("parent_node_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("map_id", new TableInfo.Column("map_id", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("image_id", new TableInfo.Column("image_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("style_id", new TableInfo.Column("style_id", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("boundary_id", new TableInfo.Column("boundary_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("modified_by_id", new TableInfo.Column("modified_by_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("task_id", new TableInfo.Column("task_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNode = new TableInfo("node", _columnsNode, _foreignKeysNode, _indicesNode);
        final TableInfo _existingNode = TableInfo.read(_db, "node");
        if (! _infoNode.equals(_existingNode)) {
          return new RoomOpenHelper.ValidationResult(false, "node(com.quadaro.mindmeisterkit.model.Node).\n"
                  + " Expected:\n" + _infoNode + "\n"
                  + " Found:\n" + _existingNode);
        }
        // node_connector: twelve columns and, as with every plain table, no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsNodeConnector = new HashMap<String, TableInfo.Column>(12);
        _columnsNodeConnector.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNodeConnector.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsNodeConnector.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, 1));
        _columnsNodeConnector.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsNodeConnector.put("control_point_from_x", new TableInfo.Column("control_point_from_x", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_from_y", new TableInfo.Column("control_point_from_y", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_to_x", new TableInfo.Column("control_point_to_x", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_to_y", new TableInfo.Column("control_point_to_y", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("from_node_id", new TableInfo.Column("from_node_id", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("to_node_id", new TableInfo.Column("to_node_id", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("map_id", new TableInfo.Column("map_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeConnector = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeConnector = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeConnector = new TableInfo("node_connector", _columnsNodeConnector, _foreignKeysNodeConnector, _indicesNodeConnector);
        final TableInfo _existingNodeConnector = TableInfo.read(_db, "node_connector");
        if (! _infoNodeConnector.equals(_existingNodeConnector)) {
          return new RoomOpenHelper.ValidationResult(false, "node_connector(com.quadaro.mindmeisterkit.model.NodeConnector).\n"
                  + " Expected:\n" + _infoNodeConnector + "\n"
                  + " Found:\n" + _existingNodeConnector);
        }
        // node_style: thirteen columns. font_size's expected default is 120, and node_id is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsNodeStyle = new HashMap<String, TableInfo.Column>(13);
        _columnsNodeStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNodeStyle.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("border_color", new TableInfo.Column("border_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("border_style", new TableInfo.Column("border_style", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("font_color", new TableInfo.Column("font_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("font_size", new TableInfo.Column("font_size", "INTEGER", true, 0, "120", 1));
        _columnsNodeStyle.put("is_bold", new TableInfo.Column("is_bold", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("is_italic", new TableInfo.Column("is_italic", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("has_box_shadow", new TableInfo.Column("has_box_shadow", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("background_gradient", new TableInfo.Column("background_gradient", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("selected_color", new TableInfo.Column("selected_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("node_id", new TableInfo.Column("node_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeStyle = new TableInfo("node_style", _columnsNodeStyle, _foreignKeysNodeStyle, _indicesNodeStyle);
        final TableInfo _existingNodeStyle = TableInfo.read(_db, "node_style");
        if (! _infoNodeStyle.equals(_existingNodeStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "node_style(com.quadaro.mindmeisterkit.model.NodeStyle).\n"
                  + " Expected:\n" + _infoNodeStyle + "\n"
                  + " Found:\n" + _existingNodeStyle);
        }
        // person: online_id carries key position 1 in place of an id column, so this block has six
        // columns.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(6);
        _columnsPerson.put("online_id", new TableInfo.Column("online_id", "INTEGER", true, 1, null, 1));
        _columnsPerson.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsPerson.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsPerson.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsPerson.put("avatar_thumb", new TableInfo.Column("avatar_thumb", "TEXT", false, 0, null, 1));
        _columnsPerson.put("avatar_original", new TableInfo.Column("avatar_original", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerson = new TableInfo("person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "person");
        if (! _infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "person(com.quadaro.mindmeisterkit.model.Person).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // right: every column except id is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsRight = new HashMap<String, TableInfo.Column>(8);
        _columnsRight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRight.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsRight.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsRight.put("role", new TableInfo.Column("role", "INTEGER", false, 0, null, 1));
        _columnsRight.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRight.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsRight.put("avatar_thumb", new TableInfo.Column("avatar_thumb", "TEXT", false, 0, null, 1));
        _columnsRight.put("map_id", new TableInfo.Column("map_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRight = new TableInfo("right", _columnsRight, _foreignKeysRight, _indicesRight);
        final TableInfo _existingRight = TableInfo.read(_db, "right");
        if (! _infoRight.equals(_existingRight)) {
          return new RoomOpenHelper.ValidationResult(false, "right(com.quadaro.mindmeisterkit.model.Right).\n"
                  + " Expected:\n" + _infoRight + "\n"
                  + " Found:\n" + _existingRight);
        }
        // slide: eleven columns, with modified_at defaulting to CURRENT_TIMESTAMP.
        final HashMap<String, TableInfo.Column> _columnsSlide = new HashMap<String, TableInfo.Column>(11);
        _columnsSlide.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSlide.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsSlide.put("next_slide_id", new TableInfo.Column("next_slide_id", "INTEGER", false, 0, null, 1));
        _columnsSlide.put("transition", new TableInfo.Column("transition", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("position", new TableInfo.Column("position", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsSlide.put("padding_top", new TableInfo.Column("padding_top", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_bottom", new TableInfo.Column("padding_bottom", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_left", new TableInfo.Column("padding_left", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_right", new TableInfo.Column("padding_right", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("map_id", new TableInfo.Column("map_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlide = new TableInfo("slide", _columnsSlide, _foreignKeysSlide, _indicesSlide);
        final TableInfo _existingSlide = TableInfo.read(_db, "slide");
        if (! _infoSlide.equals(_existingSlide)) {
          return new RoomOpenHelper.ValidationResult(false, "slide(com.quadaro.mindmeisterkit.model.Slide).\n"
                  + " Expected:\n" + _infoSlide + "\n"
                  + " Found:\n" + _existingSlide);
        }
        // slide_node: only three columns and no index on either id, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSlideNode = new HashMap<String, TableInfo.Column>(3);
        _columnsSlideNode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSlideNode.put("slide_id", new TableInfo.Column("slide_id", "INTEGER", true, 0, "0", 1));
        _columnsSlideNode.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlideNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlideNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlideNode = new TableInfo("slide_node", _columnsSlideNode, _foreignKeysSlideNode, _indicesSlideNode);
        final TableInfo _existingSlideNode = TableInfo.read(_db, "slide_node");
        if (! _infoSlideNode.equals(_existingSlideNode)) {
          return new RoomOpenHelper.ValidationResult(false, "slide_node(com.quadaro.mindmeisterkit.model.SlideNode).\n"
                  + " Expected:\n" + _infoSlideNode + "\n"
                  + " Found:\n" + _existingSlideNode);
        }
        // task: seven columns; only id and node_id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(7);
        _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTask.put("begin_at", new TableInfo.Column("begin_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("end_at", new TableInfo.Column("end_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsTask.put("duration_unit", new TableInfo.Column("duration_unit", "INTEGER", false, 0, null, 1));
        _columnsTask.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        _columnsTask.put("assigned_person_id", new TableInfo.Column("assigned_person_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        if (! _infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.quadaro.mindmeisterkit.model.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // user_profile: fourteen columns, with the text default 'basic' and the numeric default 3
        // to match.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(14);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserProfile.put("online_id", new TableInfo.Column("online_id", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("account", new TableInfo.Column("account", "TEXT", true, 0, "'basic'", 1));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("skype", new TableInfo.Column("skype", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("is_logged_in", new TableInfo.Column("is_logged_in", "INTEGER", true, 0, "0", 1));
        _columnsUserProfile.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("is_pin_enabled", new TableInfo.Column("is_pin_enabled", "INTEGER", true, 0, "0", 1));
        _columnsUserProfile.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsUserProfile.put("allowed_maps_count", new TableInfo.Column("allowed_maps_count", "INTEGER", true, 0, "3", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(com.quadaro.mindmeisterkit.model.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // video: four columns, all but id nullable.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(4);
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsVideo.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, 1));
        _columnsVideo.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.quadaro.mindmeisterkit.model.Video).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // vote: nine columns, with vote's default at -1.
        final HashMap<String, TableInfo.Column> _columnsVote = new HashMap<String, TableInfo.Column>(9);
        _columnsVote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVote.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, "0", 1));
        _columnsVote.put("online_node_id", new TableInfo.Column("online_node_id", "INTEGER", false, 0, null, 1));
        _columnsVote.put("voted_at", new TableInfo.Column("voted_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsVote.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, "-1", 1));
        _columnsVote.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsVote.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsVote.put("presenter", new TableInfo.Column("presenter", "INTEGER", true, 0, "0", 1));
        _columnsVote.put("anonymous", new TableInfo.Column("anonymous", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVote = new TableInfo("vote", _columnsVote, _foreignKeysVote, _indicesVote);
        final TableInfo _existingVote = TableInfo.read(_db, "vote");
        if (! _infoVote.equals(_existingVote)) {
          return new RoomOpenHelper.ValidationResult(false, "vote(com.quadaro.mindmeisterkit.model.Vote).\n"
                  + " Expected:\n" + _infoVote + "\n"
                  + " Found:\n" + _existingVote);
        }
        // panda_attachment: from here on, each table also expects its foreign keys and indices.
        final HashMap<String, TableInfo.Column> _columnsPandaAttachment = new HashMap<String, TableInfo.Column>(7);
        _columnsPandaAttachment.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaAttachment.put("local_map_id", new TableInfo.Column("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaAttachment.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaAttachment.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, 1));
        _columnsPandaAttachment.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
        _columnsPandaAttachment.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, "'text/plain'", 1));
        _columnsPandaAttachment.put("size", new TableInfo.Column("size", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaAttachment = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. That is why CASCADE comes before NO ACTION here,
        // although the CREATE statement lists ON UPDATE first.
        _foreignKeysPandaAttachment.add(new TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaAttachment = new HashSet<TableInfo.Index>(1);
        // The Index arguments are the name, the unique flag and the columns. false allows
        // duplicate local_map_id values, which any map with several attachments needs.
        _indicesPandaAttachment.add(new TableInfo.Index("index_panda_attachment_local_map_id", false, Arrays.asList("local_map_id")));
        final TableInfo _infoPandaAttachment = new TableInfo("panda_attachment", _columnsPandaAttachment, _foreignKeysPandaAttachment, _indicesPandaAttachment);
        final TableInfo _existingPandaAttachment = TableInfo.read(_db, "panda_attachment");
        if (! _infoPandaAttachment.equals(_existingPandaAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_attachment(com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity).\n"
                  + " Expected:\n" + _infoPandaAttachment + "\n"
                  + " Found:\n" + _existingPandaAttachment);
        }
        // panda_change: six columns, one foreign key and an empty index set.
        final HashMap<String, TableInfo.Column> _columnsPandaChange = new HashMap<String, TableInfo.Column>(6);
        // Unlike the other keys, local_id expects default 0, mirroring DEFAULT 0 on its
        // AUTOINCREMENT key.
        _columnsPandaChange.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, "0", 1));
        // NOT NULL with a null default means inserts must supply local_map_id; data on the next
        // line follows the same rule.
        _columnsPandaChange.put("local_map_id", new TableInfo.Column("local_map_id", "INTEGER", true, 0, null, 1));
        _columnsPandaChange.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsPandaChange.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaChange.put("executed_at", new TableInfo.Column("executed_at", "INTEGER", false, 0, null, 1));
        _columnsPandaChange.put("committed_at", new TableInfo.Column("committed_at", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaChange = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPandaChange.add(new TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        // Empty, so adding an index on local_map_id in createAllTables would need a matching entry
        // here.
        final HashSet<TableInfo.Index> _indicesPandaChange = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPandaChange = new TableInfo("panda_change", _columnsPandaChange, _foreignKeysPandaChange, _indicesPandaChange);
        final TableInfo _existingPandaChange = TableInfo.read(_db, "panda_change");
        if (! _infoPandaChange.equals(_existingPandaChange)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_change(com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity).\n"
                  + " Expected:\n" + _infoPandaChange + "\n"
                  + " Found:\n" + _existingPandaChange);
        }
        // panda_comment: seven columns, one cascade to panda_node and one index.
        final HashMap<String, TableInfo.Column> _columnsPandaComment = new HashMap<String, TableInfo.Column>(7);
        _columnsPandaComment.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaComment.put("local_node_id", new TableInfo.Column("local_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaComment.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaComment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaComment.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaComment.put("text", new TableInfo.Column("text", "TEXT", true, 0, "''", 1));
        _columnsPandaComment.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPandaComment.add(new TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaComment = new HashSet<TableInfo.Index>(1);
        _indicesPandaComment.add(new TableInfo.Index("index_panda_comment_local_node_id", false, Arrays.asList("local_node_id")));
        final TableInfo _infoPandaComment = new TableInfo("panda_comment", _columnsPandaComment, _foreignKeysPandaComment, _indicesPandaComment);
        final TableInfo _existingPandaComment = TableInfo.read(_db, "panda_comment");
        if (! _infoPandaComment.equals(_existingPandaComment)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_comment(com.quadaro.mindmeisterkit.model.panda.local.CommentEntity).\n"
                  + " Expected:\n" + _infoPandaComment + "\n"
                  + " Found:\n" + _existingPandaComment);
        }
        // panda_connection: fifteen columns with three foreign keys.
        final HashMap<String, TableInfo.Column> _columnsPandaConnection = new HashMap<String, TableInfo.Column>(15);
        _columnsPandaConnection.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaConnection.put("local_map_id", new TableInfo.Column("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("local_start_node_id", new TableInfo.Column("local_start_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("local_end_node_id", new TableInfo.Column("local_end_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaConnection.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsPandaConnection.put("line_color", new TableInfo.Column("line_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaConnection.put("line_type", new TableInfo.Column("line_type", "INTEGER", true, 0, "1", 1));
        _columnsPandaConnection.put("line_style", new TableInfo.Column("line_style", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("from_position", new TableInfo.Column("from_position", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("to_position", new TableInfo.Column("to_position", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("from_ending_type", new TableInfo.Column("from_ending_type", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("to_ending_type", new TableInfo.Column("to_ending_type", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("control_point_x", new TableInfo.Column("control_point_x", "INTEGER", false, 0, null, 1));
        _columnsPandaConnection.put("control_point_y", new TableInfo.Column("control_point_y", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaConnection = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysPandaConnection.add(new TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        // Two foreign keys reference panda_node from different columns, and the set tells them
        // apart by their column lists.
        _foreignKeysPandaConnection.add(new TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_start_node_id"), Arrays.asList("local_id")));
        _foreignKeysPandaConnection.add(new TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_end_node_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaConnection = new HashSet<TableInfo.Index>(1);
        _indicesPandaConnection.add(new TableInfo.Index("index_panda_connection_local_map_id", false, Arrays.asList("local_map_id")));
        final TableInfo _infoPandaConnection = new TableInfo("panda_connection", _columnsPandaConnection, _foreignKeysPandaConnection, _indicesPandaConnection);
        final TableInfo _existingPandaConnection = TableInfo.read(_db, "panda_connection");
        if (! _infoPandaConnection.equals(_existingPandaConnection)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_connection(com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity).\n"
                  + " Expected:\n" + _infoPandaConnection + "\n"
                  + " Found:\n" + _existingPandaConnection);
        }
        // panda_node_attachment_cross_ref: two columns that together form the key.
        final HashMap<String, TableInfo.Column> _columnsPandaNodeAttachmentCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 record the column order of the composite primary key. Swapping
        // them would no longer match PRIMARY KEY(local_node_id, local_attachment_id).
        _columnsPandaNodeAttachmentCrossRef.put("local_node_id", new TableInfo.Column("local_node_id", "INTEGER", true, 1, null, 1));
        _columnsPandaNodeAttachmentCrossRef.put("local_attachment_id", new TableInfo.Column("local_attachment_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaNodeAttachmentCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPandaNodeAttachmentCrossRef.add(new TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        _foreignKeysPandaNodeAttachmentCrossRef.add(new TableInfo.ForeignKey("panda_attachment", "CASCADE", "NO ACTION", Arrays.asList("local_attachment_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaNodeAttachmentCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesPandaNodeAttachmentCrossRef.add(new TableInfo.Index("index_panda_node_attachment_cross_ref_local_node_id", false, Arrays.asList("local_node_id")));
        _indicesPandaNodeAttachmentCrossRef.add(new TableInfo.Index("index_panda_node_attachment_cross_ref_local_attachment_id", false, Arrays.asList("local_attachment_id")));
        final TableInfo _infoPandaNodeAttachmentCrossRef = new TableInfo("panda_node_attachment_cross_ref", _columnsPandaNodeAttachmentCrossRef, _foreignKeysPandaNodeAttachmentCrossRef, _indicesPandaNodeAttachmentCrossRef);
        final TableInfo _existingPandaNodeAttachmentCrossRef = TableInfo.read(_db, "panda_node_attachment_cross_ref");
        if (! _infoPandaNodeAttachmentCrossRef.equals(_existingPandaNodeAttachmentCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_node_attachment_cross_ref(com.quadaro.mindmeisterkit.model.panda.local.NodeAttachmentCrossRefEntity).\n"
                  + " Expected:\n" + _infoPandaNodeAttachmentCrossRef + "\n"
                  + " Found:\n" + _existingPandaNodeAttachmentCrossRef);
        }
        // panda_node: 49 columns, one foreign key and two indices.
        final HashMap<String, TableInfo.Column> _columnsPandaNode = new HashMap<String, TableInfo.Column>(49);
        _columnsPandaNode.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaNode.put("local_map_id", new TableInfo.Column("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("local_parent_id", new TableInfo.Column("local_parent_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("remote_parent_id", new TableInfo.Column("remote_parent_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", 1));
        _columnsPandaNode.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, "1", 1));
        _columnsPandaNode.put("is_collapsed", new TableInfo.Column("is_collapsed", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaNode.put("layout", new TableInfo.Column("layout", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("border_color", new TableInfo.Column("border_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("border_width", new TableInfo.Column("border_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("border_style", new TableInfo.Column("border_style", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("font_color", new TableInfo.Column("font_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("font_size", new TableInfo.Column("font_size", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("font_style", new TableInfo.Column("font_style", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("font_weight", new TableInfo.Column("font_weight", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("shape", new TableInfo.Column("shape", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("boundary_fill_opacity", new TableInfo.Column("boundary_fill_opacity", "REAL", false, 0, null, 1));
        _columnsPandaNode.put("line_position", new TableInfo.Column("line_position", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_width", new TableInfo.Column("line_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_color", new TableInfo.Column("line_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("line_type", new TableInfo.Column("line_type", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_style", new TableInfo.Column("line_style", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_color", new TableInfo.Column("image_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("image_source", new TableInfo.Column("image_source", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_position", new TableInfo.Column("image_position", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("is_boundary", new TableInfo.Column("is_boundary", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("is_floating", new TableInfo.Column("is_floating", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("offset_x", new TableInfo.Column("offset_x", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("offset_y", new TableInfo.Column("offset_y", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("x", new TableInfo.Column("x", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("y", new TableInfo.Column("y", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("number_of_comments", new TableInfo.Column("number_of_comments", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("number_of_attachments", new TableInfo.Column("number_of_attachments", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("has_task", new TableInfo.Column("has_task", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("image_id", new TableInfo.Column("image_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
        // notNull false with a default gives a nullable column that still gets 0 when an insert
        // omits it. font_name below gets an empty string the same way.
        _columnsPandaNode.put("font_id", new TableInfo.Column("font_id", "INTEGER", false, 0, "0", 1));
        _columnsPandaNode.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, "''", 1));
        _columnsPandaNode.put("font_url", new TableInfo.Column("font_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaNode = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPandaNode.add(new TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaNode = new HashSet<TableInfo.Index>(2);
        _indicesPandaNode.add(new TableInfo.Index("index_panda_node_local_map_id", false, Arrays.asList("local_map_id")));
        _indicesPandaNode.add(new TableInfo.Index("index_panda_node_local_parent_id", false, Arrays.asList("local_parent_id")));
        final TableInfo _infoPandaNode = new TableInfo("panda_node", _columnsPandaNode, _foreignKeysPandaNode, _indicesPandaNode);
        final TableInfo _existingPandaNode = TableInfo.read(_db, "panda_node");
        if (! _infoPandaNode.equals(_existingPandaNode)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_node(com.quadaro.mindmeisterkit.model.panda.local.NodeEntity).\n"
                  + " Expected:\n" + _infoPandaNode + "\n"
                  + " Found:\n" + _existingPandaNode);
        }
        // panda_map: no foreign keys and one index on local_theme_id.
        final HashMap<String, TableInfo.Column> _columnsPandaMap = new HashMap<String, TableInfo.Column>(13);
        _columnsPandaMap.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaMap.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaMap.put("local_theme_id", new TableInfo.Column("local_theme_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("remote_theme_id", new TableInfo.Column("remote_theme_id", "INTEGER", false, 0, null, 1));
        _columnsPandaMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", 1));
        _columnsPandaMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPandaMap.put("url", new TableInfo.Column("url", "TEXT", true, 0, "'http://'", 1));
        _columnsPandaMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("should_poll", new TableInfo.Column("should_poll", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPandaMap = new HashSet<TableInfo.Index>(1);
        _indicesPandaMap.add(new TableInfo.Index("index_panda_map_local_theme_id", false, Arrays.asList("local_theme_id")));
        final TableInfo _infoPandaMap = new TableInfo("panda_map", _columnsPandaMap, _foreignKeysPandaMap, _indicesPandaMap);
        final TableInfo _existingPandaMap = TableInfo.read(_db, "panda_map");
        if (! _infoPandaMap.equals(_existingPandaMap)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_map(com.quadaro.mindmeisterkit.model.panda.local.MapEntity).\n"
                  + " Expected:\n" + _infoPandaMap + "\n"
                  + " Found:\n" + _existingPandaMap);
        }
        // panda_style: 21 columns with a cascade to panda_theme.
        final HashMap<String, TableInfo.Column> _columnsPandaStyle = new HashMap<String, TableInfo.Column>(21);
        _columnsPandaStyle.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaStyle.put("local_theme_id", new TableInfo.Column("local_theme_id", "INTEGER", true, 0, "0", 1));
        // NOT NULL with no default, so the expected default is null.
        _columnsPandaStyle.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsPandaStyle.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("border_color", new TableInfo.Column("border_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("border_width", new TableInfo.Column("border_width", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("border_style", new TableInfo.Column("border_style", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("font_color", new TableInfo.Column("font_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_size", new TableInfo.Column("font_size", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("font_style", new TableInfo.Column("font_style", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_weight", new TableInfo.Column("font_weight", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("shape", new TableInfo.Column("shape", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_position", new TableInfo.Column("line_position", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_width", new TableInfo.Column("line_width", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_color", new TableInfo.Column("line_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("line_type", new TableInfo.Column("line_type", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_style", new TableInfo.Column("line_style", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("image_color", new TableInfo.Column("image_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_id", new TableInfo.Column("font_id", "INTEGER", false, 0, "0", 1));
        _columnsPandaStyle.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, "''", 1));
        _columnsPandaStyle.put("font_url", new TableInfo.Column("font_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaStyle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPandaStyle.add(new TableInfo.ForeignKey("panda_theme", "CASCADE", "NO ACTION", Arrays.asList("local_theme_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaStyle = new HashSet<TableInfo.Index>(1);
        _indicesPandaStyle.add(new TableInfo.Index("index_panda_style_local_theme_id", false, Arrays.asList("local_theme_id")));
        final TableInfo _infoPandaStyle = new TableInfo("panda_style", _columnsPandaStyle, _foreignKeysPandaStyle, _indicesPandaStyle);
        final TableInfo _existingPandaStyle = TableInfo.read(_db, "panda_style");
        if (! _infoPandaStyle.equals(_existingPandaStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_style(com.quadaro.mindmeisterkit.model.panda.local.StyleEntity).\n"
                  + " Expected:\n" + _infoPandaStyle + "\n"
                  + " Found:\n" + _existingPandaStyle);
        }
        // panda_task: twelve columns, one cascade to panda_node and a non-unique index.
        final HashMap<String, TableInfo.Column> _columnsPandaTask = new HashMap<String, TableInfo.Column>(12);
        _columnsPandaTask.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaTask.put("local_node_id", new TableInfo.Column("local_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("assignee_id", new TableInfo.Column("assignee_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("external_id", new TableInfo.Column("external_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("external_token", new TableInfo.Column("external_token", "TEXT", true, 0, "''", 1));
        _columnsPandaTask.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("avatar_avatarthumb", new TableInfo.Column("avatar_avatarthumb", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("avatar_avataroriginal", new TableInfo.Column("avatar_avataroriginal", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaTask = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPandaTask.add(new TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesPandaTask = new HashSet<TableInfo.Index>(1);
        _indicesPandaTask.add(new TableInfo.Index("index_panda_task_local_node_id", false, Arrays.asList("local_node_id")));
        final TableInfo _infoPandaTask = new TableInfo("panda_task", _columnsPandaTask, _foreignKeysPandaTask, _indicesPandaTask);
        final TableInfo _existingPandaTask = TableInfo.read(_db, "panda_task");
        if (! _infoPandaTask.equals(_existingPandaTask)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_task(com.quadaro.mindmeisterkit.model.panda.local.TaskEntity).\n"
                  + " Expected:\n" + _infoPandaTask + "\n"
                  + " Found:\n" + _existingPandaTask);
        }
        // panda_theme: seventeen columns, with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPandaTheme = new HashMap<String, TableInfo.Column>(17);
        _columnsPandaTheme.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaTheme.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaTheme.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("team_id", new TableInfo.Column("team_id", "INTEGER", false, 0, null, 1));
        _columnsPandaTheme.put("root_selected_color", new TableInfo.Column("root_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("root_children_selected_color", new TableInfo.Column("root_children_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("nodes_selected_color", new TableInfo.Column("nodes_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("is_template", new TableInfo.Column("is_template", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, "'http://'", 1));
        _columnsPandaTheme.put("colors", new TableInfo.Column("colors", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("has_smart_line_colors", new TableInfo.Column("has_smart_line_colors", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("has_smart_background_colors", new TableInfo.Column("has_smart_background_colors", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("smart_colors", new TableInfo.Column("smart_colors", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("background_image", new TableInfo.Column("background_image", "TEXT", false, 0, null, 1));
        _columnsPandaTheme.put("background_color", new TableInfo.Column("background_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("background_repeat", new TableInfo.Column("background_repeat", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPandaTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPandaTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPandaTheme = new TableInfo("panda_theme", _columnsPandaTheme, _foreignKeysPandaTheme, _indicesPandaTheme);
        final TableInfo _existingPandaTheme = TableInfo.read(_db, "panda_theme");
        if (! _infoPandaTheme.equals(_existingPandaTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_theme(com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity).\n"
                  + " Expected:\n" + _infoPandaTheme + "\n"
                  + " Found:\n" + _existingPandaTheme);
        }
        // Reached only when all thirty tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: createAllTables declares no FTS tables, so there are no sync triggers to
      // restore after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d9cedd2d091d62b10d0ea40e25d76d0a", "e14781a21542458291cced62e36b3708");
    // A null configuration.name gives an in-memory database; otherwise it names the file. The
    // callback is the RoomOpenHelper built above, which routes create, upgrade and open events to
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the concrete SQLite helper can be swapped without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because no FTS shadow tables or views are declared. The thirty names must
   * be spelled exactly as the tables are; a table left out can still be written, but queries on it
   * cannot be observed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","boundary_style","change","comment","folder","global_change","image","map_theme","mind_map","node","node_connector","node_style","person","right","slide","slide_node","task","user_profile","video","vote","panda_attachment","panda_change","panda_comment","panda_connection","panda_node_attachment_cross_ref","panda_node","panda_map","panda_style","panda_task","panda_theme");
  }

  /**
   * Deletes every row of all thirty tables in one transaction; the table definitions and
   * room_master_table stay.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opening the writable database runs onOpen first if the file was not yet open, so
    // foreign_keys is on before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign keys are used where available; older versions switch foreign keys off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Goes through the base class rather than _db directly, so Room's transaction bookkeeping
      // and invalidation tracking see the writes.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // On newer releases the cascades still run at once. Deleting panda_attachment also removes
      // its cross-reference rows, and deleting panda_node removes comments, connections and tasks,
      // so later DELETEs may find those tables already empty. The end state is the same either
      // way.
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `boundary_style`");
      _db.execSQL("DELETE FROM `change`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `global_change`");
      _db.execSQL("DELETE FROM `image`");
      _db.execSQL("DELETE FROM `map_theme`");
      _db.execSQL("DELETE FROM `mind_map`");
      _db.execSQL("DELETE FROM `node`");
      _db.execSQL("DELETE FROM `node_connector`");
      _db.execSQL("DELETE FROM `node_style`");
      _db.execSQL("DELETE FROM `person`");
      _db.execSQL("DELETE FROM `right`");
      _db.execSQL("DELETE FROM `slide`");
      _db.execSQL("DELETE FROM `slide_node`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `user_profile`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `vote`");
      _db.execSQL("DELETE FROM `panda_attachment`");
      _db.execSQL("DELETE FROM `panda_change`");
      _db.execSQL("DELETE FROM `panda_comment`");
      _db.execSQL("DELETE FROM `panda_connection`");
      _db.execSQL("DELETE FROM `panda_node_attachment_cross_ref`");
      _db.execSQL("DELETE FROM `panda_node`");
      _db.execSQL("DELETE FROM `panda_map`");
      _db.execSQL("DELETE FROM `panda_style`");
      _db.execSQL("DELETE FROM `panda_task`");
      _db.execSQL("DELETE FROM `panda_theme`");
      // Without this mark, endTransaction rolls back, so an exception from any DELETE above leaves
      // all thirty tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and the base class also refreshes the invalidation tracker so that
      // observers of the cleared tables are told.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores foreign keys on older releases. Because it sits in finally, it runs even when a
        // delete failed.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // inTransaction stays true when clearAllTables was called within an outer transaction,
      // because endTransaction above then closed only the inner level.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so pages freed by the deletes go back to the file system.
        // SQLite refuses VACUUM inside an open transaction. Here it runs only when `inTransaction()` returns
        // false, and a failure in it surfaces from this finally block.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports through
   * getRequiredConverters; the base class reads this map to check the converters the builder
   * supplies. All thirty DAOs appear, and a DAO left out here would not be part of that check.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoundaryStyleDao.class, BoundaryStyleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChangeDao.class, ChangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlobalChangeDao.class, GlobalChangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapThemeDao.class, MapThemeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MindMapDao.class, MindMapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeConnectorDao.class, NodeConnectorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeDao.class, NodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeStyleDao.class, NodeStyleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonDao.class, PersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RightDao.class, RightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlideDao.class, SlideDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlideNodeDao.class, SlideNodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoteDao.class, VoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentEntityDao.class, AttachmentEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChangeEntityDao.class, ChangeEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentEntityDao.class, CommentEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectionEntityDao.class, ConnectionEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapEntityDao.class, MapEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeAttachmentCrossRefEntityDao.class, NodeAttachmentCrossRefEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeEntityDao.class, NodeEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StyleEntityDao.class, StyleEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskEntityDao.class, TaskEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThemeEntityDao.class, ThemeEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The common path is the unlocked volatile read, so after the
   * first call no lock is taken, and the same DAO object is returned for the life of this database
   * instance.
   */
  @Override
  public PersonDao getPersonDao() {
    // Reading the volatile field twice on this path returns the same object both times, because
    // the field only ever changes from null to one instance.
    if (_personDao != null) {
      return _personDao;
    } else {
      // Locks on this database object, the same monitor every DAO getter uses, so concurrent first
      // calls to different getters briefly wait for each other.
      synchronized(this) {
        // Re-checked under the lock: a thread that lost the race finds the field set and returns
        // the winner's instance instead of building a second one.
        if(_personDao == null) {
          // The DAO gets this database to run its queries on. If its constructor throws, the field
          // stays null and the next call tries again.
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  /**
   * Same double-checked creation as getPersonDao, here for RightDao: one instance per database
   * object, built on first demand.
   */
  @Override
  public RightDao getRightDao() {
    if (_rightDao != null) {
      return _rightDao;
    } else {
      synchronized(this) {
        if(_rightDao == null) {
          _rightDao = new RightDao_Impl(this);
        }
        return _rightDao;
      }
    }
  }

  /**
   * Builds SlideDao under the shared lock on first use; later calls return the cached instance
   * without locking.
   */
  @Override
  public SlideDao getSlideDao() {
    if (_slideDao != null) {
      return _slideDao;
    } else {
      synchronized(this) {
        if(_slideDao == null) {
          _slideDao = new SlideDao_Impl(this);
        }
        return _slideDao;
      }
    }
  }

  /**
   * Builds SlideNodeDao once, on the first call; a constructor failure leaves _slideNodeDao null
   * for a later retry.
   */
  @Override
  public SlideNodeDao getSlideNodeDao() {
    if (_slideNodeDao != null) {
      return _slideNodeDao;
    } else {
      synchronized(this) {
        if(_slideNodeDao == null) {
          _slideNodeDao = new SlideNodeDao_Impl(this);
        }
        return _slideNodeDao;
      }
    }
  }

  /**
   * Returns the single TaskDao for this database, creating it under the lock on first use.
   */
  @Override
  public TaskDao getTaskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  /**
   * UserProfileDao follows the same pattern: an unlocked fast path, a locked second check and one
   * construction.
   */
  @Override
  public UserProfileDao getUserProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  /**
   * Creates VideoDao on first demand and caches it in the volatile field for every later call.
   */
  @Override
  public VideoDao getVideoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  /**
   * Builds VoteDao once under the shared monitor, then serves it from _voteDao.
   */
  @Override
  public VoteDao getVoteDao() {
    if (_voteDao != null) {
      return _voteDao;
    } else {
      synchronized(this) {
        if(_voteDao == null) {
          _voteDao = new VoteDao_Impl(this);
        }
        return _voteDao;
      }
    }
  }

  /**
   * Caches AttachmentEntityDao separately from AttachmentDao; each getter fills only its own
   * field.
   */
  @Override
  public AttachmentEntityDao getAttachmentEntityDao() {
    if (_attachmentEntityDao != null) {
      return _attachmentEntityDao;
    } else {
      synchronized(this) {
        if(_attachmentEntityDao == null) {
          _attachmentEntityDao = new AttachmentEntityDao_Impl(this);
        }
        return _attachmentEntityDao;
      }
    }
  }

  /**
   * Creates ChangeEntityDao once; two threads racing here end up with the same instance because of
   * the second check.
   */
  @Override
  public ChangeEntityDao getChangeEntityDao() {
    if (_changeEntityDao != null) {
      return _changeEntityDao;
    } else {
      synchronized(this) {
        if(_changeEntityDao == null) {
          _changeEntityDao = new ChangeEntityDao_Impl(this);
        }
        return _changeEntityDao;
      }
    }
  }

  /**
   * Creates CommentEntityDao on first call and returns the cached one afterwards, independent of
   * getCommentDao.
   */
  @Override
  public CommentEntityDao getCommentEntityDao() {
    if (_commentEntityDao != null) {
      return _commentEntityDao;
    } else {
      synchronized(this) {
        if(_commentEntityDao == null) {
          _commentEntityDao = new CommentEntityDao_Impl(this);
        }
        return _commentEntityDao;
      }
    }
  }

  /**
   * Creates ConnectionEntityDao once, under the lock shared by all getters.
   */
  @Override
  public ConnectionEntityDao getConnectionEntityDao() {
    if (_connectionEntityDao != null) {
      return _connectionEntityDao;
    } else {
      synchronized(this) {
        if(_connectionEntityDao == null) {
          _connectionEntityDao = new ConnectionEntityDao_Impl(this);
        }
        return _connectionEntityDao;
      }
    }
  }

  /**
   * Builds MapEntityDao on first demand; the lock is taken only while the field is still null.
   */
  @Override
  public MapEntityDao getMapEntityDao() {
    if (_mapEntityDao != null) {
      return _mapEntityDao;
    } else {
      synchronized(this) {
        if(_mapEntityDao == null) {
          _mapEntityDao = new MapEntityDao_Impl(this);
        }
        return _mapEntityDao;
      }
    }
  }

  /**
   * Creates NodeAttachmentCrossRefEntityDao once per database object, with the same double check.
   */
  @Override
  public NodeAttachmentCrossRefEntityDao getNodeAttachmentCrossRefEntityDao() {
    if (_nodeAttachmentCrossRefEntityDao != null) {
      return _nodeAttachmentCrossRefEntityDao;
    } else {
      synchronized(this) {
        if(_nodeAttachmentCrossRefEntityDao == null) {
          _nodeAttachmentCrossRefEntityDao = new NodeAttachmentCrossRefEntityDao_Impl(this);
        }
        return _nodeAttachmentCrossRefEntityDao;
      }
    }
  }

  /**
   * Caches NodeEntityDao apart from NodeDao; creating one does not create the other.
   */
  @Override
  public NodeEntityDao getNodeEntityDao() {
    if (_nodeEntityDao != null) {
      return _nodeEntityDao;
    } else {
      synchronized(this) {
        if(_nodeEntityDao == null) {
          _nodeEntityDao = new NodeEntityDao_Impl(this);
        }
        return _nodeEntityDao;
      }
    }
  }

  /**
   * Builds StyleEntityDao lazily, passing this database to its constructor.
   */
  @Override
  public StyleEntityDao getStyleEntityDao() {
    if (_styleEntityDao != null) {
      return _styleEntityDao;
    } else {
      synchronized(this) {
        if(_styleEntityDao == null) {
          _styleEntityDao = new StyleEntityDao_Impl(this);
        }
        return _styleEntityDao;
      }
    }
  }

  /**
   * Creates TaskEntityDao once; it is a separate object from the one getTaskDao returns.
   */
  @Override
  public TaskEntityDao getTaskEntityDao() {
    if (_taskEntityDao != null) {
      return _taskEntityDao;
    } else {
      synchronized(this) {
        if(_taskEntityDao == null) {
          _taskEntityDao = new TaskEntityDao_Impl(this);
        }
        return _taskEntityDao;
      }
    }
  }

  /**
   * Builds ThemeEntityDao on first call and serves the cached instance after that.
   */
  @Override
  public ThemeEntityDao getThemeEntityDao() {
    if (_themeEntityDao != null) {
      return _themeEntityDao;
    } else {
      synchronized(this) {
        if(_themeEntityDao == null) {
          _themeEntityDao = new ThemeEntityDao_Impl(this);
        }
        return _themeEntityDao;
      }
    }
  }

  /**
   * Creates AttachmentDao once under the shared lock; later calls skip the lock.
   */
  @Override
  public AttachmentDao getAttachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  /**
   * Builds BoundaryStyleDao lazily with the same double-checked pattern.
   */
  @Override
  public BoundaryStyleDao getBoundaryStyleDao() {
    if (_boundaryStyleDao != null) {
      return _boundaryStyleDao;
    } else {
      synchronized(this) {
        if(_boundaryStyleDao == null) {
          _boundaryStyleDao = new BoundaryStyleDao_Impl(this);
        }
        return _boundaryStyleDao;
      }
    }
  }

  /**
   * Creates ChangeDao on first use and returns that one instance thereafter.
   */
  @Override
  public ChangeDao getChangeDao() {
    if (_changeDao != null) {
      return _changeDao;
    } else {
      synchronized(this) {
        if(_changeDao == null) {
          _changeDao = new ChangeDao_Impl(this);
        }
        return _changeDao;
      }
    }
  }

  /**
   * Builds CommentDao once; a failed construction leaves the field null so the next call retries.
   */
  @Override
  public CommentDao getCommentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  /**
   * Creates FolderDao lazily under the lock on this database object.
   */
  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  /**
   * Builds GlobalChangeDao once and caches it in its volatile field.
   */
  @Override
  public GlobalChangeDao getGlobalChangeDao() {
    if (_globalChangeDao != null) {
      return _globalChangeDao;
    } else {
      synchronized(this) {
        if(_globalChangeDao == null) {
          _globalChangeDao = new GlobalChangeDao_Impl(this);
        }
        return _globalChangeDao;
      }
    }
  }

  /**
   * Creates ImageDao on first demand, then returns it without locking.
   */
  @Override
  public ImageDao getImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  /**
   * Builds MapThemeDao once per database object with the shared double check.
   */
  @Override
  public MapThemeDao getMapThemeDao() {
    if (_mapThemeDao != null) {
      return _mapThemeDao;
    } else {
      synchronized(this) {
        if(_mapThemeDao == null) {
          _mapThemeDao = new MapThemeDao_Impl(this);
        }
        return _mapThemeDao;
      }
    }
  }

  /**
   * Creates MindMapDao lazily; concurrent first callers receive the same instance.
   */
  @Override
  public MindMapDao getMindMapDao() {
    if (_mindMapDao != null) {
      return _mindMapDao;
    } else {
      synchronized(this) {
        if(_mindMapDao == null) {
          _mindMapDao = new MindMapDao_Impl(this);
        }
        return _mindMapDao;
      }
    }
  }

  /**
   * Builds NodeConnectorDao on first call under the lock shared by all getters.
   */
  @Override
  public NodeConnectorDao getNodeConnectorDao() {
    if (_nodeConnectorDao != null) {
      return _nodeConnectorDao;
    } else {
      synchronized(this) {
        if(_nodeConnectorDao == null) {
          _nodeConnectorDao = new NodeConnectorDao_Impl(this);
        }
        return _nodeConnectorDao;
      }
    }
  }

  /**
   * Creates NodeDao once and serves it from _nodeDao, independent of getNodeEntityDao.
   */
  @Override
  public NodeDao getNodeDao() {
    if (_nodeDao != null) {
      return _nodeDao;
    } else {
      synchronized(this) {
        if(_nodeDao == null) {
          _nodeDao = new NodeDao_Impl(this);
        }
        return _nodeDao;
      }
    }
  }

  /**
   * Builds NodeStyleDao lazily; this is the last of the thirty getters, and all of them follow the
   * same locking pattern.
   */
  @Override
  public NodeStyleDao getNodeStyleDao() {
    if (_nodeStyleDao != null) {
      return _nodeStyleDao;
    } else {
      synchronized(this) {
        if(_nodeStyleDao == null) {
          _nodeStyleDao = new NodeStyleDao_Impl(this);
        }
        return _nodeStyleDao;
      }
    }
  }
}
