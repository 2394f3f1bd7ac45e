/*
 * Supplies the churn survey bottom sheet with its resource id, taken from BoolIds.churnSurvey by
 * overriding resourceId.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.subscriptions.churnSurvey.view.ChurnSurveyBottomSheet
import com.quadaro.mindmeister.BoolIds

internal class ChurnSurveySheet : ChurnSurveyBottomSheet() {
    override fun resourceId(): Int {
        return BoolIds.churnSurvey
    }
}
