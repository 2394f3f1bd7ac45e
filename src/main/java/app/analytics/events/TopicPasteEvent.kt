/*
 * Topic "paste" event whose payload always sets "source" to "contextmenu".
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class TopicPasteEvent : Event("topic", "paste",
                              mapOf("source" to "contextmenu"))
