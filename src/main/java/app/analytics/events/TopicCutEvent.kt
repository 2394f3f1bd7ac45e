/*
 * Topic "cut" event whose payload always sets "source" to "contextmenu".
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class TopicCutEvent: Event("topic", "cut",
                           mapOf("source" to "contextmenu"))
