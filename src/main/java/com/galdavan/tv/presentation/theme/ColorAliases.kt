package com.galdavan.tv.presentation.theme

// Lower-case names used by some screens; the same colours as Color.kt. A file of their own, since
// on the JVM their getters would clash with the upper-case ones.
val ligiBlack         = LigiBlack
val ligiBorder        = LigiBorder
val ligiCard          = LigiCard
val ligiGreen         = LigiGreen
val ligiRed           = LigiRed
val ligiTextPrimary   = LigiTextPrimary
val ligiTextSecondary = LigiTextSecondary
val ligiYellow        = LigiYellow
val ligiYellowDark    = LigiYellowDark
val ligiYellowLight   = LigiYellowLight
