/*
 * Builds a two-screen navigation graph with an add screen and a map chooser, and both screens read
 * and write one shared BlitzIdeaListener. By default that listener is a Koin-provided
 * BlitzIdeaViewModelImpl tied to the current ViewModelStoreOwner. Because both screens hold the
 * same instance, a map picked in the chooser is still selected after returning to the add screen.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.quadaro.mindmeister.Route
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope

/**
 * Evaluating the default listener throws IllegalStateException, with the message shown, when no
 * ViewModelStoreOwner is present in the composition.
 */
@Composable
fun BlitzIdeaNavHost(
    navController: NavHostController,
    startDestination: String = Route.AddBlitzIdea.route,
    onBackPress: () -> Unit,
    listener: BlitzIdeaListener = koinViewModel<BlitzIdeaViewModelImpl>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
        scope = currentKoinScope(),
    )
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        buildBlitzIdeaNavGraph(
            listener = listener,
            onBackPress = onBackPress,
            navController = navController,
        )
    }
}

private fun NavGraphBuilder.buildBlitzIdeaNavGraph(
    listener: BlitzIdeaListener,
    onBackPress: () -> Unit,
    navController: NavHostController,
) {
    composable(Route.AddBlitzIdea.route) {
        AddBlitzIdeaScreen(
            viewModel = listener,
            onBackPress = onBackPress,
            onClickSelectMap = {
                navController.navigate(Route.AddBlitzIdea.ChooseMap.route)
            },
        )
    }
    // Both the back press and navigate-up pop back to the add screen, so only the add screen's
    // onBackPress leaves the flow.
    composable(Route.AddBlitzIdea.ChooseMap.route) {
        ChooseMapScreen(
            listener = listener,
            onBackPress = navController::navigateUp,
            onNavigateUp = navController::navigateUp
        )
    }
}
