/*
 * Renders the profile destination from the HomeViewModel's collected uiState, mapping support
 * links, device UUID, premium flag, subscription and refresh flag into ProfileScreen. Refresh
 * calls the view model and the paywall action pushes the paywall route.
 */
package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import com.galdavan.tv.presentation.screens.profile.ProfileScreen

internal class MainActivityLigiMainNavClosure2x1x1x4(
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Each new uiState value recomposes this block, so all ProfileScreen arguments come from
        // the same state snapshot.
        val state by homeViewModel.uiState.collectAsState()
        ProfileScreen(
            supportLinks = state.supportLinks,
            deviceUuid = state.deviceUuid,
            isPremium = state.hasActiveSubscription,
            subscription = state.subscription,
            isRefreshing = state.isRefreshing,
            onRefresh = homeViewModel::refresh,
            onOpenPaywall = { navController.navigate("paywall") },
        )
    }
}
