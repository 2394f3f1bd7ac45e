/*
 * Keeps one process-wide receiver for the "RealtimeDoChanges" action and lets callers fire that
 * action per map. sendChanges broadcasts within the app's own package, and realtimeDoAll fires it
 * once for each stored map. onReceive only sees these broadcasts after register has run. The
 * registered flag shared by register and unregister turns repeated calls into no-ops.
 */
package com.quadaro.mindmeister.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.service.RealtimeDoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends and receives "RealtimeDoChanges" broadcasts and hands received ones to [RealtimeDoService].
 */
class RealtimeBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private val instance = RealtimeBroadcastReceiver()
        private var registered = false

        private val MAP_ONLINE_ID_KEY = "MIND_MAP_ONLINE_ID"
        fun getMapOnlineIdKey(): String = MAP_ONLINE_ID_KEY

        @JvmStatic
        fun sendChanges(context: Context, onlineId: Long?) {
            val intent = Intent("RealtimeDoChanges")
            // Limiting the intent to this app's package keeps other apps from receiving it.
            intent.setPackage(context.applicationContext.packageName)
            intent.putExtra(getMapOnlineIdKey(), onlineId)
            context.applicationContext.sendBroadcast(intent)
        }

        @JvmStatic
        fun realtimeDoAll(context: Context) {
            // Nothing is sent unless the user is currently authenticated.
            if (!Environment.get().getAuthenticationStateManager().isAuthenticated().value!!) return

            // Maps are loaded on the IO dispatcher, and one broadcast per map is then sent from
            // the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val mapsToSync = Environment.get().getRepositories().map.getAllSync()
                withContext(Dispatchers.Main) {
                    mapsToSync.forEach {
                        sendChanges(context, it.onlineID)
                    }
                }
            }
        }

        @JvmStatic
        fun register(context: Context) {
            if (registered) return

            val intentFilter = IntentFilter()
            intentFilter.addAction("RealtimeDoChanges")
            // RECEIVER_NOT_EXPORTED admits only broadcasts from this app, which matches the
            // package-scoped intents that sendChanges sends.
            ContextCompat.registerReceiver(context, instance, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            registered = true
        }

        @JvmStatic
        fun unregister(context: Context) {
            if (!registered) return

            context.unregisterReceiver(instance)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == "RealtimeDoChanges") {
            RealtimeDoService.enqueue(context, intent)
        }
    }
}
