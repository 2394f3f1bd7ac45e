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
import migrations.MigrationStep1
import migrations.MigrationStep2
import migrations.MigrationStep3
import migrations.MigrationStep4
import migrations.MigrationStep5
import migrations.MigrationStep6
import migrations.MigrationStep7
import migrations.MigrationStep8
import migrations.MigrationStep9
import migrations.MigrationStep10
import migrations.MigrationStep11
import migrations.MigrationStep12
import migrations.MigrationStep13
import migrations.MigrationStep14
import migrations.MigrationStep15
import migrations.MigrationStep16
import migrations.MigrationStep17
import migrations.MigrationStep18
import migrations.MigrationStep19
import migrations.MigrationStep20
import migrations.MigrationStep21
import migrations.MigrationStep22
import migrations.MigrationStep23
import migrations.MigrationStep24
import migrations.MigrationStep25
import migrations.MigrationStep26
import migrations.MigrationStep27
import migrations.MigrationStep28
import migrations.MigrationStep29
import migrations.MigrationStep30
import migrations.MigrationStep31
import migrations.MigrationStep32
import migrations.MigrationStep33
import migrations.MigrationStep34
import migrations.MigrationStep35
import migrations.MigrationStep36
import migrations.MigrationStep37
import migrations.MigrationStep38
import migrations.MigrationStep39
import migrations.MigrationStep40
import migrations.MigrationStep41
import migrations.MigrationStep42
import migrations.MigrationStep43
import migrations.MigrationStep44
import migrations.MigrationStep45
import migrations.MigrationStep46
import migrations.MigrationStep47
import migrations.MigrationStep48
import migrations.MigrationStep49
import migrations.MigrationStep50
import migrations.MigrationStep51
import migrations.MigrationStep52
import migrations.MigrationStep53
import migrations.MigrationStep54
import migrations.MigrationStep55
import migrations.MigrationStep56
import migrations.MigrationStep57

abstract class AppDatabase : RoomDatabase() {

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
         * Reading this before setCurrentDatabase has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: AppDatabase
            private set
        /**
         * Room chains these steps by their start and end versions. A gap between the installed
         * version and the current one makes opening fail, and open() then falls back to wiping the
         * database. A new schema version needs its step added here.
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

        private fun buildDatabase(context: Context, name: String, fallbackToDestructive: Boolean, mapper: ObjectMapper): AppDatabase {
            // The application context keeps the database from holding on to an Activity.
            // Main-thread queries are allowed, so Room will not throw when callers query from the
            // UI thread.
            val builder = databaseBuilder(context.applicationContext, AppDatabase::class.java, name)
                .allowMainThreadQueries()
            // Migrations and the destructive fallback are exclusive. The destructive build
            // registers no steps, so any version change drops every table.
            if (!fallbackToDestructive) {
                builder.addMigrations(*migrations)
            } else {
                builder.fallbackToDestructiveMigration()
            }
            // The converter is passed as an instance because it needs the mapper.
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
            // @Synchronized stops two callers from building and migrating the same file at once.
            var result: AppDatabase
            try {
                result = buildDatabase(context, name, false, mapper)
                // build() does not open the file. This first query makes Room open and migrate it,
                // so migration errors are thrown inside this try.
                result.checkUserProfile()
            } catch (e: Exception) {
                Log.exception(e, "AppDatabase")
                // The same file name is reopened with destructive migration, which drops all
                // locally stored rows. If this build also fails, the exception reaches the caller.
                result = buildDatabase(context, name, true, mapper)
            }
            return result
        }

        @JvmStatic
        fun setCurrentDatabase(appDatabase: AppDatabase) {
            // Nothing is opened here; callers pass an instance returned by open().
            instance = appDatabase
        }
    }

    private fun checkUserProfile() {
        // The result is ignored. Only the query matters: a failed migration or a missing table
        // throws here and is caught by open().
        userProfileDao.me()
    }
}
