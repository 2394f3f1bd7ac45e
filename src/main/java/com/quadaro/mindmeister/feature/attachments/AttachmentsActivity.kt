/*
 * Hosts the attachment list for one idea of a map. The map and idea ids come from intent extras,
 * defaulting to 0, and are handed to NodePanelViewModelFactory to obtain an AttachmentsViewModel.
 * onCreate sets up the data-bound layout before the setup steps, since each of them reads binding.
 * The view model's state then feeds its items to the adapter, and the adapter calls back into this
 * activity when a link is opened.
 */
package com.quadaro.mindmeister.feature.attachments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import databinding.ActivityAttachmentsBinding
import reporting.ErrorReporter
import java.net.URL

/**
 * Attachments Activity
 */
class AttachmentsActivity : AppCompatActivity(), AttachmentsAdapter.AttachmentsAdapterCallback {

    companion object

    private var binding: ActivityAttachmentsBinding? = null

    private val mapId by lazy { intent.getLongExtra("mapId", 0L) }
    private val ideaId by lazy { intent.getLongExtra("ideaId", 0L) }
    /**
     * Lazy so the intent is only read when first used in onCreate, after the activity has been
     * attached.
     */
    private val viewModel by lazy {
        val viewModelFactory = NodePanelViewModelFactory(mapId, ideaId, Environment.current)
        ViewModelProvider(this, viewModelFactory).get(AttachmentsViewModel::class.java)
    }
    private val adapter by lazy {
        AttachmentsAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attachments)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this

        setupActionBar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    private fun setupRecyclerView() {
        with(binding?.recyclerView) {
            this?.layoutManager = LinearLayoutManager(this@AttachmentsActivity)
            this?.adapter = this@AttachmentsActivity.adapter
        }
    }

    private fun observeViewModel() {
        // Each emitted state replaces the adapter's whole item list.
        viewModel.state.observe(this, {
            adapter.items = it.items
        })
    }

    private fun showNotYetImplemented() {
        binding?.coordinatorLayout?.let {
            Snackbar.make(it, "Not yet implemented.", Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onOpen(linkUrl: URL) {
        try {
            // Failures such as no installed app being able to view the URL are reported instead of
            // crashing the activity.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl.toString())))
        } catch (e: Exception) {
            ErrorReporter.report(e.toString())
        }
    }

    override fun onDownload(attachmentUrl: URL) {
        showNotYetImplemented()
    }
}
