/*
 * Renders the player destination from the channelId argument and gives PlayerScreen two exits: one
 * to the paywall and one back to a fresh home entry.
 */
package com.galdavan.tv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galdavan.tv.presentation.screens.player.PlayerScreen

internal class MainActivityLigiMainNavClosure2x1x1x6(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle or key yields an empty string rather than null, so contentId
        // is never null.
        val channelId = backStackEntry.arguments?.getString("channelId").orEmpty()
        PlayerScreen(
            contentId = channelId,
            onNavigateToPaywall = {
                navController.navigate("paywall") {
                    // When home is on the back stack, every entry above it is popped but home is
                    // kept, so the player is removed and back from the paywall lands on home.
                    popUpTo("home") { inclusive = false }
                }
            },
            onClose = {
                // Exit the player back to Home so Home becomes the only entry in the back stack.
                navController.navigate("home") {
                    popUpTo("home") { inclusive = true }
                }
            },
        )
    }
}
