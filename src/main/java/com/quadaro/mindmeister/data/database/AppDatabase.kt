/*
 * Builds the app's Room database and keeps the process-wide instance that other code reads through
 * the companion. getDatabase is the entry point: it calls create with migrations enabled, then
 * calls initialize so the database is first used, then stores the result in current. If any of
 * those steps throws, it closes the instance it built and builds again in destructive-fallback
 * mode instead of migrating. The abstract getters give access to the tables, and
 * getCurrentDatabase returns whatever getDatabase stored last.
 */
package com.quadaro.mindmeister.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.db.migrations.AddEditorColumnMigration56To57
import app.db.migrations.CreateChangeTableMigration54To55
import app.db.migrations.CreateTablesMigration52To53
import app.db.migrations.EmptyMigration11To12
import app.db.migrations.EmptyMigration12To13
import app.db.migrations.EmptyMigration13To14
import app.db.migrations.EmptyMigration14To15
import app.db.migrations.EmptyMigration15To16
import app.db.migrations.EmptyMigration16To17
import app.db.migrations.EmptyMigration6To7
import app.db.migrations.EmptyMigration7To8
import app.db.migrations.EmptyMigration8To9
import app.db.migrations.EmptyMigration9To10
import app.db.migrations.Migration1To2
import app.db.migrations.Migration2To3
import app.db.migrations.Migration3To4
import app.db.migrations.Migration4To5
import app.db.migrations.Migration5To6
import app.db.migrations.Migration17To18
import app.db.migrations.Migration18To19
import app.db.migrations.Migration19To20
import app.db.migrations.Migration20To21
import app.db.migrations.Migration21To22
import app.db.migrations.Migration22To23
import app.db.migrations.Migration23To24
import app.db.migrations.Migration24To25
import migrations.Migration25To26
import migrations.Migration26To27
import migrations.Migration27To28
import migrations.Migration28To29
import migrations.Migration29To30
import migrations.Migration30To31
import migrations.Migration31To32
import migrations.Migration32To33
import migrations.Migration33To34
import migrations.Migration34To35
import migrations.Migration35To36
import migrations.Migration36To37
import migrations.Migration37To38
import migrations.Migration38To39
import migrations.Migration39To40
import migrations.Migration40To41
import migrations.Migration41To42
import migrations.Migration42To43
import app.db.migrations.Migration43To44
import app.db.migrations.Migration44To45
import app.db.migrations.Migration45To46
import app.db.migrations.Migration46To47
import app.db.migrations.Migration47To48
import app.db.migrations.Migration48To49
import app.db.migrations.Migration50To51
import app.db.migrations.Migration51To52
import app.db.migrations.Migration75To76
import app.db.migrations.Migration76To77
import app.transaction.Migration79To80
import app.transaction.Migration80To81
import app.db.migrations.MindMapDirtyColumnAdd10To11
import app.db.migrations.NullDefaultsMigration
import app.db.migrations.PandaAttachmentClear70To71
import app.db.migrations.PandaAttachmentRecreate63To64
import app.db.migrations.PandaAttachmentRecreate68To69
import app.db.migrations.PandaChangeAndProfileRebuild72To73
import app.db.migrations.PandaChangeRecreate57To58
import app.db.migrations.PandaConnectionRecreate64To65
import app.db.migrations.PandaMapColumnsAdd58To59
import app.db.migrations.PandaMapRecreate71To72
import app.db.migrations.PandaMapRecreate73To74
import app.db.migrations.PandaMapTempRebuild62To63
import app.db.migrations.PandaNodeRebuild59To60
import app.db.migrations.PandaNodeRecreate67To68
import app.db.migrations.RebuildConnectionMigration55To56
import app.db.migrations.RebuildTablesMigration53To54
import app.db.migrations.UserTokenMigration78To79
import app.db.migrations.Migration82To83
import com.fasterxml.jackson.databind.ObjectMapper
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.FolderDao
import com.quadaro.mindmeister.data.model.GlobalChangeDao
import com.quadaro.mindmeister.data.model.MapMemberDao
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.model.PersonDao
import com.quadaro.mindmeister.data.model.UserProfileDao
import com.quadaro.mindmeister.data.model.local.converter.ChangeConverter
import com.quadaro.mindmeister.data.model.local.dao.AttachmentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ChangeEntityDao
import com.quadaro.mindmeister.data.model.local.dao.CommentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ConnectionEntityDao
import com.quadaro.mindmeister.data.model.local.dao.MapEntityDao
import com.quadaro.mindmeister.data.model.local.dao.NodeAttachmentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.NodeEntityDao
import com.quadaro.mindmeister.data.model.local.dao.StyleEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ThemeEntityDao
import kotlinx.coroutines.CoroutineScope

