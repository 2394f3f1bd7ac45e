package com.quadaro.mindmeister.feature.export

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quadaro.mindmeister.fragments.ExportFragment

/**
 * Hosts the export options of one map. The map id arrives as the long extra "mapID", the key
 * [ExportFragment] reads from its arguments.
 */
class ExportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is retained, so it is added only once and survives recreation.
        // ExportFragment is a platform fragment, so it goes through the platform fragment manager.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            fragmentManager.beginTransaction()
                .replace(android.R.id.content, ExportFragment.newInstance(intent.getLongExtra("mapID", 0L)))
                .commit()
        }
    }
}
