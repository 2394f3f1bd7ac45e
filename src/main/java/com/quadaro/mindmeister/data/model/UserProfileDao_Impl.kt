/*
 * Stores and reads UserProfileEntity rows in the user_profile table through the RoomDatabase
 * passed in. Every write goes through one insert adapter, which binds the eleven entity fields in
 * column order and uses AccountConverter for the account and DateConverter for created_at. The
 * four reads (findById, me, meLive, meFlow) each repeat the same mapping from a row back to an
 * entity, using the same two converter instances in reverse. meLive and meFlow are tied to the
 * table through the database's invalidation tracking, so they run their query again after writes
 * such as insertOrUpdate and deleteAll.
 */
package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.converter.AccountConverter
import com.quadaro.mindmeister.data.model.local.converter.DateConverter
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:class-signature", "ktlint:standard:no-multi-spaces")
public class UserProfileDao_Impl(
    private val __db: RoomDatabase
) : UserProfileDao() {
    /**
     * Turns Account into text when binding and text back into Account when reading; the insert
     * adapter and all four reads share this instance.
     */
    private val __accountConverter: AccountConverter =
        AccountConverter()
    /**
     * Turns createdAt into a nullable Long when binding and back into a nullable Date when
     * reading; every read path relies on it.
     */
    private val __dateConverter: DateConverter = DateConverter()
    /**
     * Holds the single insert statement and its binding logic, and insertOrUpdate reuses it on
     * every call.
     */
    private val __insertAdapterOfUserProfileEntity: EntityInsertAdapter<UserProfileEntity> =
        object : EntityInsertAdapter<UserProfileEntity>() {
            // INSERT OR REPLACE makes a clash on the primary key delete the old row and insert the
            // new one, so a second save with id 42 overwrites the stored row rather than failing.
            // Nothing from the old row is merged in.
            @Suppress("ktlint:standard:function-naming")
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user_profile` (`id`,`user_name`,`first_name`,`last_name`,`account`,`email`,`created_at`,`allowed_maps_count`,`person_id`,`team_id`,`team_created_at`)" +
                        " VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholder numbers 1 to 11 follow the column list in createQuery exactly, so
            // adding, removing or reordering a column means renumbering every bind below. Each
            // nullable field binds SQL NULL instead of a value.
            @Suppress("ktlint:standard:function-naming")
            protected override fun bind(
                statement: SQLiteStatement,
                entity: UserProfileEntity
            ) {
                // id is a non-null Long, so it is bound with no null check.
                statement.bindLong(1, entity.id)
                val _tmpUserName: String? = entity.userName
                if (_tmpUserName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpUserName)
                }
                val _tmpFirstName: String? = entity.firstName
                if (_tmpFirstName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpFirstName)
                }
                val _tmpLastName: String? = entity.lastName
                if (_tmpLastName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpLastName)
                }
                // The converter returns a non-null String here, so account is always stored as
                // text and has no NULL branch.
                val _tmp: String = __accountConverter.to(entity.account)
                statement.bindText(5, _tmp)
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEmail)
                }
                // dateToLong is declared to return Long?, so a null result is stored as NULL in
                // created_at. The read paths throw on such a row.
                val _tmp_1: Long? = __dateConverter.dateToLong(entity.createdAt)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_1)
                }
                // The Int is widened to Long because the statement binds only 64-bit integers.
                // Reads narrow it back with toInt.
                statement.bindLong(8, entity.allowedMapsCount.toLong())
                val _tmpPersonId: Long? = entity.personId
                if (_tmpPersonId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpPersonId)
                }
                val _tmpTeamId: Long? = entity.teamId
                if (_tmpTeamId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpTeamId)
                }
                val _tmpTeamCreatedAt: Long? = entity.teamCreatedAt
                if (_tmpTeamCreatedAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpTeamCreatedAt)
                }
            }
        }

    /**
     * performBlocking runs the insert on the calling thread as a write (read-only false) inside a
     * transaction (true). The Long it returns is the row id that insertAndReturnId gets back from
     * the insert.
     */
    @Suppress("ktlint:standard:function-naming")
    override fun insertOrUpdate(user: UserProfileEntity): Long =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfUserProfileEntity.insertAndReturnId(_connection, user)
        }

    /**
     * Runs as a blocking write inside a transaction. Afterwards me returns null, and meLive and
     * meFlow deliver null once they run their query again.
     */
    @Suppress("ktlint:standard:function-naming")
    override fun deleteAll() {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM USER_PROFILE")
            // A single step runs the DELETE. The finally block closes the statement even if step
            // throws.
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs as a blocking read-only query outside a transaction, so it does not take the write path
     * that insertOrUpdate uses.
     */
    override fun findById(id: Long): UserProfileEntity? =
        performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM USER_PROFILE WHERE id = ?")
            try {
                // Statement parameters are numbered from 1, and id fills the single placeholder in
                // the WHERE clause.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // Each column index is looked up by name, not by position, so the order that
                // SELECT * returns does not matter. getColumnIndexOrThrow throws if any of the
                // eleven columns is missing, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfAllowedMapsCount: Int = getColumnIndexOrThrow(_stmt, "allowed_maps_count")
                val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
                val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
                val _columnIndexOfTeamCreatedAt: Int = getColumnIndexOrThrow(_stmt, "team_created_at")
                // step returns true only when a row matches. id is the primary key, so at most one
                // row can match and only that first row is read.
                val _result: UserProfileEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // For each nullable column, isNull is checked first so that SQL NULL becomes a
                    // Kotlin null.
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_columnIndexOfFirstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_columnIndexOfLastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                    }
                    // account is read with no NULL check because the entity field is non-null. The
                    // stored text goes back through the same converter that wrote it.
                    val _tmpAccount: Account
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfAccount)
                    _tmpAccount = __accountConverter.from(_tmp)
                    val _tmpEmail: String?
                    if (_stmt.isNull(_columnIndexOfEmail)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                    }
                    // A NULL created_at is handed to fromLong as a null Long. If fromLong then
                    // returns null, error throws IllegalStateException and the whole findById call
                    // fails rather than building an entity.
                    val _tmpCreatedAt: Date
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmp_2: Date? = __dateConverter.fromLong(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpCreatedAt = _tmp_2
                    }
                    val _tmpAllowedMapsCount: Int
                    // toInt keeps only the low 32 bits of the Long. A stored 3 stays 3, while
                    // 4294967299 (2^32 + 3) would also read as 3.
                    _tmpAllowedMapsCount = _stmt.getLong(_columnIndexOfAllowedMapsCount).toInt()
                    val _tmpPersonId: Long?
                    if (_stmt.isNull(_columnIndexOfPersonId)) {
                        _tmpPersonId = null
                    } else {
                        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
                    }
                    val _tmpTeamId: Long?
                    if (_stmt.isNull(_columnIndexOfTeamId)) {
                        _tmpTeamId = null
                    } else {
                        _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
                    }
                    val _tmpTeamCreatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfTeamCreatedAt)) {
                        _tmpTeamCreatedAt = null
                    } else {
                        _tmpTeamCreatedAt = _stmt.getLong(_columnIndexOfTeamCreatedAt)
                    }
                    // The arguments are positional and follow the constructor order of
                    // UserProfileEntity, so reordering its parameters means reordering this call
                    // in all four read paths.
                    _result = UserProfileEntity(
                        _tmpId, _tmpUserName, _tmpFirstName,
                        _tmpLastName, _tmpAccount, _tmpEmail, _tmpCreatedAt, _tmpAllowedMapsCount,
                        _tmpPersonId, _tmpTeamId, _tmpTeamCreatedAt
                    )
                } else {
                    // An id with no row gives null rather than throwing.
                    _result = null
                }
                _result
            } finally {
                // The statement is closed on every path, including when a converter or error
                // throws partway through the mapping.
                _stmt.close()
            }
        }

    /**
     * LIMIT 1 with no ORDER BY returns one row and no more. Rows are keyed by id, so the table can
     * hold several, and the query does not fix which one comes back then. The row mapping is the
     * same as in findById.
     */
    @Suppress("ktlint:standard:function-naming")
    override fun me(): UserProfileEntity? =
        performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM USER_PROFILE LIMIT 1")
            try {
                // The same by-name column lookup as in findById. It throws on a missing column
                // even when the table is empty.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfAllowedMapsCount: Int = getColumnIndexOrThrow(_stmt, "allowed_maps_count")
                val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
                val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
                val _columnIndexOfTeamCreatedAt: Int = getColumnIndexOrThrow(_stmt, "team_created_at")
                val _result: UserProfileEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_columnIndexOfFirstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_columnIndexOfLastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                    }
                    val _tmpAccount: Account
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfAccount)
                    _tmpAccount = __accountConverter.from(_tmp)
                    val _tmpEmail: String?
                    if (_stmt.isNull(_columnIndexOfEmail)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                    }
                    val _tmpCreatedAt: Date
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    // The created_at rule from findById holds here too: a null Date from the
                    // converter aborts the call with IllegalStateException.
                    val _tmp_2: Date? = __dateConverter.fromLong(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpCreatedAt = _tmp_2
                    }
                    val _tmpAllowedMapsCount: Int
                    _tmpAllowedMapsCount = _stmt.getLong(_columnIndexOfAllowedMapsCount).toInt()
                    val _tmpPersonId: Long?
                    if (_stmt.isNull(_columnIndexOfPersonId)) {
                        _tmpPersonId = null
                    } else {
                        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
                    }
                    val _tmpTeamId: Long?
                    if (_stmt.isNull(_columnIndexOfTeamId)) {
                        _tmpTeamId = null
                    } else {
                        _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
                    }
                    val _tmpTeamCreatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfTeamCreatedAt)) {
                        _tmpTeamCreatedAt = null
                    } else {
                        _tmpTeamCreatedAt = _stmt.getLong(_columnIndexOfTeamCreatedAt)
                    }
                    _result = UserProfileEntity(
                        _tmpId, _tmpUserName, _tmpFirstName,
                        _tmpLastName, _tmpAccount, _tmpEmail, _tmpCreatedAt, _tmpAllowedMapsCount,
                        _tmpPersonId, _tmpTeamId, _tmpTeamCreatedAt
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // The statement is released in finally so that each call leaves no statement open.
                _stmt.close()
            }
        }

    /**
     * The query is registered against USER_PROFILE, which SQLite resolves to the same table as
     * user_profile because table names are not case-sensitive. Room's LiveData runs the query
     * while it has active observers and runs it again after writes to that table. inTransaction
     * false means the query runs without wrapping it in a transaction.
     */
    @Suppress("ktlint:standard:function-naming")
    override fun meLive(): LiveData<UserProfileEntity?> =
        __db.invalidationTracker.createLiveData(
            tableNames = arrayOf("USER_PROFILE"),
            inTransaction = false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM USER_PROFILE LIMIT 1")
            try {
                // Indexes are looked up again on each run because each invalidation prepares a
                // fresh statement.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfAllowedMapsCount: Int = getColumnIndexOrThrow(_stmt, "allowed_maps_count")
                val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
                val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
                val _columnIndexOfTeamCreatedAt: Int = getColumnIndexOrThrow(_stmt, "team_created_at")
                val _result: UserProfileEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_columnIndexOfFirstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_columnIndexOfLastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                    }
                    val _tmpAccount: Account
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfAccount)
                    _tmpAccount = __accountConverter.from(_tmp)
                    val _tmpEmail: String?
                    if (_stmt.isNull(_columnIndexOfEmail)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                    }
                    val _tmpCreatedAt: Date
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    // A created_at that converts to null throws inside the query run, which fails
                    // that run instead of delivering a value.
                    val _tmp_2: Date? = __dateConverter.fromLong(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpCreatedAt = _tmp_2
                    }
                    val _tmpAllowedMapsCount: Int
                    _tmpAllowedMapsCount = _stmt.getLong(_columnIndexOfAllowedMapsCount).toInt()
                    val _tmpPersonId: Long?
                    if (_stmt.isNull(_columnIndexOfPersonId)) {
                        _tmpPersonId = null
                    } else {
                        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
                    }
                    val _tmpTeamId: Long?
                    if (_stmt.isNull(_columnIndexOfTeamId)) {
                        _tmpTeamId = null
                    } else {
                        _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
                    }
                    val _tmpTeamCreatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfTeamCreatedAt)) {
                        _tmpTeamCreatedAt = null
                    } else {
                        _tmpTeamCreatedAt = _stmt.getLong(_columnIndexOfTeamCreatedAt)
                    }
                    _result = UserProfileEntity(
                        _tmpId, _tmpUserName, _tmpFirstName,
                        _tmpLastName, _tmpAccount, _tmpEmail, _tmpCreatedAt, _tmpAllowedMapsCount,
                        _tmpPersonId, _tmpTeamId, _tmpTeamCreatedAt
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Each run closes its own statement before the next invalidation can prepare
                // another.
                _stmt.close()
            }
        }

    /**
     * Every read of this property builds a new Flow with createFlow. That Flow emits the query
     * result when collected and emits again after each change to USER_PROFILE. The false argument
     * runs the query outside a transaction.
     */
    override val meFlow: Flow<UserProfileEntity?>
        get() {
            // The SQL is captured once per Flow and prepared again on every emission.
            val _sql: String = "SELECT * FROM USER_PROFILE LIMIT 1"
            return createFlow(
                __db,
                false,
                arrayOf("USER_PROFILE")
            ) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                    val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                    val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfAllowedMapsCount: Int = getColumnIndexOrThrow(_stmt, "allowed_maps_count")
                    val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
                    val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
                    val _columnIndexOfTeamCreatedAt: Int = getColumnIndexOrThrow(_stmt, "team_created_at")
                    val _result: UserProfileEntity?
                    if (_stmt.step()) {
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpUserName: String?
                        if (_stmt.isNull(_columnIndexOfUserName)) {
                            _tmpUserName = null
                        } else {
                            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                        }
                        val _tmpFirstName: String?
                        if (_stmt.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                        }
                        val _tmpLastName: String?
                        if (_stmt.isNull(_columnIndexOfLastName)) {
                            _tmpLastName = null
                        } else {
                            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                        }
                        val _tmpAccount: Account
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfAccount)
                        _tmpAccount = __accountConverter.from(_tmp)
                        val _tmpEmail: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmpCreatedAt: Date
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        val _tmp_2: Date? = __dateConverter.fromLong(_tmp_1)
                        if (_tmp_2 == null) {
                            // A null created_at date makes this throw inside the flow, so
                            // collectors get the exception instead of a value.
                            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        } else {
                            _tmpCreatedAt = _tmp_2
                        }
                        val _tmpAllowedMapsCount: Int
                        _tmpAllowedMapsCount = _stmt.getLong(_columnIndexOfAllowedMapsCount).toInt()
                        val _tmpPersonId: Long?
                        if (_stmt.isNull(_columnIndexOfPersonId)) {
                            _tmpPersonId = null
                        } else {
                            _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
                        }
                        val _tmpTeamId: Long?
                        if (_stmt.isNull(_columnIndexOfTeamId)) {
                            _tmpTeamId = null
                        } else {
                            _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
                        }
                        val _tmpTeamCreatedAt: Long?
                        if (_stmt.isNull(_columnIndexOfTeamCreatedAt)) {
                            _tmpTeamCreatedAt = null
                        } else {
                            _tmpTeamCreatedAt = _stmt.getLong(_columnIndexOfTeamCreatedAt)
                        }
                        _result = UserProfileEntity(
                            _tmpId, _tmpUserName, _tmpFirstName,
                            _tmpLastName, _tmpAccount, _tmpEmail, _tmpCreatedAt, _tmpAllowedMapsCount,
                            _tmpPersonId, _tmpTeamId, _tmpTeamCreatedAt
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closing in finally releases each emission's statement before the next change
                    // causes another query.
                    _stmt.close()
                }
            }
        }

    /**
     * Holds class-level data with no link to any instance.
     */
    @Suppress("ktlint:standard:function-naming")
    companion object {
        /**
         * Always returns an empty list. Both converters this class uses are built in its own
         * fields.
         */
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