/**
 * Callers reach the tables only through these abstract DAO getters, whose bodies Room supplies in
 * the instance that builder.build() returns.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getConnectionEntityDao(): ConnectionEntityDao
    abstract fun getAttachmentEntityDao(): AttachmentEntityDao
    abstract fun getCommentEntityDao(): CommentEntityDao
    abstract fun getNodeEntityDao(): NodeEntityDao
    abstract fun getNodeAttachmentEntityDao(): NodeAttachmentEntityDao
    abstract fun getMapEntityDao(): MapEntityDao
    abstract fun getStyleEntityDao(): StyleEntityDao
    abstract fun getThemeEntityDao(): ThemeEntityDao
    abstract fun getChangeEntityDao(): ChangeEntityDao

    abstract fun getMindMapDao(): MindMapDao
    abstract fun getUserProfileDao(): UserProfileDao
    abstract fun getFolderDao(): FolderDao
    abstract fun getMapMemberDao(): MapMemberDao
    abstract fun getPersonDao(): PersonDao
    abstract fun getGlobalChangeDao(): GlobalChangeDao

    /**
     * Used by initialize as the first use of a freshly built database, so an error raised while
     * opening it surfaces here; the value returned by me() is discarded.
     */
    fun refreshUserProfile() {
        getUserProfileDao().me()
    }

    companion object {
        /**
         * Assigned only in getDatabase, on its success path and on its fallback path; reading it
         * before either has run throws UninitializedPropertyAccessException, and
         * getCurrentDatabase does exactly that read.
         */
        lateinit var current: AppDatabase

        /**
         * Not called on the fallback path of getDatabase, so a database rebuilt destructively is
         * handed out without this first call.
         */
        fun initialize(database: AppDatabase) {
            database.refreshUserProfile()
        }

        /**
         * With fallbackToDestructiveMigration false, the migrations from getMigrations are
         * registered; with true, none are added and builder.fallbackToDestructiveMigration() is called instead. The type
         * converter is registered in both cases.
         */
        fun create(context: Context, name: String, fallbackToDestructiveMigration: Boolean, mapper: ObjectMapper, appScope: CoroutineScope): AppDatabase {
            // The application context is passed rather than the caller's own context, so the
            // database is tied to the application's lifetime; allowMainThreadQueries turns off
            // Room's check that throws when a query runs on the main thread, which matters if
            // getDatabase is called there.
            val builder = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, name)
                .allowMainThreadQueries()

            if (!fallbackToDestructiveMigration) {
                // The array is spread into varargs. Room picks migrations by the start and end
                // versions each object reports, not by their order in the array. If no chain of
                // them reaches the schema version, opening fails, and getDatabase catches that
                // failure.
                builder.addMigrations(*getMigrations(context, appScope))
            } else {
                // In this mode, when Room finds no migration path, it drops and recreates the
                // tables instead of migrating them, so the local data is lost.
                builder.fallbackToDestructiveMigration()
            }

            // A converter instance is registered, so conversions use the mapper passed in; the
            // call sits after both branches, so either kind of build gets it.
            builder.addTypeConverter(ChangeConverter(mapper))

            return builder.build()
        }

        // Opening the database runs the migrations; if that fails, the database is recreated from scratch.
        @Synchronized
        fun getDatabase(context: Context, name: String, mapper: ObjectMapper, appScope: CoroutineScope): AppDatabase {
            // @Synchronized locks on the companion object, so concurrent callers run one at a
            // time, though each call still builds a new instance and replaces current. first stays
            // null until create returns, so the catch closes an instance only if one was actually
            // built.
            var first: AppDatabase? = null
            return try {
                val repository = create(context, name, false, mapper, appScope)
                first = repository
                // Room opens the database on first use rather than in build(), so this call is
                // where migrations run and where a failed migration throws.
                initialize(repository)
                // Published only after initialize succeeds, so an instance that failed to open is
                // never stored in current.
                current = repository
                repository
            } catch (e: Exception) {
                Log.logException(e)
                // The failed instance is released before a second one is built on the same file
                // name.
                first?.close()
                // The fallback build is not passed to initialize and is not inside a try. If it
                // throws, the exception reaches the caller, and current keeps any earlier value or
                // stays unset. For example, when a migration throws on first use, the error is
                // logged and a database built with fallbackToDestructiveMigration true is
                // returned.
                create(context, name, true, mapper, appScope).also { current = it }
            }
        }

        /**
         * Builds nothing. It only returns the instance that getDatabase last stored, and throws if
         * none has been stored yet.
         */
        fun getCurrentDatabase(): AppDatabase {
            return this.current
        }

        /**
         * Called only from create and only when migrations are enabled, so the instances built per
         * call appear only on that path.
         */
        fun getMigrations(context: Context, coroutineScope: CoroutineScope) : Array<Migration> {
            // Most entries are shared instances; UserTokenMigration78To79 is constructed on each
            // call with the context and coroutine scope passed in, and the 79-to-80 and 80-to-81
            // steps are constructed on each call as well.
            return arrayOf(
                Migration1To2,
                Migration2To3,
                Migration3To4,
                Migration4To5,
                Migration5To6,
                EmptyMigration6To7,
                EmptyMigration7To8,
                EmptyMigration8To9,
                EmptyMigration9To10,
                MindMapDirtyColumnAdd10To11,
                EmptyMigration11To12,
                EmptyMigration12To13,
                EmptyMigration13To14,
                EmptyMigration14To15,
                EmptyMigration15To16,
                EmptyMigration16To17,
                Migration17To18,
                Migration18To19,
                Migration19To20,
                Migration20To21,
                Migration21To22,
                Migration22To23,
                Migration23To24,
                Migration24To25,
                Migration25To26,
                Migration26To27,
                Migration27To28,
                Migration28To29,
                Migration29To30,
                Migration30To31,
                Migration31To32,
                Migration32To33,
                Migration33To34,
                Migration34To35,
                Migration35To36,
                Migration36To37,
                Migration37To38,
                Migration38To39,
                Migration39To40,
                Migration40To41,
                Migration41To42,
                Migration42To43,
                Migration43To44,
                Migration44To45,
                Migration45To46,
                Migration46To47,
                Migration47To48,
                Migration48To49,
                NullDefaultsMigration,
                Migration50To51,
                Migration51To52,
                CreateTablesMigration52To53,
                RebuildTablesMigration53To54,
                CreateChangeTableMigration54To55,
                RebuildConnectionMigration55To56,
                AddEditorColumnMigration56To57,
                PandaChangeRecreate57To58,
                PandaMapColumnsAdd58To59,
                PandaNodeRebuild59To60,
                PandaMapTempRebuild62To63,
                PandaAttachmentRecreate63To64,
                PandaConnectionRecreate64To65,
                PandaNodeRecreate67To68,
                PandaAttachmentRecreate68To69,
                PandaAttachmentClear70To71,
                PandaMapRecreate71To72,
                PandaChangeAndProfileRebuild72To73,
                PandaMapRecreate73To74,
                Migration75To76,
                Migration76To77,
                UserTokenMigration78To79(context, coroutineScope),
                Migration79To80(),
                Migration80To81(),
                Migration82To83
            )
        }
    }
}
