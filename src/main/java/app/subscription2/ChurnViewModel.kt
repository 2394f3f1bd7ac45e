/*
 * Decides whether to show the churn survey and which churn event name to report. It reads trial
 * eligibility and the survey-displayed flag from the purchase history repository, and the trigger
 * from the subscription.
 */
package app.subscription2

import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.viewModel.BaseViewModel

class ChurnViewModel(
    private val subscription: Subscription,
    private val historyPurchaseRepository: PurchaseHistoryRepository,
    private val meisterProduct: MeisterProduct
) : BaseViewModel<Nothing>() {

    fun getChurnEventName(): String {
        return when (meisterProduct) {
            MeisterProduct.MeisterTask -> "com.quadaro.meistertask.FREE_TRIAL_SUBSCRIPTION_CHURN"
            MeisterProduct.MindMeister -> "com.quadaro.mindmeister.FREE_TRIAL_SUBSCRIPTION_CHURN"
        }
    }

    /**
     * All three conditions must hold: the trial age is within the repository's eligibility window,
     * the survey has not been displayed yet, and the subscription was triggered by churn.
     */
    fun shouldShowChurnSurvey(): Boolean {
        return historyPurchaseRepository.isChurnEligible &&
                !historyPurchaseRepository.isChurnSurveyDisplayed &&
                subscription.trigger == Subscription.Trigger.Churn
    }
}
