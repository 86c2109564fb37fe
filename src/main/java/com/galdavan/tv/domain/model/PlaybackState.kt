/*
 * Nine player states, running from IDLE through ERROR, plus a separate TRIAL_EXPIRED.
 */
package com.galdavan.tv.domain.model

enum class PlaybackState {
    IDLE,
    LOADING,
    BUFFERING,
    READY,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    TRIAL_EXPIRED
}
