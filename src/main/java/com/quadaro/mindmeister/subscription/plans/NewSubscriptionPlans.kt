/*
 * Builds the three subscription plans exposed through SubscriptionPlans: a personal trial plan, a
 * regular personal plan and a pro plan. Each plan is a lazy property, so its strings and the trial
 * length are fetched on first read and then cached. All three plans share the four basic features.
 * The trial plan puts a free-trial feature before them, and the pro plan adds one pro feature
 * after them. Every plan pairs a monthly and a yearly product in its ProductInfo, with no disabled
 * product.
 */
package com.quadaro.mindmeister.subscription.plans

import com.quadaro.meisterkit.subscriptions.SubscriptionPlans
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.subscription.SubscriptionProduct
import com.quadaro.mindmeister.utils.ResourceProvider
import store.StoreEnvironment

class NewSubscriptionPlans(
    private val storeCoordinator: StoreCoordinator,
    private val subscription: StoreEnvironment,
    private val resourceHelper: ResourceProvider,
) : SubscriptionPlans {

    /**
     * Built once on first use and reused by all three plans, so the order here is the order the
     * basic features appear in each plan.
     */
    private val basicFeatures: List<StoreEnvironment.Feature> by lazy {
        listOf(
            StoreEnvironment.Feature(
                title = resourceHelper.getString(StringIds.basicFeatureOneTitle),
                description = resourceHelper.getString(StringIds.basicFeatureOneDescription),
                resId = DrawableIds.basicFeatureOneIcon,
            ),
            StoreEnvironment.Feature(
                title = resourceHelper.getString(StringIds.basicFeatureTwoTitle),
                description = resourceHelper.getString(StringIds.basicFeatureTwoDescription),
                resId = DrawableIds.basicFeatureTwoIcon
            ),
            StoreEnvironment.Feature(
                title = resourceHelper.getString(StringIds.basicFeatureThreeTitle),
                description = resourceHelper.getString(StringIds.basicFeatureThreeDescription),
                resId = DrawableIds.basicFeatureThreeIcon
            ),
            StoreEnvironment.Feature(
                title = resourceHelper.getString(StringIds.basicFeatureFourTitle),
                description = resourceHelper.getString(StringIds.basicFeatureFourDescription),
                resId = DrawableIds.basicFeatureFourIcon
            ),
        )
    }

    // tier one trial
    override val tierOneTrial: StoreEnvironment.Plan by lazy {
        val productInfo = StoreEnvironment.ProductInfo(
            monthlyProduct = SubscriptionProduct.TierOneTrialMonthly(),
            annuallyProduct = SubscriptionProduct.TierOneTrialYearly(),
            disabledProduct = null,
        )
        // The length is looked up by the id of the trial product from the environment's product
        // list. It is passed as the format argument of the free-trial title.
        val trialLength = storeCoordinator.trialLength(subscription.products().trial().id())
        // Only a title and the trial flag are given here, so this feature carries none of the
        // descriptions or icons set on the basic features.
        val freeTrial = StoreEnvironment.Feature(
            title = resourceHelper.getFormattedString(
                StringIds.freeTrialTitle,
                trialLength,
            ),
            trial = true
        )

        // This plan shares the personal type and name with tierOne. It differs by having five
        // features (free trial first, then the four basic ones), by being unselected, and by
        // showing only the yearly option.
        StoreEnvironment.Plan(
            type = PlanType.PERSONAL.value,
            name = resourceHelper.getString(StringIds.personalPlanName),
            features = listOf(freeTrial) + basicFeatures,
            productInfo = productInfo,
            isSelected = false,
            showOnlyYearly = true,
        )
    }

    // tier one
    override val tierOne: StoreEnvironment.Plan by lazy {
        val productInfo = StoreEnvironment.ProductInfo(
            monthlyProduct = SubscriptionProduct.TierOneMonthly(),
            annuallyProduct = SubscriptionProduct.TierOneYearly(),
            disabledProduct = null,
        )
        // Of the three plans built here, this is the only one with isSelected set to true.
        StoreEnvironment.Plan(
            type = PlanType.PERSONAL.value,
            name = resourceHelper.getString(StringIds.personalPlanName),
            features = basicFeatures,
            productInfo = productInfo,
            isSelected = true,
            showOnlyYearly = false
        )
    }

    // tier two
    override val tierTwo: StoreEnvironment.Plan by lazy {
        val productInfo = StoreEnvironment.ProductInfo(
            monthlyProduct = SubscriptionProduct.TierTwoMonthly(),
            annuallyProduct = SubscriptionProduct.TierTwoYearly(),
            disabledProduct = null,
        )
        // The plus operator returns a new list of five features: the four basic ones followed by
        // the pro feature. The shared basicFeatures list is not changed.
        StoreEnvironment.Plan(
            type = PlanType.Pro.value,
            name = resourceHelper.getString(StringIds.proPlanName),
            features = basicFeatures +
                StoreEnvironment.Feature(
                    title = resourceHelper.getString(StringIds.proFeatureTitle),
                    description = resourceHelper.getString(StringIds.proFeatureDescription),
                    resId = DrawableIds.proFeatureIcon
                ),
            productInfo = productInfo,
            isSelected = false,
            showOnlyYearly = false
        )
    }
}
