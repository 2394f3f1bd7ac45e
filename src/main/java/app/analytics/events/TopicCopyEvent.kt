/*
 * Topic "copy" event whose payload always sets "source" to "contextmenu".
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class TopicCopyEvent: Event("topic", "copy",
                            mapOf("source" to "contextmenu"))
