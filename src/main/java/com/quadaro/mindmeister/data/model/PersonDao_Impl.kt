/*
 * Implements the person data access operations on top of a RoomDatabase. Two adapters built once
 * in init hold the INSERT OR REPLACE and UPDATE statements and bind a Person's six columns into
 * them, and insert and update hand a connection to those adapters. The read methods each prepare
 * their own SELECT, look up column indices by name, then copy one row or every row into new Person
 * objects, turning SQL NULL into Kotlin null for the text fields. The blocking calls, the
 * suspending lookup and the Flow all run through Room helpers that supply the connection.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

internal class PersonDao_Impl(
    __db: RoomDatabase,
) : PersonDao() {
    /**
     * Database that every query runs against; it is kept for the life of this object and passed to
     * each Room helper.
     */
    private val __db: RoomDatabase

    /**
     * Prepared once in init and reused by every insert call.
     */
    private val __insertAdapterOfPerson: EntityInsertAdapter<Person>

    /**
     * Prepared once in init and reused by every update call.
     */
    private val __updateAdapterOfPerson: EntityDeleteOrUpdateAdapter<Person>

    init {
        this.__db = __db
        // Both adapters are built in the constructor, so the write methods never see them
        // unassigned.
        this.__insertAdapterOfPerson = object : EntityInsertAdapter<Person>() {
            // With OR REPLACE, a row that breaks a unique or primary key constraint is deleted and
            // the new row is written in its place, so fields left null in the new Person overwrite
            // the earlier values.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `person` (`online_id`,`full_name`,`user_name`,`email`,`avatar_thumb`,`avatar_original`) VALUES (?,?,?,?,?,?)"

            // Placeholders are 1-based and must follow the column order in the INSERT text: 1
            // online_id, 2 full_name, 3 user_name, 4 email, 5 avatar_thumb, 6 avatar_original.
            protected override fun bind(statement: SQLiteStatement, entity: Person) {
                statement.bindLong(1, entity.onlineID)
                // Each text field is read once into a local so the null check and the bind use the
                // same value; a null value binds SQL NULL.
                val _tmpFullName: String? = entity.fullName
                if (_tmpFullName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpFullName)
                }
                val _tmpUserName: String? = entity.userName
                if (_tmpUserName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpUserName)
                }
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpEmail)
                }
                val _tmpAvatarThumb: String? = entity.avatarThumb
                if (_tmpAvatarThumb == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpAvatarThumb)
                }
                val _tmpAvatarOriginal: String? = entity.avatarOriginal
                if (_tmpAvatarOriginal == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpAvatarOriginal)
                }
            }
        }
        this.__updateAdapterOfPerson = object : EntityDeleteOrUpdateAdapter<Person>() {
            // With OR ABORT, a constraint violation fails the statement. The WHERE clause picks
            // the row by the Person's own online_id, so a Person whose id is not stored changes
            // nothing.
            protected override fun createQuery(): String = "UPDATE OR ABORT `person` SET `online_id` = ?,`full_name` = ?,`user_name` = ?,`email` = ?,`avatar_thumb` = ?,`avatar_original` = ? WHERE `online_id` = ?"

            // Positions 1 to 6 fill the SET list in the same order as the insert adapter, and
            // position 7 fills the WHERE clause.
            protected override fun bind(statement: SQLiteStatement, entity: Person) {
                statement.bindLong(1, entity.onlineID)
                val _tmpFullName: String? = entity.fullName
                if (_tmpFullName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpFullName)
                }
                val _tmpUserName: String? = entity.userName
                if (_tmpUserName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpUserName)
                }
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpEmail)
                }
                val _tmpAvatarThumb: String? = entity.avatarThumb
                if (_tmpAvatarThumb == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpAvatarThumb)
                }
                val _tmpAvatarOriginal: String? = entity.avatarOriginal
                if (_tmpAvatarOriginal == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpAvatarOriginal)
                }
                // The same id is bound twice: a Person with onlineID 42 gives SET online_id = 42
                // ... WHERE online_id = 42, so the key value itself never changes through this
                // path.
                statement.bindLong(7, entity.onlineID)
            }
        }
    }

    /**
     * Runs read-write inside a transaction (the two flags) and returns the row id that SQLite
     * reports for the written row.
     */
    public override fun insert(entity: Person): Long = performBlocking(
        __db,
        false,
        true,
    ) { _connection ->
        __insertAdapterOfPerson.insertAndReturnId(_connection, entity)
    }

    /**
     * Uses the same read-write transaction as insert. The count of changed rows from handle is
     * dropped, so the caller cannot tell whether any row matched.
     */
    public override fun update(entity: Person): Unit = performBlocking(
        __db,
        false,
        true,
    ) { _connection ->
        __updateAdapterOfPerson.handle(_connection, entity)
    }

    /**
     * Runs read-only and outside a transaction; it returns an empty list when the table has no
     * rows.
     */
    public override fun all(): List<Person> = performBlocking(
        __db,
        true,
        false,
    ) { _connection ->
        val _sql: String = "SELECT * FROM PERSON"
        // use closes the prepared statement even if reading a row throws.
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
            val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
            val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
            val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
            val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
            val _columnIndexOfAvatarOriginal: Int = getColumnIndexOrThrow(_stmt, "avatar_original")
            val _result: MutableList<Person> = mutableListOf<Person>()
            // Each step moves to the next row and returns false after the last one.
            while (_stmt.step()) {
                val _item: Person
                _item = Person()
                // online_id is read without a null check, unlike the five text columns that
                // follow.
                _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
                // The column is checked for NULL first and mapped to null rather than read as
                // text.
                if (_stmt.isNull(_columnIndexOfFullName)) {
                    _item.fullName = null
                } else {
                    _item.fullName = _stmt.getText(_columnIndexOfFullName)
                }
                if (_stmt.isNull(_columnIndexOfUserName)) {
                    _item.userName = null
                } else {
                    _item.userName = _stmt.getText(_columnIndexOfUserName)
                }
                if (_stmt.isNull(_columnIndexOfEmail)) {
                    _item.email = null
                } else {
                    _item.email = _stmt.getText(_columnIndexOfEmail)
                }
                if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
                    _item.avatarThumb = null
                } else {
                    _item.avatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
                }
                if (_stmt.isNull(_columnIndexOfAvatarOriginal)) {
                    _item.avatarOriginal = null
                } else {
                    _item.avatarOriginal = _stmt.getText(_columnIndexOfAvatarOriginal)
                }
                _result.add(_item)
            }
            // The list becomes the value of use and then the return value of performBlocking.
            _result
        }
    }

    /**
     * Blocking single-row lookup, read-only and outside a transaction. LIMIT 1 together with a
     * single step means at most one Person comes back even if several rows share the id.
     */
    public override fun findWithOnlineId(onlineId: Long): Person? = performBlocking(
        __db,
        true,
        false,
    ) { _connection ->
        val _sql: String = "SELECT * FROM PERSON WHERE ONLINE_ID = ? LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // Binds the id to the first and only placeholder; SQLite numbers parameters from 1.
            _stmt.bindLong(_argIndex, onlineId)
            val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
            val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
            val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
            val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
            val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
            val _columnIndexOfAvatarOriginal: Int = getColumnIndexOrThrow(_stmt, "avatar_original")
            // Assigned exactly once below: a filled Person if step finds a row, otherwise null,
            // which is what the caller gets for an unknown id.
            val _result: Person?
            if (_stmt.step()) {
                val _item: Person
                _item = Person()
                _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
                if (_stmt.isNull(_columnIndexOfFullName)) {
                    _item.fullName = null
                } else {
                    _item.fullName = _stmt.getText(_columnIndexOfFullName)
                }
                if (_stmt.isNull(_columnIndexOfUserName)) {
                    _item.userName = null
                } else {
                    _item.userName = _stmt.getText(_columnIndexOfUserName)
                }
                if (_stmt.isNull(_columnIndexOfEmail)) {
                    _item.email = null
                } else {
                    _item.email = _stmt.getText(_columnIndexOfEmail)
                }
                if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
                    _item.avatarThumb = null
                } else {
                    _item.avatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
                }
                if (_stmt.isNull(_columnIndexOfAvatarOriginal)) {
                    _item.avatarOriginal = null
                } else {
                    _item.avatarOriginal = _stmt.getText(_columnIndexOfAvatarOriginal)
                }
                _result = _item
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Uses the same query and row mapping as findWithOnlineId, but performSuspending suspends the
     * calling coroutine instead of blocking while Room runs the query.
     */
    public override suspend fun findWithOnlineIdSuspended(onlineId: Long): Person? = performSuspending(
        __db,
        true,
        false,
    ) { _connection ->
        val _sql: String = "SELECT * FROM PERSON WHERE ONLINE_ID = ? LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, onlineId)
            val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
            val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
            val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
            val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
            val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
            val _columnIndexOfAvatarOriginal: Int = getColumnIndexOrThrow(_stmt, "avatar_original")
            val _result: Person?
            if (_stmt.step()) {
                val _item: Person
                _item = Person()
                _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
                if (_stmt.isNull(_columnIndexOfFullName)) {
                    _item.fullName = null
                } else {
                    _item.fullName = _stmt.getText(_columnIndexOfFullName)
                }
                if (_stmt.isNull(_columnIndexOfUserName)) {
                    _item.userName = null
                } else {
                    _item.userName = _stmt.getText(_columnIndexOfUserName)
                }
                if (_stmt.isNull(_columnIndexOfEmail)) {
                    _item.email = null
                } else {
                    _item.email = _stmt.getText(_columnIndexOfEmail)
                }
                if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
                    _item.avatarThumb = null
                } else {
                    _item.avatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
                }
                if (_stmt.isNull(_columnIndexOfAvatarOriginal)) {
                    _item.avatarOriginal = null
                } else {
                    _item.avatarOriginal = _stmt.getText(_columnIndexOfAvatarOriginal)
                }
                _result = _item
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Returns a Flow that runs the query when collected and again whenever Room reports a change
     * to the person table, emitting null while no row has this id.
     */
    public override fun getPersonFlow(userId: Long): Flow<Person?> {
        val _sql: String = "SELECT * FROM person WHERE online_id = ?"
        // false means the query is not wrapped in a transaction; arrayOf("person") names the table
        // whose changes trigger a new emission.
        return createFlow(
            __db,
            false,
            arrayOf("person"),
        ) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The query text has no LIMIT, so if several rows share the id, only the first one
                // stepped to is emitted.
                _stmt.bindLong(_argIndex, userId)
                val _columnIndexOfOnlineID: Int = getColumnIndexOrThrow(_stmt, "online_id")
                val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
                val _columnIndexOfAvatarOriginal: Int = getColumnIndexOrThrow(_stmt, "avatar_original")
                val _result: Person?
                if (_stmt.step()) {
                    val _item: Person
                    _item = Person()
                    _item.onlineID = _stmt.getLong(_columnIndexOfOnlineID)
                    if (_stmt.isNull(_columnIndexOfFullName)) {
                        _item.fullName = null
                    } else {
                        _item.fullName = _stmt.getText(_columnIndexOfFullName)
                    }
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _item.userName = null
                    } else {
                        _item.userName = _stmt.getText(_columnIndexOfUserName)
                    }
                    if (_stmt.isNull(_columnIndexOfEmail)) {
                        _item.email = null
                    } else {
                        _item.email = _stmt.getText(_columnIndexOfEmail)
                    }
                    if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
                        _item.avatarThumb = null
                    } else {
                        _item.avatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
                    }
                    if (_stmt.isNull(_columnIndexOfAvatarOriginal)) {
                        _item.avatarOriginal = null
                    } else {
                        _item.avatarOriginal = _stmt.getText(_columnIndexOfAvatarOriginal)
                    }
                    _result = _item
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Removes every row in one statement, read-write inside a transaction; an empty table is not
     * an error.
     */
    public override fun deleteAll() {
        val _sql: String = "DELETE FROM PERSON"
        // A single step runs the DELETE, and its boolean result is discarded.
        return performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    public companion object {
        /**
         * Tells Room which type converters this DAO needs; the Person columns are plain long and
         * text values, so the list is empty.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
