/*
 * Shows the blitz idea flow as Compose content and sends a GeistesblitzEvent each time the
 * activity becomes visible.
 */
package com.quadaro.mindmeister.feature.blitzidea

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.analytics.events.GeistesblitzEvent

class BlitzIdeaActivity : AppCompatActivity() {

    @Composable
    private fun BlitzIdeaContent(activity: BlitzIdeaActivity) {

        val navController = rememberNavController()

        BlitzIdeaNavHost(
            navController = navController,
            onBackPress = activity::finish
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this activity lets the back press on the first screen of the flow call finish
        // and close the whole flow.
        setContent { BlitzIdeaContent(activity = this) }
    }

    override fun onStart() {
        super.onStart()
        GeistesblitzEvent().send()
    }
}
