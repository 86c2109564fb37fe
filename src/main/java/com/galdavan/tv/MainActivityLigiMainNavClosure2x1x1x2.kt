/*
 * Renders the live-channels destination: LiveChannelsScreen reads from the shared HomeViewModel,
 * and each click pushes a player route. The animation scope and back-stack entry go unused.
 */
package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.home.HomeViewModel

internal class MainActivityLigiMainNavClosure2x1x1x2(
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        LiveChannelsScreen(
            viewModel = homeViewModel,
            onChannelClick = { channelId -> navController.navigate("player/$channelId") },
        )
    }
}
