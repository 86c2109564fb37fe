package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.subscription.SubscriptionScreen

/** Paywall destination; back pops it, a completed payment returns to Home. */
internal class MainActivityLigiMainNavClosure2x1x1x7(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        SubscriptionScreen(
            onBack = { navController.popBackStack() },
            onSuccess = {
                navController.navigate("home") {
                    popUpTo("home") { inclusive = true }
                }
            },
        )
    }
}
