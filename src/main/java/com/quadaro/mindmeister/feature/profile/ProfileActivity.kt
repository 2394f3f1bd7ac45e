/*
 * Shows the signed-in user's profile screen with the avatar, the account type, an upgrade prompt,
 * and buttons for help, support, sharing, rating, legal pages and logout. onCreate inflates the
 * data-binding layout, logs a view event, and wires the toolbar and click listeners. onResume
 * attaches this activity as the view model's listener, reloads the profile and loads the avatar.
 * onPause detaches the listener and cancels the avatar load. Each new state comes from
 * ProfileViewModel through onStateChanged into updateState, which binds it and fills the account
 * views; long presses on the avatar and on the version text open log sending and the debug screen.
 */
package com.quadaro.mindmeister.feature.profile

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import com.quadaro.meisterkit.dialog.YesNoDialog
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.feature.debug.DebugActivity
import com.quadaro.mindmeister.model.extensions.applyModalStyle
import com.quadaro.mindmeister.model.extensions.description
import com.quadaro.mindmeister.model.extensions.getAvatarDrawable
import com.quadaro.mindmeister.model.extensions.getDisplayName
import com.quadaro.mindmeister.network.worker.SupportLogWorker
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import com.quadaro.mindmeister.utils.events.Event
import com.quadaro.mindmeisterkit.model.Account
import app.databinding.ActivityProfileBinding
import shared.core.base.util.AppVersionInfo
import shared.core.base.util.SupportLinks
import shared.core.base.util.display.DisplayUtils
import shared.core.base.util.image.ImageLoadListener
import shared.core.base.util.image.ImageLoader

/**
 * Activity for the Profile screen
 */
class ProfileActivity : AppCompatActivity(), ProfileStateListener {
    /**
     * Null until onCreate sets the content view; every use is a safe call, so anything run before
     * that does nothing.
     */
    private var binding: ActivityProfileBinding? = null

    /**
     * Built with the activity, so the view model's init loads the profile while no listener is
     * attached and nobody is notified; onResume loads it again to reach the UI.
     */
    private var viewModel = ProfileViewModel(Environment.current().database())

    private val imageLoader: ImageLoader = ImageLoader()

    private fun openHelp() {
        SupportLinks.openHelp(this)
    }

    private fun loadAvatar() {
        // Returns early when there is no binding or no online id; the empty state has a null id,
        // so a missing user never triggers a load.
        val avatarView = binding?.profileImageView ?: return
        val onlineID = viewModel.state.userOnlineId ?: return

        // The listener is replaced on each call, and a white border is added only after a
        // successful load; its width of 4 dp is converted to pixels for the screen density.
        imageLoader.setListener(object : ImageLoadListener {
            override fun onImageLoaded(loaded: Boolean) {
                if (loaded) {
                    binding?.profileImageView?.setBorderColor(ContextCompat.getColor(this@ProfileActivity, R.color.white))
                    binding?.profileImageView?.setBorderWidth(DisplayUtils.dpToPx(this@ProfileActivity, 4f))
                }
            }
        })
        // The last argument is built from the online id, so id 42 gives "avatar_42.png".
        imageLoader.load(viewModel.state.userImageUrl, null, avatarView, "avatar_$onlineID.png")
    }

    private fun logout() {
        Environment.current().logout(this)
    }

    private fun openSupport() {
        SupportLinks.openSupport(this)
    }

    private fun openAbout() {
        startActivity(Intent(Intent.ACTION_VIEW, "https://www.vendor.example/about".toUri()))
    }

    private fun openDebug() {
        startActivity(Intent(this, DebugActivity::class.java))
    }

    private fun openLegal() {
        startActivity(Intent(Intent.ACTION_VIEW, getString(R.string.http___www_mindmeister_com_legal).toUri()))
    }

    private fun openPrivacyPolicy() {
        startActivity(Intent(Intent.ACTION_VIEW, getString(R.string.http___www_mindmeister_com_privacy).toUri()))
    }

    private fun upgradeAccount() {
        // A null upgradeToAccount means no higher tier is offered, so the button does nothing;
        // both tiers open the upgrade flow for the same feature.
        when (viewModel.state.upgradeToAccount) {
            ProfileViewModel.State.Account.PERSONAL -> {
                Environment.current().upgradeManager()
                    .showUpgrade(this, Account.PERSONAL, MindMeisterFeature.UNLIMITED_MAPS)
            }
            ProfileViewModel.State.Account.PRO -> {
                Environment.current().upgradeManager().showUpgrade(this, Account.PRO, MindMeisterFeature.UNLIMITED_MAPS)
            }
            else -> {}
        }
    }

