/*
 * Shows the maps and folders of one folder and reacts to map-grid actions and to broadcasts about
 * added maps or errors. The folder id travels from the intent extra into the Koin view model,
 * which supplies the toolbar title and the list handed to MapGridFragment. MapGridAction events
 * from the view model are turned into navigation calls. A CallbackReceiver for the MAPAdded and
 * ERROR actions is created in onResume and unregistered in onPause, so broadcasts reach onReceive
 * only between those two calls.
 */
package com.quadaro.mindmeister.feature.folder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.utils.ReceiverCallback
import com.quadaro.mindmeister.utils.CallbackReceiver
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel.MapGridAction
import com.quadaro.mindmeister.feature.mapgrid.MapGridFragment
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.ConversionPoint
import app.databinding.MapGridBaseBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FolderActivity : BaseActivity<MapGridBaseBinding, MapGridButtonViewModel, MapGridAction>(R.layout.map_grid_base), ReceiverCallback {

    companion object {
        fun createIntent(context: Context, folderId: Long?): Intent = Intent(context, FolderActivity::class.java).apply {
            putExtra("folderId", folderId)
        }
    }

    private val networkService: MindMeisterWorkManager by inject()
    private var intentReceiver: CallbackReceiver? = null

    /**
     * A missing extra becomes -1, so the view model always gets a Long.
     */
    override val viewModel: MapGridButtonViewModel by viewModel(parameters = { parametersOf(intent.getLongExtra("folderId", -1L)) })

    override fun handleEvent(event: MapGridAction) {
        when (event) {
            is MapGridAction.ShowCreateNewMapAction -> navigationHelper.openCreateMap(event.folderId, false)
            MapGridAction.OpenSubscriptionUpgradeAction -> {
                // Runs in lifecycleScope, so the subscription start is cancelled if the activity
                // is destroyed first.
                lifecycleScope.launch {
                    navigationHelper.startSubscription(conversionPoint = ConversionPoint.MAP_CREATE)
                }
            }

            MapGridAction.OnClickAddBlitzIdeaAction -> navigationHelper.openBlitzIdea()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "com.quadaro.mindmeister.MAPAdded" -> {
                intent?.extras?.let { bundle ->
                    val maId = bundle.getLong("MAP_ID")
                    // Negative ids are ignored, and no map is opened for them.
                    if (maId >= 0) {
                        lifecycleScope.launch { navigationHelper.openMap(maId, true) }
                    }
                }
            }

            "com.quadaro.mindmeister.ERROR" -> intent?.let { handleErrorIntent(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again is only done on first creation.
        if (savedInstanceState == null) {
            showMapGridFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // The field is cleared after unregistering so that a later pause without a resume does not
        // unregister the same receiver twice.
        intentReceiver?.let { unregisterReceiver(it) }
        intentReceiver = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Listening is tied to the resumed state, since onPause unregisters the receiver made
        // here.
        intentReceiver = CallbackReceiver(
            this,
            this,
            arrayListOf("com.quadaro.mindmeister.MAPAdded", "com.quadaro.mindmeister.ERROR"),
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            // The title is read once from the view model and not refreshed afterwards.
            title = viewModel.folderTitle
        }
    }

    fun showMapGridFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.ld_container, MapGridFragment.newInstance(viewModel.allMapsAndFolders))
            .commit()
    }

    fun handleErrorIntent(intent: Intent) {
        // A missing code becomes 0, which no branch below matches, so it falls to the message
        // case.
        val errorCode = intent.getIntExtra("error_code", 0)

        if (errorCode == -70) {
            // Code -70 both queues a map listing sync and shows the team dialog below.
            networkService.enqueueMapListingSync(false)
        }

        val errorMsg = intent.getStringExtra("error_msge")
        when (errorCode) {
            -70 -> dialogHelper.showTeamNotFoundDialog()
            30 -> dialogHelper.showDemoFileDialog()
            21 -> dialogHelper.showMapLimitReachedDialog()
            // These four codes all share the map-locked dialog.
            100, 112, 96, 97 -> dialogHelper.showMapLockedDialog()
            else ->
                if (errorMsg != null) {
                    dialogHelper.showErrorMessage(errorMsg)
                }
        }
    }
}
