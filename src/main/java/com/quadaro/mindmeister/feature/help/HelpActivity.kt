/*
 * Runs the help screen. onCreate sets up the toolbar with an up arrow and writes a fixed version
 * label into the title text. The click methods on HelpViewModel emit ViewEvent objects that arrive
 * in handleEvent. handleEvent sends each event to a navigationHelper call, the share chooser or
 * DebugActivity. The toolbar's up arrow is handled in onOptionsItemSelected as back navigation.
 */
package com.quadaro.mindmeister.feature.help

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.feature.debug.DebugActivity
import com.quadaro.mindmeister.feature.help.HelpViewModel.ViewEvent
import app.databinding.HelpBaseBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpActivity : BaseActivity<HelpBaseBinding, HelpViewModel, ViewEvent>(LayoutIds.help_base) {

    /**
     * The Koin viewModel() delegate resolves HelpViewModel when it is first accessed, and the
     * instance is scoped to this activity.
     */
    override val viewModel: HelpViewModel by viewModel()

    /**
     * The suppression is needed because a literal string, not a string resource, is assigned to
     * the TextView.
     */
    @SuppressLint("SetTextI18n")
    private fun showVersion() {
        binding.titleText.text = "v7.2.15.469"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        showVersion()
    }

    override fun handleEvent(event: HelpViewModel.ViewEvent) {
        // The when covers the sealed ViewEvent completely, so a new event type added without a
        // branch here will not compile.
        when (event) {
            ViewEvent.OnClickHelp -> navigationHelper.openWebPageWithFallback()
            ViewEvent.OnClickRecommend -> shareApp()
            // Tapping the version label opens DebugActivity.
            ViewEvent.OnClickVersion -> openDebug()
            ViewEvent.OnClickRate -> navigationHelper.rateApp()
        }
    }

    fun openDebug() {
        val debugActivity = Intent(this, DebugActivity::class.java)
        startActivity(debugActivity)
    }

    fun shareApp() {
        // With ACTION_SEND and the text/plain type, any app that accepts plain text can appear in
        // the chooser.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.teaser_main_title))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.teaser_recommend_text))
        // The chooser gets an empty title. The subject carries the main title and the body
        // carries the recommend text.
        startActivity(
            Intent.createChooser(
                sharingIntent,
                "",
            ),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow click here
        if (item.itemId == android.R.id.home) {
            onBackPressed() // close this activity and return to the previous activity (if there is any)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Enabling home-as-up shows the back arrow, and its clicks arrive in onOptionsItemSelected as
     * android.R.id.home.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }
}
