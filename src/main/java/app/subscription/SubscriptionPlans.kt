/*
 * Builds the plans this PlanProvider returns, using strings and icons looked up through
 * ResourceProvider. The shared feature list and each plan are created lazily on first use and then
 * cached, so later calls return the same instances. Kotlin's default lazy is synchronized. Both
 * personal plans and the pro plan draw on that shared list. The trial plan puts a highlighted
 * trial feature first, the pro plan adds a pro feature last, and the plain personal plan uses the
 * list unchanged.
 */
package app.subscription

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.subscription.SubscriptionProduct
import com.quadaro.mindmeister.subscription.plans.PlanType
import com.quadaro.mindmeister.utils.ResourceProvider
import app.subscription2.PlanProvider

class SubscriptionPlans(private val resourceHelper: ResourceProvider) : PlanProvider {

    /**
     * Built on the first access to any plan or to getFeatures, since every plan reads
     * features.value.
     */
    private val features = lazy { buildFeatures() }
    private val basicPersonalPlanWithFeature = lazy { createBasicPersonalPlanWithFeature() }
    private val basicPersonalPlan = lazy { createBasicPersonalPlan() }
    private val proPlan = lazy { createProPlan() }

    private fun buildFeatures(): List<Subscription.Feature> {
        // The order here, first to fourth, is the order of the shared features in every plan.
        return arrayListOf(
            Subscription.Feature(
                title = resourceHelper.getString(StringIds.firstFeatureTitle),
                subtitle = resourceHelper.getString(StringIds.firstFeatureDescription),
                icon = DrawableIds2.firstFeatureImage
            ),
            Subscription.Feature(
                title = resourceHelper.getString(StringIds.secondFeatureTitle),
                subtitle = resourceHelper.getString(StringIds.secondFeatureDescription),
                icon = DrawableIds2.secondFeatureImage
            ),
            Subscription.Feature(
                title = resourceHelper.getString(StringIds.thirdFeatureTitle),
                subtitle = resourceHelper.getString(StringIds.thirdFeatureDescription),
                icon = DrawableIds2.thirdFeatureImage
            ),
            Subscription.Feature(
                title = resourceHelper.getString(StringIds.fourthFeatureTitle),
                subtitle = resourceHelper.getString(StringIds.fourthFeatureDescription),
                icon = DrawableIds2.fourthFeatureImage
            )
        )
    }

    /**
     * Uses the trial monthly and yearly products with no separate trial product, and marks the
     * plan both trial-eligible and a trial.
     */
    private fun createBasicPersonalPlanWithFeature(): Subscription.Plan {
        val product = Subscription.ProductIdentifiers(
            monthly = SubscriptionProduct.PersonalMonthlyTrial2004(),
            yearly = SubscriptionProduct.PersonalYearlyTrial2304(),
            trial = null
        )

        // The trial feature's title is formatted with 14, and it is highlighted so it
        // can be told apart from the shared features.
        val trialFeature =
            Subscription.Feature(
                title = resourceHelper.getFormattedString(StringIds.trialFeatureTitle, 14),
                shouldHighlight = true
            )

        // Yields five features: the trial feature first, then the four shared ones.
        return Subscription.Plan(
            name = PlanType.PERSONAL.value,
            translatedName = resourceHelper.getString(StringIds.personalPlanTitle),
            features = listOf(trialFeature) + features.value,
            productIdentifiers = product,
            isTrialEligible = true,
            isTrial = true
        )
    }

    /**
     * Uses the non-trial monthly and yearly products and passes the shared list instance directly.
     */
    private fun createBasicPersonalPlan(): Subscription.Plan {
        val product = Subscription.ProductIdentifiers(
            monthly = SubscriptionProduct.PersonalMonthly2004(),
            yearly = SubscriptionProduct.PersonalYearly2004(),
            trial = null
        )

        // This plan shares the PERSONAL name with the trial plan.
        return Subscription.Plan(
            name = PlanType.PERSONAL.value,
            translatedName = resourceHelper.getString(StringIds.personalPlanTitle),
            features = features.value,
            productIdentifiers = product,
            isTrialEligible = false,
            isTrial = false
        )
    }

    /**
     * Uses the pro monthly and yearly products with no trial product, and is neither
     * trial-eligible nor a trial.
     */
    private fun createProPlan(): Subscription.Plan {
        val product = Subscription.ProductIdentifiers(
            monthly = SubscriptionProduct.ProMonthly2004(),
            yearly = SubscriptionProduct.ProYearly2004(),
            trial = null
        )

        val mindFeature =
            Subscription.Feature(
                title = resourceHelper.getString(StringIds.proFeatureTitle),
                subtitle = resourceHelper.getString(StringIds.proFeatureDescription),
                icon = DrawableIds2.proFeatureImage
            )

        // Yields five features: the four shared ones, then the pro feature last.
        return Subscription.Plan(
            name = PlanType.Pro.value,
            translatedName = resourceHelper.getString(StringIds.proPlanTitle),
            features = features.value + listOf(mindFeature),
            productIdentifiers = product,
            isTrialEligible = false,
            isTrial = false
        )
    }

    /**
     * The monthly plan is the personal trial plan, the yearly plan is the plain personal plan, and
     * the trial plan is the pro plan.
     */
    override fun getMonthlyPlan(): Subscription.Plan {
        return basicPersonalPlanWithFeature.value
    }

    override fun getYearlyPlan(): Subscription.Plan {
        return basicPersonalPlan.value
    }

    override fun getTrialPlan(): Subscription.Plan {
        return proPlan.value
    }

    /**
     * Returns the same cached list the plans are built from.
     */
    fun getFeatures(): List<Subscription.Feature> {
        return features.value
    }

}
