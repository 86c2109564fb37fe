package com.galdavan.tv.presentation.player

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import com.galdavan.tv.domain.model.DrmType
import com.galdavan.tv.domain.model.PlaybackState
import com.galdavan.tv.domain.model.StreamSession

/**
 * Owns the ExoPlayer of the player screen: plays a session's DASH stream with its DRM and request
 * headers and reports the player's states through onStateChange. exoPlayer and availableTracks are
 * compose state, so the screen recomposes when they change.
 */
@OptIn(UnstableApi::class)
class PlayerManager(
    private val context: Context,
    private val onStateChange: (PlaybackState) -> Unit,
) {
    var exoPlayer: ExoPlayer? by mutableStateOf(null)
        private set

    var availableTracks: Tracks by mutableStateOf(Tracks.EMPTY)
        private set

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val player = exoPlayer ?: return
            onStateChange(
                when (playbackState) {
                    Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                    Player.STATE_READY -> if (player.isPlaying) PlaybackState.PLAYING else PlaybackState.READY
                    Player.STATE_ENDED -> PlaybackState.ENDED
                    // An error leaves the player idle; keep reporting it as the error.
                    else -> if (player.playerError != null) PlaybackState.ERROR else PlaybackState.IDLE
                }
            )
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) onStateChange(PlaybackState.PLAYING)
            else if (exoPlayer?.playbackState == Player.STATE_READY) onStateChange(PlaybackState.PAUSED)
        }

        override fun onPlayerError(error: PlaybackException) = onStateChange(PlaybackState.ERROR)

        override fun onTracksChanged(tracks: Tracks) {
            availableTracks = tracks
        }
    }

    fun initialize(session: StreamSession) {
        val player = exoPlayer ?: ExoPlayer.Builder(context).build().also {
            it.addListener(listener)
            exoPlayer = it
        }
        val headers = listOf("Cookie" to session.cookie, "Referer" to session.referer, "Origin" to session.origin)
            .filter { !it.second.isNullOrBlank() }
            .associate { it.first to it.second!! }
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(session.userAgent?.takeIf { it.isNotBlank() } ?: DEFAULT_USER_AGENT)
            .setDefaultRequestProperties(headers)
        val mediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)
        val drmUuid = when (session.drmType) {
            DrmType.CLEARKEY -> C.CLEARKEY_UUID
            DrmType.WIDEVINE, DrmType.WIDEVINE_L1, DrmType.WIDEVINE_L3 -> C.WIDEVINE_UUID
            DrmType.PLAYREADY -> C.PLAYREADY_UUID
            DrmType.NONE -> null
        }
        val mediaItem = MediaItem.Builder().setUri(session.mpdUrl).apply {
            if (drmUuid == null) return@apply
            val drm = MediaItem.DrmConfiguration.Builder(drmUuid)
            if (session.drmType != DrmType.CLEARKEY) {
                drm.setLicenseUri(session.licenseUrl)
                    .setLicenseRequestHeaders(session.drmData.headers.orEmpty())
            }
            setDrmConfiguration(drm.build())
        }.build()
        if (session.drmType == DrmType.CLEARKEY) {
            // The keys come with the session, so the licence is answered locally.
            val keys = session.drmData.keys.joinToString(",") { """{"kty":"oct","k":"${it.k}","kid":"${it.kid}"}""" }
            val callback = LocalMediaDrmCallback("""{"keys":[$keys],"type":"temporary"}""".toByteArray())
            val manager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(callback)
            mediaSourceFactory.setDrmSessionManagerProvider { manager }
        }
        player.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem))
        player.prepare()
        player.playWhenReady = true
    }

    fun setTrack(group: Tracks.Group, index: Int) {
        val player = exoPlayer ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
            .build()
    }

    fun pause() {
        exoPlayer?.pause()
    }

    fun togglePlayPause() {
        val player = exoPlayer ?: return
        if (player.isPlaying) player.pause() else player.play()
    }

    fun isPlaying(): Boolean = exoPlayer?.isPlaying == true

    fun release() {
        exoPlayer?.let {
            it.removeListener(listener)
            it.release()
        }
        exoPlayer = null
        availableTracks = Tracks.EMPTY
    }

    private companion object {
        const val DEFAULT_USER_AGENT = "LigiTV/1.0 (Android)"
    }
}
