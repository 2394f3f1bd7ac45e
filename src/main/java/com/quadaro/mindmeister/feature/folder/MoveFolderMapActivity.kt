/*
 * Lets the user pick a target folder for moving either a folder or a map, with the mode chosen by
 * boolean extras set in the two factory methods. onCreate flattens the folder tree from the view
 * model's root into a list through the recursive collectFolders and shows it in a ListView. A tap
 * passes the chosen folder's id to the matching view model move call and closes the screen. Any
 * exception during setup or the move is logged and also closes the screen.
 */
package com.quadaro.mindmeister.feature.folder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.extensions.fetchSubFolders
import com.quadaro.mindmeister.feature.map2.viewmodel.MoveFolderMapViewModel
import com.quadaro.mindmeister.utils.getExtras
import app.databinding.ListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoveFolderMapActivity :
    BaseActivity<ListBinding, MoveFolderMapViewModel, MoveFolderMapViewModel.Events>(R.layout.list),
    AdapterView.OnItemClickListener {
    companion object {
        fun createFolderIntent(context: Context, folderId: Long): Intent =
            Intent(context, MoveFolderMapActivity::class.java).apply {
                putExtra("folderId", folderId)
                putExtra("moveMap", false)
                // The factories set exactly one of the two flags; onItemClick checks the folder
                // flag first.
                putExtra("moveFolder", true)
            }

        fun createMapIntent(context: Context, mapId: Long, folderId: Long): Intent =
            Intent(context, MoveFolderMapActivity::class.java).apply {
                putExtra("mapId", mapId)
                putExtra("folderId", folderId)
                putExtra("moveMap", true)
                putExtra("moveFolder", false)
            }
    }

    override val viewModel: MoveFolderMapViewModel by viewModel()

    val isMoveFolder: Boolean by lazy { getExtras().getBoolean("moveFolder") }
    val isMoveMap: Boolean by lazy { getExtras().getBoolean("moveMap") }
    /**
     * In map mode this stays null even though createMapIntent also puts a folderId, so no subtree
     * is excluded.
     */
    private val folderId: Long? by lazy {
        if (isMoveFolder) {
            getExtras().getLong("folderId")
        } else {
            null
        }
    }

    /**
     * No view model events are handled here.
     */
    override fun handleEvent(event: MoveFolderMapViewModel.Events) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure while building the list is logged and the screen is closed instead of
        // showing a partial list.
        try {
            val rows = collectFolders()

            val folderAdapter = FolderAdapter(this, rows)
            findViewById<ListView>(R.id.folder_list)!!.apply {
                adapter = folderAdapter
                onItemClickListener = this@MoveFolderMapActivity
            }
        } catch (e: Exception) {
            Log.logException(e)
            finish()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        try {
            // Items are the Folder objects returned by collectFolders, so the cast matches the
            // adapter data.
            val folder = parent.adapter.getItem(position) as Folder
            when {
                isMoveFolder -> {
                    // A null id throws IllegalStateException, which the catch below logs before
                    // finishing.
                    viewModel.moveFolder(checkNotNull(this.folderId) { "Missing folder id" }, folder.id)
                }
                isMoveMap -> {
                    viewModel.moveMapToFolder(getExtras().getLong("mapId"), folder.id)
                }
            }
            // The screen closes right after the move is requested, whatever its outcome.
            finish()
        } catch (e: Exception) {
            Log.logException(e)
            finish()
        }
    }

    /**
     * Recursively collect all folders to show in the list
     */
    fun collectFolders(
        folder: Folder? = viewModel.getRootFolder(),
        folderList: MutableList<Folder> = ArrayList(),
    ): List<Folder> {
        // If we don't have a root just return an empty list
        if (folder == null) return emptyList()

        // We don't allow moving to 'Favorites', 'Trash' or public folders.
        // When moving a folder, the folder itself and its subtree are skipped;
        // when moving a map there is no folder id, so nothing is skipped for that reason
        val checkTree = folder.id == folderId
        val checkSystemFolder = folder.isFavorite || folder.isTrash || folder.isPublic
        // Returning before the recursion drops the whole subtree: with root, child A and
        // grandchild B, moving A adds root, stops at A and never visits B, giving [root].
        if (!checkSystemFolder && !checkTree) {
            folderList.add(folder)
        } else {
            // The same shared list is returned, so recursive callers can ignore the return value.
            return folderList
        }

        // Depth-first, so each parent appears before its subfolders in the shared list.
        folder.fetchSubFolders().forEach {
            collectFolders(it, folderList)
        }
        return folderList
    }
}
