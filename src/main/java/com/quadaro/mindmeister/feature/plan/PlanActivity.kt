/*
 * Shows plan items from the view model in a list and sends the user's pick back to it. Items flow
 * from planItems into the adapter. A tap comes back through onAccountSelected to
 * presentSubscription. The view model answers with a ViewAction, which handleEvent turns into a
 * dialog, the subscribe screen or an external link.
 */
package com.quadaro.mindmeister.feature.plan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PlanBinding
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.data.model.Account
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity to show a list of [Plan]s.
 */
class PlanActivity :
    BaseActivity<PlanBinding, PlanViewModel, PlanViewModel.ViewAction>(LayoutIds.planActivity),
    PlanAdapter.PlanCallback {

    override val viewModel: PlanViewModel by viewModel()

    /**
     * Created on first use; the activity itself is passed as the PlanCallback that receives taps.
     */
    val adapter: PlanAdapter by lazy { PlanAdapter(this) }

    private fun setupToolbar() {
        // Set Toolbar.
        with(this@PlanActivity) {
            setSupportActionBar(binding.toolbar)
            // supportActionBar is nullable, so each call is skipped when no action bar was set.
            with(supportActionBar) {
                this?.setDisplayHomeAsUpEnabled(true)
                this?.setDisplayShowHomeEnabled(true)
                this?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    private fun observeViewModel() {
        // Observing with the activity as owner delivers updates only while it is active; each
        // update replaces the whole list and redraws every row.
        viewModel.planItems.observe(this) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    override fun handleEvent(event: PlanViewModel.ViewAction) {
        when (event) {
            PlanViewModel.ViewAction.AlreadySubscribed -> showOtherSubscriptionDialog()
            is PlanViewModel.ViewAction.OpenSubscriptionUpgrade -> navigationHelper.openSubscribeActivity(event.subscription)
            is PlanViewModel.ViewAction.OpenCancelSubscription -> {
                // ACTION_VIEW hands the URL to whatever app handles it, such as a browser.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            }
        }
    }

    fun showOtherSubscriptionDialog() {
        OkDialog.builder()
            .setTitle(StringIds.otherSubscriptionTitle)
            .setMessage(StringIds.otherSubscriptionMessage)
            .show(supportFragmentManager, "otherSubscription")
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Called by the adapter when a row is tapped; the result returns later through handleEvent.
     */
    override fun onAccountSelected(account: Account) {
        viewModel.presentSubscription(account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRecyclerView()
        setupToolbar()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the toolbar's up arrow like the back button.
        if (item.itemId == android.R.id.home) {

            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
