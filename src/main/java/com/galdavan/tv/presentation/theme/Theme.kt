package com.galdavan.tv.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

private val LigiColorScheme = darkColorScheme(
    primary          = LigiYellow,
    onPrimary        = LigiBlack,
    secondary        = LigiYellowDark,
    onSecondary      = LigiBlack,
    background       = LigiBlack,
    onBackground     = LigiTextPrimary,
    surface          = LigiSurface,
    onSurface        = LigiTextPrimary,
    surfaceVariant   = LigiCard,
    onSurfaceVariant = LigiTextSecondary,
    outline          = LigiBorder,
    error            = LigiRed,
)

/** The app is dark only, so the scheme does not follow the system setting. */
@Composable
fun LigiTVTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LigiColorScheme, content = content)
}
