/*
 * Maps Folder objects to and from the folder table through Room. Writes go through three statement
 * adapters built once in the constructor, each pairing an SQL string with a bind step that fills
 * its placeholders from a Folder, and each write runs inside performBlocking with a write
 * transaction. Reads prepare their SQL on a read-only connection, look up column positions by
 * name, then build a new Folder from each row. The two Live methods register their query with the
 * invalidation tracker on FOLDER, so it runs again after that table changes.
 */
package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Every query and adapter here works against the single RoomDatabase passed in, which is kept in
 * __db.
 */
@Suppress("UNCHECKED_CAST")
public class FolderDao_Impl(
  __db: RoomDatabase,
) : FolderDao() {
  private val __db: RoomDatabase

  /**
   * The three adapters are created once in init and reused on every call. Each binds placeholders
   * by position, so a bind step must follow the column order of its own SQL string.
   */
  private val __insertAdapterOfFolder: EntityInsertAdapter<Folder>

  private val __deleteAdapterOfFolder: EntityDeleteOrUpdateAdapter<Folder>

  private val __updateAdapterOfFolder: EntityDeleteOrUpdateAdapter<Folder>
init {
    this.__db = __db
    this.__insertAdapterOfFolder = object : EntityInsertAdapter<Folder>() {
      protected override fun createQuery(): String {
        // The id goes through nullif(?, 0), so a Folder whose id is still 0 is written with a NULL
        // id instead of the key 0. OR IGNORE means a row that breaks a constraint, such as an id
        // that is already present, is dropped without an exception.
        return "INSERT OR IGNORE INTO `folder` (`id`,`online_id`,`title`,`is_favorite`,`is_trash`,`is_synced`,`is_public`,`parent_folder_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
      }

      // Placeholders 1 to 8 follow the column list above. Nullable fields get bindNull when they
      // are null, and each boolean is stored as 1 or 0; for example, isTrash = true binds 1 at
      // position 5.
      protected override fun bind(statement: SQLiteStatement, entity: Folder) {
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
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isTrash) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPublic) 1 else 0
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpParentFolderID: Long? = entity.parentFolderID
        if (_tmpParentFolderID == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpParentFolderID)
        }
      }
    }
    this.__deleteAdapterOfFolder = object : EntityDeleteOrUpdateAdapter<Folder>() {
      // Rows are matched by id alone; the other fields of the passed Folder play no part.
      protected override fun createQuery(): String = "DELETE FROM `folder` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Folder) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfFolder = object : EntityDeleteOrUpdateAdapter<Folder>() {
      // OR ABORT makes a constraint violation stop the statement with an exception instead of
      // skipping the row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `folder` SET `id` = ?,`online_id` = ?,`title` = ?,`is_favorite` = ?,`is_trash` = ?,`is_synced` = ?,`is_public` = ?,`parent_folder_id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Folder) {
        // Placeholders 1 to 8 set every column, and position 9 feeds the WHERE clause.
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
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isTrash) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPublic) 1 else 0
        statement.bindLong(7, _tmp_3.toLong())
        val _tmpParentFolderID: Long? = entity.parentFolderID
        if (_tmpParentFolderID == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpParentFolderID)
        }
        // The same entity.id fills both the SET slot and the WHERE slot. An update therefore
        // rewrites the row that already has this id and never moves a row to another id, and a
        // Folder whose id is not in the table changes nothing.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id that insertAndReturnId reports for this
   * insert.
   */
  public override fun insert(entity: Folder): Long = performBlocking(
      __db, false, true,
  ) { _connection ->
    __insertAdapterOfFolder.insertAndReturnId(_connection, entity)}

  /**
   * The removed-row count from handle is dropped, so deleting a Folder that is not stored does
   * nothing and raises no error.
   */
  public override fun delete(entity: Folder) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfFolder.handle(_connection, entity)
    }
  }

  /**
   * Returns the number of rows changed, so 0 means no row had the Folder's id.
   */
  public override fun update(entity: Folder): Int = performBlocking(
      __db, false, true,
  ) { _connection ->
    __updateAdapterOfFolder.handle(_connection, entity)}

  /**
   * Read-only and outside a transaction. SQLite matches table names regardless of case, so FOLDER
   * reads the same `folder` table that the adapters write. An empty table yields an empty list.
   */
  public override fun all(): List<Folder> = performBlocking(
      __db, true, false,
  ) { _connection ->
    val _sql: String = "SELECT * FROM FOLDER"
    return@performBlocking _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
      val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
      val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
      val _result: MutableList<Folder> = mutableListOf<Folder>()
      while (_stmt.step()) {
        val _item: Folder
        _item = Folder()
        _item.id = _stmt.getLong(_columnIndexOfId)
        // isNull is checked first because getLong on a NULL column returns 0, which would turn a
        // missing online id into 0.
        if (_stmt.isNull(_columnIndexOfOnlineID)) {
          _item.onlineID = null
        } else {
          _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
        }
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _item.title = null
        } else {
          _item.title = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmp: Int
        // Booleans come back as integers, and any non-zero value reads as true, which matches the
        // 1 or 0 written by the adapters.
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _item.isFavorite = _tmp != 0
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
        _item.isTrash = _tmp_1 != 0
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _item.isSynced = _tmp_2 != 0
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
        _item.isPublic = _tmp_3 != 0
        if (_stmt.isNull(_columnIndexOfParentFolderID)) {
          _item.parentFolderID = null
        } else {
          _item.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
        }
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Nothing runs at call time. The returned LiveData runs the query when it is observed, and again
   * each time the invalidation tracker reports a change to FOLDER.
   */
  public override fun allLive(): LiveData<List<Folder>> {
    val _tables: Array<String> = arrayOf("FOLDER")
    // false marks the query as not needing a transaction; the block maps rows exactly as all()
    // does.
    return __db.invalidationTracker.createLiveData(_tables, false) { _connection ->
      val _sql: String = "SELECT * FROM FOLDER"
      return@createLiveData _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
        val _result: MutableList<Folder> = mutableListOf<Folder>()
        while (_stmt.step()) {
          val _item: Folder
          _item = Folder()
          _item.id = _stmt.getLong(_columnIndexOfId)
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _item.onlineID = null
          } else {
            _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
          _item.isTrash = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _item.isPublic = _tmp_3 != 0
          if (_stmt.isNull(_columnIndexOfParentFolderID)) {
            _item.parentFolderID = null
          } else {
            _item.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Rows whose parent_folder_id is NULL never satisfy `= ?`, so folders without a parent cannot be
   * listed through this method. A parent id that no row uses gives an empty list.
   */
  public override fun allWithParentFolderId(parentFolderId: Long): List<Folder> = performBlocking(
      __db, true, false,
  ) { _connection ->
    val _sql: String = "SELECT * FROM FOLDER WHERE PARENT_FOLDER_ID = ?"
    return@performBlocking _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The parameter is bound before the first step; _argIndex is 1 because the query has a
      // single placeholder.
      _stmt.bindLong(_argIndex, parentFolderId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
      val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
      val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
      val _result: MutableList<Folder> = mutableListOf<Folder>()
      while (_stmt.step()) {
        val _item: Folder
        _item = Folder()
        _item.id = _stmt.getLong(_columnIndexOfId)
        if (_stmt.isNull(_columnIndexOfOnlineID)) {
          _item.onlineID = null
        } else {
          _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
        }
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _item.title = null
        } else {
          _item.title = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _item.isFavorite = _tmp != 0
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
        _item.isTrash = _tmp_1 != 0
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _item.isSynced = _tmp_2 != 0
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
        _item.isPublic = _tmp_3 != 0
        if (_stmt.isNull(_columnIndexOfParentFolderID)) {
          _item.parentFolderID = null
        } else {
          _item.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
        }
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * The SQL and parentFolderId are captured by the block, so every rerun uses the same parent id.
   * Any change to FOLDER triggers a rerun, including changes to folders under other parents.
   */
  public override fun allWithParentFolderIdLive(parentFolderId: Long): LiveData<List<Folder>> {
    val _sql: String = "SELECT * FROM FOLDER WHERE PARENT_FOLDER_ID = ?"
    return __db.invalidationTracker.createLiveData(
        arrayOf("FOLDER"), false
    ) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, parentFolderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
        val _result: MutableList<Folder> = mutableListOf<Folder>()
        while (_stmt.step()) {
          val _item: Folder
          _item = Folder()
          _item.id = _stmt.getLong(_columnIndexOfId)
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _item.onlineID = null
          } else {
            _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
          _item.isTrash = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _item.isPublic = _tmp_3 != 0
          if (_stmt.isNull(_columnIndexOfParentFolderID)) {
            _item.parentFolderID = null
          } else {
            _item.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Only the first row is read, and with no match the method returns null instead of throwing.
   */
  public override fun findWithId(id: Long): Folder? {
    val _sql: String = "SELECT * FROM FOLDER WHERE id = ?"
    return performBlocking(
        __db, true, false
    ) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
        val _result: Folder?
        if (_stmt.step()) {
          val _tmpEntity: Folder
          _tmpEntity = Folder()
          _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpEntity.onlineID = null
          } else {
            _tmpEntity.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpEntity.title = null
          } else {
            _tmpEntity.title = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpEntity.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
          _tmpEntity.isTrash = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpEntity.isSynced = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpEntity.isPublic = _tmp_3 != 0
          if (_stmt.isNull(_columnIndexOfParentFolderID)) {
            _tmpEntity.parentFolderID = null
          } else {
            _tmpEntity.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
          }
          _result = _tmpEntity
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * LIMIT 1 has no ORDER BY, so if several rows share this online id, the query does not fix which
   * one comes back.
   */
  public override fun findWithOnlineId(onlineId: Long): Folder? {
    val _sql: String = "SELECT * FROM FOLDER WHERE ONLINE_ID = ? LIMIT 1"
    return performBlocking(
        __db, true, false
    ) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, onlineId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "is_public")
        val _columnIndexOfParentFolderID: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
        val _result: Folder?
        if (_stmt.step()) {
          val _tmpEntity: Folder
          _tmpEntity = Folder()
          _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
          if (_stmt.isNull(_columnIndexOfOnlineID)) {
            _tmpEntity.onlineID = null
          } else {
            _tmpEntity.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpEntity.title = null
          } else {
            _tmpEntity.title = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpEntity.isFavorite = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTrash).toInt()
          _tmpEntity.isTrash = _tmp_1 != 0
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpEntity.isSynced = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpEntity.isPublic = _tmp_3 != 0
          if (_stmt.isNull(_columnIndexOfParentFolderID)) {
            _tmpEntity.parentFolderID = null
          } else {
            _tmpEntity.parentFolderID = _stmt.getLong(_columnIndexOfParentFolderID)
          }
          _result = _tmpEntity
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Deletes by id in a write transaction without loading the row first. An id with no row changes
   * nothing and raises no error.
   */
  public override fun deleteWithId(id: Long) {
    val _sql: String = "DELETE FROM FOLDER WHERE id = ?"
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One step runs the DELETE; the statement produces no rows to read.
        _stmt.step()
      }
    }
  }

  /**
   * Runs the superclass's insertOrUpdate inside one write transaction, so database work done
   * within it on this database commits or rolls back as a unit.
   */
  public override fun insertOrUpdate(entity: Folder): Long = performBlocking(__db, false, true) { _connection
      ->
    super@FolderDao_Impl.insertOrUpdate(entity)
  }

  public companion object {
    /**
     * The list is empty because every Folder field is bound and read directly as an integer or
     * text value, with no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
