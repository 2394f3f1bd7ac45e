package experiments

import logging.Logger
import com.quadaro.meisterkit.experimentation.ExperimentationService
import com.quadaro.meisterkit.experimentation.GrowthBookExperimentationService
import com.quadaro.mindmeister.Secrets
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Creates [ExperimentationService] instances. Under the hood it uses GrowthBook.
 * @param userEntityRepository UserEntityRepository used to collect user related data for feature flags
 * @param logger App Logger can be injected for debugging.
 * @param scope CoroutineScope to handle feature flag IO.
 */
class ExperimentationServiceFactory(
    private val userEntityRepository: UserProfileRepository,
    private val logger: Logger,
    private val scope: CoroutineScope
) {
    /**
     * Creates [ExperimentationService] instances. Under the hood it uses GrowthBook.
     * @return GrowthBookExperimentationService
     */
    fun createExperimentationService(): ExperimentationService {
        // Attributes are captured once here; later profile changes reach the service only through
        // GrowthBookFeatureFlags.refresh.
        val attributes = userEntityRepository.buildUserAttributes()
        // Host and keys come from Secrets, not source; the injected scope runs the service's
        // feature flag IO.
        return GrowthBookExperimentationService(
            hostUrl = Secrets.secretSix,
            clientKey = Secrets.secretSeven,
            encryptionKey = Secrets.secretEight,
            attributes = attributes,
            logger = logger,
            scope = scope
        )
    }
}
