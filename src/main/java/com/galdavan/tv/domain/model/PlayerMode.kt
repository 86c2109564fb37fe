package com.galdavan.tv.domain.model

/**
 * Two player backends. An exhaustive when over this enum must cover both.
 */
enum class PlayerMode {
    EXO,  // ExoPlayer
    WEB   // Web-based player
}
