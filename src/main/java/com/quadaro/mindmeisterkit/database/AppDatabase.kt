/*
 * Defines the Room database that exposes the app's DAOs, along with static entry points that build
 * and register it. open builds the database with the full chain of schema migrations and forces it
 * open by querying the user profile. If building, migrating or that query throws, the partly
 * opened instance is closed and a second one is built that discards data instead of migrating.
 * open only returns the instance; callers register it through setCurrentDatabase, and only then
 * may instance be read.
 */
package com.quadaro.mindmeisterkit.database

import android.content.Context
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.fasterxml.jackson.databind.ObjectMapper
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.AttachmentDao
import com.quadaro.mindmeisterkit.model.BoundaryStyleDao
import com.quadaro.mindmeisterkit.model.ChangeDao
import com.quadaro.mindmeisterkit.model.CommentDao
import com.quadaro.mindmeisterkit.model.FolderDao
import com.quadaro.mindmeisterkit.model.GlobalChangeDao
import com.quadaro.mindmeisterkit.model.ImageDao
import com.quadaro.mindmeisterkit.model.MapThemeDao
import com.quadaro.mindmeisterkit.model.MindMapDao
import com.quadaro.mindmeisterkit.model.NodeConnectorDao
import com.quadaro.mindmeisterkit.model.NodeDao
import com.quadaro.mindmeisterkit.model.NodeStyleDao
import com.quadaro.mindmeisterkit.model.PersonDao
import com.quadaro.mindmeisterkit.model.RightDao
import com.quadaro.mindmeisterkit.model.SlideDao
import com.quadaro.mindmeisterkit.model.SlideNodeDao
import com.quadaro.mindmeisterkit.model.TaskDao
import com.quadaro.mindmeisterkit.model.UserProfileDao
import com.quadaro.mindmeisterkit.model.VideoDao
import com.quadaro.mindmeisterkit.model.VoteDao
import com.quadaro.mindmeisterkit.model.panda.local.converter.ChangeDataConverter
import com.quadaro.mindmeisterkit.model.panda.local.dao.AttachmentEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.ChangeEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.CommentEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.ConnectionEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.MapEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeAttachmentCrossRefEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.StyleEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.TaskEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.ThemeEntityDao
import app.db.migrations.Migration1To2 as MigrationStep1
import app.db.migrations.Migration2To3 as MigrationStep2
import app.db.migrations.Migration3To4 as MigrationStep3
import app.db.migrations.Migration4To5 as MigrationStep4
import app.db.migrations.Migration5To6 as MigrationStep5
import app.db.migrations.EmptyMigration6To7 as MigrationStep6
import app.db.migrations.EmptyMigration7To8 as MigrationStep7
import app.db.migrations.EmptyMigration8To9 as MigrationStep8
import app.db.migrations.EmptyMigration9To10 as MigrationStep9
import app.db.migrations.MindMapDirtyColumnAdd10To11 as MigrationStep10
import app.db.migrations.EmptyMigration11To12 as MigrationStep11
import app.db.migrations.EmptyMigration12To13 as MigrationStep12
import app.db.migrations.EmptyMigration13To14 as MigrationStep13
import app.db.migrations.EmptyMigration14To15 as MigrationStep14
import app.db.migrations.EmptyMigration15To16 as MigrationStep15
import app.db.migrations.EmptyMigration16To17 as MigrationStep16
import app.db.migrations.Migration17To18 as MigrationStep17
import app.db.migrations.Migration18To19 as MigrationStep18
import app.db.migrations.Migration19To20 as MigrationStep19
import app.db.migrations.Migration20To21 as MigrationStep20
import app.db.migrations.Migration21To22 as MigrationStep21
import app.db.migrations.Migration22To23 as MigrationStep22
import app.db.migrations.Migration23To24 as MigrationStep23
import app.db.migrations.Migration24To25 as MigrationStep24
import migrations.Migration25To26 as MigrationStep25
import migrations.Migration26To27 as MigrationStep26
import migrations.Migration27To28 as MigrationStep27
import migrations.Migration28To29 as MigrationStep28
import migrations.Migration29To30 as MigrationStep29
import migrations.Migration30To31 as MigrationStep30
import migrations.Migration31To32 as MigrationStep31
import migrations.Migration32To33 as MigrationStep32
import migrations.Migration33To34 as MigrationStep33
import migrations.Migration34To35 as MigrationStep34
import migrations.Migration35To36 as MigrationStep35
import migrations.Migration36To37 as MigrationStep36
import migrations.Migration37To38 as MigrationStep37
import migrations.Migration38To39 as MigrationStep38
import migrations.Migration39To40 as MigrationStep39
import migrations.Migration40To41 as MigrationStep40
import migrations.Migration41To42 as MigrationStep41
import migrations.Migration42To43 as MigrationStep42
import app.db.migrations.Migration43To44 as MigrationStep43
import app.db.migrations.Migration44To45 as MigrationStep44
import app.db.migrations.Migration45To46 as MigrationStep45
import app.db.migrations.Migration46To47 as MigrationStep46
import app.db.migrations.Migration47To48 as MigrationStep47
import app.db.migrations.Migration48To49 as MigrationStep48
import app.db.migrations.NullDefaultsMigration as MigrationStep49
import app.db.migrations.Migration50To51 as MigrationStep50
import app.db.migrations.Migration51To52 as MigrationStep51
import app.db.migrations.CreateTablesMigration52To53 as MigrationStep52
import app.db.migrations.RebuildTablesMigration53To54 as MigrationStep53
import app.db.migrations.CreateChangeTableMigration54To55 as MigrationStep54
import app.db.migrations.RebuildConnectionMigration55To56 as MigrationStep55
import app.db.migrations.AddEditorColumnMigration56To57 as MigrationStep56
import app.db.migrations.PandaChangeRecreate57To58 as MigrationStep57

