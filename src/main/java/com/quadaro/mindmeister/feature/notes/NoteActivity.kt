/*
 * Shows the note screen for one idea of one map. The launcher puts the map and idea ids into the
 * intent, and the lazily built view model reads them through the shared panel factory. onCreate
 * binds that view model to the layout and then sets up the toolbar, whose up button goes back.
 */
package com.quadaro.mindmeister.feature.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import databinding.StyleViewModel

class NoteActivity : AppCompatActivity() {

    companion object Launcher {
        /**
         * The extra keys here must match the ones read by the lazy properties below.
         */
        fun createIntent(context: Context, mapId: Long, ideaId: Long): Intent {
            val intent = Intent(context, NoteActivity::class.java)
            intent.putExtra("mapId", mapId)
            intent.putExtra("ideaId", ideaId)
            return intent
        }
    }

    /**
     * A missing extra reads as 0, the default passed to getLongExtra.
     */
    private val mapId by lazy { intent.getLongExtra("mapId", 0) }

    private val ideaId by lazy { intent.getLongExtra("ideaId", 0) }

    /**
     * ViewModelProvider keeps one instance across configuration changes, so the factory runs only
     * when no instance is stored yet.
     */
    private val viewModel: NoteViewModel by lazy {
        val factory = NodePanelViewModelFactory(mapId, ideaId, com.quadaro.mindmeister.app.Environment.current())
        return@lazy ViewModelProvider(this, factory).get(NoteViewModel::class.java)
    }

    private var binding: StyleViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<StyleViewModel>(
            this,
            R.layout.activity_note
        ).apply {
            setViewModel(this@NoteActivity.viewModel)
            // This lets LiveData-backed expressions in the layout follow this activity's
            // lifecycle.
            lifecycleOwner = this@NoteActivity
        }
        setupActionBar()
    }

    private fun setupActionBar() {
        binding?.toolbar.let {
            setSupportActionBar(it)
            supportActionBar?.let { actionbar ->
                actionbar.setDisplayShowHomeEnabled(true)
                actionbar.setHomeButtonEnabled(true)
                actionbar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up simply goes back; it does not navigate to a declared parent activity.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
