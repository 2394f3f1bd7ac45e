package rating

/**
 * An app action that counts towards a rating trigger; [actionName] keys its stored count.
 */
interface TriggerAction {
    val actionName: String
}
