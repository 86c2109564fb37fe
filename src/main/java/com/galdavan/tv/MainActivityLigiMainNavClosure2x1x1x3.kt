/*
 * Renders the schedule destination by collecting the HomeViewModel's uiState and passing its
 * schedules and refresh flag to ScheduleScreen, so the screen redraws on each new state. Refresh
 * goes back to the view model, while back and channel taps drive the controller.
 */
package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import com.galdavan.tv.presentation.screens.schedule.ScheduleScreen

internal class MainActivityLigiMainNavClosure2x1x1x3(
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val state by homeViewModel.uiState.collectAsState()
        ScheduleScreen(
            schedules = state.schedules,
            isRefreshing = state.isRefreshing,
            onRefresh = homeViewModel::refresh,
            onBack = { navController.popBackStack() },
            onChannelSelected = { channelId -> navController.navigate("player/$channelId") },
        )
    }
}