    private fun rateApp() {
        // Only the store-scheme launch is guarded: if no app handles it, the web fallback is
        // started, and that second launch is not caught.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=com.quadaro.mindmeister".toUri()))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.quadaro.mindmeister".toUri()
                )
            )
        }
    }

    private fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Try_MindMeister_for_Android))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.Hi_____Have_you_seen_MindMeister_for_Android))
        }
        startActivity(Intent.createChooser(shareIntent, ""))
    }

    private fun sendLogs() {
        val dialog = YesNoDialog.builder()
        dialog.setMessage(R.string.send_logs_question)
        dialog.setPositiveButtonText(R.string.action_ok)
        // Logs are queued only when the user confirms, and the application context is handed to
        // the worker rather than the activity.
        dialog.setPositiveClickListener { _, _ ->
            SupportLogWorker.enqueue(applicationContext)
        }
        dialog.setNegativeButtonText(R.string.action_cancel)
        dialog.show(supportFragmentManager, "sendLogs")
    }

    private fun setupActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupListeners() {
        binding?.profileImageView?.setOnLongClickListener { sendLogs(); true }

        binding?.upgradeButton?.setOnClickListener { upgradeAccount() }
        binding?.logoutButton?.setOnClickListener { logout() }
        binding?.helpButton?.setOnClickListener { openHelp() }
        binding?.supportButton?.setOnClickListener { openSupport() }
        binding?.shareButton?.setOnClickListener { shareApp() }
        binding?.rateButton?.setOnClickListener { rateApp() }
        binding?.aboutButton?.setOnClickListener { openAbout() }
        binding?.legalButton?.setOnClickListener { openLegal() }
        binding?.privacyButton?.setOnClickListener { openPrivacyPolicy() }

        // The version text is set here once in onCreate rather than in updateState, so state
        // changes do not alter it.
        binding?.versionTextView?.text = AppVersionInfo(this).versionText()
        binding?.versionTextView?.setOnLongClickListener { openDebug(); true }

        // Called after the views are wired, as the last step of setup.
        applyModalStyle()
    }

    @SuppressLint("SetTextI18n")
    private fun updateState(state: ProfileViewModel.State) {
        binding?.setState(state)

        // Reads viewModel.state instead of the state argument; the setter stores the field before
        // notifying, so both are the same object when this runs from onStateChanged.
        val resDrawable = viewModel.state.currentAccount.getAvatarDrawable()
        val drawable = ContextCompat.getDrawable(this, resDrawable)
        binding?.accountImageView?.setImageDrawable(drawable)

        binding?.accountNameTextView?.text = state.currentAccount.getDisplayName()
        binding?.accountDescriptionTextView?.text = state.currentAccount.description(this)

        // A null tier leaves the upgrade text unchanged, and whether it shows is left to the
        // layout binding set above.
        when (state.upgradeToAccount) {
            ProfileViewModel.State.Account.PERSONAL -> {
                binding?.upgradeTextView?.text = getString(
                    R.string.Upgrade_now_for_unlimited_mind_maps_and_many_more_cool_features___
                )
            }
            ProfileViewModel.State.Account.PRO -> {
                binding?.upgradeTextView?.text = getString(
                    R.string.Upgrade_now_for_Word_and_Powerpoind_export_and_many_more_cool_features___
                )
            }
            else -> {}
        }
    }

    override fun onStateChanged(state: ProfileViewModel.State) {
        updateState(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityProfileBinding>(this, R.layout.activity_profile)

        Event.ProfileViewed().send()

        setupActionBar()
        setupListeners()
    }

    override fun onPause() {
        // Cleared before super.onPause so that state changes while paused do not touch the views;
        // an avatar load still running is cancelled as well.
        viewModel.listener = null
        binding?.profileImageView?.let { imageLoader.cancel(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The listener must be attached before loadProfile, or the fresh state would be set
        // without reaching updateState; loadAvatar then reads the state just loaded.
        viewModel.listener = this
        viewModel.loadProfile()
        loadAvatar()
    }
}
