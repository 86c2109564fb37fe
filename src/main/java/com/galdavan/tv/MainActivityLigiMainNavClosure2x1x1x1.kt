/*
 * Renders the home destination by handing the shared HomeViewModel to HomeScreen and turning its
 * three callbacks into navigation calls on the held controller. Neither invoke argument is read.
 */
package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.home.HomeScreen
import com.galdavan.tv.presentation.screens.home.HomeViewModel

internal class MainActivityLigiMainNavClosure2x1x1x1(
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        HomeScreen(
            viewModel = homeViewModel,
            onChannelSelected = { channel -> navController.navigate("player/${channel.id}") },
            onOpenSchedule = { navController.navigate(LigiScreen.Schedule.route) },
            onOpenPaywall = { navController.navigate("paywall") },
        )
    }
}
