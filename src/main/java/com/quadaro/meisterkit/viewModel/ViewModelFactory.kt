/*
 * Builds one shared ViewModelProvider.Factory with one initializer per view model class, so the
 * framework runs the initializer matching the requested class. Dependencies come from the
 * MKEnvironment and AccountEnvironment `current` values and OnboardingRepository.instance. These
 * are read each time a view model is created, not when the factory is built. Screen-specific
 * options come from the owner's argument bundle under DEFAULT_ARGS_KEY.
 */
package com.quadaro.meisterkit.viewModel

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quadaro.meisterkit.onboarding.OnboardingRepository
import com.quadaro.meisterkit.onboarding.OnboardingViewModel
import com.quadaro.meisterkit.onboarding.datacompletion.DataCompletionViewModel
import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel
import com.quadaro.meisterkit.security.deleteaccount.survey.DeleteAccountViewModelImpl
import com.quadaro.meisterkit.subscriptions.EmptyResult
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.churnSurvey.viewModel.ChurnSurveyViewModel
import com.quadaro.meisterkit.subscriptions.fragments.HighlightedFeatureViewModel
import com.quadaro.meisterkit.subscriptions.fragments.PackageViewModel
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import com.quadaro.meisterkit.utils.AccountEnvironment
import com.quadaro.meisterkit.utils.MKEnvironment
import store.StorePackages

val viewModelsFactory: ViewModelProvider.Factory = viewModelFactory {
    initializer { OnboardingViewModel(onboardingRepository = OnboardingRepository.instance) }
    initializer { DataCompletionViewModel(onboardingRepository = OnboardingRepository.instance) }
    initializer { PrivacyAgreementViewModel(onboardingRepository = OnboardingRepository.instance) }
    initializer {
        // When the arguments carry no ARG_TYPE, the store screen falls back to SUBSCRIBE.
        val type = getStringExtra("ARG_TYPE")
        val env = MKEnvironment.current
        StoreViewModel(
            storeEnvironment = env.storeEnvironment,
            coordinator = env.storeCoordinator,
            type = type?.let { SubscriptionType.fromString(type) } ?: SubscriptionType.SUBSCRIBE,
            resourceHelper = AccountEnvironment.current.resourceHelper
        )
    }
    initializer {
        // A missing HIGHLIGHTED_FEATURE_KEY is passed on as null rather than replaced with a
        // default.
        val highlightedFeature = getStringExtra("HIGHLIGHTED_FEATURE_KEY")
        HighlightedFeatureViewModel(
            MKEnvironment.current.storeEnvironment,
            highlightedFeature
        )
    }

    initializer {
        val bundle = this[DEFAULT_ARGS_KEY]
        // API 33 and up use the typed getSerializable. Older versions use the untyped call with a
        // safe cast, so a value of another type becomes null. A missing bundle, a missing key or a
        // wrong type all end up as MONTHLY.
        val type =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getSerializable("arg_package_type", StoreViewModel.PackageType::class.java)
            } else {
                bundle?.getSerializable("arg_package_type") as? StoreViewModel.PackageType
            })
                ?: StoreViewModel.PackageType.MONTHLY

        val env = MKEnvironment.current
        // The package type picks a store package, and the coordinator turns that package into the
        // index the view model starts with.
        val storePackage = StorePackages.of(env.storeEnvironment, type)
        PackageViewModel(env.storeCoordinator.packageIndex(storePackage), type, env.storeEnvironment.storeConfig)
    }

    initializer { ChurnSurveyViewModel(MKEnvironment.current.historyPurchaseRepository) }

    initializer {
        val env = MKEnvironment.current
        EmptyResult(env.storeEnvironment, env.historyPurchaseRepository)
    }

    // createSavedStateHandle needs the owner entries that activity and fragment default extras
    // supply, and it throws without them.
    initializer {
        DeleteAccountViewModelImpl(
            savedStateHandle = createSavedStateHandle(),
            deleteAccountManager = AccountEnvironment.current.deleteAccountManager,
            resourceHelper = AccountEnvironment.current.resourceHelper
        )
    }
}

/**
 * Returns null when there is no argument bundle, or when the name is absent or not a String.
 */
private fun CreationExtras.getStringExtra(name: String): String? {
    return this[DEFAULT_ARGS_KEY]?.getString(name)
}
