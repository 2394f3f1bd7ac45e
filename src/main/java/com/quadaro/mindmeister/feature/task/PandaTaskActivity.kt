/*
 * Shows who is assigned to one task and lets the user open the task in an external app. The
 * launcher stores the map and idea ids in the intent, and the lazy view model gets them through
 * the shared panel factory. onCreate binds the view model to the layout, then sets up the toolbar,
 * the list and the observers in that order. Each state replaces the adapter's rows, and each event
 * can open a URI through the system.
 */
package com.quadaro.mindmeister.feature.task

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import databinding.ActivityPandaTaskBinding
import logging.Logger

class PandaTaskActivity : AppCompatActivity() {

    companion object Launcher {
        fun createIntent(context: Context, mapId: Long, ideaId: Long): Intent {
            val intent = Intent(context, PandaTaskActivity::class.java)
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
    private val viewModel: PandaTaskViewModel by lazy {
        val factory = NodePanelViewModelFactory(mapId, ideaId, com.quadaro.mindmeister.app.Environment.current())
        return@lazy ViewModelProvider(this, factory).get(PandaTaskViewModel::class.java)
    }

    private val adapter by lazy { PandaTaskAdapter() }
    private var binding: ActivityPandaTaskBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityPandaTaskBinding>(
            this,
            R.layout.activity_panda_task
        ).apply {
            setViewModel(this@PandaTaskActivity.viewModel)
            lifecycleOwner = this@PandaTaskActivity
        }
        setupActionBar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // LiveData hands over its current value when observation starts, so the view model's
        // initial empty State first clears the list.
        viewModel.state.observe(this, Observer {
            handleState(it)
        })

        viewModel.events.observe(this, Observer {
            // The events stream starts as null, and the safe call skips that value. Only content
            // returned by the Event wrapper reaches handleEvent.
            it?.getContentIfNotHandled()?.let { event -> handleEvent(event) }
        })
    }

    private fun handleState(state: PandaTaskViewModel.State) {
        adapter.items = state.items
    }

    private fun handleEvent(event: PandaTaskViewModel.Event2) {
        when (event) {
            is PandaTaskViewModel.Event2.OnClickOpen -> {
                openUri(event.externalUri)
            }
        }
    }

    private fun openUri(uri: Uri) {
        try {
            // Any failure, such as no app able to handle the URI, is logged and otherwise ignored.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            // With its default orientation the list is vertical.
            layoutManager = LinearLayoutManager(this@PandaTaskActivity)
            // The qualifier matters: inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@PandaTaskActivity.adapter
        }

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
            // Up simply goes back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
