package com.galdavan.tv.presentation.theme

import androidx.compose.ui.graphics.Color

// Ligi palette: near-black surfaces with a gold accent.
val LigiBlack         = Color(0xFF0A0A0C)
val LigiSurface       = Color(0xFF141418)
val LigiCard          = Color(0xFF1C1C22)
val LigiBorder        = Color(0xFF2E2E36)
val LigiYellow        = Color(0xFFFFC400)
val LigiYellowDark    = Color(0xFFE0A200)
val LigiYellowLight   = Color(0xFFFFE066)
val LigiRed           = Color(0xFFE53935)
val LigiGreen         = Color(0xFF22C55E)
val LigiTextPrimary   = Color(0xFFFFFFFF)
val LigiTextSecondary = Color(0xFFB8B8C0)
val LigiTextMuted     = Color(0xFF70707A)
