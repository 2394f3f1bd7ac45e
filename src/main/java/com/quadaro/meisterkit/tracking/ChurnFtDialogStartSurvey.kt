/*
 * Tracks action "dialog-start-survey" for entity "churn-ft"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class ChurnFtDialogStartSurvey : Event(
    entity = "churn-ft",
    action = "dialog-start-survey",
)
