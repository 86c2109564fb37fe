/*
 * Defines the fixed set of bottom-navigation tabs, each pairing a NavHost route string with the
 * label and icon shown for it. LigiMainNav registers these routes, and LigiBottomBar matches them
 * against the current destination to mark the selected tab.
 */
package com.galdavan.tv

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Tv
import androidx.compose.ui.graphics.vector.ImageVector

sealed class LigiScreen(val route: String, val label: String, val icon: ImageVector) {
    object Home     : LigiScreen("home",     "Nyumbani", Icons.Default.Home)
    object Live     : LigiScreen("live",     "Live",     Icons.Default.Tv)
    object Schedule : LigiScreen("schedule", "Ratiba",   Icons.Default.CalendarToday)
    object Profile  : LigiScreen("profile",  "Akaunti",  Icons.Default.Person)
}
