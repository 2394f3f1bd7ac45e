package experiments

import com.quadaro.meisterkit.experimentation.ExperimentationService
import com.quadaro.mindmeister.data.repository.UserProfileRepository

/**
 * Implements [GrowthBookValues] to handle feature flags with GrowthBook
 * @param experimentationService Service used to handle some GrowthBook SDK logic
 * @param userProfileRepository Repository used to collect user related data for feature flags
 */
class GrowthBookFeatureFlags(
    private val experimentationService: ExperimentationService,
    private val userProfileRepository: UserProfileRepository,
) : GrowthBookValues {
    /**
     * Each getter asks the service on every read, so values can change after refresh; caching them
     * would miss that.
     */
    override val isCommentMentioningEnabled: Boolean
        get() = experimentationService.isFeatureOn(IsCommentMentioningEnabled, default = false)

    /**
     * New auth and free-to-paid default to on; every other flag defaults to off.
     */
    override val isNewAuthEnabled: Boolean
        get() = experimentationService.isFeatureOn(IsNewAuthEnabled, default = true)

    override val isNewRoleNamesEnabled: Boolean
        get() = experimentationService.isFeatureOn(IsNewRoleNamesEnabled, default = false)

    override val isImmediateUpdateRequired: Boolean
        get() = experimentationService.isFeatureOn(IsImmediateUpdateRequired, default = false)

    override val isFreeToPaidEnabled: Boolean
        get() = experimentationService.isFeatureOn(IsFreeToPaidEnabled, default = true)

    override fun refresh() {
        // Attributes are updated first so the refresh evaluates flags against the current profile.
        experimentationService.updateAttributes(userProfileRepository.buildUserAttributes())
        experimentationService.refresh()
    }
}
