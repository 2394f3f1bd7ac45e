/*
 * Defines the app's Room database at schema version 90. It declares fifteen app tables in SQL,
 * checks an existing file's tables against the expected shape, tells the library which tables to
 * watch and clear, lists type converters and migrations, and hands out one instance of each DAO.
 * The library drives the inner open delegate: a new file gets createAllTables, and an upgrade runs
 * onPreMigrate, the migrations returned by createAutoMigrations, then onValidateSchema. The table
 * names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * changing all five in step, together with the version and identity hashes. Each DAO is built
 * lazily around this database object and reused for its lifetime.
 */
package com.quadaro.mindmeister.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.transaction.Migration60To61
import app.transaction.Migration61To62
import app.transaction.Migration65To66
import app.transaction.Migration66To67
import app.transaction.Migration69To70
import app.transaction.Migration74To75
import app.transaction.Migration77To78
import app.transaction.Migration79To80
import app.transaction.Migration80To81
import app.transaction.PandaNodeRebuildMigration
import app.transaction.UserProfileTeamColumnsMigration
import app.transaction.MindMapRebuildMigration
import app.transaction.MindMapTeamMapMigration
import app.transaction.MindMapTeamIdMigration
import app.transaction.UserProfileTeamCreatedAtMigration
import app.transaction.PandaNodeThreadResolutionMigration
import app.transaction.PandaConnectionLocalIdMigration

import com.quadaro.mindmeister.data.model.FolderDao
import com.quadaro.mindmeister.data.model.FolderDao_Impl
import com.quadaro.mindmeister.data.model.GlobalChangeDao
import com.quadaro.mindmeister.data.model.GlobalChangeDao_Impl
import com.quadaro.mindmeister.data.model.MapMemberDao
import com.quadaro.mindmeister.data.model.MapMemberDao_Impl
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.model.MindMapDao_Impl
import com.quadaro.mindmeister.data.model.PersonDao
import com.quadaro.mindmeister.data.model.PersonDao_Impl
import com.quadaro.mindmeister.data.model.UserProfileDao
import com.quadaro.mindmeister.data.model.UserProfileDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.AttachmentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.AttachmentEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.ChangeEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ChangeEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.CommentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.CommentEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.ConnectionEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ConnectionEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.MapEntityDao
import com.quadaro.mindmeister.data.model.local.dao.MapEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.NodeAttachmentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.NodeAttachmentEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.NodeEntityDao
import com.quadaro.mindmeister.data.model.local.dao.NodeEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.StyleEntityDao
import com.quadaro.mindmeister.data.model.local.dao.StyleEntityDao_Impl
import com.quadaro.mindmeister.data.model.local.dao.ThemeEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ThemeEntityDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of AppDatabase that supplies the table definitions, the schema check, change
 * tracking, clearing, converter and migration lists, and the DAO getters that the abstract class
 * declares.
 */
