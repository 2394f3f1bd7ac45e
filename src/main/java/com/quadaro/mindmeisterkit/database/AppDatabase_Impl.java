package com.quadaro.mindmeisterkit.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import c1.g_2;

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
 * Room's implementation of AppDatabase. It holds 30 tables in two families. The older tables use
 * an `id` key and have no foreign keys. The `panda_` tables use a `local_id` key and are linked by
 * cascading foreign keys. This class also builds, on first use, exactly one instance of each DAO
 * for this database object.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field is volatile so that an instance assigned inside a synchronized block is fully
   * visible to threads that read the field without the lock.
   */
  private volatile NodeDao _nodeDao;

  private volatile NodeStyleDao _nodeStyleDao;

  private volatile PersonDao _personDao;

  private volatile RightDao _rightDao;

  private volatile SlideDao _slideDao;

  private volatile SlideNodeDao _slideNodeDao;

  private volatile TaskDao _taskDao;

  private volatile UserProfileDao _userProfileDao;

  private volatile VideoDao _videoDao;

  private volatile VoteDao _voteDao;

  private volatile AttachmentEntityDao _attachmentEntityDao;

  private volatile ChangeEntityDao _changeEntityDao;

  private volatile CommentEntityDao _commentEntityDao;

  private volatile ConnectionEntityDao _connectionEntityDao;

  private volatile MapEntityDao _mapEntityDao;

  private volatile NodeAttachmentCrossRefEntityDao _nodeAttachmentCrossRefEntityDao;

  private volatile NodeEntityDao _nodeEntityDao;

  private volatile StyleEntityDao _styleEntityDao;

  private volatile TaskEntityDao _taskEntityDao;

  private volatile ThemeEntityDao _themeEntityDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile BoundaryStyleDao _boundaryStyleDao;

  private volatile ChangeDao _changeDao;

  private volatile CommentDao _commentDao;

  private volatile FolderDao _folderDao;

  private volatile GlobalChangeDao _globalChangeDao;

  private volatile ImageDao _imageDao;

  private volatile MapThemeDao _mapThemeDao;

  private volatile MindMapDao _mindMapDao;

  private volatile NodeConnectorDao _nodeConnectorDao;

  /**
   * Builds the open helper for this database. The delegate below creates, drops, opens and
   * validates the schema. The configuration supplies the context, the database name and the helper
   * factory.
   */
  @Override
  protected d1.c_2 createOpenHelper(DatabaseConfiguration configuration) {
    // 58 is the schema version this delegate describes. When the file on disk carries another
    // version, Room runs migrations, or drops and recreates the tables if destructive migration is
    // allowed. Any edit to the CREATE statements must be matched in onValidateSchema and the
    // identity hash, and needs a higher version number.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(58) {
      @Override
      public void createAllTables(d1.b_2 _db) {
        // None of the older tables declare foreign keys, so SQLite does not keep ids such as
        // `node_id`, `map_id` or `owner_id` consistent between them. Deleting a row here never
        // removes related rows elsewhere. NOT NULL columns with DEFAULT 0 take 0 when an insert
        // leaves them out, rather than failing.
        _db.v("CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `file_name` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `type` TEXT, `url` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE TABLE IF NOT EXISTS `boundary_style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stroke_style` INTEGER NOT NULL DEFAULT 0, `stroke_color` INTEGER, `stroke_width` INTEGER NOT NULL DEFAULT 0, `stroke_opacity` REAL NOT NULL DEFAULT 0.0, `fill_opacity` REAL NOT NULL DEFAULT 0.0, `fill_color` INTEGER, `shape` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE TABLE IF NOT EXISTS `change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `type` TEXT, `is_remote` INTEGER NOT NULL DEFAULT 0, `executed` INTEGER, `committed` INTEGER, `map_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        // When an insert leaves out `created_at` or `updated_at`, SQLite fills in
        // CURRENT_TIMESTAMP, which is text of the form 'YYYY-MM-DD HH:MM:SS'. INTEGER affinity
        // cannot turn that text into a number, so the value is stored as TEXT. The same holds for
        // every column with this default.
        _db.v("CREATE TABLE IF NOT EXISTS `comment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0, `online_node_id` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `text` TEXT, `user_id` INTEGER, `user_name` TEXT, `presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE TABLE IF NOT EXISTS `folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favorite` INTEGER NOT NULL DEFAULT 0, `is_trash` INTEGER NOT NULL DEFAULT 0, `is_synced` INTEGER NOT NULL DEFAULT 0, `is_public` INTEGER NOT NULL DEFAULT 0, `parent_folder_id` INTEGER)");
        _db.v("CREATE TABLE IF NOT EXISTS `global_change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `synced_at` INTEGER, `data` TEXT)");
        _db.v("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_type` TEXT, `online_id` INTEGER, `height` INTEGER NOT NULL DEFAULT 0, `width` INTEGER NOT NULL DEFAULT 0, `file_name` TEXT, `file_id` TEXT)");
        _db.v("CREATE TABLE IF NOT EXISTS `map_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `border_width` INTEGER NOT NULL DEFAULT 0, `is_template` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `is_background_repeated` INTEGER NOT NULL DEFAULT 0, `background_color` INTEGER, `line_color` INTEGER, `line_style` INTEGER NOT NULL DEFAULT 0, `background_image_id` INTEGER, `root_node_style_id` INTEGER NOT NULL DEFAULT 0, `root_children_node_style_id` INTEGER NOT NULL DEFAULT 0, `other_nodes_node_style_id` INTEGER NOT NULL DEFAULT 0)");
        // The defaults here are not all 0. `revision` starts at -1, `is_viewable` at 1 and
        // `editor` at the text 'turtle'. The validation entries for this table must carry the same
        // literals, quotes included.
        _db.v("CREATE TABLE IF NOT EXISTS `mind_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favourite` INTEGER NOT NULL DEFAULT 0, `is_trashed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `is_view_only` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `is_local_blitz_idea` INTEGER NOT NULL DEFAULT 0, `revision` INTEGER NOT NULL DEFAULT -1, `description` TEXT, `tags` INTEGER, `is_public` INTEGER NOT NULL DEFAULT 0, `shared_with` TEXT, `is_not_syncable` INTEGER NOT NULL DEFAULT 0, `has_presentation` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER NOT NULL DEFAULT 0, `folder_id` INTEGER NOT NULL DEFAULT 0, `theme_id` INTEGER NOT NULL DEFAULT 0, `root_node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER, `is_viewable` INTEGER NOT NULL DEFAULT 1, `editor` TEXT NOT NULL DEFAULT 'turtle')");
        _db.v("CREATE TABLE IF NOT EXISTS `node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `rank` INTEGER NOT NULL DEFAULT 0, `level` INTEGER NOT NULL DEFAULT 0, `x` INTEGER NOT NULL DEFAULT 0, `y` INTEGER NOT NULL DEFAULT 0, `icon` TEXT, `is_closed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER, `link` TEXT, `note` TEXT, `is_deleted` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `has_comments` INTEGER NOT NULL DEFAULT 0, `has_votes` INTEGER NOT NULL DEFAULT 0, `vote_average` INTEGER NOT NULL DEFAULT 0, `parent_node_id` INTEGER, `map_id` INTEGER NOT NULL DEFAULT 0, `image_id` INTEGER, `video_id` INTEGER, `style_id` INTEGER NOT NULL DEFAULT 0, `boundary_id` INTEGER, `modified_by_id` INTEGER, `task_id` INTEGER)");
        _db.v("CREATE TABLE IF NOT EXISTS `node_connector` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `color` INTEGER, `label` TEXT, `control_point_from_x` INTEGER NOT NULL DEFAULT 0, `control_point_from_y` INTEGER NOT NULL DEFAULT 0, `control_point_to_x` INTEGER NOT NULL DEFAULT 0, `control_point_to_y` INTEGER NOT NULL DEFAULT 0, `is_deleted` INTEGER NOT NULL DEFAULT 0, `from_node_id` INTEGER NOT NULL DEFAULT 0, `to_node_id` INTEGER NOT NULL DEFAULT 0, `map_id` INTEGER NOT NULL DEFAULT 0)");
        // `font_size` defaults to 120. The validation entry for this column repeats "120", and the
        // two must be changed together.
        _db.v("CREATE TABLE IF NOT EXISTS `node_style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `background_color` INTEGER, `border_color` INTEGER, `border_style` INTEGER NOT NULL DEFAULT 0, `font_color` INTEGER, `font_size` INTEGER NOT NULL DEFAULT 120, `is_bold` INTEGER NOT NULL DEFAULT 0, `is_italic` INTEGER NOT NULL DEFAULT 0, `has_box_shadow` INTEGER NOT NULL DEFAULT 0, `background_gradient` INTEGER NOT NULL DEFAULT 0, `selected_color` INTEGER, `node_id` INTEGER)");
        // `online_id` is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid itself
        // and takes whatever value the caller gives. Inserting a second row with the same
        // `online_id` conflicts instead of creating a new row.
        _db.v("CREATE TABLE IF NOT EXISTS `person` (`online_id` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `avatar_original` TEXT, PRIMARY KEY(`online_id`))");
        // The table is named after the SQL keyword RIGHT. The backticks are what let SQLite accept
        // it as a name, so every statement that names it must quote it the same way.
        _db.v("CREATE TABLE IF NOT EXISTS `right` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `type` INTEGER, `role` INTEGER, `name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `map_id` INTEGER)");
        _db.v("CREATE TABLE IF NOT EXISTS `slide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `next_slide_id` INTEGER, `transition` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `padding_top` INTEGER NOT NULL DEFAULT 0, `padding_bottom` INTEGER NOT NULL DEFAULT 0, `padding_left` INTEGER NOT NULL DEFAULT 0, `padding_right` INTEGER NOT NULL DEFAULT 0, `map_id` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE TABLE IF NOT EXISTS `slide_node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slide_id` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `begin_at` INTEGER, `end_at` INTEGER, `duration` INTEGER, `duration_unit` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0, `assigned_person_id` INTEGER)");
        // `account` defaults to 'basic' and `allowed_maps_count` to 3. Validation repeats both
        // literals.
        _db.v("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `user_name` TEXT, `first_name` TEXT, `last_name` TEXT, `account` TEXT NOT NULL DEFAULT 'basic', `email` TEXT, `skype` TEXT, `token` TEXT, `is_logged_in` INTEGER NOT NULL DEFAULT 0, `pin` TEXT, `is_pin_enabled` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `allowed_maps_count` INTEGER NOT NULL DEFAULT 3)");
        _db.v("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_type` TEXT, `file_name` TEXT)");
        // `vote` defaults to -1 rather than 0. The validation entry for this column repeats "-1".
        _db.v("CREATE TABLE IF NOT EXISTS `vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `node_id` INTEGER NOT NULL DEFAULT 0, `online_node_id` INTEGER, `voted_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `vote` INTEGER NOT NULL DEFAULT -1, `user_id` INTEGER, `user_name` TEXT, `presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0)");
        // `panda_attachment` refers to `panda_map`, which is created further down. SQLite accepts
        // a FOREIGN KEY that names a table not yet created and only looks for the parent when rows
        // are written, so the creation order here is free. `local_map_id` defaults to 0, but with
        // enforcement on an insert is rejected unless some `panda_map` row has that `local_id`.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_attachment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `download_url` TEXT, `name` TEXT NOT NULL DEFAULT '', `content_type` TEXT NOT NULL DEFAULT 'text/plain', `size` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_map_id` ON `panda_attachment` (`local_map_id`)");
        // `local_map_id` and `data` are NOT NULL with no default, so every insert must supply
        // both. The map id must already exist in `panda_map`, because the check is immediate
        // unless deferred. `local_id` carries DEFAULT 0 next to AUTOINCREMENT, and the validation
        // entry for this table repeats that "0", so the two must stay in step.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_change` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `local_map_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `executed_at` INTEGER, `committed_at` INTEGER, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE TABLE IF NOT EXISTS `panda_comment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `text` TEXT NOT NULL DEFAULT '', `user_id` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_comment_local_node_id` ON `panda_comment` (`local_node_id`)");
        // A connection has three parents and cascades from each. Deleting its map, its start node
        // or its end node removes the connection. Both node ids must name existing `panda_node`
        // rows when the row is written, so a connection can only be stored after both of its
        // nodes.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_connection` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_start_node_id` INTEGER NOT NULL DEFAULT 0, `local_end_node_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `label` TEXT, `line_color` TEXT NOT NULL DEFAULT 'transparent', `line_type` INTEGER NOT NULL DEFAULT 1, `line_style` INTEGER NOT NULL DEFAULT 0, `from_position` INTEGER NOT NULL DEFAULT 0, `to_position` INTEGER NOT NULL DEFAULT 0, `from_ending_type` INTEGER NOT NULL DEFAULT 0, `to_ending_type` INTEGER NOT NULL DEFAULT 0, `control_point_x` INTEGER, `control_point_y` INTEGER, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_start_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_end_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_connection_local_map_id` ON `panda_connection` (`local_map_id`)");
        // The composite primary key allows each node and attachment pair only once, so inserting
        // the same pair twice raises a conflict. Both keys cascade, so a link row disappears when
        // either the node or the attachment is deleted. The separate index on
        // `local_attachment_id` serves lookups by attachment alone, which the primary key index,
        // led by `local_node_id`, cannot serve.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_node_attachment_cross_ref` (`local_node_id` INTEGER NOT NULL, `local_attachment_id` INTEGER NOT NULL, PRIMARY KEY(`local_node_id`, `local_attachment_id`), FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_node_id` ON `panda_node_attachment_cross_ref` (`local_node_id`)");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_attachment_id` ON `panda_node_attachment_cross_ref` (`local_attachment_id`)");
        // Only `local_map_id` is a foreign key here. `local_parent_id` is indexed but not
        // constrained, so deleting a parent node does not remove its children in the database.
        // Only deleting the map removes all of its nodes. Comments, tasks, connections and
        // attachment links that hang off a node cascade from it in turn.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_node` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_parent_id` INTEGER, `remote_id` INTEGER, `remote_parent_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `rank` INTEGER NOT NULL DEFAULT 1, `is_collapsed` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `layout` INTEGER, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `boundary_fill_opacity` REAL, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `image_color` TEXT, `image_source` INTEGER, `image_position` INTEGER, `is_boundary` INTEGER NOT NULL DEFAULT 0, `is_free` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `offset_x` INTEGER NOT NULL DEFAULT 0, `offset_y` INTEGER NOT NULL DEFAULT 0, `x` INTEGER, `y` INTEGER, `icon` TEXT, `note` TEXT, `number_of_comments` INTEGER NOT NULL DEFAULT 0, `number_of_attachments` INTEGER NOT NULL DEFAULT 0, `has_task` INTEGER NOT NULL DEFAULT 0, `image_id` INTEGER, `image_url` TEXT, `image_width` INTEGER, `image_height` INTEGER, `video_url` TEXT, `video_title` TEXT, `font_id` INTEGER DEFAULT 0, `font_name` TEXT DEFAULT '', `font_url` TEXT, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)");
        // `local_theme_id` is indexed but is not a foreign key. Deleting a theme leaves its maps
        // in place with the old id, and a map may be stored with a theme id that does not exist,
        // default 0 included. Deleting a map cascades to its nodes, attachments, changes and
        // connections.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_map` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `local_theme_id` INTEGER NOT NULL DEFAULT 0, `remote_theme_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `description` TEXT, `url` TEXT NOT NULL DEFAULT 'http://', `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `user_id` INTEGER NOT NULL DEFAULT 0, `permission` INTEGER NOT NULL DEFAULT 0, `revision` INTEGER NOT NULL DEFAULT 0, `should_poll` INTEGER NOT NULL DEFAULT 0)");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_map_local_theme_id` ON `panda_map` (`local_theme_id`)");
        // `type` is NOT NULL with no default, so every insert must supply it. Styles cascade from
        // `panda_theme`, so deleting a theme removes its styles, unlike maps, which keep the id.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_style` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_theme_id` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `image_color` TEXT, `font_id` INTEGER DEFAULT 0, `font_name` TEXT DEFAULT '', `font_url` TEXT, FOREIGN KEY(`local_theme_id`) REFERENCES `panda_theme`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_style_local_theme_id` ON `panda_style` (`local_theme_id`)");
        // A task cascades from its node. `external_token` is NOT NULL but defaults to an empty
        // string, so inserts may leave it out.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_task` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL DEFAULT 0, `assignee_id` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, `external_id` INTEGER NOT NULL DEFAULT 0, `external_token` TEXT NOT NULL DEFAULT '', `project_id` INTEGER NOT NULL DEFAULT 0, `section_id` INTEGER NOT NULL DEFAULT 0, `sync` INTEGER NOT NULL DEFAULT 0, `avatar_avatarthumb` TEXT, `avatar_avataroriginal` TEXT, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.v("CREATE INDEX IF NOT EXISTS `index_panda_task_local_node_id` ON `panda_task` (`local_node_id`)");
        // No foreign key points out of this table. Its only dependant held in the database is
        // `panda_style`.
        _db.v("CREATE TABLE IF NOT EXISTS `panda_theme` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `name` TEXT NOT NULL DEFAULT '', `team_id` INTEGER, `root_selected_color` TEXT NOT NULL DEFAULT 'transparent', `root_children_selected_color` TEXT NOT NULL DEFAULT 'transparent', `nodes_selected_color` TEXT NOT NULL DEFAULT 'transparent', `is_default` INTEGER NOT NULL DEFAULT 0, `is_template` INTEGER NOT NULL DEFAULT 0, `thumbnail` TEXT NOT NULL DEFAULT 'http://', `colors` TEXT NOT NULL DEFAULT '', `has_smart_line_colors` INTEGER NOT NULL DEFAULT 0, `has_smart_background_colors` INTEGER NOT NULL DEFAULT 0, `smart_colors` TEXT NOT NULL DEFAULT '', `background_image` TEXT, `background_color` TEXT NOT NULL DEFAULT 'transparent', `background_repeat` INTEGER NOT NULL DEFAULT 0)");
        // Room reads and writes this bookkeeping table itself. It is created last and is never
        // dropped in dropAllTables.
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash literal is passed to the RoomOpenHelper constructor at the end of this
        // delegate. Room compares the value stored in this row with that literal each time the
        // database opens, and refuses to open the file if they differ. Whenever the schema
        // changes, the two must change together. INSERT OR REPLACE keeps exactly one row for this
        // fixed id, however often table creation runs.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9cedd2d091d62b10d0ea40e25d76d0a')");
      }

      @Override
      public void dropAllTables(d1.b_2 _db) {
        // Every entity table is dropped, and its indices go with it. `room_master_table` is left
        // in place. Every foreign key between the `panda_` tables is ON DELETE CASCADE. If
        // enforcement is on when a parent table is dropped before its children, SQLite's implied
        // delete removes the child rows instead of failing, so this order works either way.
        _db.v("DROP TABLE IF EXISTS `attachment`");
        _db.v("DROP TABLE IF EXISTS `boundary_style`");
        _db.v("DROP TABLE IF EXISTS `change`");
        _db.v("DROP TABLE IF EXISTS `comment`");
        _db.v("DROP TABLE IF EXISTS `folder`");
        _db.v("DROP TABLE IF EXISTS `global_change`");
        _db.v("DROP TABLE IF EXISTS `image`");
        _db.v("DROP TABLE IF EXISTS `map_theme`");
        _db.v("DROP TABLE IF EXISTS `mind_map`");
        _db.v("DROP TABLE IF EXISTS `node`");
        _db.v("DROP TABLE IF EXISTS `node_connector`");
        _db.v("DROP TABLE IF EXISTS `node_style`");
        _db.v("DROP TABLE IF EXISTS `person`");
        _db.v("DROP TABLE IF EXISTS `right`");
        _db.v("DROP TABLE IF EXISTS `slide`");
        _db.v("DROP TABLE IF EXISTS `slide_node`");
        _db.v("DROP TABLE IF EXISTS `task`");
        _db.v("DROP TABLE IF EXISTS `user_profile`");
        _db.v("DROP TABLE IF EXISTS `video`");
        _db.v("DROP TABLE IF EXISTS `vote`");
        _db.v("DROP TABLE IF EXISTS `panda_attachment`");
        _db.v("DROP TABLE IF EXISTS `panda_change`");
        _db.v("DROP TABLE IF EXISTS `panda_comment`");
        _db.v("DROP TABLE IF EXISTS `panda_connection`");
        _db.v("DROP TABLE IF EXISTS `panda_node_attachment_cross_ref`");
        _db.v("DROP TABLE IF EXISTS `panda_node`");
        _db.v("DROP TABLE IF EXISTS `panda_map`");
        _db.v("DROP TABLE IF EXISTS `panda_style`");
        _db.v("DROP TABLE IF EXISTS `panda_task`");
        _db.v("DROP TABLE IF EXISTS `panda_theme`");
        // The callbacks are told only after every table is gone. On a destructive migration Room
        // then recreates the schema through createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(d1.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Room calls this after createAllTables, so the callbacks see the full schema with
            // every table still empty.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(d1.b_2 _db) {
        // The connection is stored on this database before anything else here runs, so the tracker
        // setup and the callbacks below work against this open connection.
        mDatabase = _db;
        // SQLite starts every new connection with foreign key enforcement switched off, so every
        // open has to switch it on again. Without it, the ON DELETE CASCADE clauses on the
        // `panda_` tables do nothing, and a child row can keep pointing at a parent that no longer
        // exists. It runs before the invalidation tracker and the callbacks, so anything they
        // write is already checked.
        _db.v("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(d1.b_2 _db) {
        // This runs before any migration step is applied to `_db`.
        c1.c_2.b(_db);
      }

      // For each of the 30 tables, this builds a description that mirrors its CREATE statement. It
      // compares that with the value obtained from `_db` for the same table name. The first
      // mismatch stops the check and is the only one reported. A CREATE statement and its entry
      // here must always be edited together, or opening the database fails. Columns sit in a map
      // keyed by name, so the order of the puts carries no meaning.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(d1.b_2 _db) {
        final HashMap<String, g_2.a_2> _columnsAttachment = new HashMap<String, g_2.a_2>(9);
        // The arguments follow the DDL. A NOT NULL column passes true, the primary key passes 1 as
        // its key position, and a column outside the key passes 0. The default is the SQL text of
        // the DEFAULT clause, or null when there is none.
        _columnsAttachment.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAttachment.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("file_name", new g_2.a_2("file_name", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsAttachment.put("type", new g_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("url", new g_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("size", new g_2.a_2("size", "INTEGER", true, 0, "0", 1));
        _columnsAttachment.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        _columnsAttachment.put("owner_id", new g_2.a_2("owner_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysAttachment = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesAttachment = new HashSet<g_2.d_2>(0);
        final g_2 _infoAttachment = new g_2("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final g_2 _existingAttachment = g_2.a(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          // The message names both the table and the entity class, and prints the expected and the
          // found description one after the other, so a mismatch can be traced to one column.
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.quadaro.mindmeisterkit.model.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, g_2.a_2> _columnsBoundaryStyle = new HashMap<String, g_2.a_2>(9);
        _columnsBoundaryStyle.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBoundaryStyle.put("stroke_style", new g_2.a_2("stroke_style", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("stroke_color", new g_2.a_2("stroke_color", "INTEGER", false, 0, null, 1));
        _columnsBoundaryStyle.put("stroke_width", new g_2.a_2("stroke_width", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("stroke_opacity", new g_2.a_2("stroke_opacity", "REAL", true, 0, "0.0", 1));
        _columnsBoundaryStyle.put("fill_opacity", new g_2.a_2("fill_opacity", "REAL", true, 0, "0.0", 1));
        _columnsBoundaryStyle.put("fill_color", new g_2.a_2("fill_color", "INTEGER", false, 0, null, 1));
        _columnsBoundaryStyle.put("shape", new g_2.a_2("shape", "INTEGER", true, 0, "0", 1));
        _columnsBoundaryStyle.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysBoundaryStyle = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBoundaryStyle = new HashSet<g_2.d_2>(0);
        final g_2 _infoBoundaryStyle = new g_2("boundary_style", _columnsBoundaryStyle, _foreignKeysBoundaryStyle, _indicesBoundaryStyle);
        final g_2 _existingBoundaryStyle = g_2.a(_db, "boundary_style");
        if (! _infoBoundaryStyle.equals(_existingBoundaryStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "boundary_style(com.quadaro.mindmeisterkit.model.BoundaryStyle).\n"
                  + " Expected:\n" + _infoBoundaryStyle + "\n"
                  + " Found:\n" + _existingBoundaryStyle);
        }
        final HashMap<String, g_2.a_2> _columnsChange = new HashMap<String, g_2.a_2>(9);
        _columnsChange.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChange.put("data", new g_2.a_2("data", "TEXT", false, 0, null, 1));
        _columnsChange.put("type", new g_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsChange.put("is_remote", new g_2.a_2("is_remote", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("executed", new g_2.a_2("executed", "INTEGER", false, 0, null, 1));
        _columnsChange.put("committed", new g_2.a_2("committed", "INTEGER", false, 0, null, 1));
        _columnsChange.put("map_id", new g_2.a_2("map_id", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("owner_id", new g_2.a_2("owner_id", "INTEGER", true, 0, "0", 1));
        _columnsChange.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysChange = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesChange = new HashSet<g_2.d_2>(0);
        final g_2 _infoChange = new g_2("change", _columnsChange, _foreignKeysChange, _indicesChange);
        final g_2 _existingChange = g_2.a(_db, "change");
        if (! _infoChange.equals(_existingChange)) {
          return new RoomOpenHelper.ValidationResult(false, "change(com.quadaro.mindmeisterkit.model.Change).\n"
                  + " Expected:\n" + _infoChange + "\n"
                  + " Found:\n" + _existingChange);
        }
        final HashMap<String, g_2.a_2> _columnsComment = new HashMap<String, g_2.a_2>(11);
        _columnsComment.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsComment.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        _columnsComment.put("online_node_id", new g_2.a_2("online_node_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsComment.put("updated_at", new g_2.a_2("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsComment.put("text", new g_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsComment.put("user_id", new g_2.a_2("user_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("user_name", new g_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsComment.put("presenter", new g_2.a_2("presenter", "INTEGER", true, 0, "0", 1));
        _columnsComment.put("anonymous", new g_2.a_2("anonymous", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysComment = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesComment = new HashSet<g_2.d_2>(0);
        final g_2 _infoComment = new g_2("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final g_2 _existingComment = g_2.a(_db, "comment");
        if (! _infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "comment(com.quadaro.mindmeisterkit.model.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        final HashMap<String, g_2.a_2> _columnsFolder = new HashMap<String, g_2.a_2>(8);
        _columnsFolder.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFolder.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsFolder.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsFolder.put("is_favorite", new g_2.a_2("is_favorite", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_trash", new g_2.a_2("is_trash", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_synced", new g_2.a_2("is_synced", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("is_public", new g_2.a_2("is_public", "INTEGER", true, 0, "0", 1));
        _columnsFolder.put("parent_folder_id", new g_2.a_2("parent_folder_id", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFolder = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFolder = new HashSet<g_2.d_2>(0);
        final g_2 _infoFolder = new g_2("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final g_2 _existingFolder = g_2.a(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.quadaro.mindmeisterkit.model.Folder).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        final HashMap<String, g_2.a_2> _columnsGlobalChange = new HashMap<String, g_2.a_2>(5);
        _columnsGlobalChange.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGlobalChange.put("type", new g_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsGlobalChange.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsGlobalChange.put("synced_at", new g_2.a_2("synced_at", "INTEGER", false, 0, null, 1));
        _columnsGlobalChange.put("data", new g_2.a_2("data", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysGlobalChange = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesGlobalChange = new HashSet<g_2.d_2>(0);
        final g_2 _infoGlobalChange = new g_2("global_change", _columnsGlobalChange, _foreignKeysGlobalChange, _indicesGlobalChange);
        final g_2 _existingGlobalChange = g_2.a(_db, "global_change");
        if (! _infoGlobalChange.equals(_existingGlobalChange)) {
          return new RoomOpenHelper.ValidationResult(false, "global_change(com.quadaro.mindmeisterkit.model.GlobalChange).\n"
                  + " Expected:\n" + _infoGlobalChange + "\n"
                  + " Found:\n" + _existingGlobalChange);
        }
        final HashMap<String, g_2.a_2> _columnsImage = new HashMap<String, g_2.a_2>(8);
        _columnsImage.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsImage.put("url", new g_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsImage.put("file_type", new g_2.a_2("file_type", "TEXT", false, 0, null, 1));
        _columnsImage.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsImage.put("height", new g_2.a_2("height", "INTEGER", true, 0, "0", 1));
        _columnsImage.put("width", new g_2.a_2("width", "INTEGER", true, 0, "0", 1));
        _columnsImage.put("file_name", new g_2.a_2("file_name", "TEXT", false, 0, null, 1));
        _columnsImage.put("file_id", new g_2.a_2("file_id", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysImage = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesImage = new HashSet<g_2.d_2>(0);
        final g_2 _infoImage = new g_2("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final g_2 _existingImage = g_2.a(_db, "image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "image(com.quadaro.mindmeisterkit.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        final HashMap<String, g_2.a_2> _columnsMapTheme = new HashMap<String, g_2.a_2>(14);
        _columnsMapTheme.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMapTheme.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("border_width", new g_2.a_2("border_width", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("is_template", new g_2.a_2("is_template", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("is_default", new g_2.a_2("is_default", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsMapTheme.put("is_background_repeated", new g_2.a_2("is_background_repeated", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("background_color", new g_2.a_2("background_color", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("line_color", new g_2.a_2("line_color", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("line_style", new g_2.a_2("line_style", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("background_image_id", new g_2.a_2("background_image_id", "INTEGER", false, 0, null, 1));
        _columnsMapTheme.put("root_node_style_id", new g_2.a_2("root_node_style_id", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("root_children_node_style_id", new g_2.a_2("root_children_node_style_id", "INTEGER", true, 0, "0", 1));
        _columnsMapTheme.put("other_nodes_node_style_id", new g_2.a_2("other_nodes_node_style_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysMapTheme = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesMapTheme = new HashSet<g_2.d_2>(0);
        final g_2 _infoMapTheme = new g_2("map_theme", _columnsMapTheme, _foreignKeysMapTheme, _indicesMapTheme);
        final g_2 _existingMapTheme = g_2.a(_db, "map_theme");
        if (! _infoMapTheme.equals(_existingMapTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "map_theme(com.quadaro.mindmeisterkit.model.MapTheme).\n"
                  + " Expected:\n" + _infoMapTheme + "\n"
                  + " Found:\n" + _existingMapTheme);
        }
        final HashMap<String, g_2.a_2> _columnsMindMap = new HashMap<String, g_2.a_2>(24);
        _columnsMindMap.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMindMap.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsMindMap.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("is_favourite", new g_2.a_2("is_favourite", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_trashed", new g_2.a_2("is_trashed", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("modified_at", new g_2.a_2("modified_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsMindMap.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsMindMap.put("is_view_only", new g_2.a_2("is_view_only", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_default", new g_2.a_2("is_default", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("is_local_blitz_idea", new g_2.a_2("is_local_blitz_idea", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("revision", new g_2.a_2("revision", "INTEGER", true, 0, "-1", 1));
        _columnsMindMap.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("tags", new g_2.a_2("tags", "INTEGER", false, 0, null, 1));
        _columnsMindMap.put("is_public", new g_2.a_2("is_public", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("shared_with", new g_2.a_2("shared_with", "TEXT", false, 0, null, 1));
        _columnsMindMap.put("is_not_syncable", new g_2.a_2("is_not_syncable", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("has_presentation", new g_2.a_2("has_presentation", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("layout", new g_2.a_2("layout", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("folder_id", new g_2.a_2("folder_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("theme_id", new g_2.a_2("theme_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("root_node_id", new g_2.a_2("root_node_id", "INTEGER", true, 0, "0", 1));
        _columnsMindMap.put("owner_id", new g_2.a_2("owner_id", "INTEGER", false, 0, null, 1));
        _columnsMindMap.put("is_viewable", new g_2.a_2("is_viewable", "INTEGER", true, 0, "1", 1));
        // A default is compared as the exact SQL text, quotes included. `DEFAULT 'turtle'` must be
        // written here as "'turtle'". Writing "turtle" would not match, and validation would fail.
        _columnsMindMap.put("editor", new g_2.a_2("editor", "TEXT", true, 0, "'turtle'", 1));
        final HashSet<g_2.b_2> _foreignKeysMindMap = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesMindMap = new HashSet<g_2.d_2>(0);
        final g_2 _infoMindMap = new g_2("mind_map", _columnsMindMap, _foreignKeysMindMap, _indicesMindMap);
        final g_2 _existingMindMap = g_2.a(_db, "mind_map");
        if (! _infoMindMap.equals(_existingMindMap)) {
          return new RoomOpenHelper.ValidationResult(false, "mind_map(com.quadaro.mindmeisterkit.model.MindMap).\n"
                  + " Expected:\n" + _infoMindMap + "\n"
                  + " Found:\n" + _existingMindMap);
        }
        final HashMap<String, g_2.a_2> _columnsNode = new HashMap<String, g_2.a_2>(25);
        _columnsNode.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNode.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNode.put("rank", new g_2.a_2("rank", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("level", new g_2.a_2("level", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("x", new g_2.a_2("x", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("y", new g_2.a_2("y", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("icon", new g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsNode.put("is_closed", new g_2.a_2("is_closed", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("modified_at", new g_2.a_2("modified_at", "INTEGER", false, 0, null, 1));
        _columnsNode.put("link", new g_2.a_2("link", "TEXT", false, 0, null, 1));
        _columnsNode.put("note", new g_2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsNode.put("is_deleted", new g_2.a_2("is_deleted", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("is_floating", new g_2.a_2("is_floating", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("has_comments", new g_2.a_2("has_comments", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("has_votes", new g_2.a_2("has_votes", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("vote_average", new g_2.a_2("vote_average", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("parent_node_id", new g_2.a_2("parent_node_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("map_id", new g_2.a_2("map_id", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("image_id", new g_2.a_2("image_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("video_id", new g_2.a_2("video_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("style_id", new g_2.a_2("style_id", "INTEGER", true, 0, "0", 1));
        _columnsNode.put("boundary_id", new g_2.a_2("boundary_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("modified_by_id", new g_2.a_2("modified_by_id", "INTEGER", false, 0, null, 1));
        _columnsNode.put("task_id", new g_2.a_2("task_id", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysNode = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesNode = new HashSet<g_2.d_2>(0);
        final g_2 _infoNode = new g_2("node", _columnsNode, _foreignKeysNode, _indicesNode);
        final g_2 _existingNode = g_2.a(_db, "node");
        if (! _infoNode.equals(_existingNode)) {
          return new RoomOpenHelper.ValidationResult(false, "node(com.quadaro.mindmeisterkit.model.Node).\n"
                  + " Expected:\n" + _infoNode + "\n"
                  + " Found:\n" + _existingNode);
        }
        final HashMap<String, g_2.a_2> _columnsNodeConnector = new HashMap<String, g_2.a_2>(12);
        _columnsNodeConnector.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNodeConnector.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsNodeConnector.put("color", new g_2.a_2("color", "INTEGER", false, 0, null, 1));
        _columnsNodeConnector.put("label", new g_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsNodeConnector.put("control_point_from_x", new g_2.a_2("control_point_from_x", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_from_y", new g_2.a_2("control_point_from_y", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_to_x", new g_2.a_2("control_point_to_x", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("control_point_to_y", new g_2.a_2("control_point_to_y", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("is_deleted", new g_2.a_2("is_deleted", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("from_node_id", new g_2.a_2("from_node_id", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("to_node_id", new g_2.a_2("to_node_id", "INTEGER", true, 0, "0", 1));
        _columnsNodeConnector.put("map_id", new g_2.a_2("map_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysNodeConnector = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesNodeConnector = new HashSet<g_2.d_2>(0);
        final g_2 _infoNodeConnector = new g_2("node_connector", _columnsNodeConnector, _foreignKeysNodeConnector, _indicesNodeConnector);
        final g_2 _existingNodeConnector = g_2.a(_db, "node_connector");
        if (! _infoNodeConnector.equals(_existingNodeConnector)) {
          return new RoomOpenHelper.ValidationResult(false, "node_connector(com.quadaro.mindmeisterkit.model.NodeConnector).\n"
                  + " Expected:\n" + _infoNodeConnector + "\n"
                  + " Found:\n" + _existingNodeConnector);
        }
        final HashMap<String, g_2.a_2> _columnsNodeStyle = new HashMap<String, g_2.a_2>(13);
        _columnsNodeStyle.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNodeStyle.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("background_color", new g_2.a_2("background_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("border_color", new g_2.a_2("border_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("border_style", new g_2.a_2("border_style", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("font_color", new g_2.a_2("font_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("font_size", new g_2.a_2("font_size", "INTEGER", true, 0, "120", 1));
        _columnsNodeStyle.put("is_bold", new g_2.a_2("is_bold", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("is_italic", new g_2.a_2("is_italic", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("has_box_shadow", new g_2.a_2("has_box_shadow", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("background_gradient", new g_2.a_2("background_gradient", "INTEGER", true, 0, "0", 1));
        _columnsNodeStyle.put("selected_color", new g_2.a_2("selected_color", "INTEGER", false, 0, null, 1));
        _columnsNodeStyle.put("node_id", new g_2.a_2("node_id", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysNodeStyle = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesNodeStyle = new HashSet<g_2.d_2>(0);
        final g_2 _infoNodeStyle = new g_2("node_style", _columnsNodeStyle, _foreignKeysNodeStyle, _indicesNodeStyle);
        final g_2 _existingNodeStyle = g_2.a(_db, "node_style");
        if (! _infoNodeStyle.equals(_existingNodeStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "node_style(com.quadaro.mindmeisterkit.model.NodeStyle).\n"
                  + " Expected:\n" + _infoNodeStyle + "\n"
                  + " Found:\n" + _existingNodeStyle);
        }
        final HashMap<String, g_2.a_2> _columnsPerson = new HashMap<String, g_2.a_2>(6);
        _columnsPerson.put("online_id", new g_2.a_2("online_id", "INTEGER", true, 1, null, 1));
        _columnsPerson.put("full_name", new g_2.a_2("full_name", "TEXT", false, 0, null, 1));
        _columnsPerson.put("user_name", new g_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsPerson.put("email", new g_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsPerson.put("avatar_thumb", new g_2.a_2("avatar_thumb", "TEXT", false, 0, null, 1));
        _columnsPerson.put("avatar_original", new g_2.a_2("avatar_original", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPerson = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPerson = new HashSet<g_2.d_2>(0);
        final g_2 _infoPerson = new g_2("person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final g_2 _existingPerson = g_2.a(_db, "person");
        if (! _infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "person(com.quadaro.mindmeisterkit.model.Person).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        final HashMap<String, g_2.a_2> _columnsRight = new HashMap<String, g_2.a_2>(8);
        _columnsRight.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRight.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsRight.put("type", new g_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsRight.put("role", new g_2.a_2("role", "INTEGER", false, 0, null, 1));
        _columnsRight.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRight.put("email", new g_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsRight.put("avatar_thumb", new g_2.a_2("avatar_thumb", "TEXT", false, 0, null, 1));
        _columnsRight.put("map_id", new g_2.a_2("map_id", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysRight = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesRight = new HashSet<g_2.d_2>(0);
        final g_2 _infoRight = new g_2("right", _columnsRight, _foreignKeysRight, _indicesRight);
        final g_2 _existingRight = g_2.a(_db, "right");
        if (! _infoRight.equals(_existingRight)) {
          return new RoomOpenHelper.ValidationResult(false, "right(com.quadaro.mindmeisterkit.model.Right).\n"
                  + " Expected:\n" + _infoRight + "\n"
                  + " Found:\n" + _existingRight);
        }
        final HashMap<String, g_2.a_2> _columnsSlide = new HashMap<String, g_2.a_2>(11);
        _columnsSlide.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSlide.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsSlide.put("next_slide_id", new g_2.a_2("next_slide_id", "INTEGER", false, 0, null, 1));
        _columnsSlide.put("transition", new g_2.a_2("transition", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("position", new g_2.a_2("position", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("modified_at", new g_2.a_2("modified_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsSlide.put("padding_top", new g_2.a_2("padding_top", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_bottom", new g_2.a_2("padding_bottom", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_left", new g_2.a_2("padding_left", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("padding_right", new g_2.a_2("padding_right", "INTEGER", true, 0, "0", 1));
        _columnsSlide.put("map_id", new g_2.a_2("map_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysSlide = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSlide = new HashSet<g_2.d_2>(0);
        final g_2 _infoSlide = new g_2("slide", _columnsSlide, _foreignKeysSlide, _indicesSlide);
        final g_2 _existingSlide = g_2.a(_db, "slide");
        if (! _infoSlide.equals(_existingSlide)) {
          return new RoomOpenHelper.ValidationResult(false, "slide(com.quadaro.mindmeisterkit.model.Slide).\n"
                  + " Expected:\n" + _infoSlide + "\n"
                  + " Found:\n" + _existingSlide);
        }
        final HashMap<String, g_2.a_2> _columnsSlideNode = new HashMap<String, g_2.a_2>(3);
        _columnsSlideNode.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSlideNode.put("slide_id", new g_2.a_2("slide_id", "INTEGER", true, 0, "0", 1));
        _columnsSlideNode.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysSlideNode = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSlideNode = new HashSet<g_2.d_2>(0);
        final g_2 _infoSlideNode = new g_2("slide_node", _columnsSlideNode, _foreignKeysSlideNode, _indicesSlideNode);
        final g_2 _existingSlideNode = g_2.a(_db, "slide_node");
        if (! _infoSlideNode.equals(_existingSlideNode)) {
          return new RoomOpenHelper.ValidationResult(false, "slide_node(com.quadaro.mindmeisterkit.model.SlideNode).\n"
                  + " Expected:\n" + _infoSlideNode + "\n"
                  + " Found:\n" + _existingSlideNode);
        }
        final HashMap<String, g_2.a_2> _columnsTask = new HashMap<String, g_2.a_2>(7);
        _columnsTask.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTask.put("begin_at", new g_2.a_2("begin_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("end_at", new g_2.a_2("end_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("duration", new g_2.a_2("duration", "INTEGER", false, 0, null, 1));
        _columnsTask.put("duration_unit", new g_2.a_2("duration_unit", "INTEGER", false, 0, null, 1));
        _columnsTask.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        _columnsTask.put("assigned_person_id", new g_2.a_2("assigned_person_id", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTask = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTask = new HashSet<g_2.d_2>(0);
        final g_2 _infoTask = new g_2("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final g_2 _existingTask = g_2.a(_db, "task");
        if (! _infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.quadaro.mindmeisterkit.model.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        final HashMap<String, g_2.a_2> _columnsUserProfile = new HashMap<String, g_2.a_2>(14);
        _columnsUserProfile.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserProfile.put("online_id", new g_2.a_2("online_id", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("user_name", new g_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("first_name", new g_2.a_2("first_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("last_name", new g_2.a_2("last_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("account", new g_2.a_2("account", "TEXT", true, 0, "'basic'", 1));
        _columnsUserProfile.put("email", new g_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("skype", new g_2.a_2("skype", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("token", new g_2.a_2("token", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("is_logged_in", new g_2.a_2("is_logged_in", "INTEGER", true, 0, "0", 1));
        _columnsUserProfile.put("pin", new g_2.a_2("pin", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("is_pin_enabled", new g_2.a_2("is_pin_enabled", "INTEGER", true, 0, "0", 1));
        _columnsUserProfile.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsUserProfile.put("allowed_maps_count", new g_2.a_2("allowed_maps_count", "INTEGER", true, 0, "3", 1));
        final HashSet<g_2.b_2> _foreignKeysUserProfile = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUserProfile = new HashSet<g_2.d_2>(0);
        final g_2 _infoUserProfile = new g_2("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final g_2 _existingUserProfile = g_2.a(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(com.quadaro.mindmeisterkit.model.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        final HashMap<String, g_2.a_2> _columnsVideo = new HashMap<String, g_2.a_2>(4);
        _columnsVideo.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("url", new g_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsVideo.put("file_type", new g_2.a_2("file_type", "TEXT", false, 0, null, 1));
        _columnsVideo.put("file_name", new g_2.a_2("file_name", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysVideo = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesVideo = new HashSet<g_2.d_2>(0);
        final g_2 _infoVideo = new g_2("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final g_2 _existingVideo = g_2.a(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.quadaro.mindmeisterkit.model.Video).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        final HashMap<String, g_2.a_2> _columnsVote = new HashMap<String, g_2.a_2>(9);
        _columnsVote.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVote.put("node_id", new g_2.a_2("node_id", "INTEGER", true, 0, "0", 1));
        _columnsVote.put("online_node_id", new g_2.a_2("online_node_id", "INTEGER", false, 0, null, 1));
        _columnsVote.put("voted_at", new g_2.a_2("voted_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsVote.put("vote", new g_2.a_2("vote", "INTEGER", true, 0, "-1", 1));
        _columnsVote.put("user_id", new g_2.a_2("user_id", "INTEGER", false, 0, null, 1));
        _columnsVote.put("user_name", new g_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsVote.put("presenter", new g_2.a_2("presenter", "INTEGER", true, 0, "0", 1));
        _columnsVote.put("anonymous", new g_2.a_2("anonymous", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysVote = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesVote = new HashSet<g_2.d_2>(0);
        final g_2 _infoVote = new g_2("vote", _columnsVote, _foreignKeysVote, _indicesVote);
        final g_2 _existingVote = g_2.a(_db, "vote");
        if (! _infoVote.equals(_existingVote)) {
          return new RoomOpenHelper.ValidationResult(false, "vote(com.quadaro.mindmeisterkit.model.Vote).\n"
                  + " Expected:\n" + _infoVote + "\n"
                  + " Found:\n" + _existingVote);
        }
        final HashMap<String, g_2.a_2> _columnsPandaAttachment = new HashMap<String, g_2.a_2>(7);
        _columnsPandaAttachment.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaAttachment.put("local_map_id", new g_2.a_2("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaAttachment.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaAttachment.put("download_url", new g_2.a_2("download_url", "TEXT", false, 0, null, 1));
        _columnsPandaAttachment.put("name", new g_2.a_2("name", "TEXT", true, 0, "''", 1));
        _columnsPandaAttachment.put("content_type", new g_2.a_2("content_type", "TEXT", true, 0, "'text/plain'", 1));
        _columnsPandaAttachment.put("size", new g_2.a_2("size", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysPandaAttachment = new HashSet<g_2.b_2>(1);
        // "CASCADE" and "NO ACTION" correspond to ON DELETE CASCADE and ON UPDATE NO ACTION in the
        // CREATE statement. The two column lists pair `local_map_id` with `panda_map.local_id`.
        _foreignKeysPandaAttachment.add(new g_2.b_2("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaAttachment = new HashSet<g_2.d_2>(1);
        // false here matches a CREATE INDEX written without UNIQUE. Index names must match the
        // CREATE INDEX names exactly.
        _indicesPandaAttachment.add(new g_2.d_2("index_panda_attachment_local_map_id", false, Arrays.asList("local_map_id")));
        final g_2 _infoPandaAttachment = new g_2("panda_attachment", _columnsPandaAttachment, _foreignKeysPandaAttachment, _indicesPandaAttachment);
        final g_2 _existingPandaAttachment = g_2.a(_db, "panda_attachment");
        if (! _infoPandaAttachment.equals(_existingPandaAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_attachment(com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity).\n"
                  + " Expected:\n" + _infoPandaAttachment + "\n"
                  + " Found:\n" + _existingPandaAttachment);
        }
        final HashMap<String, g_2.a_2> _columnsPandaChange = new HashMap<String, g_2.a_2>(6);
        // The "0" mirrors the DEFAULT 0 on this primary key in the CREATE statement. Dropping it
        // from either place alone breaks validation.
        _columnsPandaChange.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, "0", 1));
        _columnsPandaChange.put("local_map_id", new g_2.a_2("local_map_id", "INTEGER", true, 0, null, 1));
        _columnsPandaChange.put("data", new g_2.a_2("data", "TEXT", true, 0, null, 1));
        _columnsPandaChange.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaChange.put("executed_at", new g_2.a_2("executed_at", "INTEGER", false, 0, null, 1));
        _columnsPandaChange.put("committed_at", new g_2.a_2("committed_at", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPandaChange = new HashSet<g_2.b_2>(1);
        _foreignKeysPandaChange.add(new g_2.b_2("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaChange = new HashSet<g_2.d_2>(0);
        final g_2 _infoPandaChange = new g_2("panda_change", _columnsPandaChange, _foreignKeysPandaChange, _indicesPandaChange);
        final g_2 _existingPandaChange = g_2.a(_db, "panda_change");
        if (! _infoPandaChange.equals(_existingPandaChange)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_change(com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity).\n"
                  + " Expected:\n" + _infoPandaChange + "\n"
                  + " Found:\n" + _existingPandaChange);
        }
        final HashMap<String, g_2.a_2> _columnsPandaComment = new HashMap<String, g_2.a_2>(7);
        _columnsPandaComment.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaComment.put("local_node_id", new g_2.a_2("local_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaComment.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaComment.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaComment.put("updated_at", new g_2.a_2("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaComment.put("text", new g_2.a_2("text", "TEXT", true, 0, "''", 1));
        _columnsPandaComment.put("user_id", new g_2.a_2("user_id", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysPandaComment = new HashSet<g_2.b_2>(1);
        _foreignKeysPandaComment.add(new g_2.b_2("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaComment = new HashSet<g_2.d_2>(1);
        _indicesPandaComment.add(new g_2.d_2("index_panda_comment_local_node_id", false, Arrays.asList("local_node_id")));
        final g_2 _infoPandaComment = new g_2("panda_comment", _columnsPandaComment, _foreignKeysPandaComment, _indicesPandaComment);
        final g_2 _existingPandaComment = g_2.a(_db, "panda_comment");
        if (! _infoPandaComment.equals(_existingPandaComment)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_comment(com.quadaro.mindmeisterkit.model.panda.local.CommentEntity).\n"
                  + " Expected:\n" + _infoPandaComment + "\n"
                  + " Found:\n" + _existingPandaComment);
        }
        final HashMap<String, g_2.a_2> _columnsPandaConnection = new HashMap<String, g_2.a_2>(15);
        _columnsPandaConnection.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaConnection.put("local_map_id", new g_2.a_2("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("local_start_node_id", new g_2.a_2("local_start_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("local_end_node_id", new g_2.a_2("local_end_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaConnection.put("label", new g_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsPandaConnection.put("line_color", new g_2.a_2("line_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaConnection.put("line_type", new g_2.a_2("line_type", "INTEGER", true, 0, "1", 1));
        _columnsPandaConnection.put("line_style", new g_2.a_2("line_style", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("from_position", new g_2.a_2("from_position", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("to_position", new g_2.a_2("to_position", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("from_ending_type", new g_2.a_2("from_ending_type", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("to_ending_type", new g_2.a_2("to_ending_type", "INTEGER", true, 0, "0", 1));
        _columnsPandaConnection.put("control_point_x", new g_2.a_2("control_point_x", "INTEGER", false, 0, null, 1));
        _columnsPandaConnection.put("control_point_y", new g_2.a_2("control_point_y", "INTEGER", false, 0, null, 1));
        // Two of the three keys point at `panda_node`, but from different columns, so all three
        // stay separate set entries.
        final HashSet<g_2.b_2> _foreignKeysPandaConnection = new HashSet<g_2.b_2>(3);
        _foreignKeysPandaConnection.add(new g_2.b_2("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        _foreignKeysPandaConnection.add(new g_2.b_2("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_start_node_id"), Arrays.asList("local_id")));
        _foreignKeysPandaConnection.add(new g_2.b_2("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_end_node_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaConnection = new HashSet<g_2.d_2>(1);
        _indicesPandaConnection.add(new g_2.d_2("index_panda_connection_local_map_id", false, Arrays.asList("local_map_id")));
        final g_2 _infoPandaConnection = new g_2("panda_connection", _columnsPandaConnection, _foreignKeysPandaConnection, _indicesPandaConnection);
        final g_2 _existingPandaConnection = g_2.a(_db, "panda_connection");
        if (! _infoPandaConnection.equals(_existingPandaConnection)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_connection(com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity).\n"
                  + " Expected:\n" + _infoPandaConnection + "\n"
                  + " Found:\n" + _existingPandaConnection);
        }
        final HashMap<String, g_2.a_2> _columnsPandaNodeAttachmentCrossRef = new HashMap<String, g_2.a_2>(2);
        // 1 and 2 give each column's place in PRIMARY KEY(`local_node_id`, `local_attachment_id`).
        // Swapping the key order in the DDL means swapping these numbers.
        _columnsPandaNodeAttachmentCrossRef.put("local_node_id", new g_2.a_2("local_node_id", "INTEGER", true, 1, null, 1));
        _columnsPandaNodeAttachmentCrossRef.put("local_attachment_id", new g_2.a_2("local_attachment_id", "INTEGER", true, 2, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPandaNodeAttachmentCrossRef = new HashSet<g_2.b_2>(2);
        _foreignKeysPandaNodeAttachmentCrossRef.add(new g_2.b_2("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        _foreignKeysPandaNodeAttachmentCrossRef.add(new g_2.b_2("panda_attachment", "CASCADE", "NO ACTION", Arrays.asList("local_attachment_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaNodeAttachmentCrossRef = new HashSet<g_2.d_2>(2);
        _indicesPandaNodeAttachmentCrossRef.add(new g_2.d_2("index_panda_node_attachment_cross_ref_local_node_id", false, Arrays.asList("local_node_id")));
        _indicesPandaNodeAttachmentCrossRef.add(new g_2.d_2("index_panda_node_attachment_cross_ref_local_attachment_id", false, Arrays.asList("local_attachment_id")));
        final g_2 _infoPandaNodeAttachmentCrossRef = new g_2("panda_node_attachment_cross_ref", _columnsPandaNodeAttachmentCrossRef, _foreignKeysPandaNodeAttachmentCrossRef, _indicesPandaNodeAttachmentCrossRef);
        final g_2 _existingPandaNodeAttachmentCrossRef = g_2.a(_db, "panda_node_attachment_cross_ref");
        if (! _infoPandaNodeAttachmentCrossRef.equals(_existingPandaNodeAttachmentCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_node_attachment_cross_ref(com.quadaro.mindmeisterkit.model.panda.local.NodeAttachmentCrossRefEntity).\n"
                  + " Expected:\n" + _infoPandaNodeAttachmentCrossRef + "\n"
                  + " Found:\n" + _existingPandaNodeAttachmentCrossRef);
        }
        // All 49 columns of `panda_node` are listed. Only the first eight style fields up to
        // `rank` and a few flags and counters are NOT NULL. The style, image and video fields may
        // be null.
        final HashMap<String, g_2.a_2> _columnsPandaNode = new HashMap<String, g_2.a_2>(49);
        _columnsPandaNode.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaNode.put("local_map_id", new g_2.a_2("local_map_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("local_parent_id", new g_2.a_2("local_parent_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("remote_parent_id", new g_2.a_2("remote_parent_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("title", new g_2.a_2("title", "TEXT", true, 0, "''", 1));
        _columnsPandaNode.put("rank", new g_2.a_2("rank", "INTEGER", true, 0, "1", 1));
        _columnsPandaNode.put("is_collapsed", new g_2.a_2("is_collapsed", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("updated_at", new g_2.a_2("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaNode.put("layout", new g_2.a_2("layout", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("background_color", new g_2.a_2("background_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("border_color", new g_2.a_2("border_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("border_width", new g_2.a_2("border_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("border_style", new g_2.a_2("border_style", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("font_color", new g_2.a_2("font_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("font_size", new g_2.a_2("font_size", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("font_style", new g_2.a_2("font_style", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("font_weight", new g_2.a_2("font_weight", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("shape", new g_2.a_2("shape", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("boundary_fill_opacity", new g_2.a_2("boundary_fill_opacity", "REAL", false, 0, null, 1));
        _columnsPandaNode.put("line_position", new g_2.a_2("line_position", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_width", new g_2.a_2("line_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_color", new g_2.a_2("line_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("line_type", new g_2.a_2("line_type", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("line_style", new g_2.a_2("line_style", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_color", new g_2.a_2("image_color", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("image_source", new g_2.a_2("image_source", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_position", new g_2.a_2("image_position", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("is_boundary", new g_2.a_2("is_boundary", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("is_free", new g_2.a_2("is_free", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("is_floating", new g_2.a_2("is_floating", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("offset_x", new g_2.a_2("offset_x", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("offset_y", new g_2.a_2("offset_y", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("x", new g_2.a_2("x", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("y", new g_2.a_2("y", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("icon", new g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("note", new g_2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("number_of_comments", new g_2.a_2("number_of_comments", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("number_of_attachments", new g_2.a_2("number_of_attachments", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("has_task", new g_2.a_2("has_task", "INTEGER", true, 0, "0", 1));
        _columnsPandaNode.put("image_id", new g_2.a_2("image_id", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_url", new g_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("image_width", new g_2.a_2("image_width", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("image_height", new g_2.a_2("image_height", "INTEGER", false, 0, null, 1));
        _columnsPandaNode.put("video_url", new g_2.a_2("video_url", "TEXT", false, 0, null, 1));
        _columnsPandaNode.put("video_title", new g_2.a_2("video_title", "TEXT", false, 0, null, 1));
        // `font_id` and `font_name` may be null yet still have defaults, matching `DEFAULT 0` and
        // `DEFAULT ''` without NOT NULL. Nullability and default are checked separately.
        _columnsPandaNode.put("font_id", new g_2.a_2("font_id", "INTEGER", false, 0, "0", 1));
        _columnsPandaNode.put("font_name", new g_2.a_2("font_name", "TEXT", false, 0, "''", 1));
        _columnsPandaNode.put("font_url", new g_2.a_2("font_url", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPandaNode = new HashSet<g_2.b_2>(1);
        _foreignKeysPandaNode.add(new g_2.b_2("panda_map", "CASCADE", "NO ACTION", Arrays.asList("local_map_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaNode = new HashSet<g_2.d_2>(2);
        _indicesPandaNode.add(new g_2.d_2("index_panda_node_local_map_id", false, Arrays.asList("local_map_id")));
        _indicesPandaNode.add(new g_2.d_2("index_panda_node_local_parent_id", false, Arrays.asList("local_parent_id")));
        final g_2 _infoPandaNode = new g_2("panda_node", _columnsPandaNode, _foreignKeysPandaNode, _indicesPandaNode);
        final g_2 _existingPandaNode = g_2.a(_db, "panda_node");
        if (! _infoPandaNode.equals(_existingPandaNode)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_node(com.quadaro.mindmeisterkit.model.panda.local.NodeEntity).\n"
                  + " Expected:\n" + _infoPandaNode + "\n"
                  + " Found:\n" + _existingPandaNode);
        }
        final HashMap<String, g_2.a_2> _columnsPandaMap = new HashMap<String, g_2.a_2>(13);
        _columnsPandaMap.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaMap.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaMap.put("local_theme_id", new g_2.a_2("local_theme_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("remote_theme_id", new g_2.a_2("remote_theme_id", "INTEGER", false, 0, null, 1));
        _columnsPandaMap.put("title", new g_2.a_2("title", "TEXT", true, 0, "''", 1));
        _columnsPandaMap.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsPandaMap.put("url", new g_2.a_2("url", "TEXT", true, 0, "'http://'", 1));
        _columnsPandaMap.put("created_at", new g_2.a_2("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaMap.put("updated_at", new g_2.a_2("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPandaMap.put("user_id", new g_2.a_2("user_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("permission", new g_2.a_2("permission", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("revision", new g_2.a_2("revision", "INTEGER", true, 0, "0", 1));
        _columnsPandaMap.put("should_poll", new g_2.a_2("should_poll", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysPandaMap = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPandaMap = new HashSet<g_2.d_2>(1);
        _indicesPandaMap.add(new g_2.d_2("index_panda_map_local_theme_id", false, Arrays.asList("local_theme_id")));
        final g_2 _infoPandaMap = new g_2("panda_map", _columnsPandaMap, _foreignKeysPandaMap, _indicesPandaMap);
        final g_2 _existingPandaMap = g_2.a(_db, "panda_map");
        if (! _infoPandaMap.equals(_existingPandaMap)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_map(com.quadaro.mindmeisterkit.model.panda.local.MapEntity).\n"
                  + " Expected:\n" + _infoPandaMap + "\n"
                  + " Found:\n" + _existingPandaMap);
        }
        final HashMap<String, g_2.a_2> _columnsPandaStyle = new HashMap<String, g_2.a_2>(21);
        _columnsPandaStyle.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaStyle.put("local_theme_id", new g_2.a_2("local_theme_id", "INTEGER", true, 0, "0", 1));
        // `type` is NOT NULL with a null default, matching a DDL with no DEFAULT clause. Inserts
        // must supply it.
        _columnsPandaStyle.put("type", new g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsPandaStyle.put("background_color", new g_2.a_2("background_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("border_color", new g_2.a_2("border_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("border_width", new g_2.a_2("border_width", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("border_style", new g_2.a_2("border_style", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("font_color", new g_2.a_2("font_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_size", new g_2.a_2("font_size", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("font_style", new g_2.a_2("font_style", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_weight", new g_2.a_2("font_weight", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("shape", new g_2.a_2("shape", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_position", new g_2.a_2("line_position", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_width", new g_2.a_2("line_width", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_color", new g_2.a_2("line_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("line_type", new g_2.a_2("line_type", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("line_style", new g_2.a_2("line_style", "INTEGER", false, 0, null, 1));
        _columnsPandaStyle.put("image_color", new g_2.a_2("image_color", "TEXT", false, 0, null, 1));
        _columnsPandaStyle.put("font_id", new g_2.a_2("font_id", "INTEGER", false, 0, "0", 1));
        _columnsPandaStyle.put("font_name", new g_2.a_2("font_name", "TEXT", false, 0, "''", 1));
        _columnsPandaStyle.put("font_url", new g_2.a_2("font_url", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPandaStyle = new HashSet<g_2.b_2>(1);
        _foreignKeysPandaStyle.add(new g_2.b_2("panda_theme", "CASCADE", "NO ACTION", Arrays.asList("local_theme_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaStyle = new HashSet<g_2.d_2>(1);
        _indicesPandaStyle.add(new g_2.d_2("index_panda_style_local_theme_id", false, Arrays.asList("local_theme_id")));
        final g_2 _infoPandaStyle = new g_2("panda_style", _columnsPandaStyle, _foreignKeysPandaStyle, _indicesPandaStyle);
        final g_2 _existingPandaStyle = g_2.a(_db, "panda_style");
        if (! _infoPandaStyle.equals(_existingPandaStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_style(com.quadaro.mindmeisterkit.model.panda.local.StyleEntity).\n"
                  + " Expected:\n" + _infoPandaStyle + "\n"
                  + " Found:\n" + _existingPandaStyle);
        }
        final HashMap<String, g_2.a_2> _columnsPandaTask = new HashMap<String, g_2.a_2>(12);
        _columnsPandaTask.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaTask.put("local_node_id", new g_2.a_2("local_node_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("assignee_id", new g_2.a_2("assignee_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("first_name", new g_2.a_2("first_name", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("last_name", new g_2.a_2("last_name", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("external_id", new g_2.a_2("external_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("external_token", new g_2.a_2("external_token", "TEXT", true, 0, "''", 1));
        _columnsPandaTask.put("project_id", new g_2.a_2("project_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("section_id", new g_2.a_2("section_id", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("sync", new g_2.a_2("sync", "INTEGER", true, 0, "0", 1));
        _columnsPandaTask.put("avatar_avatarthumb", new g_2.a_2("avatar_avatarthumb", "TEXT", false, 0, null, 1));
        _columnsPandaTask.put("avatar_avataroriginal", new g_2.a_2("avatar_avataroriginal", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPandaTask = new HashSet<g_2.b_2>(1);
        _foreignKeysPandaTask.add(new g_2.b_2("panda_node", "CASCADE", "NO ACTION", Arrays.asList("local_node_id"), Arrays.asList("local_id")));
        final HashSet<g_2.d_2> _indicesPandaTask = new HashSet<g_2.d_2>(1);
        _indicesPandaTask.add(new g_2.d_2("index_panda_task_local_node_id", false, Arrays.asList("local_node_id")));
        final g_2 _infoPandaTask = new g_2("panda_task", _columnsPandaTask, _foreignKeysPandaTask, _indicesPandaTask);
        final g_2 _existingPandaTask = g_2.a(_db, "panda_task");
        if (! _infoPandaTask.equals(_existingPandaTask)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_task(com.quadaro.mindmeisterkit.model.panda.local.TaskEntity).\n"
                  + " Expected:\n" + _infoPandaTask + "\n"
                  + " Found:\n" + _existingPandaTask);
        }
        final HashMap<String, g_2.a_2> _columnsPandaTheme = new HashMap<String, g_2.a_2>(17);
        _columnsPandaTheme.put("local_id", new g_2.a_2("local_id", "INTEGER", true, 1, null, 1));
        _columnsPandaTheme.put("remote_id", new g_2.a_2("remote_id", "INTEGER", false, 0, null, 1));
        _columnsPandaTheme.put("name", new g_2.a_2("name", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("team_id", new g_2.a_2("team_id", "INTEGER", false, 0, null, 1));
        _columnsPandaTheme.put("root_selected_color", new g_2.a_2("root_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("root_children_selected_color", new g_2.a_2("root_children_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("nodes_selected_color", new g_2.a_2("nodes_selected_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("is_default", new g_2.a_2("is_default", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("is_template", new g_2.a_2("is_template", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("thumbnail", new g_2.a_2("thumbnail", "TEXT", true, 0, "'http://'", 1));
        _columnsPandaTheme.put("colors", new g_2.a_2("colors", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("has_smart_line_colors", new g_2.a_2("has_smart_line_colors", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("has_smart_background_colors", new g_2.a_2("has_smart_background_colors", "INTEGER", true, 0, "0", 1));
        _columnsPandaTheme.put("smart_colors", new g_2.a_2("smart_colors", "TEXT", true, 0, "''", 1));
        _columnsPandaTheme.put("background_image", new g_2.a_2("background_image", "TEXT", false, 0, null, 1));
        _columnsPandaTheme.put("background_color", new g_2.a_2("background_color", "TEXT", true, 0, "'transparent'", 1));
        _columnsPandaTheme.put("background_repeat", new g_2.a_2("background_repeat", "INTEGER", true, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysPandaTheme = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPandaTheme = new HashSet<g_2.d_2>(0);
        final g_2 _infoPandaTheme = new g_2("panda_theme", _columnsPandaTheme, _foreignKeysPandaTheme, _indicesPandaTheme);
        final g_2 _existingPandaTheme = g_2.a(_db, "panda_theme");
        if (! _infoPandaTheme.equals(_existingPandaTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "panda_theme(com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity).\n"
                  + " Expected:\n" + _infoPandaTheme + "\n"
                  + " Found:\n" + _existingPandaTheme);
        }
        // This line is reached only when all 30 tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(d1.b_2 _db) {
      }
    }, "d9cedd2d091d62b10d0ea40e25d76d0a", "e14781a21542458291cced62e36b3708");
    final d1.c_2.b_2 _sqliteConfig = d1.c_2.b_2.a(configuration.context)
        .c(configuration.name)
        .b(_openCallback)
        .a();
    final d1.c_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema defines no full-text tables and no CREATE VIEW.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table from createAllTables is listed. Room rejects an observer that names a table
    // missing from this list, so a new table must be added here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","boundary_style","change","comment","folder","global_change","image","map_theme","mind_map","node","node_connector","node_style","person","right","slide","slide_node","task","user_profile","video","vote","panda_attachment","panda_change","panda_comment","panda_connection","panda_node_attachment_cross_ref","panda_node","panda_map","panda_style","panda_task","panda_theme");
  }

  @Override
  public void clearAllTables() {
    // The deletes, the checkpoint and VACUUM can take time in proportion to the stored data. Calls
    // from the main thread are therefore rejected before any work starts.
    super.assertNotMainThread();
    final d1.b_2 _db = super.getOpenHelper().g0();
    // Deferred foreign keys are used where available; older versions switch foreign keys off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    // Switching foreign keys off sits inside the try, so the finally block switches them back on
    // even if beginTransaction or a later step throws.
    try {
      if (!_supportsDeferForeignKeys) {
        _db.v("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys only lasts until the current transaction ends, so it must be set
        // after beginTransaction and is reset by itself at commit. It moves every foreign key
        // check to commit time, when all tables are empty and no reference can be left hanging.
        _db.v("PRAGMA defer_foreign_keys = TRUE");
      }
      // Because checks are deferred, or switched off on older systems, the DELETE order does not
      // have to follow parent and child order. Deleting a parent row still removes its cascaded
      // children, so some later DELETEs may find their table already empty. DELETE FROM does not
      // reset the AUTOINCREMENT counters in sqlite_sequence. If the last `attachment` row ever
      // inserted had id 57, the first insert after clearing gets 58, not 1.
      _db.v("DELETE FROM `attachment`");
      _db.v("DELETE FROM `boundary_style`");
      _db.v("DELETE FROM `change`");
      _db.v("DELETE FROM `comment`");
      _db.v("DELETE FROM `folder`");
      _db.v("DELETE FROM `global_change`");
      _db.v("DELETE FROM `image`");
      _db.v("DELETE FROM `map_theme`");
      _db.v("DELETE FROM `mind_map`");
      _db.v("DELETE FROM `node`");
      _db.v("DELETE FROM `node_connector`");
      _db.v("DELETE FROM `node_style`");
      _db.v("DELETE FROM `person`");
      _db.v("DELETE FROM `right`");
      _db.v("DELETE FROM `slide`");
      _db.v("DELETE FROM `slide_node`");
      _db.v("DELETE FROM `task`");
      _db.v("DELETE FROM `user_profile`");
      _db.v("DELETE FROM `video`");
      _db.v("DELETE FROM `vote`");
      _db.v("DELETE FROM `panda_attachment`");
      _db.v("DELETE FROM `panda_change`");
      _db.v("DELETE FROM `panda_comment`");
      _db.v("DELETE FROM `panda_connection`");
      _db.v("DELETE FROM `panda_node_attachment_cross_ref`");
      _db.v("DELETE FROM `panda_node`");
      _db.v("DELETE FROM `panda_map`");
      _db.v("DELETE FROM `panda_style`");
      _db.v("DELETE FROM `panda_task`");
      _db.v("DELETE FROM `panda_theme`");
      // This line is reached only when every DELETE has succeeded. If one throws, endTransaction
      // in the finally block ends the transaction without this mark, and all the deletes are
      // rolled back together. The tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.v("PRAGMA foreign_keys = TRUE");
      }
      _db.i0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.K0()) {
        // VACUUM rebuilds the file so pages freed by the deletes go back to the file system.
        // SQLite refuses VACUUM inside an open transaction. Here it runs only when `K0()` returns
        // false, and a failure in it surfaces from this finally block.
        _db.v("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its generated implementation needs, so Room
   * can check those converters were supplied when the database is built. A new DAO needs its own
   * entry here.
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
   * The first check returns without locking once the DAO exists. The second check, taken under the
   * lock on this database, makes sure two threads that miss at the same time still create only one
   * PersonDao_Impl.
   */
  @Override
  public PersonDao getPersonDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  /**
   * Same once-only creation as getPersonDao. Callers always get one shared RightDao for this
   * database.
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
   * One SlideDao instance per database, created under the same lock on first call.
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
   * Double-checked creation, as in getPersonDao.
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
   * Created at most once. Later calls return it without locking.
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
   * Same once-only creation. Every caller shares this UserProfileDao.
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
   * Created under the lock on first call, as in getPersonDao.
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
   * One VoteDao per database, created on first call.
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
   * Same double-checked creation as getPersonDao.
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
   * Created at most once per database.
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
   * One shared CommentEntityDao, created under the lock on first call.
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
   * Same once-only creation as getPersonDao.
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
   * Created at most once. Later calls skip the lock.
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
   * Same double-checked creation as getPersonDao.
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
   * One NodeEntityDao per database, created on first call.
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
   * Created under the lock on first call, as in getPersonDao.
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
   * Same once-only creation as getPersonDao.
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
   * One ThemeEntityDao per database, created on first call.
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
   * Same double-checked creation as getPersonDao.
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
   * Created at most once per database.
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
   * One shared ChangeDao, created under the lock on first call.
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
   * Same once-only creation as getPersonDao.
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
   * Created at most once. Later calls skip the lock.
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
   * Same double-checked creation as getPersonDao.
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
   * One ImageDao per database, created on first call.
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
   * Created under the lock on first call, as in getPersonDao.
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
   * Same once-only creation as getPersonDao.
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
   * One NodeConnectorDao per database, created on first call.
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
   * Same double-checked creation as getPersonDao.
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
   * Created at most once per database.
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
