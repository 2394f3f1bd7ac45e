/*
 * Shows the theme picker screen, styled with the map grid theme read from the theme repository.
 * onCreate applies that theme before inflating anything, sets up a white status bar and an
 * up-enabled toolbar, then puts a new ThemePickerFragment into the container. The activity listens
 * for repository theme changes from onCreate until onDestroy and recreates itself on each one, so
 * onCreate runs again with the new theme.
 */
package com.quadaro.mindmeister.feature.theme

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.model.repository.ThemeRepositoryCallback
import db.ScreenTracker
import logging.Logger

class ThemePickerActivity : AppCompatActivity(), ThemeRepositoryCallback {
    private fun addThemePickerFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, ThemePickerFragment())
            .commit()
    }

    private fun setupStatusBar() {
        // A translucent status bar and a missing FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS both stop
        // statusBarColor from taking effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Turns the status bar icons dark so they show on the white bar, from API 23 on. On
            // older versions the icons stay light.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun setupToolbar() {
        // Layouts without a toolbar view get no action bar setup at all.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        try {
            setSupportActionBar(toolbar)
        } catch (e: Exception) {
            // If this fails, supportActionBar can stay null and the ?. calls below then do
            // nothing.
            Logger.error(e)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    private fun trackScreenView() {
        ScreenTracker().track()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the selected map grid theme
        val mapGridTheme = Environment.current.appComponent.themeRepository.mapGridTheme
        // Has to come before setContentView, because views only pick up theme attributes when they
        // are inflated.
        setTheme(mapGridTheme)

        setupStatusBar()
        setContentView(R.layout.activity_theme_picker)
        setupToolbar()

        // Also runs after recreate(), where it replaces any fragment the system restored into the
        // container.
        addThemePickerFragment()

        Environment.current.appComponent.themeRepository.addCallback(this)
    }

    override fun onStart() {
        super.onStart()
        trackScreenView()
    }

    override fun onDestroy() {
        // Undoes the registration from onCreate. recreate() also passes through here, so each
        // activity instance is only registered while it exists.
        Environment.current.appComponent.themeRepository.removeCallback(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home item is the up arrow turned on in setupToolbar, and it acts as back.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onChangeMapGridTheme(theme: Int) {
        // The theme argument goes unused, because the rerun onCreate reads the theme from the
        // repository again.
        this.recreate()
    }

}
