/*
 * Registers one creation function per view model class in FACTORY and exposes createViewModel
 * extensions that hand FACTORY to the activity or fragment viewModels delegate. Some create
 * functions read arguments from the CreationExtras default-args Bundle and fall back to defaults
 * when they are missing. Dependencies are pulled from PurchaseManager.current,
 * AccountEnvironment.current or OnboardingRepository at the moment the view model is first
 * created.
 */
package com.quadaro.meisterkit.viewModel

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.onboarding.OnboardingFlowViewModel
import com.quadaro.meisterkit.onboarding.OnboardingRepository
import app.subscription2.ChurnViewModel
import app.support.AccountEnvironment
import app.support.PurchaseManager
import app.survey.SurveyViewModel
import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel
import com.quadaro.meisterkit.security.deleteaccount.survey.DeleteAccountViewModelImpl
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.fragments.FeatureListViewModel
import com.quadaro.meisterkit.subscriptions.fragments.SubscriptionPackageViewModel
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import onboarding.OnboardingViewModel

// Factory that creates the kit's view models from the given CreationExtras
val FACTORY = viewModelFactory {
    // Initializers are matched by the class each function returns; requesting a class not listed
    // here makes the factory throw.
    initializer(::createPlanViewModel)
    initializer(::createStoreBillingViewModel)
    initializer(::createPurchaseViewModel)
    initializer(::createStoreViewModel)
    initializer(::createHighlightedFeatureViewModel)
    initializer(::createPackageTypeViewModel)
    initializer(::createUserViewModel)
    initializer(::createSubscriptionManageViewModel)
    initializer(::createDeleteAccountViewModel)
}

/** Lazily creates a view model of an activity through [FACTORY]. */
inline fun <reified VM : ViewModel> ComponentActivity.createViewModel(): Lazy<VM> =
    viewModels(factoryProducer = { FACTORY })

/** Lazily creates a view model of a fragment through [FACTORY]. */
inline fun <reified VM : ViewModel> Fragment.createViewModel(): Lazy<VM> =
    viewModels(factoryProducer = { FACTORY })

/**
 * DEFAULT_ARGS_KEY holds the owner's arguments Bundle; with no Bundle or no such key the result is
 * null.
 */
private fun CreationExtras.getStringArgument(key: String) =
    get(DEFAULT_ARGS_KEY)?.getString(key)

/**
 * The same OnboardingRepository value is passed to this and the next two view models.
 */
private fun createPlanViewModel(extras: CreationExtras) = OnboardingFlowViewModel(
    OnboardingRepository
)

private fun createStoreBillingViewModel(extras: CreationExtras) = OnboardingViewModel(
    OnboardingRepository
)

private fun createPurchaseViewModel(extras: CreationExtras) = PrivacyAgreementViewModel(
    OnboardingRepository
)

private fun createStoreViewModel(extras: CreationExtras): StoreViewModel {
    // An absent ARG_TYPE falls back to SubscriptionType.SUBSCRIBE below.
    val argType = extras.getStringArgument("ARG_TYPE")
    // Dependencies come from whatever PurchaseManager.current is when the view model is created.
    val subscription = PurchaseManager.current.subscription
    val storeCoordinator = PurchaseManager.current.storeCoordinator
    val type = argType?.let { SubscriptionType.fromValue(it) } ?: SubscriptionType.SUBSCRIBE
    val resourceProvider = AccountEnvironment.current.resourceProvider
    val product = PurchaseManager.current.product

    return StoreViewModel(
        subscription,
        storeCoordinator,
        type,
        resourceProvider,
        product
    )
}

private fun createHighlightedFeatureViewModel(extras: CreationExtras): FeatureListViewModel {
    // A missing HIGHLIGHTED_FEATURE_KEY is passed on as null.
    val highlightedFeatureKey =
        extras.getStringArgument("HIGHLIGHTED_FEATURE_KEY")
    val subscription = PurchaseManager.current.subscription

    return FeatureListViewModel(
        subscription,
        highlightedFeatureKey
    )
}

private fun createPackageTypeViewModel(extras: CreationExtras): SubscriptionPackageViewModel {
    val args = extras[DEFAULT_ARGS_KEY]
    // From API 33 (TIRAMISU) the typed getSerializable is used; older releases use the untyped
    // call with a safe cast, so a value of another type becomes null.
    val argPackageType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        args?.getSerializable(
            "arg_package_type",
            StoreViewModel.PackageType::class.java
        )
    } else {
        args?.getSerializable(
            "arg_package_type"
        ) as? StoreViewModel.PackageType
    }

    // For example, no arg_package_type in the arguments gives MONTHLY.
    val type = argPackageType ?: StoreViewModel.PackageType.MONTHLY
    val storeCoordinator = PurchaseManager.current.storeCoordinator
    val subscription = PurchaseManager.current.subscription

    return SubscriptionPackageViewModel(
        type,
        subscription,
        storeCoordinator
    )
}

private fun createUserViewModel(extras: CreationExtras): SurveyViewModel {
    return SurveyViewModel(
        PurchaseManager.current.billingClient,
    )
}

/**
 * Subscription, billing client and product are each read from PurchaseManager.current separately.
 */
private fun createSubscriptionManageViewModel(extras: CreationExtras): ChurnViewModel {
    return ChurnViewModel(
        PurchaseManager.current.subscription,
        PurchaseManager.current.billingClient,
        PurchaseManager.current.product
    )
}

/**
 * All three dependencies come from AccountEnvironment.current, the product through its build.
 */
private fun createDeleteAccountViewModel(extras: CreationExtras): DeleteAccountViewModelImpl {
    return DeleteAccountViewModelImpl(
        AccountEnvironment.current.deleteAccountManager,
        AccountEnvironment.current.resourceProvider,
        AccountEnvironment.current.build.product
    )
}
