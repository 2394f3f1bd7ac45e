/*
 * Stores and reads MindMap rows in the mind_map SQLite table through Room's connection helpers,
 * turning each of the 24 MindMap properties into a column value and back again. Writes go through
 * three statement adapters (insert, update, and delete by id), each built once per instance and
 * bound field by field with the converters for dates, layout and migration status. Every write
 * method runs inside a write transaction. Reads come in four shapes over one row-to-object
 * mapping: blocking lists or single rows, a suspending lookup, LiveData and Flow. The LiveData and
 * Flow forms re-run their query when the observed table changes. Each read prepares one statement,
 * steps through its rows and closes the statement in a finally block.
 */
package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.model.converter.MindMapLayoutConverter
import com.quadaro.mindmeister.data.model.local.converter.DateConverter
import com.quadaro.mindmeister.data.model.local.converter.MigrationStatusConverter
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.Date
import kotlin.reflect.KClass

@Suppress(names = ["ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:filename"])
public class MindMapDao_Impl(
  private val __db: RoomDatabase,
) : MindMapDao() {
  /**
   * Assigned in the init block below, not at its declaration. It holds the INSERT OR IGNORE text
   * and the binder that places one MindMap onto the 24 placeholders, in the column order that text
   * lists.
   */
  private val __insertAdapterOfMindMap: EntityInsertAdapter<MindMap>

  /**
   * Deletes by id alone. Every other field of the MindMap passed in is ignored, so an object that
   * is stale or only partly filled still removes the row whose id matches. An id that matches no
   * row changes nothing.
   */
  private val __deleteAdapterOfMindMap: EntityDeleteOrUpdateAdapter<MindMap> = object : EntityDeleteOrUpdateAdapter<MindMap>() {
    protected override fun createQuery(): String = "DELETE FROM `mind_map` WHERE `id` = ?"

    // The DELETE has a single placeholder, so binding entity.id to position 1 is the whole
    // binding. handle() turns the statement's effect into a row count, which delete() below
    // discards.
    protected override fun bind(statement: SQLiteStatement, entity: MindMap) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * Assigned in init next to the insert adapter. Its binder fills 25 placeholders: the first 24 in
   * the same order as the insert, and the 25th with the id again for the WHERE clause.
   */
  private val __updateAdapterOfMindMap: EntityDeleteOrUpdateAdapter<MindMap>
  /**
   * Only builds the two adapter objects. Their bind methods read __dateConverter,
   * __mindMapLayoutConverter and __migrationStatusConverter later, when a statement is bound after
   * construction has finished, so those fields being declared further down does not leave them
   * unset by the time any bind runs.
   */
  init {
    this.__insertAdapterOfMindMap = object : EntityInsertAdapter<MindMap>() {
      // INSERT OR IGNORE skips a row that would break a constraint instead of throwing, so
      // inserting an entity whose id already exists leaves the stored row untouched. nullif(?, 0)
      // turns a bound id of 0 into NULL, so 0 itself is never written as the key; the stored key
      // then follows the table's rule for a NULL id.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `mind_map` (`id`,`online_id`,`title`,`is_favourite`,`is_trashed`,`modified_at`,`created_at`,`is_view_only`,`is_default`,`description`,`tags`,`is_public`,`shared_with`,`is_not_syncable`,`has_presentation`,`layout`,`folder_id`,`theme_id`,`root_node_id`,`owner_id`,`is_viewable`,`migration_status`,`is_team_map`,`team_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds positions 1 to 24 in the column order written in the INSERT text. Adding, removing
      // or moving a column needs the SQL and every index below changed together; otherwise values
      // land silently in the wrong columns, because many of them share the Long type.
      protected override fun bind(statement: SQLiteStatement, entity: MindMap) {
        // The raw id is bound even when it is 0. The SQL's nullif handles that case, so this line
        // needs no branch of its own.
        statement.bindLong(1, entity.id)
        val _tmpOnlineID: Long? = entity.onlineID
        // Nullable columns take an explicit bindNull because bindLong only accepts a real value. A
        // null onlineID is stored as SQL NULL, not as 0, which keeps the ONLINE_ID NOT NULL filter
        // in allOnlineWithIdInIds meaningful.
        if (_tmpOnlineID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpOnlineID)
        }
        val _tmpTitle: String? = entity.title
        // A null title is stored as NULL rather than as empty text, and it reads back as null. An
        // empty title and a missing title therefore stay distinct.
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        // Booleans are written as exactly 1 or 0. The readers accept any non-zero value as true,
        // while the filters such as IS_FAVOURITE = 1 match only the 1 written here.
        val _tmp: Int = if (entity.isFavourite) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isTrashed) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpModifiedAt: Date = entity.modifiedAt
        // modifiedAt is never null on the entity, but dateToLong is declared to return a nullable
        // Long, so a null result is written as NULL. Such a row cannot be read back by any query
        // in this class, since each one throws when either date column converts to null.
        val _tmp_2: Long? = __dateConverter.dateToLong(_tmpModifiedAt)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2)
        }
        val _tmpCreatedAt: Date = entity.createdAt
        // createdAt takes the same path as modifiedAt: it is converted, and it is bound as NULL
        // only if the converter yields null.
        val _tmp_3: Long? = __dateConverter.dateToLong(_tmpCreatedAt)
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_3)
        }
        val _tmp_4: Int = if (entity.isViewOnly) 1 else 0
        statement.bindLong(8, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(9, _tmp_5.toLong())
        val _tmpDescription: String? = entity.description
        // The description goes in as text when present and as NULL otherwise, with the same
        // null-versus-value split as title and sharedWith.
        if (_tmpDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDescription)
        }
        // tags is a Short widened to Long for binding, so any Short fits: for example, 300 is
        // stored as 300 and -5 as -5. The read side narrows the value back to 16 bits.
        val _tmpTags: Short? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTags.toLong())
        }
        val _tmp_6: Int = if (entity.isPublic) 1 else 0
        statement.bindLong(12, _tmp_6.toLong())
        val _tmpSharedWith: String? = entity.sharedWith
        if (_tmpSharedWith == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpSharedWith)
        }
        val _tmp_7: Int = if (entity.isNotSyncable) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.hasPresentation) 1 else 0
        statement.bindLong(15, _tmp_8.toLong())
        // layout is non-nullable and its converter returns a plain Int, so the value is always
        // bound as a number, with no NULL branch.
        val _tmp_9: Int = __mindMapLayoutConverter.to(entity.layout)
        statement.bindLong(16, _tmp_9.toLong())
        // folderID, themeID and rootNodeID are non-null Longs bound directly. A caller with no
        // real folder, theme or root must still supply some number, and that number is what the
        // folder queries compare against.
        statement.bindLong(17, entity.folderID)
        statement.bindLong(18, entity.themeID)
        statement.bindLong(19, entity.rootNodeID)
        // ownerID is optional. When it is null the column becomes NULL, and the readers turn that
        // back into null rather than 0.
        val _tmpOwnerID: Long? = entity.ownerID
        if (_tmpOwnerID == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpOwnerID)
        }
        val _tmp_10: Int = if (entity.isViewable) 1 else 0
        statement.bindLong(21, _tmp_10.toLong())
        val _tmpMigrationStatus: MigrationStatus? = entity.migrationStatus
        // A null migrationStatus short-circuits to null without calling the converter, so the
        // converter's to() only ever receives a real value here, and a missing status becomes NULL
        // in the column.
        val _tmp_11: Int? = if (_tmpMigrationStatus == null) null else __migrationStatusConverter.to(_tmpMigrationStatus)
        if (_tmp_11 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmp_11.toLong())
        }
        val _tmp_12: Int = if (entity.isTeamMap) 1 else 0
        statement.bindLong(23, _tmp_12.toLong())
        val _tmpTeamID: Long? = entity.teamID
        // teamID stays NULL for maps without a team. The team_id = ? filter in allTeamMapsLive
        // never matches such rows, because comparing NULL with a number is not true in SQL.
        if (_tmpTeamID == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpTeamID)
        }
      }
    }
    this.__updateAdapterOfMindMap = object : EntityDeleteOrUpdateAdapter<MindMap>() {
      // UPDATE OR ABORT undoes just this statement and throws if a constraint fails. The row is
      // chosen by the final id placeholder. Because SET also rewrites id, both id bindings must
      // carry the same value, so the row keeps its key. An id with no row updates nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `mind_map` SET `id` = ?,`online_id` = ?,`title` = ?,`is_favourite` = ?,`is_trashed` = ?,`modified_at` = ?,`created_at` = ?,`is_view_only` = ?,`is_default` = ?,`description` = ?,`tags` = ?,`is_public` = ?,`shared_with` = ?,`is_not_syncable` = ?,`has_presentation` = ?,`layout` = ?,`folder_id` = ?,`theme_id` = ?,`root_node_id` = ?,`owner_id` = ?,`is_viewable` = ?,`migration_status` = ?,`is_team_map` = ?,`team_id` = ? WHERE `id` = ?"

      // Positions 1 to 24 must follow the SET list exactly, and position 25 must be the WHERE id.
      // The two blocks of binding code are kept identical apart from that last line, so a change
      // to one needs the same change in the other.
      protected override fun bind(statement: SQLiteStatement, entity: MindMap) {
        // Position 1 sets id to its current value. It is the binding at position 25 that selects
        // which row changes.
        statement.bindLong(1, entity.id)
        val _tmpOnlineID: Long? = entity.onlineID
        if (_tmpOnlineID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpOnlineID)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        val _tmp: Int = if (entity.isFavourite) 1 else 0
        // As in the insert, true is written as 1 and false as 0, so an update flips a flag by
        // rewriting the whole row with the new value.
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isTrashed) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpModifiedAt: Date = entity.modifiedAt
        // Both dates are rewritten on every update, so a caller wanting a fresh modified_at must
        // put it on the entity before calling. Nothing in this SQL sets it.
        val _tmp_2: Long? = __dateConverter.dateToLong(_tmpModifiedAt)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2)
        }
        val _tmpCreatedAt: Date = entity.createdAt
        val _tmp_3: Long? = __dateConverter.dateToLong(_tmpCreatedAt)
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_3)
        }
        val _tmp_4: Int = if (entity.isViewOnly) 1 else 0
        statement.bindLong(8, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(9, _tmp_5.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDescription)
        }
        val _tmpTags: Short? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(11)
        } else {
          // tags is rewritten from the entity every time. A null on the entity clears any stored
          // tag value to NULL.
          statement.bindLong(11, _tmpTags.toLong())
        }
        val _tmp_6: Int = if (entity.isPublic) 1 else 0
        statement.bindLong(12, _tmp_6.toLong())
        val _tmpSharedWith: String? = entity.sharedWith
        if (_tmpSharedWith == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpSharedWith)
        }
        val _tmp_7: Int = if (entity.isNotSyncable) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.hasPresentation) 1 else 0
        statement.bindLong(15, _tmp_8.toLong())
        val _tmp_9: Int = __mindMapLayoutConverter.to(entity.layout)
        // The layout number is recomputed from the entity's enum on each update through the same
        // converter the readers use, so a round trip preserves it as long as that converter is
        // symmetric.
        statement.bindLong(16, _tmp_9.toLong())
        statement.bindLong(17, entity.folderID)
        statement.bindLong(18, entity.themeID)
        statement.bindLong(19, entity.rootNodeID)
        val _tmpOwnerID: Long? = entity.ownerID
        if (_tmpOwnerID == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpOwnerID)
        }
        val _tmp_10: Int = if (entity.isViewable) 1 else 0
        statement.bindLong(21, _tmp_10.toLong())
        val _tmpMigrationStatus: MigrationStatus? = entity.migrationStatus
        // A status cleared to null on the entity clears the stored migration_status to NULL, which
        // removes the row from allPossibleGeistesblitzMapsFlow's results.
        val _tmp_11: Int? = if (_tmpMigrationStatus == null) null else __migrationStatusConverter.to(_tmpMigrationStatus)
        if (_tmp_11 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmp_11.toLong())
        }
        val _tmp_12: Int = if (entity.isTeamMap) 1 else 0
        statement.bindLong(23, _tmp_12.toLong())
        val _tmpTeamID: Long? = entity.teamID
        if (_tmpTeamID == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpTeamID)
        }
        // This is the WHERE placeholder. Without it the parameter would stay NULL, id = NULL would
        // match no row, and update() would report 0.
        statement.bindLong(25, entity.id)
      }
    }
  }

  /**
   * One DateConverter per DAO, shared by both binders and every reader. dateToLong and fromLong
   * both work with nullable values; the readers turn a null result for either date column into an
   * exception.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Maps MindMap.Layout to and from the Int stored in the layout column. It is used by both
   * binders and by every row reader that builds a MindMap.
   */
  private val __mindMapLayoutConverter: MindMapLayoutConverter = MindMapLayoutConverter()

  /**
   * Maps MigrationStatus to and from the Int in migration_status. On write it is skipped for a
   * null status; on read it is handed the column's nullable Int directly and decides the result
   * for NULL itself.
   */
  private val __migrationStatusConverter: MigrationStatusConverter = MigrationStatusConverter()


  /**
   * Runs the insert adapter inside a write transaction and returns the row id that
   * insertAndReturnId reports. Because the SQL is INSERT OR IGNORE, an entity whose id already
   * exists does not throw; the stored row is simply left as it was.
   */
  public override fun insert(entity: MindMap): Long {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMindMap.insertAndReturnId(_connection, entity)
    }
  }

  /**
   * Removes the row whose id equals entity.id inside a write transaction. The count returned by
   * handle() is dropped, so callers cannot tell from this method whether a row existed.
   */
  public override fun delete(entity: MindMap): Unit {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfMindMap.handle(_connection, entity)
    }
  }

  /**
   * Returns the number of rows the UPDATE changed, as counted by handle(): 1 when a row with
   * entity.id exists and 0 when none does. A constraint failure throws instead of returning.
   */
  public override fun update(entity: MindMap): Int =
      performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMindMap.handle(_connection, entity)
      }

  /**
   * Delegates to the parent class's insertOrUpdate but wraps it in a single write transaction, so
   * whatever inserts and updates that implementation makes commit together or roll back together.
   * The connection parameter is unused because the parent calls the DAO methods itself.
   */
  public override fun insertOrUpdate(entity: MindMap): Long =
      performBlocking(__db, false, true) { _ ->
        super.insertOrUpdate(entity)
      }

  /**
   * Blocking read of every row, newest modified_at first, run read-only and without a transaction.
   * An empty table gives an empty list, while a row whose date columns convert to null aborts the
   * whole call with an exception.
   */
  public override fun all(): List<MindMap> {
    // Table and column names are unquoted upper case here. SQLite matches identifiers
    // case-insensitively, so MIND_MAP and MODIFIED_AT name the same table and column as mind_map
    // and modified_at in the adapters.
    val _sql: String = "SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC"
    // The first flag marks the work read-only and the second asks for no transaction, so this
    // single SELECT runs on its own.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try starts right after prepare, so the finally closes the statement in every case,
      // including when a column lookup or a date check below throws.
      try {
        // Column positions are resolved by name once, before the row loop, so SELECT * works
        // whatever order the table's columns are in. A missing column throws here instead of a
        // value being read from the wrong place.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // The list is filled in row order, so it keeps the ORDER BY of the SQL; with no rows it is
        // returned empty, never null.
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        // step() advances one row and returns false after the last one, so the loop body runs once
        // per row and not at all for an empty result.
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          // id is read with no NULL check because the entity's field is a non-null Long.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // isNull is checked first because getLong cannot tell NULL apart from a stored 0. A NULL
          // online_id becomes null on the entity.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and a stored 2
          // would also give true.
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          // A NULL date column is carried as null into the converter, not as 0, so the converter
          // sees the same nullable shape it produced on write.
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          // fromLong decides the Date for the stored number. A null result is not allowed for this
          // non-null field, and the check below enforces that.
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // error() throws IllegalStateException. That ends the loop, skips the remaining rows,
            // and lets the exception leave all() after the finally has closed the statement.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // createdAt follows the same rule as modifiedAt: a null from the converter throws rather
          // than producing a MindMap with a missing date.
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // Narrowing from Long keeps only the low 16 bits. A stored 300 reads back as 300, but
            // a stored 40000 would read as -25536 (40000 minus 65536).
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          // layout has no NULL branch because the entity's layout is non-null. The converter alone
          // decides which Layout each stored number maps to.
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          // folderID is read without a NULL check, like themeID and rootNodeID below, matching
          // their non-null entity types.
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          // Unlike layout, migration status passes a nullable Int, so the converter sees null for
          // a NULL column and chooses the resulting status.
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // Arguments are positional and must follow the MindMap constructor's parameter order. A
          // reordering there would silently swap values of the same type, such as folderID and
          // themeID.
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // Returns the filled list from the lambda, not from all() itself; performBlocking passes
        // it back as the method's result.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and row mapping as all(), but returned as LiveData. The query is evaluated when the
   * LiveData becomes active and re-evaluated after changes to MIND_MAP, and each finished list is
   * delivered to the observers.
   */
  public override fun allLive(): LiveData<List<MindMap>> {
    val _sql: String = "SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC"
    // The table array ties this query to change tracking, so writes to MIND_MAP make it run again.
    // The false argument evaluates each run without wrapping it in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // A new statement is prepared on every re-evaluation and closed in the finally each time, so
      // no statement outlives a single evaluation.
      try {
        // Name lookups repeat on each re-evaluation, which keeps the mapping correct if the table
        // has been rebuilt with a different column order between runs.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        // Every evaluation rebuilds the whole list from scratch, so observers always receive a
        // complete snapshot, never a list patched from the previous one.
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          // is_favourite is decoded here with the same non-zero-means-true rule as the other
          // flags, independent of any filter.
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null in any row makes this evaluation throw instead of
            // emitting a partial list.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // The same 16-bit narrowing applies to tags here as in all(); a value written through
            // the binders, being a Short, always fits.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          // A NULL migration_status reaches the converter as null, and the resulting status, null
          // or otherwise, is what observers see.
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // Each evaluation creates new MindMap objects, so observers get fresh instances even
          // when no value in a row changed.
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // return@createLiveData hands the list to the LiveData, which delivers it to its
        // observers.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like allLive but capped at 20 rows. LIMIT applies after ORDER BY, so these are the 20 most
   * recently modified maps, or every map when there are fewer than 20.
   */
  public override fun allRecentLive(): LiveData<List<MindMap>> {
    // Rows with equal modified_at have no defined order among themselves, so at the 20-row cut it
    // is not fixed which of several tied rows is kept.
    val _sql: String = "SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC LIMIT 20"
    // This query observes the whole table, so any write to MIND_MAP re-runs it, even one that
    // touches a row outside the newest 20.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally below closes the statement even if the mapping throws partway through the at
      // most 20 rows.
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        // step() returns false after row 20 at the latest, because the LIMIT clause caps the
        // result inside SQLite before any row reaches this loop.
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // online_id may be NULL for maps not yet linked to an online copy; it maps to null here
          // as in the other readers.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          // The date converter shared by every method also runs here; it keeps no per-call state
          // in this class, so the readers can share one instance.
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // Any tag number outside the Short range would wrap when narrowed here; a tag written
            // through the binders above always fits.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          // Each stored layout number is passed to the converter as an Int; the conversion to Int
          // comes after getLong, so the converter sees the stored number directly.
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // The MindMap is assembled only after every column has been read, so a throw on any
          // column leaves nothing half-built in the list.
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // The list of at most 20 maps is handed to the LiveData on each evaluation.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only the local ids of rows whose is_viewable is exactly 1, in no guaranteed order
   * because the query has no ORDER BY. An empty table gives an empty list.
   */
  public override fun allViewableIds(): List<Long> {
    // IS_VIEWABLE = 1 matches the 1 that the binders write for true. The readers in this class
    // would decode any other non-zero value as true, but such a row does not match this filter.
    val _sql: String = "SELECT id FROM MIND_MAP WHERE IS_VIEWABLE = 1"
    // Read-only and without a transaction, like the other blocking reads.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try opens right after prepare, so the statement is closed even if a step fails.
      try {
        val _result: MutableList<Long> = ArrayList<Long>()
        while (_stmt.step()) {
          val _item: Long
          // Index 0 is used directly because the query selects a single column, so there is no
          // name lookup here.
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        // The list holds boxed Long ids in the order SQLite returned them.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives a Flow that emits a new list each time MIND_MAP changes while it is collected. It holds
   * maps that are neither public nor view-only and whose migration_status equals 2, newest first.
   */
  public override fun allPossibleGeistesblitzMapsFlow(): Flow<List<MindMap>> {
    // Rows with a NULL migration_status never match, because NULL = 2 is not true in SQL. Flags
    // are compared with 0, so only a stored 0 counts as false here.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE IS_PUBLIC = 0 AND IS_VIEW_ONLY = 0 AND migration_status = 2 ORDER BY MODIFIED_AT DESC"
    // createFlow runs the lambda when collection starts and again after each change to MIND_MAP.
    // The false argument means no transaction surrounds the query.
    return createFlow(__db, false, arrayOf("MIND_MAP")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Each emission prepares and closes its own statement, so a cancelled collector leaves no
      // statement open after the current run ends.
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // A filter that matches nothing emits an empty list, not null, so collectors can treat the
        // absence of matching maps as an ordinary value.
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null stops this run of the query with an exception, and that
            // exception reaches the collector of the Flow.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          // tags is nullable and uses the same 16-bit narrowing as the other readers.
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          // Every row returned here has a non-NULL migration_status because of the WHERE clause,
          // so the converter is always given a number in this method.
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // return@createFlow makes the list the next value emitted to the collector.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking list of maps whose is_public is exactly 1, newest first, read-only and without a
   * transaction.
   */
  public override fun allPublicMaps(): List<MindMap> {
    // Only a stored 1 matches, which is exactly what the binders write for true.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE IS_PUBLIC = 1 ORDER BY MODIFIED_AT DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the statement whether the loop finishes or a row throws.
      try {
        // The column indexes are looked up once per call and then reused for every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Public maps can still lack an online id; online_id is read with the usual NULL check.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // As in the other readers, one row whose date converts to null fails the entire call
            // instead of being skipped.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags keeps only its low 16 bits on the way back to Short.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          // is_public is decoded even though the filter already fixed it at 1, so every MindMap
          // here has isPublic true.
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          // Rows are appended in query order, so the list stays newest first.
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData of the maps flagged as team maps with the given team id, newest first. It is
   * re-evaluated whenever MIND_MAP changes, and it emits an empty list when the team has no maps.
   */
  public override fun allTeamMapsLive(teamId: Long): LiveData<List<MindMap>> {
    // Both conditions must hold: a row with the right team_id but is_team_map 0 is left out, and
    // rows with a NULL team_id never match.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE is_team_map = 1 AND team_id = ? ORDER BY MODIFIED_AT DESC"
    // The teamId is captured by the lambda and bound again on every re-evaluation, since each run
    // prepares a new statement.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // SQLite numbers placeholders from 1, so the single teamId parameter takes index 1.
      var _argIndex: Int = 1
      try {
        // Binding happens inside the try, so the statement is closed even if the bind fails.
        _stmt.bindLong(_argIndex, teamId)
        // The column lookups come after the bind; they depend only on the query's columns, not on
        // the bound value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // online_id is nullable for team maps too and maps to null when the column is NULL.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A team map whose date converts to null makes this evaluation throw instead of
            // delivering the team's list.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags goes through the same Long to Int to Short narrowing as elsewhere.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          // is_team_map is decoded from the row even though the filter fixes it at 1, so each
          // MindMap here reports isTeamMap as true.
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            // team_id is stored as a nullable Long, but every row returned by this query carries a
            // non-NULL value equal to teamId.
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // The team's list is handed to the LiveData after each evaluation.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking list of every map in one folder, newest first, including team maps. The LiveData
   * variant below adds IS_TEAM_MAP = 0, so for the same folder it can return fewer rows than this
   * method.
   */
  public override fun allWithFolderId(folderId: Long): List<MindMap> {
    // The folder is matched by exact number, so a folder id of 0 matches rows whose folder_id was
    // written as 0.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE FOLDER_ID = ? ORDER BY MODIFIED_AT DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // One placeholder, numbered 1 as SQLite requires.
      var _argIndex: Int = 1
      try {
        // folderId is bound inside the try, so the finally still closes the statement if the bind
        // fails.
        _stmt.bindLong(_argIndex, folderId)
        // Column positions are resolved after binding; a missing column throws before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        // A folder with no maps gives an empty list, as step() returns false immediately.
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A single row whose date converts to null aborts the listing for the whole folder.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing is the same here as in every other reader in this class.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          // folder_id is read back and always equals folderId, because of the WHERE clause.
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          // is_team_map is decoded as usual, so callers of this method can tell team maps apart
          // from the others themselves.
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // The list leaves the lambda and becomes allWithFolderId's return value.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData of one folder's maps that are not team maps, newest first, re-evaluated whenever
   * MIND_MAP changes. Only rows whose is_team_map is exactly 0 are included.
   */
  public override fun allWithFolderIdLive(folderId: Long): LiveData<List<MindMap>> {
    // A row whose is_team_map held some non-zero value other than 1 would still be excluded here,
    // because the filter tests for exactly 0.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE FOLDER_ID = ? AND IS_TEAM_MAP = 0 ORDER BY MODIFIED_AT DESC"
    // The folderId is captured and bound afresh on each evaluation, since every run prepares its
    // own statement.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The placeholder index starts at 1 to match SQLite's numbering.
      var _argIndex: Int = 1
      try {
        // The bind sits inside the try so the statement is always closed.
        _stmt.bindLong(_argIndex, folderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Maps in a folder may still lack an online id; the NULL check keeps that as null.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null throws for this evaluation, so observers receive no
            // list from that run.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags is narrowed to 16 bits on the way out, as in the other readers.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          // Every MindMap here has isTeamMap false because the filter only keeps rows whose stored
          // value is 0.
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // Each evaluation's list goes to the LiveData for its observers.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup by local id that returns the mapped MindMap, or null when no row has that id.
   * It runs read-only without a transaction.
   */
  public override fun findWithId(id: Long): MindMap? {
    // Without a LIMIT, correctness relies on the lambda stepping once; at most one row is turned
    // into a MindMap.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // One placeholder, so the index stays at 1.
      var _argIndex: Int = 1
      try {
        // The id is bound inside the try, so a failed bind still closes the statement.
        _stmt.bindLong(_argIndex, id)
        // The column positions are looked up even when no row will match, so a missing column
        // throws here regardless of the id.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // Declared as a val and assigned in both branches below, so the compiler guarantees a
        // value, either a MindMap or null, before it is returned.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          // The primary value of the row is read first and passed first to the constructor.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A stored row whose date converts to null makes this lookup throw rather than return
            // null, so null always means no row was found.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing applies to the single row exactly as it does in the list queries.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // Only the first row is mapped; step() is not called again, so any further rows would be
          // left unread.
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // No row matched the id, so the method returns null and does not throw.
          _result = null
        }
        // The single MindMap or null becomes the method's result through performBlocking.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData for one map by local id. It delivers null while no row has the id and the mapped
   * MindMap once one exists; deleting the row later makes the next evaluation deliver null again.
   */
  public override fun findWithIdLive(id: Long): LiveData<MindMap?> {
    // Same SQL as findWithId, with the same single-step reading.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE id = ?"
    // Any write to MIND_MAP re-evaluates this query, including writes to other rows, so observers
    // can receive equal values more than once.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // SQLite placeholders start at 1, so the only parameter takes index 1.
      var _argIndex: Int = 1
      try {
        // The id is bound again on each evaluation because each run prepares a fresh statement.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // A val assigned in both branches, so each evaluation yields exactly one value, MindMap or
        // null.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null throws for this evaluation instead of delivering null,
            // keeping null reserved for an absent row.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags is narrowed from the stored integer exactly as in findWithId.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // A new MindMap object is built on every evaluation, even when the row has not changed.
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // No row has the id on this evaluation, so null is delivered to observers.
          _result = null
        }
        // The single value, MindMap or null, is handed to the LiveData.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of the rows whose local id is in ids and which have a non-NULL online_id. The
   * result has no ORDER BY, so its order is not tied to the order of ids; ids given twice still
   * return their row only once.
   */
  public override fun allOnlineWithIdInIds(ids: List<Long>): List<MindMap> {
    // The SQL is built per call because the number of placeholders depends on ids.size.
    val _stringBuilder: StringBuilder = StringBuilder()
    // ONLINE_ID NOT NULL is SQLite's postfix spelling of IS NOT NULL, so rows never linked to an
    // online id are excluded even when their local id is listed.
    _stringBuilder.append("SELECT * FROM MIND_MAP WHERE ONLINE_ID NOT NULL AND id IN (")
    // The size is read before the query runs, and the binding loop below must bind exactly that
    // many values.
    val _inputSize: Int = ids.size
    // Writes one placeholder per id separated by commas: three ids give ?,?,? and an empty list
    // gives nothing, leaving IN () which SQLite treats as matching no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list. The trailing space has no effect on the query.
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    // The text is fixed before this point; only the binding of values happens inside the read-only
    // block.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Placeholders are numbered from 1 in the order they appear, which is the order ids is
      // walked below.
      var _argIndex: Int = 1
      try {
        // ids is walked in its own order, so the first id binds to ?1, the second to ?2, and so
        // on. For example, ids [7, 3] bind 7 then 3.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          // The index moves on after each bind so that each id lands on its own placeholder; the
          // final value ends one past the last placeholder.
          _argIndex++
        }
        // The column lookup comes after all ids are bound; the lookups depend only on the SELECT,
        // not on the bound values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          // Named _item_1 because _item is already taken by the loop variable over ids in this
          // method.
          val _item_1: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // online_id cannot be NULL in any row returned here because of the filter, but the
          // reading code keeps its NULL check all the same.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // One listed row whose date converts to null aborts the whole call, so no partial list
            // is returned.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags is narrowed to 16 bits, as in every reader.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          // Each matching row becomes its own MindMap; ids that match no row simply contribute
          // nothing.
          _item_1 =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item_1)
        }
        // Returns the matches, possibly fewer than the ids given and possibly none.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking list of the maps whose is_favourite is exactly 1, newest first, read-only and without
   * a transaction.
   */
  public override fun allFavouriteMaps(): List<MindMap> {
    // Only a stored 1 matches, which is the value the binders write for a favourite.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE IS_FAVOURITE = 1 ORDER BY MODIFIED_AT DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try opens straight after prepare so the statement is always closed.
      try {
        // Column indexes are looked up once, then reused for each favourite row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // A favourite may have no online id; that stays null through the NULL check.
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          // isFavourite is always true for rows returned here, since the filter requires a stored
          // 1.
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // One favourite whose date converts to null throws and ends the whole listing.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags is narrowed from the stored integer with the same 16-bit wrap as elsewhere.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // The favourites list becomes the method's return value.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of allFavouriteMaps. It is re-evaluated when MIND_MAP changes, and a change that
   * unsets a favourite drops that row from the next list delivered.
   */
  public override fun allFavouriteMapsLive(): LiveData<List<MindMap>> {
    // The SQL is identical to allFavouriteMaps, so both forms agree on which rows count as
    // favourites.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE IS_FAVOURITE = 1 ORDER BY MODIFIED_AT DESC"
    // The whole table is observed, so writes to maps that are not favourites also re-run this
    // query.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Each evaluation's statement is closed in the finally, even when a row throws.
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _result: MutableList<MindMap> = ArrayList<MindMap>()
        // A table with no favourites delivers an empty list to observers.
        while (_stmt.step()) {
          val _item: MindMap
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null throws for this evaluation, so observers get no new
            // list from it.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing is the same as in allFavouriteMaps.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _item =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
          _result.add(_item)
        }
        // The favourites list is handed to the LiveData after each evaluation.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of one map by local id: it emits the mapped MindMap, or null when no row has the id, when
   * collection starts and after each change to the table.
   */
  public override fun getMindMapFlow(localId: Long): Flow<MindMap?> {
    // This SQL and the observed table are written in lower case. SQLite resolves mind_map and
    // MIND_MAP to the same table.
    val _sql: String = "SELECT * FROM mind_map WHERE id = ?"
    // The false argument means no transaction surrounds each run; localId is captured and bound
    // again on each one.
    return createFlow(__db, false, arrayOf("mind_map")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The single placeholder takes index 1, as SQLite numbers from 1.
      var _argIndex: Int = 1
      try {
        // The id is bound inside the try so the statement is closed even if binding fails.
        _stmt.bindLong(_argIndex, localId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // A val with both branches assigning it, so each emission is exactly one MindMap or null.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null makes this run throw, and the exception reaches the
            // Flow's collector.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing is unchanged from the other readers.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // No matching row on this run, so null is emitted rather than nothing.
          _result = null
        }
        // return@createFlow makes this value the Flow's next emission.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending lookup by local id that returns the mapped MindMap or null, with the same SQL and
   * single-step reading as findWithId. It suspends instead of blocking the calling thread.
   */
  public override suspend fun getBy(id: Long): MindMap? {
    // No LIMIT is needed because only one step is taken below.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE id = ?"
    // performSuspending takes the same read-only, no-transaction flags as the blocking reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The lone placeholder is numbered 1.
      var _argIndex: Int = 1
      try {
        // Binding inside the try guarantees the finally closes the statement.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // Assigned in both branches, so the function yields null only when no row was found.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null throws from this suspending call instead of returning
            // null.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags is narrowed with the same 16-bit wrap as in the blocking lookup.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // Null here means the id had no row.
          _result = null
        }
        // return@performSuspending passes the value back as getBy's result.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup by online id that returns one mapped MindMap, or null when no row carries that
   * online id.
   */
  public override fun findWithOnlineId(onlineId: Long): MindMap? {
    // LIMIT 1 with no ORDER BY means that when several rows share an online id, which one is
    // returned is not defined.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE ONLINE_ID = ? LIMIT 1"
    // Read-only and without a transaction, like findWithId.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // One placeholder, numbered 1.
      var _argIndex: Int = 1
      try {
        // onlineId is bound as a plain Long, so rows whose online_id is NULL can never match.
        _stmt.bindLong(_argIndex, onlineId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // A val assigned on both paths: one MindMap or null.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null in the found row throws rather than making the lookup
            // return null.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing is the same as in the other readers.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // No row carries that online id, so the result is null.
          _result = null
        }
        // The found map or null becomes the method's result.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of findWithOnlineId. It delivers null until a row with that online id exists and
   * is re-evaluated after every change to MIND_MAP.
   */
  public override fun findWithOnlineIdLive(onlineId: Long): LiveData<MindMap?> {
    // The same LIMIT 1 as the blocking form, so with duplicate online ids the row delivered is not
    // defined and may differ between evaluations.
    val _sql: String = "SELECT * FROM MIND_MAP WHERE ONLINE_ID = ? LIMIT 1"
    // onlineId is captured and bound again on each evaluation.
    return __db.invalidationTracker.createLiveData(arrayOf("MIND_MAP"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The single placeholder takes index 1.
      var _argIndex: Int = 1
      try {
        // Binding inside the try keeps the statement closed on every path.
        _stmt.bindLong(_argIndex, onlineId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "is_favourite")
        val _columnIndexOfIsTrashed: Int = getColumnIndexOrThrow(_stmt, "is_trashed")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsViewOnly: Int = getColumnIndexOrThrow(_stmt, "is_view_only")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "shared_with")
        val _columnIndexOfIsNotSyncable: Int = getColumnIndexOrThrow(_stmt, "is_not_syncable")
        val _columnIndexOfHasPresentation: Int = getColumnIndexOrThrow(_stmt, "has_presentation")
        val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
        val _columnIndexOfFolderID: Int = getColumnIndexOrThrow(_stmt, "folder_id")
        val _columnIndexOfThemeID: Int = getColumnIndexOrThrow(_stmt, "theme_id")
        val _columnIndexOfRootNodeID: Int = getColumnIndexOrThrow(_stmt, "root_node_id")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _columnIndexOfIsViewable: Int = getColumnIndexOrThrow(_stmt, "is_viewable")
        val _columnIndexOfMigrationStatus: Int = getColumnIndexOrThrow(_stmt, "migration_status")
        val _columnIndexOfIsTeamMap: Int = getColumnIndexOrThrow(_stmt, "is_team_map")
        val _columnIndexOfTeamID: Int = getColumnIndexOrThrow(_stmt, "team_id")
        // A val assigned on both paths, so each evaluation delivers exactly one value.
        val _result: MindMap?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineID: Long?
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpOnlineID = null
          } else {
            _tmpOnlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpIsFavourite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp != 0
          val _tmpIsTrashed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrashed).toInt()
          _tmpIsTrashed = _tmp_1 != 0
          val _tmpModifiedAt: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmp_3: Date? = __dateConverter.fromLong(_tmp_2)
          if (_tmp_3 == null) {
            // A date that converts to null throws for this evaluation instead of delivering null.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpModifiedAt = _tmp_3
          }
          val _tmpCreatedAt: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_5: Date? = __dateConverter.fromLong(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_5
          }
          val _tmpIsViewOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsViewOnly).toInt()
          _tmpIsViewOnly = _tmp_6 != 0
          val _tmpIsDefault: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_7 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: Short?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            // tags narrowing matches the blocking form.
            _tmpTags = _stmt.getLong(_columnIndexOfTags).toInt().toShort()
          }
          val _tmpIsPublic: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp_8 != 0
          val _tmpSharedWith: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmpSharedWith = null
          } else {
            _tmpSharedWith = _stmt.getText(_columnIndexOfSharedWith)
          }
          val _tmpIsNotSyncable: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsNotSyncable).toInt()
          _tmpIsNotSyncable = _tmp_9 != 0
          val _tmpHasPresentation: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHasPresentation).toInt()
          _tmpHasPresentation = _tmp_10 != 0
          val _tmpLayout: MindMap.Layout
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfLayout).toInt()
          _tmpLayout = __mindMapLayoutConverter.from(_tmp_11)
          val _tmpFolderID: Long
          _tmpFolderID = _stmt.getLong(_columnIndexOfFolderID)
          val _tmpThemeID: Long
          _tmpThemeID = _stmt.getLong(_columnIndexOfThemeID)
          val _tmpRootNodeID: Long
          _tmpRootNodeID = _stmt.getLong(_columnIndexOfRootNodeID)
          val _tmpOwnerID: Long?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getLong(_columnIndexOfOwnerID)
          }
          val _tmpIsViewable: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsViewable).toInt()
          _tmpIsViewable = _tmp_12 != 0
          val _tmpMigrationStatus: MigrationStatus?
          val _tmp_13: Int?
          if (_stmt.isNull(_columnIndexOfMigrationStatus)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfMigrationStatus).toInt()
          }
          _tmpMigrationStatus = __migrationStatusConverter.from(_tmp_13)
          val _tmpIsTeamMap: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsTeamMap).toInt()
          _tmpIsTeamMap = _tmp_14 != 0
          val _tmpTeamID: Long?
          if (_stmt.isNull(_columnIndexOfTeamID)) {
            _tmpTeamID = null
          } else {
            _tmpTeamID = _stmt.getLong(_columnIndexOfTeamID)
          }
          _result =
              MindMap(
                  _tmpId,
                  _tmpOnlineID,
                  _tmpTitle,
                  _tmpIsFavourite,
                  _tmpIsTrashed,
                  _tmpModifiedAt,
                  _tmpCreatedAt,
                  _tmpIsViewOnly,
                  _tmpIsDefault,
                  _tmpDescription,
                  _tmpTags,
                  _tmpIsPublic,
                  _tmpSharedWith,
                  _tmpIsNotSyncable,
                  _tmpHasPresentation,
                  _tmpLayout,
                  _tmpFolderID,
                  _tmpThemeID,
                  _tmpRootNodeID,
                  _tmpOwnerID,
                  _tmpIsViewable,
                  _tmpMigrationStatus,
                  _tmpIsTeamMap,
                  _tmpTeamID,
              )
        } else {
          // No row with the online id on this evaluation, so null is delivered.
          _result = null
        }
        // The value, MindMap or null, is handed to the LiveData.
        return@createLiveData _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the whole table inside one write transaction, so either every row is removed or none
   * is. Observers of MIND_MAP are notified of the change like any other write.
   */
  public override fun deleteAll(): Unit {
    // Has no WHERE clause, so every row is removed, team, favourite and public maps alike.
    val _sql: String = "DELETE FROM MIND_MAP"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step() executes the DELETE; it returns no rows, so nothing is read back and no
        // count is returned.
        _stmt.step()
      } finally {
        // The statement is closed whether the delete succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by local id without needing a MindMap object, inside a write transaction. An id with
   * no row changes nothing, and no count is returned to tell the two cases apart.
   */
  public override fun deleteWithId(id: Long): Unit {
    // This matches the same key as the delete adapter, so deleteWithId(entity.id) and
    // delete(entity) remove the same row.
    val _sql: String = "DELETE FROM MIND_MAP WHERE id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The only placeholder is numbered 1.
      var _argIndex: Int = 1
      try {
        // The id is bound inside the try so the statement is closed even if binding fails.
        _stmt.bindLong(_argIndex, id)
        // One step() runs the DELETE; no rows come back to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * requiredConverters returns an empty list; the three converters this class uses are created by
   * the class itself as fields.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
