/*
 * Tracks action "dialog-bounce" for entity "churn-ft"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class ChurnFtDialogBounce : Event(
    entity = "churn-ft",
    action = "dialog-bounce",
)
