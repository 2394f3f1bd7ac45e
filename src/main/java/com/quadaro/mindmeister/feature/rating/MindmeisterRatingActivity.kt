/*
 * Opens the shared rating screen after setting its full-version URL from the current environment's
 * config.
 */
package com.quadaro.mindmeister.feature.rating

import android.os.Bundle
import com.quadaro.meisterkit.rating.view.RatingActivity

class MindmeisterRatingActivity : RatingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate.
        setFullVersionUrl(com.quadaro.mindmeister.app.Environment.current().config().defaultMeisterKitRatingFullVersionUrl)

        super.onCreate(savedInstanceState)
    }
}
