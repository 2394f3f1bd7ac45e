/*
 * Holds one screen's name, type and id, optional fragment and activity details, and a link to the
 * screen shown before it, and turns itself into a schema-tagged payload. The previous getters read
 * through that link, so a chain of states gives the prior id, name and type without storing them
 * again. Fragment and activity details are added only in debug mode.
 */
package app.analytics

import app.payload.Payload
import app.payload.SchemaJson
import app.tracking.ContextEntity
import app.util.IdUtils

class ScreenState(
    val name: String = "Unknown",
    val type: String? = null,
    val id: String = IdUtils.randomId(),

    val transitionType: String? = null,
    val fragmentClassName: String? = null,
    val fragmentTag: String? = null,
    val activityClassName: String? = null,
    val activityTag: String? = null,

    val previousScreenState: ScreenState? = null
) : ContextEntity {

    /**
     * Null when there is no previous state, and likewise for previousName and previousType.
     */
    val previousId: String?
        get() = previousScreenState?.id

    val previousName: String?
        get() = previousScreenState?.name

    val previousType: String?
        get() = previousScreenState?.type

    fun toSelfDescribingJson(debug: Boolean): SchemaJson {
        val payload = Payload()
        payload.add("id", id)
        payload.add("name", name)
        payload.add("type", type)

        // Class names win over tags: with fragmentClassName empty and fragmentTag "list", "list"
        // is sent as fragment.
        if (debug) {
            payload.add("fragment", firstNonEmpty(fragmentClassName, fragmentTag))
            payload.add("activity", firstNonEmpty(activityClassName, activityTag))
        }

        return SchemaJson(
            "iglu:com.snowplowanalytics.mobile/screen/jsonschema/1-0-0",
            payload
        )
    }

    /**
     * Returns the first argument that is neither null nor empty, else null, so two empty strings
     * give null.
     */
    private fun firstNonEmpty(valueA: String?, valueB: String?): String? {
        return if (!valueA.isNullOrEmpty()) {
            valueA
        } else if (!valueB.isNullOrEmpty()) {
            valueB
        } else {
            null
        }
    }
}
