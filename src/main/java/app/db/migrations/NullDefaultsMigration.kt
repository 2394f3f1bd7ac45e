/*
 * Upgrades a Room database from schema 49 to 50 by rebuilding each table under lowercase
 * snake_case column names, with many formerly nullable columns turned into NOT NULL ones that
 * carry defaults. For each table, migrate first rewrites NULLs in the columns that will become NOT
 * NULL, then passes recreateTable the new column definitions and two column lists, old and new, in
 * matching order. recreateTable builds a TEMP_ copy of the table, moves every row across by
 * position, drops the original and renames the copy into its place. The tables are processed one
 * after another and share only the database handle, and no rebuild reads from another table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room uses this object when it opens a database stored at version 49 while the app expects 50,
 * and it calls migrate on the handle it supplies. Being an object, it keeps no state between
 * calls. Every statement runs through that one handle, so the order of calls inside migrate is the
 * order in which SQLite sees them.
 */
object NullDefaultsMigration : Migration(49, 50) {

    /**
     * Handles one table at a time in a fixed sequence: the UPDATEs that clear NULLs, then one
     * recreateTable call. Each backfill value equals the DEFAULT declared for that column in the
     * new definition, so repaired rows hold the same value as rows inserted later without one. For
     * example, revision gets -1 in both places and font_size gets 120. The DEFAULTs never fire
     * during the copy itself, because every INSERT that recreateTable issues names all of the new
     * columns.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // The backfill has to happen before recreateTable. INSERT ... SELECT passes NULLs through
        // explicitly, and a column DEFAULT only applies when the column is left out of the insert.
        // A NULL reaching a NOT NULL column would therefore abort the whole upgrade. The old names
        // such as CREATED are still in place at this point. SQLite matches column names
        // case-insensitively, so the lowercase spellings in these updates reach the same columns.
        // Rows with no date get the time of the upgrade, in epoch milliseconds like the dates the
        // app writes (CURRENT_TIMESTAMP would store text that reads back as the year).
        db.execSQL("UPDATE attachment SET CREATED = strftime('%s', 'now') * 1000 WHERE CREATED IS NULL")
        // size, node_id and owner_id get 0, matching their DEFAULT 0. online_id, file_name, type
        // and url stay nullable and are copied as they are, NULLs included, so they need no
        // backfill.
        db.execSQL("UPDATE attachment SET size = 0 WHERE size IS NULL")
        db.execSQL("UPDATE attachment SET node_id = 0 WHERE node_id IS NULL")
        db.execSQL("UPDATE attachment SET owner_id = 0 WHERE owner_id IS NULL")
        // Both lists hold nine names, and the INSERT pairs them by position, so _id lands in id,
        // FILENAME in file_name and CREATED in created_at. SQLite rejects a list whose length
        // differs from the other, but it does not catch two names swapped within the same length.
        // The order of each list therefore decides where each value ends up.
        recreateTable(
                "attachment",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`file_name` TEXT, " +
                        "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `type` TEXT, " +
                        "`url` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `FILENAME`, `CREATED`, `TYPE`, `URL`, `SIZE`, `NODE_ID`, `OWNER_ID`",
                "`id`, `online_id`, `file_name`, `created_at`, `type`, `url`, `size`, `node_id`, `owner_id`",
                db
        )
        // Six boundary_style columns become NOT NULL and are filled here. The two opacity columns
        // take 0.0 because they are declared REAL. stroke_color and fill_color stay nullable and
        // pass through unchanged.
        db.execSQL("UPDATE boundary_style SET stroke_style = 0 WHERE stroke_style IS NULL")
        db.execSQL("UPDATE boundary_style SET stroke_width = 0 WHERE stroke_width IS NULL")
        db.execSQL("UPDATE boundary_style SET stroke_opacity = 0.0 WHERE stroke_opacity IS NULL")
        db.execSQL("UPDATE boundary_style SET fill_opacity = 0.0 WHERE fill_opacity IS NULL")
        db.execSQL("UPDATE boundary_style SET shape = 0 WHERE shape IS NULL")
        db.execSQL("UPDATE boundary_style SET node_id = 0 WHERE node_id IS NULL")
        recreateTable(
                "boundary_style",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`stroke_style` INTEGER NOT NULL DEFAULT 0, " +
                        "`stroke_color` INTEGER, " +
                        "`stroke_width` INTEGER NOT NULL DEFAULT 0, " +
                        "`stroke_opacity` REAL NOT NULL DEFAULT 0.0, " +
                        "`fill_opacity` REAL NOT NULL DEFAULT 0.0, `fill_color` INTEGER, " +
                        "`shape` INTEGER NOT NULL DEFAULT 0, " +
                        "`node_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `STROKE_STYLE`, `STROKE_COLOR`, `STROKE_WIDTH`, `STROKE_OPACITY`, `FILL_OPACITY`, `FILL_COLOR`, `SHAPE`, `NODE_ID`",
                "`id`, `stroke_style`, `stroke_color`, `stroke_width`, `stroke_opacity`, `fill_opacity`, `fill_color`, `shape`, `node_id`",
                db
        )
        // In change, executed and committed stay nullable, as do data and type, so only is_remote
        // and the three id columns need a value before the copy.
        db.execSQL("UPDATE change SET is_remote = 0 WHERE is_remote IS NULL")
        db.execSQL("UPDATE change SET map_id = 0 WHERE map_id IS NULL")
        db.execSQL("UPDATE change SET owner_id = 0 WHERE owner_id IS NULL")
        db.execSQL("UPDATE change SET node_id = 0 WHERE node_id IS NULL")
        recreateTable(
                "change",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`data` TEXT," +
                        " `type` TEXT, `is_remote` INTEGER NOT NULL DEFAULT 0, `executed` INTEGER, `committed` INTEGER, " +
                        "`map_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER NOT NULL DEFAULT 0, `node_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `DATA`, `TYPE`, `IS_REMOTE`, `EXECUTED`, `COMMITTED`, `MAP_ID`, `OWNER_ID`, `NODE_ID`",
                "`id`, `data`, `type`, `is_remote`, `executed`, `committed`, `map_id`, `owner_id`, `node_id`",
                db
        )
        // Five comment columns become NOT NULL: node_id, the two dates, presenter and anonymous.
        // online_id, online_node_id, text, user_id and user_name are copied as they are.
        db.execSQL("UPDATE comment SET node_id = 0 WHERE node_id IS NULL")
        // strftime('%s', 'now') gives whole seconds as text, and multiplying by 1000 makes SQLite
        // treat the result as a number. A reading of '42' is stored as 42000, so the millisecond
        // part of any backfilled date is 000. SQLite keeps 'now' fixed within one statement, so
        // all rows in a single UPDATE get the same value. This statement and the next one each
        // take their own reading, however.
        db.execSQL("UPDATE comment SET CREATION_DATE = strftime('%s', 'now') * 1000 WHERE CREATION_DATE IS NULL")
        db.execSQL("UPDATE comment SET UPDATE_DATE = strftime('%s', 'now') * 1000 WHERE UPDATE_DATE IS NULL")
        db.execSQL("UPDATE comment SET presenter = 0 WHERE presenter IS NULL")
        db.execSQL("UPDATE comment SET anonymous = 0 WHERE anonymous IS NULL")
        recreateTable(
                "comment",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`online_node_id` INTEGER, " +
                        "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`text` TEXT, `user_id` INTEGER, `user_name` TEXT, " +
                        "`presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `NODE_ID`, `ONLINE_NODE_ID`, `CREATION_DATE`, `UPDATE_DATE`, `TEXT`, " +
                        "`USER_ID`, `USER_NAME`, `PRESENTER`, `ANONYMOUS`",
                "`id`, `online_id`, `node_id`, `online_node_id`, `created_at`, `updated_at`, `text`, `user_id`, `user_name`, " +
                        "`presenter`, `anonymous`",
                db
        )
        // folder's four flags change name in the copy, IS_FAVORITE_FOLDER becoming is_favorite and
        // so on, so the backfill has to name the upper-case originals. title, online_id and
        // parent_folder_id stay nullable.
        db.execSQL("UPDATE folder SET IS_FAVORITE_FOLDER = 0 WHERE IS_FAVORITE_FOLDER IS NULL")
        db.execSQL("UPDATE folder SET IS_TRASH_FOLDER = 0 WHERE IS_TRASH_FOLDER IS NULL")
        db.execSQL("UPDATE folder SET IS_SYNCED_FOLDER = 0 WHERE IS_SYNCED_FOLDER IS NULL")
        db.execSQL("UPDATE folder SET IS_PUBLIC_FOLDER = 0 WHERE IS_PUBLIC_FOLDER IS NULL")
        recreateTable(
                "folder",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`title` TEXT, " +
                        "`is_favorite` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_trash` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_synced` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_public` INTEGER NOT NULL DEFAULT 0, " +
                        "`parent_folder_id` INTEGER",
                "`_id`, `ONLINE_ID`, `TITLE`, `IS_FAVORITE_FOLDER`, `IS_TRASH_FOLDER`, `IS_SYNCED_FOLDER`, `IS_PUBLIC_FOLDER`, " +
                        "`PARENT_FOLDER_ID`",
                "`id`, `online_id`, `title`, `is_favorite`, `is_trash`, `is_synced`, `is_public`, `parent_folder_id`",
                db
        )
        // Only CREATION_DATE becomes NOT NULL in global_change. CHANGE_TYPE, copied into type, and
        // SYNC_DATE, copied into synced_at, may still be NULL after the migration.
        db.execSQL("UPDATE global_change SET CREATION_DATE = strftime('%s', 'now') * 1000 WHERE CREATION_DATE IS NULL")
        recreateTable(
                "global_change",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`type` INTEGER, " +
                        "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`synced_at` INTEGER, " +
                        "`data` TEXT",
                "`_id`, `CHANGE_TYPE`, `CREATION_DATE`, `SYNC_DATE`, `DATA`",
                "`id`, `type`, `created_at`, `synced_at`, `data`",
                db
        )
        // height and width are the only image columns that become NOT NULL. URL, FILETYPE,
        // FILENAME and FILE_ID keep any NULLs they hold.
        db.execSQL("UPDATE image SET height = 0 WHERE height IS NULL")
        db.execSQL("UPDATE image SET width = 0 WHERE width IS NULL")
        recreateTable(
                "image",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`url` TEXT, `file_type` TEXT, " +
                        "`online_id` INTEGER, " +
                        "`height` INTEGER NOT NULL DEFAULT 0, " +
                        "`width` INTEGER NOT NULL DEFAULT 0, " +
                        "`file_name` TEXT, " +
                        "`file_id` TEXT",
                "`_id`, `URL`, `FILETYPE`, `ONLINE_ID`, `HEIGHT`, `WIDTH`, `FILENAME`, `FILE_ID`",
                "`id`, `url`, `file_type`, `online_id`, `height`, `width`, `file_name`, `file_id`",
                db
        )
        // Of the eight map_theme columns filled here, only BACKGROUND_REPEAT gets a different name
        // in the copy, where it becomes is_background_repeated. The others differ from their new
        // spelling only by case. name, background_color, line_color and background_image_id stay
        // nullable.
        db.execSQL("UPDATE map_theme SET border_width = 0 WHERE border_width IS NULL")
        db.execSQL("UPDATE map_theme SET is_template = 0 WHERE is_template IS NULL")
        db.execSQL("UPDATE map_theme SET is_default = 0 WHERE is_default IS NULL")
        db.execSQL("UPDATE map_theme SET BACKGROUND_REPEAT = 0 WHERE BACKGROUND_REPEAT IS NULL")
        db.execSQL("UPDATE map_theme SET line_style = 0 WHERE line_style IS NULL")
        db.execSQL("UPDATE map_theme SET ROOT_NODE_STYLE_ID = 0 WHERE ROOT_NODE_STYLE_ID IS NULL")
        db.execSQL("UPDATE map_theme SET ROOT_CHILDREN_NODE_STYLE_ID = 0 WHERE ROOT_CHILDREN_NODE_STYLE_ID IS NULL")
        db.execSQL("UPDATE map_theme SET OTHER_NODES_NODE_STYLE_ID = 0 WHERE OTHER_NODES_NODE_STYLE_ID IS NULL")
        recreateTable(
                "map_theme",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`border_width` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_template` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_default` INTEGER NOT NULL DEFAULT 0, " +
                        "`name` TEXT, " +
                        "`is_background_repeated` INTEGER NOT NULL DEFAULT 0, " +
                        "`background_color` INTEGER, " +
                        "`line_color` INTEGER, " +
                        "`line_style` INTEGER NOT NULL DEFAULT 0, " +
                        "`background_image_id` INTEGER, " +
                        "`root_node_style_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`root_children_node_style_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`other_nodes_node_style_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `BORDER_WIDTH`, `IS_TEMPLATE`, `IS_DEFAULT`, `NAME`, `BACKGROUND_REPEAT`, `BACKGROUND_COLOR`, " +
                        "`LINE_COLOR`, `LINE_STYLE`, `BACKGROUND_IMAGE_ID`, `ROOT_NODE_STYLE_ID`, `ROOT_CHILDREN_NODE_STYLE_ID`, " +
                        "`OTHER_NODES_NODE_STYLE_ID`",
                "`id`, `online_id`, `border_width`, `is_template`, `is_default`, `name`, `is_background_repeated`, " +
                        "`background_color`, `line_color`, `line_style`, `background_image_id`, `root_node_style_id`, " +
                        "`root_children_node_style_id`, `other_nodes_node_style_id`",
                db
        )
        // mind_map has fifteen NOT NULL columns in its new definition, and each of them has one
        // backfill in this run of UPDATEs, reached through the column that feeds it in the copy.
        // online_id, title, description, tags, shared_with and owner_id stay nullable.
        db.execSQL("UPDATE mind_map SET is_favourite = 0 WHERE is_favourite IS NULL")
        db.execSQL("UPDATE mind_map SET is_trashed = 0 WHERE is_trashed IS NULL")
        db.execSQL("UPDATE mind_map SET MODIFICATION_DATE = strftime('%s', 'now') * 1000 WHERE MODIFICATION_DATE IS NULL")
        db.execSQL("UPDATE mind_map SET CREATION_DATE = strftime('%s', 'now') * 1000 WHERE CREATION_DATE IS NULL")
        db.execSQL("UPDATE mind_map SET IS_VIEWONLY = 0 WHERE IS_VIEWONLY IS NULL")
        db.execSQL("UPDATE mind_map SET is_default = 0 WHERE is_default IS NULL")
        db.execSQL("UPDATE mind_map SET is_local_blitz_idea = 0 WHERE is_local_blitz_idea IS NULL")
        // revision is the one mind_map column filled with -1 instead of 0, matching its DEFAULT
        // -1.
        db.execSQL("UPDATE mind_map SET revision = -1 WHERE revision IS NULL")
        db.execSQL("UPDATE mind_map SET is_public = 0 WHERE is_public IS NULL")
        // IS_IN_DIRTY_STATE is filled because the copy below moves its values into the NOT NULL
        // column is_not_syncable.
        db.execSQL("UPDATE mind_map SET IS_IN_DIRTY_STATE = 0 WHERE IS_IN_DIRTY_STATE IS NULL")
        db.execSQL("UPDATE mind_map SET has_presentation = 0 WHERE has_presentation IS NULL")
        db.execSQL("UPDATE mind_map SET layout = 0 WHERE layout IS NULL")
        db.execSQL("UPDATE mind_map SET folder_id = 0 WHERE folder_id IS NULL")
        db.execSQL("UPDATE mind_map SET theme_id = 0 WHERE theme_id IS NULL")
        db.execSQL("UPDATE mind_map SET root_node_id = 0 WHERE root_node_id IS NULL")
        // The sixteenth name in the old list, IS_IN_DIRTY_STATE, stands opposite is_not_syncable
        // in the new list, so those values end up in is_not_syncable. No column by the new name
        // exists before this call, which is why the backfill above names the old one.
        recreateTable(
                "mind_map",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`title` TEXT, " +
                        "`is_favourite` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_trashed` INTEGER NOT NULL DEFAULT 0, " +
                        "`modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`is_view_only` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_default` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_local_blitz_idea` INTEGER NOT NULL DEFAULT 0, " +
                        "`revision` INTEGER NOT NULL DEFAULT -1, " +
                        "`description` TEXT, " +
                        "`tags` INTEGER, " +
                        "`is_public` INTEGER NOT NULL DEFAULT 0, " +
                        "`shared_with` TEXT, " +
                        "`is_not_syncable` INTEGER NOT NULL DEFAULT 0, " +
                        "`has_presentation` INTEGER NOT NULL DEFAULT 0, " +
                        "`layout` INTEGER NOT NULL DEFAULT 0, " +
                        "`folder_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`theme_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`root_node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`owner_id` INTEGER",
                "`_id`, `ONLINE_ID`, `TITLE`, `IS_FAVOURITE`, `IS_TRASHED`, `MODIFICATION_DATE`, `CREATION_DATE`, " +
                        "`IS_VIEWONLY`, `IS_DEFAULT`, `IS_LOCAL_BLITZ_IDEA`, `REVISION`, `DESCRIPTION`, `TAGS`, `IS_PUBLIC`, " +
                        "`SHARED_WITH`, `IS_IN_DIRTY_STATE`, `HAS_PRESENTATION`, `LAYOUT`, `FOLDER_ID`, `THEME_ID`, " +
                        "`ROOT_NODE_ID`, `OWNER_ID`",
                "`id`, `online_id`, `title`, `is_favourite`, `is_trashed`, `modified_at`, `created_at`, `is_view_only`, " +
                        "`is_default`, `is_local_blitz_idea`, `revision`, `description`, `tags`, `is_public`, `shared_with`, " +
                        "`is_not_syncable`, `has_presentation`, `layout`, `folder_id`, `theme_id`, `root_node_id`, `owner_id`",
                db
        )
        // All twelve NOT NULL columns of the new node table get a value here. CLOSED, DELETED and
        // FLOATING become is_closed, is_deleted and is_floating in the copy. modified_at and the
        // id columns other than map_id and style_id stay nullable.
        db.execSQL("UPDATE node SET rank = 0 WHERE rank IS NULL")
        db.execSQL("UPDATE node SET level = 0 WHERE level IS NULL")
        db.execSQL("UPDATE node SET x = 0 WHERE x IS NULL")
        db.execSQL("UPDATE node SET y = 0 WHERE y IS NULL")
        db.execSQL("UPDATE node SET CLOSED = 0 WHERE CLOSED IS NULL")
        db.execSQL("UPDATE node SET DELETED = 0 WHERE DELETED IS NULL")
        db.execSQL("UPDATE node SET FLOATING = 0 WHERE FLOATING IS NULL")
        db.execSQL("UPDATE node SET has_comments = 0 WHERE has_comments IS NULL")
        db.execSQL("UPDATE node SET has_votes = 0 WHERE has_votes IS NULL")
        db.execSQL("UPDATE node SET vote_average = 0 WHERE vote_average IS NULL")
        db.execSQL("UPDATE node SET map_id = 0 WHERE map_id IS NULL")
        db.execSQL("UPDATE node SET style_id = 0 WHERE style_id IS NULL")
        // Both lists hold 25 names, the largest copy in this migration, and the pairing is again
        // by position.
        recreateTable(
                "node",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`title` TEXT, " +
                        "`rank` INTEGER NOT NULL DEFAULT 0, " +
                        "`level` INTEGER NOT NULL DEFAULT 0, " +
                        "`x` INTEGER NOT NULL DEFAULT 0, " +
                        "`y` INTEGER NOT NULL DEFAULT 0, " +
                        "`icon` TEXT, " +
                        "`is_closed` INTEGER NOT NULL DEFAULT 0, " +
                        "`modified_at` INTEGER, " +
                        "`link` TEXT, " +
                        "`note` TEXT, " +
                        "`is_deleted` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_floating` INTEGER NOT NULL DEFAULT 0, " +
                        "`has_comments` INTEGER NOT NULL DEFAULT 0, " +
                        "`has_votes` INTEGER NOT NULL DEFAULT 0, " +
                        "`vote_average` INTEGER NOT NULL DEFAULT 0, " +
                        "`parent_node_id` INTEGER, " +
                        "`map_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`image_id` INTEGER, " +
                        "`video_id` INTEGER, " +
                        "`style_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`boundary_id` INTEGER, " +
                        "`modified_by_id` INTEGER, " +
                        "`task_id` INTEGER",
                "`_id`, `ONLINE_ID`, `TITLE`, `RANK`, `LEVEL`, `X`, `Y`, `ICON`, `CLOSED`, `MODIFIED_AT`, `LINK`, `NOTE`, " +
                        "`DELETED`, `FLOATING`, `HAS_COMMENTS`, `HAS_VOTES`, `VOTE_AVERAGE`, `PARENT_NODE_ID`, `MAP_ID`, " +
                        "`IMAGE_ID`, `VIDEO_ID`, `STYLE_ID`, `BOUNDARY_ID`, `MODIFIED_BY_ID`, `TASK_ID`",
                "`id`, `online_id`, `title`, `rank`, `level`, `x`, `y`, `icon`, `is_closed`, `modified_at`, `link`, " +
                        "`note`, `is_deleted`, `is_floating`, `has_comments`, `has_votes`, `vote_average`, `parent_node_id`, " +
                        "`map_id`, `image_id`, `video_id`, `style_id`, `boundary_id`, `modified_by_id`, `task_id`",
                db
        )
        // The four control-point coordinates, the delete flag and the three id columns become NOT
        // NULL. color and label stay nullable.
        db.execSQL("UPDATE node_connector SET control_point_from_x = 0 WHERE control_point_from_x IS NULL")
        db.execSQL("UPDATE node_connector SET control_point_from_y = 0 WHERE control_point_from_y IS NULL")
        db.execSQL("UPDATE node_connector SET control_point_to_x = 0 WHERE control_point_to_x IS NULL")
        db.execSQL("UPDATE node_connector SET control_point_to_y = 0 WHERE control_point_to_y IS NULL")
        db.execSQL("UPDATE node_connector SET is_deleted = 0 WHERE is_deleted IS NULL")
        db.execSQL("UPDATE node_connector SET from_node_id = 0 WHERE from_node_id IS NULL")
        db.execSQL("UPDATE node_connector SET to_node_id = 0 WHERE to_node_id IS NULL")
        db.execSQL("UPDATE node_connector SET map_id = 0 WHERE map_id IS NULL")
        recreateTable(
                "node_connector",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`color` INTEGER, `label` TEXT, " +
                        "`control_point_from_x` INTEGER NOT NULL DEFAULT 0, " +
                        "`control_point_from_y` INTEGER NOT NULL DEFAULT 0, " +
                        "`control_point_to_x` INTEGER NOT NULL DEFAULT 0, " +
                        "`control_point_to_y` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_deleted` INTEGER NOT NULL DEFAULT 0, " +
                        "`from_node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`to_node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`map_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `COLOR`, `LABEL`, `CONTROL_POINT_FROM_X`, `CONTROL_POINT_FROM_Y`, `CONTROL_POINT_TO_X`, " +
                        "`CONTROL_POINT_TO_Y`, `IS_DELETED`, `FROM_NODE_ID`, `TO_NODE_ID`, `MAP_ID`",
                "`id`, `online_id`, `color`, `label`, `control_point_from_x`, `control_point_from_y`, `control_point_to_x`, " +
                        "`control_point_to_y`, `is_deleted`, `from_node_id`, `to_node_id`, `map_id`",
                db
        )
        // BOLD, ITALIC, BOX_SHADOW and BACKGROUND_GARDIENT move into is_bold, is_italic,
        // has_box_shadow and background_gradient in the copy. The backfills therefore use those
        // old names as they stand.
        db.execSQL("UPDATE node_style SET border_style = 0 WHERE border_style IS NULL")
        // font_size is the one node_style column filled with 120 instead of 0, the same value its
        // DEFAULT gives.
        db.execSQL("UPDATE node_style SET font_size = 120 WHERE font_size IS NULL")
        db.execSQL("UPDATE node_style SET BOLD = 0 WHERE BOLD IS NULL")
        db.execSQL("UPDATE node_style SET ITALIC = 0 WHERE ITALIC IS NULL")
        db.execSQL("UPDATE node_style SET BOX_SHADOW = 0 WHERE BOX_SHADOW IS NULL")
        db.execSQL("UPDATE node_style SET BACKGROUND_GARDIENT = 0 WHERE BACKGROUND_GARDIENT IS NULL")
        db.execSQL("UPDATE node_style SET node_id = 0 WHERE node_id IS NULL")
        recreateTable(
                "node_style",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`background_color` INTEGER, `border_color` INTEGER, " +
                        "`border_style` INTEGER NOT NULL DEFAULT 0, " +
                        "`font_color` INTEGER, " +
                        "`font_size` INTEGER NOT NULL DEFAULT 120, `is_bold` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_italic` INTEGER NOT NULL DEFAULT 0, `has_box_shadow` INTEGER NOT NULL DEFAULT 0, " +
                        "`background_gradient` INTEGER NOT NULL DEFAULT 0, " +
                        "`selected_color` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `BACKGROUND_COLOR`, `BORDER_COLOR`, `BORDER_STYLE`, `FONT_COLOR`, `FONT_SIZE`, `BOLD`, " +
                        "`ITALIC`, `BOX_SHADOW`, `BACKGROUND_GARDIENT`, `SELECTED_COLOR`, `NODE_ID`",
                "`id`, `online_id`, `background_color`, `border_color`, `border_style`, `font_color`, `font_size`, `is_bold`, " +
                        "`is_italic`, `has_box_shadow`, `background_gradient`, `selected_color`, `node_id`",
                db
        )
        // No backfill runs for person, because its only NOT NULL column is the key. This table has
        // no _id: online_id is the primary key, declared through a PRIMARY KEY clause inside the
        // columns string. Two rows with the same ONLINE_ID would make the INSERT in recreateTable
        // fail.
        recreateTable(
                "person",
                "`online_id` INTEGER NOT NULL, " +
                        "`full_name` TEXT, " +
                        "`user_name` TEXT, " +
                        "`email` TEXT, " +
                        "`avatar_thumb` TEXT, " +
                        "`avatar_original` TEXT, " +
                        "PRIMARY KEY(`online_id`)",
                "`ONLINE_ID`, `FULL_NAME`, `USER_NAME`, `EMAIL`, `AVATAR_THUMB`, `AVATAR_ORIGINAL`",
                "`online_id`, `full_name`, `user_name`, `email`, `avatar_thumb`, `avatar_original`",
                db
        )
        // right needs no backfill because every new column except id, which takes the old _id, is
        // nullable. TYPE_ORDINAL and ROLE_ORDINAL go into type and role by position.
        recreateTable(
                "right",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`online_id` INTEGER, " +
                        "`type` INTEGER, `role` INTEGER, `name` TEXT, `email` TEXT, `avatar_thumb` TEXT, `map_id` INTEGER",
                "`_id`, `ONLINE_ID`, `TYPE_ORDINAL`, `ROLE_ORDINAL`, `NAME`, `EMAIL`, `AVATAR_THUMB`, `MAP_ID`",
                "`id`, `online_id`, `type`, `role`, `name`, `email`, `avatar_thumb`, `map_id`",
                db
        )
        // TRANSISTION is the old column's name as it stands, and the copy moves it into
        // transition. modified_at already has its new spelling apart from case, so its backfill
        // writes the column it is read from.
        db.execSQL("UPDATE slide SET TRANSISTION = 0 WHERE TRANSISTION IS NULL")
        db.execSQL("UPDATE slide SET position = 0 WHERE position IS NULL")
        db.execSQL("UPDATE slide SET modified_at = strftime('%s', 'now') * 1000 WHERE modified_at IS NULL")
        db.execSQL("UPDATE slide SET padding_top = 0 WHERE padding_top IS NULL")
        db.execSQL("UPDATE slide SET padding_bottom = 0 WHERE padding_bottom IS NULL")
        db.execSQL("UPDATE slide SET padding_left = 0 WHERE padding_left IS NULL")
        db.execSQL("UPDATE slide SET padding_right = 0 WHERE padding_right IS NULL")
        db.execSQL("UPDATE slide SET map_id = 0 WHERE map_id IS NULL")
        recreateTable(
                "slide",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `next_slide_id` INTEGER, " +
                        "`transition` INTEGER NOT NULL DEFAULT 0, " +
                        "`position` INTEGER NOT NULL DEFAULT 0, " +
                        "`modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                        "`padding_top` INTEGER NOT NULL DEFAULT 0, " +
                        "`padding_bottom` INTEGER NOT NULL DEFAULT 0, " +
                        "`padding_left` INTEGER NOT NULL DEFAULT 0, " +
                        "`padding_right` INTEGER NOT NULL DEFAULT 0, " +
                        "`map_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `ONLINE_ID`, `NEXT_SLIDE_ID`, `TRANSISTION`, `POSITION`, `MODIFIED_AT`, `PADDING_TOP`, `PADDING_BOTTOM`, " +
                        "`PADDING_LEFT`, `PADDING_RIGHT`, `MAP_ID`",
                "`id`, `online_id`, `next_slide_id`, `transition`, `position`, `modified_at`, `padding_top`, `padding_bottom`, " +
                        "`padding_left`, `padding_right`, `map_id`",
                db
        )
        // slide_node's two link columns become NOT NULL with DEFAULT 0. Its id comes from _id like
        // the other tables.
        db.execSQL("UPDATE slide_node SET slide_id = 0 WHERE slide_id IS NULL")
        db.execSQL("UPDATE slide_node SET node_id = 0 WHERE node_id IS NULL")
        recreateTable(
                "slide_node",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slide_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`node_id` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `SLIDE_ID`, `NODE_ID`",
                "`id`, `slide_id`, `node_id`",
                db
        )
        // In task, only node_id becomes NOT NULL. The two dates, duration, duration_unit and
        // assigned_person_id keep any NULLs they hold.
        db.execSQL("UPDATE task SET node_id = 0 WHERE node_id IS NULL")
        recreateTable(
                "task",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `begin_at` INTEGER, `end_at` INTEGER, " +
                        "`duration` INTEGER, `duration_unit` INTEGER, `node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`assigned_person_id` INTEGER",
                "`_id`, `BEGIN_DATE`, `END_DATE`, `DURATION`, `DURATION_UNIT`, `NODE_ID`, `ASSIGNED_PERSON_ID`",
                "`id`, `begin_at`, `end_at`, `duration`, `duration_unit`, `node_id`, `assigned_person_id`",
                db
        )
        // account is the only TEXT column this migration fills. 'basic' matches the DEFAULT
        // 'basic' declared for it below.
        db.execSQL("UPDATE user_profile SET account = 'basic' WHERE account IS NULL")
        db.execSQL("UPDATE user_profile SET LOGGED_IN = 0 WHERE LOGGED_IN IS NULL")
        db.execSQL("UPDATE user_profile SET PIN_ENABLED = 0 WHERE PIN_ENABLED IS NULL")
        db.execSQL("UPDATE user_profile SET created_at = strftime('%s', 'now') * 1000 WHERE created_at IS NULL")
        // allowed_maps_count takes 3, the same value as its DEFAULT 3, rather than the 0 used for
        // most other counters.
        db.execSQL("UPDATE user_profile SET allowed_maps_count = 3 WHERE allowed_maps_count IS NULL")
        recreateTable(
                "user_profile",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `user_name` TEXT, `first_name` TEXT, " +
                        "`last_name` TEXT, `account` TEXT NOT NULL DEFAULT 'basic', `email` TEXT, " +
                        "`skype` TEXT, `token` TEXT, " +
                        "`is_logged_in` INTEGER NOT NULL DEFAULT 0, `pin` TEXT, `is_pin_enabled` INTEGER NOT NULL DEFAULT 0, " +
                        "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `allowed_maps_count` INTEGER NOT NULL DEFAULT 3",
                "`_id`, `ONLINE_ID`, `USER_NAME`, `FIRST_NAME`, `LAST_NAME`, `ACCOUNT`, `EMAIL`, `SKYPE`, `TOKEN`, `LOGGED_IN`, " +
                        "`PIN`, `PIN_ENABLED`, `CREATED_AT`, `ALLOWED_MAPS_COUNT`",
                "`id`, `online_id`, `user_name`, `first_name`, `last_name`, `account`, `email`, `skype`, `token`, `is_logged_in`, " +
                        "`pin`, `is_pin_enabled`, `created_at`, `allowed_maps_count`",
                db
        )
        // video has no NOT NULL column besides id, so it is rebuilt without any backfill.
        recreateTable(
                "video",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_type` TEXT, `file_name` TEXT",
                "`_id`, `URL`, `FILETYPE`, `FILENAME`",
                "`id`, `url`, `file_type`, `file_name`",
                db
        )
        // The vote table follows the same pattern as comment: node_id, the date, presenter and
        // anonymous become NOT NULL.
        db.execSQL("UPDATE vote SET node_id = 0 WHERE node_id IS NULL")
        db.execSQL("UPDATE vote SET VOTE_DATE = strftime('%s', 'now') * 1000 WHERE VOTE_DATE IS NULL")
        // vote is filled with -1 rather than 0, matching the DEFAULT -1 in the new definition
        // below.
        db.execSQL("UPDATE vote SET vote = -1 WHERE vote IS NULL")
        db.execSQL("UPDATE vote SET presenter = 0 WHERE presenter IS NULL")
        db.execSQL("UPDATE vote SET anonymous = 0 WHERE anonymous IS NULL")
        recreateTable(
                "vote",
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`node_id` INTEGER NOT NULL DEFAULT 0, " +
                        "`online_node_id` INTEGER, " +
                        "`voted_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `vote` INTEGER NOT NULL DEFAULT -1, `user_id` INTEGER, `user_name` TEXT, " +
                        "`presenter` INTEGER NOT NULL DEFAULT 0, `anonymous` INTEGER NOT NULL DEFAULT 0",
                "`_id`, `NODE_ID`, `ONLINE_NODE_ID`, `VOTE_DATE`, `VOTE`, `USER_ID`, `USER_NAME`, `PRESENTER`, `ANONYMOUS`",
                "`id`, `node_id`, `online_node_id`, `voted_at`, `vote`, `user_id`, `user_name`, `presenter`, `anonymous`",
                db
        )
    }

    // Copies the rows into a new table with the given columns, then replaces the old table with it
    fun recreateTable(tableName: String, columns: String, projectionOld: String, projectionNew: String, database: SupportSQLiteDatabase) {
        // The new table is built as TEMP_ plus the table name, so the old and new tables exist
        // side by side during the copy. columns is inserted into the SQL as written, so it may
        // carry table constraints as well as columns, as the person call does. Every argument is
        // spliced into SQL text as it is, and each call in migrate passes string literals.
        database.execSQL("CREATE TABLE IF NOT EXISTS `TEMP_$tableName` ($columns)")
        // projectionNew names the target columns and projectionOld the source ones, in the same
        // order. SQLite checks NOT NULL row by row here, which is why the NULLs are cleared first.
        // It also applies each new column's type affinity, so a text '5' copied into an INTEGER
        // column is stored as 5. Explicit _id values carry over, so the rows keep their ids.
        database.execSQL("INSERT INTO TEMP_$tableName($projectionNew) SELECT $projectionOld FROM $tableName")
        // Dropping the table also removes its indexes and triggers. The rebuilt table has only
        // what columns declares.
        database.execSQL("DROP TABLE $tableName")
        // The rename can only run after the drop, because the target name must be free. Once it
        // runs, later statements and Room see the new columns under the table's original name.
        database.execSQL("ALTER TABLE `TEMP_$tableName` RENAME TO `$tableName`")
    }
}