/**
 * Abstract because Room generates the concrete class. Instances come only from buildDatabase,
 * called by open.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter returns the DAO for one group of entities. Pairs such as changeDao and
     * changeEntityDao are separate interfaces, and this class does nothing to keep them in step.
     */
    abstract val attachmentDao: AttachmentDao
    abstract val attachmentEntityDao: AttachmentEntityDao
    abstract val boundaryStyleDao: BoundaryStyleDao
    abstract val changeDao: ChangeDao
    abstract val changeEntityDao: ChangeEntityDao
    abstract val commentDao: CommentDao
    abstract val commentEntityDao: CommentEntityDao
    abstract val connectionEntityDao: ConnectionEntityDao
    abstract val folderDao: FolderDao
    abstract val globalChangeDao: GlobalChangeDao
    abstract val imageDao: ImageDao
    abstract val mapEntityDao: MapEntityDao
    abstract val mapThemeDao: MapThemeDao
    abstract val mindMapDao: MindMapDao
    abstract val nodeAttachmentCrossRefEntityDao: NodeAttachmentCrossRefEntityDao
    abstract val nodeConnectorDao: NodeConnectorDao
    abstract val nodeDao: NodeDao
    abstract val nodeEntityDao: NodeEntityDao
    abstract val nodeStyleDao: NodeStyleDao
    abstract val personDao: PersonDao
    abstract val rightDao: RightDao
    abstract val slideDao: SlideDao
    abstract val slideNodeDao: SlideNodeDao
    abstract val styleEntityDao: StyleEntityDao
    abstract val taskDao: TaskDao
    abstract val taskEntityDao: TaskEntityDao
    abstract val themeEntityDao: ThemeEntityDao
    abstract val userProfileDao: UserProfileDao
    abstract val videoDao: VideoDao
    abstract val voteDao: VoteDao

    companion object {
        /**
         * Holds the database registered through setCurrentDatabase. Reading it before any
         * registration throws UninitializedPropertyAccessException. The private setter makes
         * setCurrentDatabase the only way to assign it.
         */
        @JvmStatic
        lateinit var instance: AppDatabase
            private set
        /**
         * Passed whole to addMigrations. Room picks the path from each migration's start and end
         * versions, not from array position, so a new step is appended here and imported under the
         * next alias. If no path leads to the current version, the migrating build fails when
         * first opened, and open switches to the destructive rebuild.
         */
        private val migrations = arrayOf<Migration>(
            MigrationStep1,
            MigrationStep2,
            MigrationStep3,
            MigrationStep4,
            MigrationStep5,
            MigrationStep6,
            MigrationStep7,
            MigrationStep8,
            MigrationStep9,
            MigrationStep10,
            MigrationStep11,
            MigrationStep12,
            MigrationStep13,
            MigrationStep14,
            MigrationStep15,
            MigrationStep16,
            MigrationStep17,
            MigrationStep18,
            MigrationStep19,
            MigrationStep20,
            MigrationStep21,
            MigrationStep22,
            MigrationStep23,
            MigrationStep24,
            MigrationStep25,
            MigrationStep26,
            MigrationStep27,
            MigrationStep28,
            MigrationStep29,
            MigrationStep30,
            MigrationStep31,
            MigrationStep32,
            MigrationStep33,
            MigrationStep34,
            MigrationStep35,
            MigrationStep36,
            MigrationStep37,
            MigrationStep38,
            MigrationStep39,
            MigrationStep40,
            MigrationStep41,
            MigrationStep42,
            MigrationStep43,
            MigrationStep44,
            MigrationStep45,
            MigrationStep46,
            MigrationStep47,
            MigrationStep48,
            MigrationStep49,
            MigrationStep50,
            MigrationStep51,
            MigrationStep52,
            MigrationStep53,
            MigrationStep54,
            MigrationStep55,
            MigrationStep56,
            MigrationStep57,
        )

        /**
         * Builds the database but does not open it. Room opens the file and runs migrations on the
         * first query, which is why open calls checkUserProfile straight after. With
         * fallbackToDestructive false, only the listed migrations are registered. With true, none
         * are, so a version change is handled by recreating the tables and losing their rows.
         */
        private fun buildDatabase(context: Context, name: String, fallbackToDestructive: Boolean, mapper: ObjectMapper): AppDatabase {
            // Uses the application context, so the database never holds on to a shorter-lived
            // context passed in by the caller.
            val builder = databaseBuilder(context.applicationContext, AppDatabase::class.java, name)
                .allowMainThreadQueries()
            if (!fallbackToDestructive) {
                builder.addMigrations(*migrations)
            } else {
                builder.fallbackToDestructiveMigration()
            }
            return builder
                .addTypeConverter(ChangeDataConverter(mapper))
                .build()
        }

        /**
         * Opens the database with its migrations. If that fails, the database is
         * opened again with a destructive migration.
         */
        @Synchronized
        @JvmStatic
        fun open(context: Context, name: String, mapper: ObjectMapper): AppDatabase {
            // result holds whichever instance is returned. first is kept separately so the catch
            // block can close the migrating build even when it failed after construction.
            var result: AppDatabase
            var first: AppDatabase? = null
            try {
                first = buildDatabase(context, name, false, mapper)
                result = first
                // Forces Room to open the file, run migrations and check the schema. Any exception
                // from this call or from the build sends control to the destructive path.
                result.checkUserProfile()
            } catch (e: Exception) {
                Log.exception(e, "AppDatabase")
                // first is null when buildDatabase itself threw. Otherwise, closing it releases
                // the file before a second instance opens the same name.
                first?.close()
                // Built outside the try, so a failure here reaches the caller. This instance is
                // not probed, so it opens, and recreates tables if needed, on its first later
                // query.
                result = buildDatabase(context, name, true, mapper)
            }
            return result
        }

        @JvmStatic
        fun setCurrentDatabase(appDatabase: AppDatabase) {
            // Replaces any earlier registration without closing the previous instance.
            instance = appDatabase
        }
    }

    /**
     * Serves only as an open probe. Whatever me() returns is discarded, so only an exception
     * thrown from it makes open fall back.
     */
    private fun checkUserProfile() {
        userProfileDao.me()
    }
}
