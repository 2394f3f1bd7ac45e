/*
 * Banner event whose "source" payload entry is one of two fixed strings, picked by
 * isBeforeDeprecation.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class TurtleUnavailableBannerEvent(isBeforeDeprecation: Boolean) :
        Event("turtle-unavailable-banner", "",
              mapOf("source" to if (isBeforeDeprecation) "before-july"
              else "after-july"))
