/*
 * Debug screen for firing or resetting the rating prompt, clearing the legacy banner flag and
 * flipping three flags kept in the injected Settings. onCreate inflates the layout into binding,
 * sets up the toolbar, attaches the handlers and then copies the stored flags onto the switches.
 * Each toggle handler writes its flag and then calls refreshSwitches, so the switches show what
 * Settings holds.
 */
package com.quadaro.mindmeister.feature.debug

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.data.repository.MigrationSettings
import com.quadaro.mindmeister.data.repository.Settings

import app.databinding.AppBarBinding

import org.koin.android.ext.android.inject

class DebugActivity : AppCompatActivity() {

    val settings: Settings by inject()
    val ratingManager: RatingManager by inject()

    /**
     * Null until onCreate assigns it; every use goes through a safe call, so earlier calls do
     * nothing.
     */
    internal var binding: AppBarBinding? = null

    private fun initToolbar() {
        // A failed lookup or cast is only printed, so the screen still opens, just without an
        // action bar.
        try {
            val toolbar = findViewById<View>(ViewIds.toolbar) as Toolbar
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                title = "Debug"
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindListeners() {
        // Mapping: cancelButton forces the rating prompt, deleteButton resets the rating manager,
        // saveButton clears the banner flag.
        binding?.cancelButton?.setOnClickListener(::onRatingTriggerClick)
        binding?.deleteButton?.setOnClickListener(::onRatingResetClick)
        binding?.pushSwitch?.setOnCheckedChangeListener(::onFirstFlagToggled)
        binding?.emailSwitch?.setOnCheckedChangeListener(::onSecondFlagToggled)
        binding?.notifySwitch?.setOnCheckedChangeListener(::onThirdFlagToggled)
        binding?.saveButton?.setOnClickListener(::onResetSettingsClick)
    }

    private fun onRatingTriggerClick(view: View) {
        ratingManager.forcePrompt()
    }

    private fun onRatingResetClick(view: View) {
        ratingManager.reset()
    }

    private fun onFirstFlagToggled(
        compoundButton: CompoundButton,
        enabled: Boolean,
    ) {
        updateMigrationSettings { it.withDelayEnabled(enabled) }
        refreshSwitches()
    }

    /**
     * copy keeps every other migration field as stored, so only isDelayEnabled changes.
     */
    private fun MigrationSettings.withDelayEnabled(enabled: Boolean) = copy(isDelayEnabled = enabled)

    private fun onSecondFlagToggled(
        compoundButton: CompoundButton,
        enabled: Boolean,
    ) {
        updateMigrationSettings { it.withForceFullFailEnabled(enabled) }
        refreshSwitches()
    }

    private fun MigrationSettings.withForceFullFailEnabled(enabled: Boolean) = copy(isForceFullFailEnabled = enabled)

    private fun onThirdFlagToggled(
        compoundButton: CompoundButton,
        enabled: Boolean,
    ) {
        // Unlike the other two flags, this one is a plain Settings property, not part of
        // pandaMigrationSettings.
        settings.pandaForceFailSync = enabled
        refreshSwitches()
    }

    private fun onResetSettingsClick(view: View) {
        // No switch shows this flag, so no refresh follows.
        settings.seenLegacyAnnouncementBanner = false
    }

    fun updateMigrationSettings(transform: (MigrationSettings) -> MigrationSettings) {
        // Reads the whole object, applies the transform, and writes the result back as one value.
        settings.pandaMigrationSettings = transform(settings.pandaMigrationSettings)
    }

    fun refreshSwitches() {
        val migrationSettings = settings.pandaMigrationSettings
        binding?.let {
            it.pushSwitch.isChecked = migrationSettings.isDelayEnabled
            it.emailSwitch.isChecked = migrationSettings.isForceFullFailEnabled
            it.notifySwitch.isChecked = settings.pandaForceFailSync
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set first, because bindListeners and refreshSwitches do nothing while it
        // is null.
        binding = DataBindingUtil.setContentView(this, LayoutIds.debug)
        initToolbar()
        bindListeners()
        refreshSwitches()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
