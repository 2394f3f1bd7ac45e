/*
 * Screen listing the comments of one idea in a map. Callers start it with createIntent, which
 * stores both ids as extras. Lazy properties read those ids and build the view model through
 * NodePanelViewModelFactory. onCreate binds the layout, then sets up the toolbar, the list and the
 * observer in turn. Each state emission replaces the adapter's comments, and the toolbar home
 * button acts as back.
 */
package com.quadaro.mindmeister.feature.comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import databinding.ActivityCommentsBinding

class CommentsActivity : AppCompatActivity() {

    companion object {
        /**
         * These extra keys must match the ones read by the mapId and ideaId properties.
         */
        fun createIntent(context: Context, mapId: Long, ideaId: Long): Intent {
            val intent = Intent(context, CommentsActivity::class.java)
            intent.putExtra("mapId", mapId)
            intent.putExtra("ideaId", ideaId)
            return intent
        }
    }

    /**
     * If the extra is missing, the id defaults to 0.
     */
    private val mapId: Long by lazy { intent.getLongExtra("mapId", 0) }
    private val ideaId: Long by lazy { intent.getLongExtra("ideaId", 0) }
    /**
     * Being lazy, this is first built when onCreate passes it to the binding, after the intent is
     * available. ViewModelProvider returns the same instance across configuration changes.
     */
    private val viewModel: CommentsViewModel by lazy {
        val map = mapId
        val idea = ideaId
        val environment = Environment.current()
        val skinViewModelFactory = NodePanelViewModelFactory(map, idea, environment)
        ViewModelProvider(this, skinViewModelFactory).get(CommentsViewModel::class.java)
    }

    private var binding: ActivityCommentsBinding? = null

    private val adapter: CommentsAdapter by lazy { CommentsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_comments)
        binding?.setViewModel(viewModel)
        // The lifecycle owner lets LiveData used in the layout's binding expressions update the
        // views.
        binding?.lifecycleOwner = this

        setupActionBar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed on destroy.
        viewModel.state.observe(this, Observer {
            adapter.comments = it.comments
        })
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        // Items fill from the bottom, so a short list sits against the bottom edge and the newest
        // items at the end are shown first.
        linearLayoutManager.stackFromEnd = true
        binding?.recyclerView?.let {
            it.layoutManager = linearLayoutManager
            it.adapter = adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves exactly like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