@Suppress("UNCHECKED_CAST", "ktlint:standard:class-naming")
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO field is a Kotlin lazy, so its implementation is built on the first getter call and
     * the same instance is returned afterwards. The default lazy mode is synchronized, so two
     * threads racing on the first call still get one instance. Every implementation receives this
     * database object, and nothing is built at construction time, so an unused DAO costs nothing.
     */
    private val _folderDao: Lazy<FolderDao> = lazy {
        FolderDao_Impl(this)
    }

    private val _globalChangeDao: Lazy<GlobalChangeDao> = lazy {
        GlobalChangeDao_Impl(this)
    }

    private val _mindMapDao: Lazy<MindMapDao> = lazy {
        MindMapDao_Impl(this)
    }

    private val _personDao: Lazy<PersonDao> = lazy {
        PersonDao_Impl(this)
    }

    private val _mapMemberDao: Lazy<MapMemberDao> = lazy {
        MapMemberDao_Impl(this)
    }

    private val _userProfileDao: Lazy<UserProfileDao> = lazy {
        UserProfileDao_Impl(this)
    }

    private val _attachmentEntityDao: Lazy<AttachmentEntityDao> = lazy {
        AttachmentEntityDao_Impl(this)
    }

    private val _nodeAttachmentEntityDao: Lazy<NodeAttachmentEntityDao> = lazy {
        NodeAttachmentEntityDao_Impl(this)
    }

    private val _changeEntityDao: Lazy<ChangeEntityDao> = lazy {
        ChangeEntityDao_Impl(this)
    }

    private val _commentEntityDao: Lazy<CommentEntityDao> = lazy {
        CommentEntityDao_Impl(this)
    }

    private val _connectionEntityDao: Lazy<ConnectionEntityDao> = lazy {
        ConnectionEntityDao_Impl(this)
    }

    private val _mapEntityDao: Lazy<MapEntityDao> = lazy {
        MapEntityDao_Impl(this)
    }

    private val _nodeEntityDao: Lazy<NodeEntityDao> = lazy {
        NodeEntityDao_Impl(this)
    }

    private val _styleEntityDao: Lazy<StyleEntityDao> = lazy {
        StyleEntityDao_Impl(this)
    }

    private val _themeEntityDao: Lazy<ThemeEntityDao> = lazy {
        ThemeEntityDao_Impl(this)
    }

    /**
     * Builds the delegate that the library calls while creating, opening and migrating the file.
     * The delegate holds no state of its own; every hook works only on the connection it is given.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // The delegate carries schema version 90 and two identity hashes. The first must equal the
        // string that createAllTables writes to room_master_table, because the library compares
        // the stored hash with the delegate's when it opens an existing file and refuses a
        // mismatch; the second is the legacy form that the library also accepts. If any table,
        // column, default, index or foreign key changes here without a change to the version and
        // hashes, existing installs fail to open.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(90, "a43848ff435755b26499ffa501916f84", "a595cd6ed15c63fd2398ddd2c1134bf4") {
            // Called for a new, empty file, and again after dropAllTables when the library falls
            // back to a destructive rebuild. Every statement uses IF NOT EXISTS, so running it
            // over tables that already exist leaves them untouched instead of failing. SQLite
            // accepts a foreign key that names a table created later in this method, because
            // references are resolved when rows are written, not when a table is declared. That is
            // why panda_attachment can point at panda_map before panda_map exists.
            override fun createAllTables(connection: SQLiteConnection) {
                // Folder rows get an AUTOINCREMENT id, so SQLite never reuses an id after its row
                // is deleted. The four flag columns are NOT NULL with default 0, so an insert that
                // omits them stores 0. parent_folder_id is a plain nullable integer with no
                // foreign key, so removing a folder neither cascades to nor blocks the rows that
                // point at it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favorite` INTEGER NOT NULL DEFAULT 0, `is_trash` INTEGER NOT NULL DEFAULT 0, `is_synced` INTEGER NOT NULL DEFAULT 0, `is_public` INTEGER NOT NULL DEFAULT 0, `parent_folder_id` INTEGER)")
                // created_at is NOT NULL with a CURRENT_TIMESTAMP default, so an insert that
                // leaves it out gets SQLite's current UTC time. synced_at has no default and stays
                // NULL unless a value is written.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `global_change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `synced_at` INTEGER, `data` TEXT)")
                // mind_map is the parent of all panda_* map content through panda_map, whose
                // local_id references mind_map.id with ON DELETE CASCADE. Most flags default to 0,
                // but is_viewable defaults to 1, so a row inserted without it counts as viewable.
                // team_id is nullable yet has a default: an omitted value becomes 0, while an
                // explicit NULL is stored as NULL. folder_id, theme_id and root_node_id carry no
                // foreign keys, so their values are not checked against other tables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `mind_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favourite` INTEGER NOT NULL DEFAULT 0, `is_trashed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `is_view_only` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `description` TEXT, `tags` INTEGER, `is_public` INTEGER NOT NULL DEFAULT 0, `shared_with` TEXT, `is_not_syncable` INTEGER NOT NULL DEFAULT 0, `has_presentation` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER NOT NULL DEFAULT 0, `folder_id` INTEGER NOT NULL DEFAULT 0, `theme_id` INTEGER NOT NULL DEFAULT 0, `root_node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER, `is_viewable` INTEGER NOT NULL DEFAULT 1, `migration_status` INTEGER, `is_team_map` INTEGER NOT NULL DEFAULT 0, `team_id` INTEGER DEFAULT 0)")
                // person is keyed on online_id without AUTOINCREMENT, so inserting a second row
                // with an existing online_id fails unless the insert uses a conflict strategy that
                // replaces or ignores it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `person` (`online_id` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `avatar_original` TEXT, PRIMARY KEY(`online_id`))")
                // The backticks let the table be named right even though RIGHT is an SQL join
                // keyword, and raw SQL against it should quote the name the same way. map_id has
                // no foreign key, so deleting a mind_map row leaves these rows in place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `right` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `type` INTEGER, `role` INTEGER, `name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `map_id` INTEGER)")
                // The unique index on (map_id, online_id) rejects a second row with the same pair.
                // For example, two rows with map_id 5 and online_id 7 conflict, while (5, 7) and
                // (6, 7) can both exist. SQLite treats NULLs as distinct in unique indexes, so
                // rows whose map_id or online_id is NULL never conflict with each other.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_right_map_id_online_id` ON `right` (`map_id`, `online_id`)")
                // The id has no AUTOINCREMENT, so an id freed by a delete can be handed out again
                // when an insert leaves the id to SQLite. account is the only NOT NULL text
                // column, so inserting a profile without it fails, and allowed_maps_count becomes
                // 3 when omitted. team_id and team_created_at are nullable with no default, so
                // profiles that never had them read back as NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER NOT NULL, `user_name` TEXT, `first_name` TEXT, `last_name` TEXT, `account` TEXT NOT NULL, `email` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `allowed_maps_count` INTEGER NOT NULL DEFAULT 3, `person_id` INTEGER, `team_id` INTEGER, `team_created_at` INTEGER, PRIMARY KEY(`id`))")
                // Each attachment belongs to one panda_map through local_map_id. Deleting that map
                // row deletes its attachments, and that in turn removes their
                // panda_node_attachment links. name, type and size are required, while remote_id,
                // url and owner_id may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_attachment` (`local_id` INTEGER NOT NULL, `local_map_id` INTEGER NOT NULL, `remote_id` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT, `owner_id` INTEGER, PRIMARY KEY(`local_id`), FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Links attachments to nodes. The composite primary key (local_attachment_id,
                // local_node_id) allows one link per pair, so linking the same attachment to the
                // same node twice is a constraint failure, while one attachment can still link to
                // several nodes. A link disappears when either its node or its attachment is
                // deleted, because both foreign keys cascade.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_node_attachment` (`local_attachment_id` INTEGER NOT NULL, `local_node_id` INTEGER NOT NULL, `remote_id` INTEGER, PRIMARY KEY(`local_attachment_id`, `local_node_id`), FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // panda_change rows hang off a panda_map and are removed with it. is_executed and
                // is_committed are separate flags with default 0, so a new row starts with both
                // false. local_id is an AUTOINCREMENT key that also declares DEFAULT 0, and the
                // validator below expects that default string, so changing it here alone would
                // make validation fail.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_change` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `local_map_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `remote_id` INTEGER, `is_executed` INTEGER NOT NULL DEFAULT 0, `is_committed` INTEGER NOT NULL DEFAULT 0, `type` TEXT NOT NULL, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Comments belong to a panda_node and are deleted with it. Every column except
                // remote_id is NOT NULL and has a default or is the autoincrement key. A comment
                // inserted with only a node id therefore gets empty text, user_id 0, and both
                // timestamps set to the current time.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_comment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL DEFAULT 0, `remote_id` INTEGER, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `text` TEXT NOT NULL DEFAULT '', `user_id` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The index on local_node_id lets per-node comment lookups, and the cascade delete
                // from panda_node, find the child rows without scanning the whole table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_comment_local_node_id` ON `panda_comment` (`local_node_id`)")
                // A connection joins two nodes. from_node_id and to_node_id each reference
                // panda_node through their own cascading foreign key, so deleting either endpoint
                // deletes the connection. line_color defaults to 'transparent' and line_type to 1.
                // line_style, both positions and both ending types are NOT NULL with no default,
                // so every insert must supply them. label and the two control point columns may be
                // NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_connection` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `from_node_id` INTEGER NOT NULL, `to_node_id` INTEGER NOT NULL, `label` TEXT, `line_color` TEXT NOT NULL DEFAULT 'transparent', `line_type` INTEGER NOT NULL DEFAULT 1, `line_style` INTEGER NOT NULL, `from_position` INTEGER NOT NULL, `to_position` INTEGER NOT NULL, `from_ending_type` INTEGER NOT NULL, `to_ending_type` INTEGER NOT NULL, `control_point_x` INTEGER, `control_point_y` INTEGER, FOREIGN KEY(`from_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`to_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // There is one index per endpoint column, because a lookup or cascade on one
                // endpoint cannot use an index on the other. The validator lists both indexes by
                // name, so renaming either one here needs the same change there.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_from_node_id` ON `panda_connection` (`from_node_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_to_node_id` ON `panda_connection` (`to_node_id`)")
                // local_map_id cascades from panda_map, but local_parent_id is a plain nullable
                // integer with no foreign key. Deleting a parent node therefore does not by itself
                // delete its children, while deleting the map removes all of its nodes. The
                // styling, image, video, task and font columns are nullable. The NOT NULL columns
                // all have defaults: title '', rank 1, x and y 0, and the is_* flags 0.
                // thread_resolution_status is nullable but defaults to the text UNRESOLVED.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_node` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_parent_id` INTEGER, `remote_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `rank` INTEGER NOT NULL DEFAULT 1, `is_collapsed` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `boundary_fill_opacity` REAL, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `is_boundary` INTEGER NOT NULL DEFAULT 0, `is_free` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `x` INTEGER NOT NULL DEFAULT 0, `y` INTEGER NOT NULL DEFAULT 0, `note` TEXT, `video_url` TEXT, `video_thumbnail_url` TEXT, `video_title` TEXT, `image_id` INTEGER, `image_color` TEXT, `image_source` INTEGER, `image_position` INTEGER, `image_url` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_identifier` TEXT, `image_owner_id` INTEGER, `task_id` INTEGER, `task_project_id` INTEGER, `task_token` TEXT, `task_url` TEXT, `thread_resolution_status` TEXT DEFAULT 'UNRESOLVED', `font_id` INTEGER, `font_name` TEXT, `font_url` TEXT, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexing local_map_id lets the cascade from panda_map, and any per-map query,
                // find nodes without a full scan. local_parent_id gets its own index for lookups
                // by parent.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
                // panda_map shares its key with mind_map: local_id is both its AUTOINCREMENT
                // primary key and a foreign key to mind_map.id. While foreign keys are on, a
                // panda_map row can only exist for an existing mind_map row with the same id.
                // Deleting mind_map id 12 deletes panda_map 12, which cascades to its nodes,
                // changes and attachments, and from the nodes on to comments, connections and
                // node-attachment links. local_theme_id has no foreign key to panda_theme.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_map` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_theme_id` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `should_poll` INTEGER NOT NULL, FOREIGN KEY(`local_id`) REFERENCES `mind_map`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Styles belong to a panda_theme through local_theme_id and are deleted with it.
                // Apart from the keys, type is the only required column; every other style
                // attribute is nullable.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_style` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_theme_id` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `image_color` TEXT, `font_id` INTEGER, `font_name` TEXT, `font_url` TEXT, FOREIGN KEY(`local_theme_id`) REFERENCES `panda_theme`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The index on local_theme_id serves the cascade from panda_theme and lookups of a
                // theme's styles.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_style_local_theme_id` ON `panda_style` (`local_theme_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `panda_theme` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `name` TEXT NOT NULL DEFAULT '', `team_id` INTEGER, `root_selected_color` TEXT NOT NULL DEFAULT 'transparent', `root_children_selected_color` TEXT NOT NULL DEFAULT 'transparent', `nodes_selected_color` TEXT NOT NULL DEFAULT 'transparent', `is_default` INTEGER NOT NULL DEFAULT 0, `is_template` INTEGER NOT NULL DEFAULT 0, `thumbnail` TEXT NOT NULL DEFAULT 'http://', `colors` TEXT NOT NULL DEFAULT '', `has_smart_line_colors` INTEGER NOT NULL DEFAULT 0, `has_smart_background_colors` INTEGER NOT NULL DEFAULT 0, `smart_colors` TEXT NOT NULL DEFAULT '', `background_image` TEXT, `background_color` TEXT NOT NULL DEFAULT 'transparent', `background_repeat` INTEGER NOT NULL DEFAULT 0)")
                // room_master_table is the library's bookkeeping table, not an app table.
                // dropAllTables, the invalidation tracker and clearAllTables all leave it out.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed row id 42 keeps a single row, overwriting any
                // earlier hash instead of adding a second one. The stored hash must match the
                // first hash passed to the delegate, or the next open of this file is rejected.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a43848ff435755b26499ffa501916f84')")
            }

            // Drops each app table by name. IF EXISTS keeps a partly created file from making this
            // fail. The library follows this call with createAllTables, so all rows in these
            // tables are lost, while room_master_table is kept.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `folder`")
                connection.execSQL("DROP TABLE IF EXISTS `global_change`")
                connection.execSQL("DROP TABLE IF EXISTS `mind_map`")
                connection.execSQL("DROP TABLE IF EXISTS `person`")
                connection.execSQL("DROP TABLE IF EXISTS `right`")
                connection.execSQL("DROP TABLE IF EXISTS `user_profile`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_attachment`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_node_attachment`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_change`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_comment`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_connection`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_node`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_map`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_style`")
                connection.execSQL("DROP TABLE IF EXISTS `panda_theme`")
            }

            // Left empty, so nothing further runs for a new file after createAllTables, and a new
            // database starts with every table empty.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Prepares each opened database before any DAO query runs on it.
            override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Before migrations run, asks the library to drop any FTS content-sync triggers it
            // created. No FTS table is declared in this schema, which matches the empty shadow
            // table map passed to the invalidation tracker.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Left empty, so no work follows a successful migration, and migrated data is used
            // exactly as the migrations left it.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected shape of each table in turn and compares it with what the open
            // file holds, returning at the first table that differs, in order from folder to
            // panda_theme. The library calls this after migrations and treats a failed result as a
            // broken migration, reporting the message. Every column, default string, foreign key
            // and index here must match createAllTables. A migration that produces the right
            // columns but, for example, a different default still fails here.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // A LinkedHashMap keeps the columns in declaration order, so the Expected dump in
                // a failure message reads in the same order as the CREATE statement. Map equality
                // itself compares by column name, not order.
                val _columnsFolder: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                // The Column arguments are, in order: the name, the declared type, NOT NULL, the
                // primary key position (0 when the column is not part of the key), the default as
                // SQL text or null, and 1, the library's marker for a column described from the
                // entity. Here id is NOT NULL at key position 1 with no default.
                _columnsFolder.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsFolder.put("online_id", TableInfo.Column("online_id", "INTEGER", false, 0, null, 1))
                _columnsFolder.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                _columnsFolder.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, "0", 1))
                _columnsFolder.put("is_trash", TableInfo.Column("is_trash", "INTEGER", true, 0, "0", 1))
                _columnsFolder.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, "0", 1))
                _columnsFolder.put("is_public", TableInfo.Column("is_public", "INTEGER", true, 0, "0", 1))
                _columnsFolder.put("parent_folder_id", TableInfo.Column("parent_folder_id", "INTEGER", false, 0, null, 1))
                // folder declares no foreign keys and no indices, so both sets stay empty. An
                // index or foreign key that a migration adds to the file would then make the
                // comparison fail.
                val _foreignKeysFolder: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFolder: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFolder: TableInfo = TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder)
                // Reads the live table's columns, foreign keys and indices from the connection. A
                // table missing from the file reads back with no columns, so it never equals the
                // expected shape.
                val _existingFolder: TableInfo = TableInfo.Companion.read(connection, "folder")
                if (!_infoFolder.equals(_existingFolder)) {
                    // The failure text names the table and its entity class and prints both the
                    // expected and the found shape. Comparing the two shows which column, key or
                    // index a migration got wrong.
                    return ValidationResult(false, "folder(com.quadaro.mindmeister.data.model.Folder).\n" +
                            " Expected:\n" +
                            _infoFolder +
                            "\n" +
                            " Found:\n" +
                            _existingFolder)
                }
                // Like folder, global_change has no foreign keys or indices to check.
                val _columnsGlobalChange: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsGlobalChange.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsGlobalChange.put("type", TableInfo.Column("type", "INTEGER", false, 0, null, 1))
                // Defaults are compared as SQL text, so CURRENT_TIMESTAMP appears unquoted here,
                // as in the CREATE statement. A migration that sets a different default shows up
                // as a mismatch.
                _columnsGlobalChange.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                _columnsGlobalChange.put("synced_at", TableInfo.Column("synced_at", "INTEGER", false, 0, null, 1))
                _columnsGlobalChange.put("data", TableInfo.Column("data", "TEXT", false, 0, null, 1))
                val _foreignKeysGlobalChange: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesGlobalChange: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoGlobalChange: TableInfo = TableInfo("global_change", _columnsGlobalChange, _foreignKeysGlobalChange, _indicesGlobalChange)
                val _existingGlobalChange: TableInfo = TableInfo.Companion.read(connection, "global_change")
                if (!_infoGlobalChange.equals(_existingGlobalChange)) {
                    return ValidationResult(false, "global_change(com.quadaro.mindmeister.data.model.GlobalChange).\n" +
                            " Expected:\n" +
                            _infoGlobalChange +
                            "\n" +
                            " Found:\n" +
                            _existingGlobalChange)
                }
                // mind_map has no foreign keys of its own. The link from panda_map to it is
                // checked later, with panda_map.
                val _columnsMindMap: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsMindMap.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMindMap.put("online_id", TableInfo.Column("online_id", "INTEGER", false, 0, null, 1))
                _columnsMindMap.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                _columnsMindMap.put("is_favourite", TableInfo.Column("is_favourite", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("is_trashed", TableInfo.Column("is_trashed", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("modified_at", TableInfo.Column("modified_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                _columnsMindMap.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                _columnsMindMap.put("is_view_only", TableInfo.Column("is_view_only", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("is_default", TableInfo.Column("is_default", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                _columnsMindMap.put("tags", TableInfo.Column("tags", "INTEGER", false, 0, null, 1))
                _columnsMindMap.put("is_public", TableInfo.Column("is_public", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("shared_with", TableInfo.Column("shared_with", "TEXT", false, 0, null, 1))
                _columnsMindMap.put("is_not_syncable", TableInfo.Column("is_not_syncable", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("has_presentation", TableInfo.Column("has_presentation", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("layout", TableInfo.Column("layout", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("folder_id", TableInfo.Column("folder_id", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("theme_id", TableInfo.Column("theme_id", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("root_node_id", TableInfo.Column("root_node_id", "INTEGER", true, 0, "0", 1))
                _columnsMindMap.put("owner_id", TableInfo.Column("owner_id", "INTEGER", false, 0, null, 1))
                // is_viewable is the only mind_map flag whose expected default is 1 rather than 0.
                _columnsMindMap.put("is_viewable", TableInfo.Column("is_viewable", "INTEGER", true, 0, "1", 1))
                _columnsMindMap.put("migration_status", TableInfo.Column("migration_status", "INTEGER", false, 0, null, 1))
                _columnsMindMap.put("is_team_map", TableInfo.Column("is_team_map", "INTEGER", true, 0, "0", 1))
                // team_id is expected to be nullable (false) while still carrying default 0,
                // matching its DDL, which has no NOT NULL clause.
                _columnsMindMap.put("team_id", TableInfo.Column("team_id", "INTEGER", false, 0, "0", 1))
                val _foreignKeysMindMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMindMap: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMindMap: TableInfo = TableInfo("mind_map", _columnsMindMap, _foreignKeysMindMap, _indicesMindMap)
                val _existingMindMap: TableInfo = TableInfo.Companion.read(connection, "mind_map")
                if (!_infoMindMap.equals(_existingMindMap)) {
                    return ValidationResult(false, "mind_map(com.quadaro.mindmeister.data.model.MindMap).\n" +
                            " Expected:\n" +
                            _infoMindMap +
                            "\n" +
                            " Found:\n" +
                            _existingMindMap)
                }
                // online_id sits at primary key position 1, like the autoincrement ids elsewhere.
                // AUTOINCREMENT itself is not part of what the comparison sees.
                val _columnsPerson: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPerson.put("online_id", TableInfo.Column("online_id", "INTEGER", true, 1, null, 1))
                _columnsPerson.put("full_name", TableInfo.Column("full_name", "TEXT", false, 0, null, 1))
                _columnsPerson.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null, 1))
                _columnsPerson.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
                _columnsPerson.put("avatar_thumb", TableInfo.Column("avatar_thumb", "TEXT", false, 0, null, 1))
                _columnsPerson.put("avatar_original", TableInfo.Column("avatar_original", "TEXT", false, 0, null, 1))
                val _foreignKeysPerson: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPerson: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPerson: TableInfo = TableInfo("person", _columnsPerson, _foreignKeysPerson, _indicesPerson)
                val _existingPerson: TableInfo = TableInfo.Companion.read(connection, "person")
                if (!_infoPerson.equals(_existingPerson)) {
                    return ValidationResult(false, "person(com.quadaro.mindmeister.data.model.Person).\n" +
                            " Expected:\n" +
                            _infoPerson +
                            "\n" +
                            " Found:\n" +
                            _existingPerson)
                }
                // The MapMember entity's columns are checked against the table named right.
                val _columnsMapMember: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsMapMember.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMapMember.put("online_id", TableInfo.Column("online_id", "INTEGER", false, 0, null, 1))
                _columnsMapMember.put("type", TableInfo.Column("type", "INTEGER", false, 0, null, 1))
                _columnsMapMember.put("role", TableInfo.Column("role", "INTEGER", false, 0, null, 1))
                _columnsMapMember.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                _columnsMapMember.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
                _columnsMapMember.put("avatar_thumb", TableInfo.Column("avatar_thumb", "TEXT", false, 0, null, 1))
                _columnsMapMember.put("map_id", TableInfo.Column("map_id", "INTEGER", false, 0, null, 1))
                val _foreignKeysMapMember: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMapMember: MutableSet<TableInfo.Index> = mutableSetOf()
                // The unique flag true and the ascending orders must match the CREATE UNIQUE INDEX
                // statement. A non-unique index with the same name and columns would not pass.
                _indicesMapMember.add(TableInfo.Index("index_right_map_id_online_id", true, listOf("map_id", "online_id"),
                        listOf("ASC", "ASC")))
                val _infoMapMember: TableInfo = TableInfo("right", _columnsMapMember, _foreignKeysMapMember, _indicesMapMember)
                val _existingMapMember: TableInfo = TableInfo.Companion.read(connection, "right")
                if (!_infoMapMember.equals(_existingMapMember)) {
                    return ValidationResult(false, "right(com.quadaro.mindmeister.data.model.MapMember).\n" +
                            " Expected:\n" +
                            _infoMapMember +
                            "\n" +
                            " Found:\n" +
                            _existingMapMember)
                }
                // The check includes team_id and team_created_at, so a file whose migrations have
                // not added those columns fails validation here.
                val _columnsUserProfile: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsUserProfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsUserProfile.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("account", TableInfo.Column("account", "TEXT", true, 0, null, 1))
                _columnsUserProfile.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                // allowed_maps_count is the only column in the schema whose expected default is 3.
                _columnsUserProfile.put("allowed_maps_count", TableInfo.Column("allowed_maps_count", "INTEGER", true, 0, "3", 1))
                _columnsUserProfile.put("person_id", TableInfo.Column("person_id", "INTEGER", false, 0, null, 1))
                _columnsUserProfile.put("team_id", TableInfo.Column("team_id", "INTEGER", false, 0, null, 1))
                _columnsUserProfile.put("team_created_at", TableInfo.Column("team_created_at", "INTEGER", false, 0, null, 1))
                val _foreignKeysUserProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesUserProfile: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoUserProfile: TableInfo = TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile)
                val _existingUserProfile: TableInfo = TableInfo.Companion.read(connection, "user_profile")
                if (!_infoUserProfile.equals(_existingUserProfile)) {
                    return ValidationResult(false, "user_profile(com.quadaro.mindmeister.data.model.UserProfileEntity).\n" +
                            " Expected:\n" +
                            _infoUserProfile +
                            "\n" +
                            " Found:\n" +
                            _existingUserProfile)
                }
                // panda_attachment is the first table in the check order that is expected to have
                // a foreign key.
                val _columnsPandaAttachment: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaAttachment.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaAttachment.put("local_map_id", TableInfo.Column("local_map_id", "INTEGER", true, 0, null, 1))
                _columnsPandaAttachment.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaAttachment.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsPandaAttachment.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsPandaAttachment.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
                _columnsPandaAttachment.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                _columnsPandaAttachment.put("owner_id", TableInfo.Column("owner_id", "INTEGER", false, 0, null, 1))
                val _foreignKeysPandaAttachment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns. This one reads:
                // local_map_id references panda_map.local_id, cascade on delete, no action on
                // update.
                _foreignKeysPandaAttachment.add(TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", listOf("local_map_id"),
                        listOf("local_id")))
                val _indicesPandaAttachment: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPandaAttachment: TableInfo = TableInfo("panda_attachment", _columnsPandaAttachment, _foreignKeysPandaAttachment,
                        _indicesPandaAttachment)
                val _existingPandaAttachment: TableInfo = TableInfo.Companion.read(connection, "panda_attachment")
                if (!_infoPandaAttachment.equals(_existingPandaAttachment)) {
                    return ValidationResult(false, "panda_attachment(com.quadaro.mindmeister.data.model.local.AttachmentEntity).\n" +
                            " Expected:\n" +
                            _infoPandaAttachment +
                            "\n" +
                            " Found:\n" +
                            _existingPandaAttachment)
                }
                val _columnsPandaNodeAttachment: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                // Key positions 1 and 2 record the order of the composite primary key
                // (local_attachment_id, local_node_id). A table whose PRIMARY KEY lists the two
                // columns the other way round would fail this check, even though it has the same
                // columns.
                _columnsPandaNodeAttachment.put("local_attachment_id", TableInfo.Column("local_attachment_id", "INTEGER", true, 1, null, 1))
                _columnsPandaNodeAttachment.put("local_node_id", TableInfo.Column("local_node_id", "INTEGER", true, 2, null, 1))
                _columnsPandaNodeAttachment.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                val _foreignKeysPandaNodeAttachment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Both cascading foreign keys are expected. The set is compared as a whole, so a
                // missing or extra foreign key fails.
                _foreignKeysPandaNodeAttachment.add(TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", listOf("local_node_id"),
                        listOf("local_id")))
                _foreignKeysPandaNodeAttachment.add(TableInfo.ForeignKey("panda_attachment", "CASCADE", "NO ACTION",
                        listOf("local_attachment_id"), listOf("local_id")))
                val _indicesPandaNodeAttachment: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPandaNodeAttachment: TableInfo = TableInfo("panda_node_attachment", _columnsPandaNodeAttachment,
                        _foreignKeysPandaNodeAttachment, _indicesPandaNodeAttachment)
                val _existingPandaNodeAttachment: TableInfo = TableInfo.Companion.read(connection, "panda_node_attachment")
                if (!_infoPandaNodeAttachment.equals(_existingPandaNodeAttachment)) {
                    return ValidationResult(false, "panda_node_attachment(com.quadaro.mindmeister.data.model.local.NodeAttachmentEntity).\n" +
                            " Expected:\n" +
                            _infoPandaNodeAttachment +
                            "\n" +
                            " Found:\n" +
                            _existingPandaNodeAttachment)
                }
                val _columnsPandaChange: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                // The expected default string 0 on the key mirrors the DEFAULT 0 in the
                // panda_change DDL.
                _columnsPandaChange.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, "0", 1))
                _columnsPandaChange.put("local_map_id", TableInfo.Column("local_map_id", "INTEGER", true, 0, null, 1))
                _columnsPandaChange.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
                _columnsPandaChange.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaChange.put("is_executed", TableInfo.Column("is_executed", "INTEGER", true, 0, "0", 1))
                _columnsPandaChange.put("is_committed", TableInfo.Column("is_committed", "INTEGER", true, 0, "0", 1))
                _columnsPandaChange.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                val _foreignKeysPandaChange: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysPandaChange.add(TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", listOf("local_map_id"),
                        listOf("local_id")))
                val _indicesPandaChange: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPandaChange: TableInfo = TableInfo("panda_change", _columnsPandaChange, _foreignKeysPandaChange, _indicesPandaChange)
                val _existingPandaChange: TableInfo = TableInfo.Companion.read(connection, "panda_change")
                if (!_infoPandaChange.equals(_existingPandaChange)) {
                    return ValidationResult(false, "panda_change(com.quadaro.mindmeister.data.model.local.ChangeEntity).\n" +
                            " Expected:\n" +
                            _infoPandaChange +
                            "\n" +
                            " Found:\n" +
                            _existingPandaChange)
                }
                // panda_comment is expected with one cascading foreign key to panda_node and one
                // non-unique index on local_node_id.
                val _columnsPandaComment: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaComment.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaComment.put("local_node_id", TableInfo.Column("local_node_id", "INTEGER", true, 0, "0", 1))
                _columnsPandaComment.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaComment.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                _columnsPandaComment.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
                // An empty-string default is held as the SQL literal '' with its quotes, the same
                // form used in the CREATE statement.
                _columnsPandaComment.put("text", TableInfo.Column("text", "TEXT", true, 0, "''", 1))
                _columnsPandaComment.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, "0", 1))
                val _foreignKeysPandaComment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysPandaComment.add(TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", listOf("local_node_id"),
                        listOf("local_id")))
                val _indicesPandaComment: MutableSet<TableInfo.Index> = mutableSetOf()
                // false marks the index as non-unique, so several comments can share one node.
                _indicesPandaComment.add(TableInfo.Index("index_panda_comment_local_node_id", false, listOf("local_node_id"),
                        listOf("ASC")))
                val _infoPandaComment: TableInfo = TableInfo("panda_comment", _columnsPandaComment, _foreignKeysPandaComment,
                        _indicesPandaComment)
                val _existingPandaComment: TableInfo = TableInfo.Companion.read(connection, "panda_comment")
                if (!_infoPandaComment.equals(_existingPandaComment)) {
                    return ValidationResult(false, "panda_comment(com.quadaro.mindmeister.data.model.local.CommentEntity).\n" +
                            " Expected:\n" +
                            _infoPandaComment +
                            "\n" +
                            " Found:\n" +
                            _existingPandaComment)
                }
                // panda_connection is expected with two foreign keys into the same panda_node
                // table, one per endpoint, and an index for each.
                val _columnsPandaConnection: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaConnection.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaConnection.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaConnection.put("from_node_id", TableInfo.Column("from_node_id", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("to_node_id", TableInfo.Column("to_node_id", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
                // Text defaults keep their SQL quotes, so 'transparent' is compared with the
                // quotes included.
                _columnsPandaConnection.put("line_color", TableInfo.Column("line_color", "TEXT", true, 0, "'transparent'", 1))
                _columnsPandaConnection.put("line_type", TableInfo.Column("line_type", "INTEGER", true, 0, "1", 1))
                _columnsPandaConnection.put("line_style", TableInfo.Column("line_style", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("from_position", TableInfo.Column("from_position", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("to_position", TableInfo.Column("to_position", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("from_ending_type", TableInfo.Column("from_ending_type", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("to_ending_type", TableInfo.Column("to_ending_type", "INTEGER", true, 0, null, 1))
                _columnsPandaConnection.put("control_point_x", TableInfo.Column("control_point_x", "INTEGER", false, 0, null, 1))
                _columnsPandaConnection.put("control_point_y", TableInfo.Column("control_point_y", "INTEGER", false, 0, null, 1))
                val _foreignKeysPandaConnection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The two foreign keys differ only in their local column. Because they are held in
                // a set, both must be present in the file for the comparison to pass.
                _foreignKeysPandaConnection.add(TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", listOf("from_node_id"),
                        listOf("local_id")))
                _foreignKeysPandaConnection.add(TableInfo.ForeignKey("panda_node", "CASCADE", "NO ACTION", listOf("to_node_id"),
                        listOf("local_id")))
                val _indicesPandaConnection: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesPandaConnection.add(TableInfo.Index("index_panda_connection_from_node_id", false, listOf("from_node_id"),
                        listOf("ASC")))
                _indicesPandaConnection.add(TableInfo.Index("index_panda_connection_to_node_id", false, listOf("to_node_id"),
                        listOf("ASC")))
                val _infoPandaConnection: TableInfo = TableInfo("panda_connection", _columnsPandaConnection, _foreignKeysPandaConnection,
                        _indicesPandaConnection)
                val _existingPandaConnection: TableInfo = TableInfo.Companion.read(connection, "panda_connection")
                if (!_infoPandaConnection.equals(_existingPandaConnection)) {
                    return ValidationResult(false, "panda_connection(com.quadaro.mindmeister.data.model.local.ConnectionEntity).\n" +
                            " Expected:\n" +
                            _infoPandaConnection +
                            "\n" +
                            " Found:\n" +
                            _existingPandaConnection)
                }
                // panda_node has the widest column list. Each entry matches one column in its
                // CREATE statement, and since the comparison is by name, the order here does not
                // matter but the spelling does.
                val _columnsPandaNode: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaNode.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaNode.put("local_map_id", TableInfo.Column("local_map_id", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("local_parent_id", TableInfo.Column("local_parent_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("title", TableInfo.Column("title", "TEXT", true, 0, "''", 1))
                _columnsPandaNode.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, "1", 1))
                _columnsPandaNode.put("is_collapsed", TableInfo.Column("is_collapsed", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("layout", TableInfo.Column("layout", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("background_color", TableInfo.Column("background_color", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("border_color", TableInfo.Column("border_color", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("border_width", TableInfo.Column("border_width", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("border_style", TableInfo.Column("border_style", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("font_color", TableInfo.Column("font_color", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("font_size", TableInfo.Column("font_size", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("font_style", TableInfo.Column("font_style", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("font_weight", TableInfo.Column("font_weight", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("shape", TableInfo.Column("shape", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("boundary_fill_opacity", TableInfo.Column("boundary_fill_opacity", "REAL", false, 0, null, 1))
                _columnsPandaNode.put("line_position", TableInfo.Column("line_position", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("line_width", TableInfo.Column("line_width", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("line_color", TableInfo.Column("line_color", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("line_type", TableInfo.Column("line_type", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("line_style", TableInfo.Column("line_style", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("is_boundary", TableInfo.Column("is_boundary", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("is_free", TableInfo.Column("is_free", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("is_floating", TableInfo.Column("is_floating", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("x", TableInfo.Column("x", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("y", TableInfo.Column("y", "INTEGER", true, 0, "0", 1))
                _columnsPandaNode.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("video_url", TableInfo.Column("video_url", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("video_thumbnail_url", TableInfo.Column("video_thumbnail_url", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("video_title", TableInfo.Column("video_title", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("image_id", TableInfo.Column("image_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("image_color", TableInfo.Column("image_color", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("image_source", TableInfo.Column("image_source", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("image_position", TableInfo.Column("image_position", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("image_width", TableInfo.Column("image_width", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("image_height", TableInfo.Column("image_height", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("image_identifier", TableInfo.Column("image_identifier", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("image_owner_id", TableInfo.Column("image_owner_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("task_id", TableInfo.Column("task_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("task_project_id", TableInfo.Column("task_project_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("task_token", TableInfo.Column("task_token", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("task_url", TableInfo.Column("task_url", "TEXT", false, 0, null, 1))
                // thread_resolution_status is nullable with a quoted text default, matching
                // DEFAULT 'UNRESOLVED' in the DDL.
                _columnsPandaNode.put("thread_resolution_status", TableInfo.Column("thread_resolution_status", "TEXT", false, 0, "'UNRESOLVED'", 1))
                _columnsPandaNode.put("font_id", TableInfo.Column("font_id", "INTEGER", false, 0, null, 1))
                _columnsPandaNode.put("font_name", TableInfo.Column("font_name", "TEXT", false, 0, null, 1))
                _columnsPandaNode.put("font_url", TableInfo.Column("font_url", "TEXT", false, 0, null, 1))
                val _foreignKeysPandaNode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Only local_map_id is expected as a foreign key. local_parent_id has an index
                // below but no foreign key, as in the DDL.
                _foreignKeysPandaNode.add(TableInfo.ForeignKey("panda_map", "CASCADE", "NO ACTION", listOf("local_map_id"),
                        listOf("local_id")))
                val _indicesPandaNode: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesPandaNode.add(TableInfo.Index("index_panda_node_local_map_id", false, listOf("local_map_id"),
                        listOf("ASC")))
                _indicesPandaNode.add(TableInfo.Index("index_panda_node_local_parent_id", false, listOf("local_parent_id"),
                        listOf("ASC")))
                val _infoPandaNode: TableInfo = TableInfo("panda_node", _columnsPandaNode, _foreignKeysPandaNode, _indicesPandaNode)
                val _existingPandaNode: TableInfo = TableInfo.Companion.read(connection, "panda_node")
                if (!_infoPandaNode.equals(_existingPandaNode)) {
                    return ValidationResult(false, "panda_node(com.quadaro.mindmeister.data.model.local.NodeEntity).\n" +
                            " Expected:\n" +
                            _infoPandaNode +
                            "\n" +
                            " Found:\n" +
                            _existingPandaNode)
                }
                // All of panda_map's columns are NOT NULL without defaults, so inserts must supply
                // local_theme_id, revision and should_poll.
                val _columnsPandaMap: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaMap.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaMap.put("local_theme_id", TableInfo.Column("local_theme_id", "INTEGER", true, 0, null, 1))
                _columnsPandaMap.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, 1))
                _columnsPandaMap.put("should_poll", TableInfo.Column("should_poll", "INTEGER", true, 0, null, 1))
                val _foreignKeysPandaMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The expected foreign key runs from panda_map.local_id to mind_map.id. Through
                // this link, deleting a mind map clears all of its panda_* content.
                _foreignKeysPandaMap.add(TableInfo.ForeignKey("mind_map", "CASCADE", "NO ACTION", listOf("local_id"),
                        listOf("id")))
                val _indicesPandaMap: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPandaMap: TableInfo = TableInfo("panda_map", _columnsPandaMap, _foreignKeysPandaMap, _indicesPandaMap)
                val _existingPandaMap: TableInfo = TableInfo.Companion.read(connection, "panda_map")
                if (!_infoPandaMap.equals(_existingPandaMap)) {
                    return ValidationResult(false, "panda_map(com.quadaro.mindmeister.data.model.local.MapEntity).\n" +
                            " Expected:\n" +
                            _infoPandaMap +
                            "\n" +
                            " Found:\n" +
                            _existingPandaMap)
                }
                // panda_style is expected with its cascading key to panda_theme and an index on
                // local_theme_id.
                val _columnsPandaStyle: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaStyle.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaStyle.put("local_theme_id", TableInfo.Column("local_theme_id", "INTEGER", true, 0, "0", 1))
                _columnsPandaStyle.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
                _columnsPandaStyle.put("background_color", TableInfo.Column("background_color", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("border_color", TableInfo.Column("border_color", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("border_width", TableInfo.Column("border_width", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("border_style", TableInfo.Column("border_style", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("font_color", TableInfo.Column("font_color", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("font_size", TableInfo.Column("font_size", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("font_style", TableInfo.Column("font_style", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("font_weight", TableInfo.Column("font_weight", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("shape", TableInfo.Column("shape", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("line_position", TableInfo.Column("line_position", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("line_width", TableInfo.Column("line_width", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("line_color", TableInfo.Column("line_color", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("line_type", TableInfo.Column("line_type", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("line_style", TableInfo.Column("line_style", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("image_color", TableInfo.Column("image_color", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("font_id", TableInfo.Column("font_id", "INTEGER", false, 0, null, 1))
                _columnsPandaStyle.put("font_name", TableInfo.Column("font_name", "TEXT", false, 0, null, 1))
                _columnsPandaStyle.put("font_url", TableInfo.Column("font_url", "TEXT", false, 0, null, 1))
                val _foreignKeysPandaStyle: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysPandaStyle.add(TableInfo.ForeignKey("panda_theme", "CASCADE", "NO ACTION", listOf("local_theme_id"),
                        listOf("local_id")))
                val _indicesPandaStyle: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesPandaStyle.add(TableInfo.Index("index_panda_style_local_theme_id", false, listOf("local_theme_id"),
                        listOf("ASC")))
                val _infoPandaStyle: TableInfo = TableInfo("panda_style", _columnsPandaStyle, _foreignKeysPandaStyle, _indicesPandaStyle)
                val _existingPandaStyle: TableInfo = TableInfo.Companion.read(connection, "panda_style")
                if (!_infoPandaStyle.equals(_existingPandaStyle)) {
                    return ValidationResult(false, "panda_style(com.quadaro.mindmeister.data.model.local.StyleEntity).\n" +
                            " Expected:\n" +
                            _infoPandaStyle +
                            "\n" +
                            " Found:\n" +
                            _existingPandaStyle)
                }
                // panda_theme is the last table checked and, like folder, has no foreign keys or
                // indices.
                val _columnsPandaTheme: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                _columnsPandaTheme.put("local_id", TableInfo.Column("local_id", "INTEGER", true, 1, null, 1))
                _columnsPandaTheme.put("remote_id", TableInfo.Column("remote_id", "INTEGER", false, 0, null, 1))
                _columnsPandaTheme.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", 1))
                _columnsPandaTheme.put("team_id", TableInfo.Column("team_id", "INTEGER", false, 0, null, 1))
                _columnsPandaTheme.put("root_selected_color", TableInfo.Column("root_selected_color", "TEXT", true, 0, "'transparent'", 1))
                _columnsPandaTheme.put("root_children_selected_color", TableInfo.Column("root_children_selected_color", "TEXT", true, 0,
                        "'transparent'", 1))
                _columnsPandaTheme.put("nodes_selected_color", TableInfo.Column("nodes_selected_color", "TEXT", true, 0, "'transparent'", 1))
                _columnsPandaTheme.put("is_default", TableInfo.Column("is_default", "INTEGER", true, 0, "0", 1))
                _columnsPandaTheme.put("is_template", TableInfo.Column("is_template", "INTEGER", true, 0, "0", 1))
                _columnsPandaTheme.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, "'http://'", 1))
                _columnsPandaTheme.put("colors", TableInfo.Column("colors", "TEXT", true, 0, "''", 1))
                _columnsPandaTheme.put("has_smart_line_colors", TableInfo.Column("has_smart_line_colors", "INTEGER", true, 0, "0", 1))
                _columnsPandaTheme.put("has_smart_background_colors", TableInfo.Column("has_smart_background_colors", "INTEGER", true, 0, "0", 1))
                _columnsPandaTheme.put("smart_colors", TableInfo.Column("smart_colors", "TEXT", true, 0, "''", 1))
                _columnsPandaTheme.put("background_image", TableInfo.Column("background_image", "TEXT", false, 0, null, 1))
                _columnsPandaTheme.put("background_color", TableInfo.Column("background_color", "TEXT", true, 0, "'transparent'", 1))
                _columnsPandaTheme.put("background_repeat", TableInfo.Column("background_repeat", "INTEGER", true, 0, "0", 1))
                val _foreignKeysPandaTheme: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPandaTheme: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPandaTheme: TableInfo = TableInfo("panda_theme", _columnsPandaTheme, _foreignKeysPandaTheme, _indicesPandaTheme)
                val _existingPandaTheme: TableInfo = TableInfo.Companion.read(connection, "panda_theme")
                if (!_infoPandaTheme.equals(_existingPandaTheme)) {
                    return ValidationResult(false, "panda_theme(com.quadaro.mindmeister.data.model.local.ThemeEntity).\n" +
                            " Expected:\n" +
                            _infoPandaTheme +
                            "\n" +
                            " Found:\n" +
                            _existingPandaTheme)
                }
                // Reached only when all fifteen tables match, which lets the library go on with
                // the open or migration.
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Gives the library the tables to watch, so that queries observing them are re-run when their
     * rows change. The names must match the tables created above; a table left out here would
     * change without notifying observers.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // No FTS shadow tables and no views exist in this schema, so both maps stay empty.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "folder", "global_change", "mind_map", "person", "right",
                "user_profile", "panda_attachment", "panda_node_attachment", "panda_change", "panda_comment", "panda_connection",
                "panda_node", "panda_map", "panda_style", "panda_theme")
    }

    /**
     * Deletes every row from each app table but keeps the tables themselves and room_master_table.
     */
    public override fun clearAllTables() {
        // true tells the library that the schema has foreign keys, so it can relax constraint
        // checks while it empties the tables in the order listed.
        super.performClear(true, "folder", "global_change", "mind_map", "person", "right", "user_profile", "panda_attachment", "panda_node_attachment",
                "panda_change", "panda_comment", "panda_connection", "panda_node", "panda_map", "panda_style", "panda_theme")
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation needs, so the
     * library can check that each required converter was supplied.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(FolderDao::class, FolderDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(GlobalChangeDao::class, GlobalChangeDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MindMapDao::class, MindMapDao_Impl.requiredConverters)
        _typeConvertersMap.put(PersonDao::class, PersonDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MapMemberDao::class, MapMemberDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(UserProfileDao::class, UserProfileDao_Impl.requiredConverters)
        _typeConvertersMap.put(AttachmentEntityDao::class, AttachmentEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(NodeAttachmentEntityDao::class, NodeAttachmentEntityDao_Impl.getRequiredConverters())
        // These three implementations return Java Class objects, so .kotlin turns each one into a
        // KClass to fit the map's value type. The other entries are stored as returned.
        _typeConvertersMap.put(ChangeEntityDao::class, ChangeEntityDao_Impl.getRequiredConverters().map { it.kotlin })
        _typeConvertersMap.put(CommentEntityDao::class, CommentEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ConnectionEntityDao::class, ConnectionEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MapEntityDao::class, MapEntityDao_Impl.getRequiredConverters().map { it.kotlin })
        _typeConvertersMap.put(NodeEntityDao::class, NodeEntityDao_Impl.getRequiredConverters().map { it.kotlin })
        _typeConvertersMap.put(StyleEntityDao::class, StyleEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ThemeEntityDao::class, ThemeEntityDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are used, so the set is empty and the map passed to
     * createAutoMigrations carries nothing.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns a new list of migration objects on each call; the argument map is not read. The
     * library chooses among them by their start and end versions, not by their position in the
     * list, when it brings an older file up to version 90.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        _autoMigrations.add(Migration60To61())
        _autoMigrations.add(Migration61To62())
        _autoMigrations.add(Migration65To66())
        _autoMigrations.add(Migration66To67())
        _autoMigrations.add(Migration69To70())
        _autoMigrations.add(Migration74To75())
        _autoMigrations.add(Migration77To78())
        _autoMigrations.add(Migration79To80())
        _autoMigrations.add(Migration80To81())
        // These constructors take no arguments, so each migration's start and end versions come
        // from its own class.
        _autoMigrations.add(PandaNodeRebuildMigration())
        _autoMigrations.add(UserProfileTeamColumnsMigration())
        _autoMigrations.add(MindMapRebuildMigration())
        _autoMigrations.add(MindMapTeamMapMigration())
        _autoMigrations.add(MindMapTeamIdMigration())
        _autoMigrations.add(UserProfileTeamCreatedAtMigration())
        _autoMigrations.add(PandaNodeThreadResolutionMigration())
        _autoMigrations.add(PandaConnectionLocalIdMigration())
        return _autoMigrations
    }

    /**
     * Each getter returns the DAO held in its lazy field, so the first call constructs it and
     * later calls return the same object.
     */
    public override fun getFolderDao(): FolderDao = _folderDao.value

    public override fun getGlobalChangeDao(): GlobalChangeDao = _globalChangeDao.value

    public override fun getMindMapDao(): MindMapDao = _mindMapDao.value

    public override fun getPersonDao(): PersonDao = _personDao.value

    public override fun getMapMemberDao(): MapMemberDao = _mapMemberDao.value

    public override fun getUserProfileDao(): UserProfileDao = _userProfileDao.value

    public override fun getAttachmentEntityDao(): AttachmentEntityDao = _attachmentEntityDao.value

    public override fun getNodeAttachmentEntityDao(): NodeAttachmentEntityDao = _nodeAttachmentEntityDao.value

    public override fun getChangeEntityDao(): ChangeEntityDao = _changeEntityDao.value

    public override fun getCommentEntityDao(): CommentEntityDao = _commentEntityDao.value

    public override fun getConnectionEntityDao(): ConnectionEntityDao = _connectionEntityDao.value

    public override fun getMapEntityDao(): MapEntityDao = _mapEntityDao.value

    public override fun getNodeEntityDao(): NodeEntityDao = _nodeEntityDao.value

    public override fun getStyleEntityDao(): StyleEntityDao = _styleEntityDao.value

    public override fun getThemeEntityDao(): ThemeEntityDao = _themeEntityDao.value
}
