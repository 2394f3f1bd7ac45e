package experiments

/**
 * The feature flags the app reads, with their values for the current user.
 */
interface GrowthBookValues {
    val isCommentMentioningEnabled: Boolean
    val isNewAuthEnabled: Boolean
    val isNewRoleNamesEnabled: Boolean
    val isImmediateUpdateRequired: Boolean
    val isFreeToPaidEnabled: Boolean

    /**
     * Fetches the flag values again for the current user.
     */
    fun refresh()
}
