/*
 * Plays one content stream in a Compose screen, adding a premium trial countdown, a paywall
 * overlay, track selection dialogs and a first-run tutorial served by a WebView. PlayerScreen owns
 * a PlayerManager for the life of the composition and reads its ExoPlayer, playback callbacks and
 * tracks, while PlayerViewModel holds the session, trial and paywall flows that the screen
 * collects. Control passes in order: the contentId effect asks the view model for a stream, the
 * streamSession effect decides whether to initialize the player, and the player listener sets the
 * flag that starts the trial. Lifecycle and dispose effects pause playback, stop trial tracking
 * and release the player.
 */
package com.galdavan.tv.presentation.screens.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import com.galdavan.tv.domain.model.PlaybackState
import com.galdavan.tv.presentation.player.PlayerManager
import com.galdavan.tv.presentation.security.SecurityUtils
import kotlinx.coroutines.delay

/**
 * Hosts the whole player flow; the tutorial, when due, replaces the player UI, but every effect
 * declared above that early return is still registered, so stream loading and trial handling run
 * behind the tutorial.
 */
@Composable
fun PlayerScreen(
    contentId: String,
    onNavigateToPaywall: () -> Unit,
    onClose: () -> Unit = {},
    viewModel: PlayerViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The manager is remembered without keys, so recompositions reuse one instance; playback state
    // changes are forwarded to the view model, and release happens in the lifecycle effect's
    // onDispose.
    val playerManager = remember {
        PlayerManager(context, { state -> viewModel.updatePlaybackState(state) })
    }

    // Read on each composition, so the listener effect below re-runs whenever this reference
    // differs from the previous one.
    val exoPlayer = playerManager.exoPlayer
    val playbackState by viewModel.playbackState.collectAsState()
    val streamSession by viewModel.streamSession.collectAsState()
    val trialRemaining by viewModel.trialRemaining.collectAsState()
    val showPaywall by viewModel.showPaywall.collectAsState()
    val shouldShowTutorial by viewModel.shouldShowTutorial.collectAsState()

    // Passed to both track dialogs, which filter it by track type.
    val availableTracks = playerManager.availableTracks

    var showQualityDialog by remember { mutableStateOf(false) }
    var showAudioDialog by remember { mutableStateOf(false) }
    // Controls start visible; the auto-hide effect below hides them once playback is PLAYING.
    var showControls by remember { mutableStateOf(true) }
    // Toggled by two buttons that also set the activity orientation, so the flag and the
    // orientation must change together.
    var isFullscreen by remember { mutableStateOf(false) }
    // The MutableState is kept as an object, not only delegated, so it can be handed to the player
    // listener as well as read here.
    val isVideoActuallyPlayingState = remember { mutableStateOf(false) }
    var isVideoActuallyPlaying by isVideoActuallyPlayingState

    // Pause playback when paywall activates
    LaunchedEffect(showPaywall) {
        // Only acts on the change to true; hiding the paywall does not resume playback.
        if (showPaywall) {
            playerManager.pause()
        }
    }

    // Lifecycle observer to pause when screen goes to background
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is re-registered when the owner changes;
    // onDispose also releases the player, so the PlayerManager is not reused after this screen
    // leaves composition.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                viewModel.stopTrialTracking()
                playerManager.pause()
            } else if (event == Lifecycle.Event.ON_START && playerManager.isPlaying()) {
                streamSession?.let { viewModel.startTrialIfNeeded(it.token) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.stopTrialTracking()
            playerManager.release()
        }
    }

    // Controls auto-hide
    LaunchedEffect(showControls, playbackState) {
        // Keying on both values restarts the timer on each toggle or state change; if playback
        // leaves PLAYING during the 4000 ms wait, the coroutine is cancelled and the controls stay
        // visible.
        if (showControls && playbackState == PlaybackState.PLAYING) {
            delay(4000)
            showControls = false
        }
    }

    // Screenshot prevention
    androidx.compose.runtime.DisposableEffect(Unit) {
        // Walks the context wrappers up to the hosting Activity; with no Activity found, neither
        // the setup nor the cleanup touches any window.
        val activity = context.findActivity()
        val window = activity?.window
        if (window != null) {
            SecurityUtils.disableScreenshots(window)
        }
        onDispose {
            // On dispose FLAG_SECURE is cleared from the window, so screenshots are allowed again
            // once this screen leaves.
            if (activity != null) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    LaunchedEffect(contentId) {
        // Cleared first so that a new contentId does not inherit the playing flag from the
        // previous stream before its own session arrives.
        isVideoActuallyPlaying = false
        viewModel.initializeStream(contentId)
    }

    LaunchedEffect(streamSession) {
        // Runs for each new session; the trial value is always pushed to the view model, while
        // player start depends on the premium check.
        streamSession?.let { session ->
            viewModel.setInitialTrial(session.trialRemaining)
            // Only start the player if the content is free or trial time is left;
            // a premium channel with no trial left stays on the paywall.
            if (!session.channelIsPremium || session.trialRemaining > 0) {
                // Example: a premium channel with trialRemaining 0 fails both checks, so no player
                // is initialized and only the paywall path stays open; a free channel starts
                // whatever its trial value.
                playerManager.initialize(session)
            }
        }
    }

    // Video playing detection
    androidx.compose.runtime.DisposableEffect(exoPlayer) {
        // The listener gets the player and the same MutableState that drives the trial effect
        // below.
        val listener = PlayerScreenPlayerScreenListenerClosure8x1x1(exoPlayer, isVideoActuallyPlayingState)
        exoPlayer?.addListener(listener)

        // Initial check
        if (exoPlayer?.isPlaying == true) {
            // A player that is already playing when the effect attaches may not produce a fresh
            // event, so the flag is set here directly.
            isVideoActuallyPlaying = true
        }

        // Removing the listener on dispose or on a new exoPlayer stops an old player from driving
        // this screen's state.
        onDispose { exoPlayer?.removeListener(listener) }
    }

    // Start the trial once a premium video is actually playing
    LaunchedEffect(isVideoActuallyPlaying) {
        // Only the change to true acts; a stop sets the flag false without ending the trial here,
        // which is done by the lifecycle and paywall paths.
        if (isVideoActuallyPlaying) {
            streamSession?.let {
                // Free channels never start trial tracking even when playing.
                if (it.channelIsPremium) {
                    viewModel.startTrialIfNeeded(it.token)
                }
            }
        }
    }

    if (shouldShowTutorial) {
        PlayerTutorialOverlay(
            onDismiss = {
                viewModel.markTutorialDone()
            }
        )
        // Returning here skips the player surface, overlays and dialogs until markTutorialDone
        // changes shouldShowTutorial.
        return
    }

    // The outer Box stacks the paywall overlay above the column, so the paywall covers both the
    // video and the control bar.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // Video box: 16:9, or fills the remaining height in fullscreen
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (isFullscreen) Modifier.weight(1f)
                        else Modifier.aspectRatio(16f / 9f)
                    )
                    .background(Color.Black)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // The click has no ripple and is ignored while the paywall is showing, so
                        // taps on the video cannot reveal controls under the paywall.
                        if (!showPaywall) showControls = !showControls
                    }
            ) {
                // With no player yet, the box stays black and the buffering spinner below fills
                // it.
                exoPlayer?.let { player ->
                    AndroidView(
                        factory = { ctx ->
                            PlayerView(ctx).apply {
                                // The factory binds the player once; the update lambda rebinds it
                                // on recomposition.
                                this.player = player
                                // The built-in controller is turned off because this screen draws
                                // its own controls and overlay.
                                useController = false // Hide default controls
                                // Keeps the display awake while this view is shown.
                                keepScreenOn = true
                                setBackgroundColor(android.graphics.Color.BLACK)
                                layoutParams = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> view.player = player },
                    )
                }

                // Trial badge — only visible for premium channels
                val isPremiumChannel = streamSession?.channelIsPremium ?: false
                // The badge appears only while a premium channel has trial time left and the
                // paywall is hidden.
                if (isPremiumChannel && trialRemaining > 0 && !showPaywall) {
                    Box(
                        modifier = Modifier
                            .padding(12.dp)
                            .background(Color.Black.copy(alpha = 0.65f), RoundedCornerShape(6.dp))
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                            .align(Alignment.TopStart)
                    ) {
                        // Seconds split into minutes and zero-padded seconds; for 125 this gives 2
                        // and 5, shown as 2:05.
                        val mins = trialRemaining / 60
                        val secs = trialRemaining % 60
                        Text(
                            text = "Jaribio: $mins:${secs.toString().padStart(2, '0')}",
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }

                // Controls overlay — hidden when paywall is showing
                this@Column.AnimatedVisibility(
                    visible = showControls && !showPaywall,
                    modifier = Modifier.fillMaxSize(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The overlay uses the enclosing Column's AnimatedVisibility scope and fades
                    // in or out on the same showControls and showPaywall check as the tap handler.
                    Box(modifier = Modifier.fillMaxSize()) {
                        // This fullscreen button matches the control bar's toggle, which is the
                        // only way back from fullscreen, since the bar is hidden there.
                        IconButton(
                            onClick = {
                                isFullscreen = !isFullscreen
                                context.findActivity()?.requestedOrientation =
                                    if (isFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            },
                            modifier = Modifier.align(Alignment.BottomEnd),
                        ) {
                            Icon(
                                if (isFullscreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                                "Fullscreen",
                                tint = Color.White
                            )
                        }
                    }
                }

                // Buffering indicator
                if (playbackState == PlaybackState.BUFFERING || !(playbackState == PlaybackState.PLAYING || isVideoActuallyPlaying)) {
                    // The spinner shows when state is BUFFERING, or when neither PLAYING nor the
                    // listener flag is set; for example, PAUSED with the flag false shows it,
                    // while PLAYING hides it unless the state changes.
                    if (!showPaywall) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(48.dp)
                                .align(Alignment.Center),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 3.dp,
                        )
                    }
                }
            }

            // Control bar (hidden in fullscreen)
            if (!isFullscreen) {
                // In fullscreen the bar is not composed and the video box takes the Column's
                // remaining height through weight.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    // isPlaying is read from the manager during composition, so the icon follows
                    // recompositions such as those caused by playbackState changes.
                    ControlRow(
                        isPlaying = playerManager.isPlaying(),
                        isFullscreen = isFullscreen,
                        onPlayPause = { playerManager.togglePlayPause() },
                        onQualityClick = { showQualityDialog = true },
                        onAudioClick = { showAudioDialog = true },
                        onFullscreenToggle = {
                            isFullscreen = !isFullscreen
                            context.findActivity()?.requestedOrientation =
                                if (isFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    )
                }
            }
        }

        // Paywall Overlay - Replaces the whole view (including video)
        AnimatedVisibility(
            visible = showPaywall,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            // The black background hides the video beneath it completely.
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black),
                contentAlignment = Alignment.Center,
            ) {
                // The object is built with the view model and callbacks, then invoked at once; the
                // paywall callback stops trial tracking before navigating away.
                PlayerScreenPlayerScreenClosure12x4x1x1(
                    viewModel,
                    onNavigateToPaywall = {
                        viewModel.stopTrialTracking()
                        onNavigateToPaywall()
                    },
                    onNavigateHome = onClose,
                )()
            }
        }
    }

    // Dialogs
    if (showQualityDialog) {
        // The video dialog passes the picked group and index to the manager, then closes.
        TrackSelectionDialog(
            title = "Okoa bando",
            tracks = availableTracks,
            trackType = C.TRACK_TYPE_VIDEO,
            onDismiss = { showQualityDialog = false },
            onTrackSelected = { group, idx ->
                playerManager.setTrack(group, idx)
                showQualityDialog = false
            }
        )
    }

    // The audio dialog uses the same track snapshot, filtered for audio groups.
    if (showAudioDialog) {
        TrackSelectionDialog(
            title = "Badili lugha",
            tracks = availableTracks,
            trackType = C.TRACK_TYPE_AUDIO,
            onDismiss = { showAudioDialog = false },
            onTrackSelected = { group, idx ->
                playerManager.setTrack(group, idx)
                showAudioDialog = false
            }
        )
    }
}

/**
 * A stateless row of four labelled buttons; every action is a callback, and isPlaying and
 * isFullscreen only pick icons.
 */
@Composable
fun ControlRow(
    isPlaying: Boolean,
    isFullscreen: Boolean,
    onPlayPause: () -> Unit,
    onQualityClick: () -> Unit,
    onAudioClick: () -> Unit,
    onFullscreenToggle: () -> Unit,
) {
    // SpaceEvenly gives the four columns equal gaps across the full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each column puts a 48 dp touch target above a small grey caption.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onPlayPause, modifier = Modifier.size(48.dp)) {
                Icon(
                    if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    "Play/Pause", 
                    modifier = Modifier.size(32.dp), 
                    tint = Color.White
                )
            }
            Text("Play/Pause", color = Color.Gray, fontSize = 10.sp)
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onAudioClick, modifier = Modifier.size(48.dp)) {
                Text("Badili lugha")
            }
            Text("Badili lugha", color = Color.Gray, fontSize = 10.sp)
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onQualityClick, modifier = Modifier.size(48.dp)) {
                Text("Okoa bando")
            }
            Text("Okoa bando", color = Color.Gray, fontSize = 10.sp)
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onFullscreenToggle, modifier = Modifier.size(48.dp)) {
                Icon(
                    if (isFullscreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                    "Fullscreen", 
                    modifier = Modifier.size(32.dp), 
                    tint = Color.White
                )
            }
            Text("Full Screen", color = Color.Gray, fontSize = 10.sp)
        }
    }
}

@Composable
private fun PlayerTutorialOverlay(onDismiss: () -> Unit) {
    // The step counter starts at 1 and is updated by the page through the onStep callback.
    val tStep = remember { mutableIntStateOf(1) }
    // The WebView reference is shared so the restart button can call into the page loaded by
    // PlayerTutorialWebView.
    val wvRef = remember { mutableStateOf<WebView?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xF0080C14)),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The page's step callbacks update tStep, which drives the step label below; the close
            // callback does nothing here.
            PlayerTutorialWebView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(340.dp),
                onClose = {},
                onStep = { tStep.intValue = it },
                wvRef = wvRef
            )
            Spacer(Modifier.height(20.dp))

            // Step Indicator
            Text(
                "Hatua ${tStep.intValue} / 3",
                color = com.galdavan.tv.presentation.theme.LigiTextSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp
            )

            Spacer(Modifier.height(14.dp))
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(56.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = com.galdavan.tv.presentation.theme.LigiYellow,
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
            ) {
                Text("Endelea")
            }

            // The outlined button below restarts the page's script and resets the local counter to
            // 1, so the label matches even before the page reports a step.
            Spacer(Modifier.height(10.dp))
            OutlinedButton(
                onClick = { 
                    wvRef.value?.evaluateJavascript("window.ExplainerPlayer.restart();", null)
                    tStep.intValue = 1
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(46.dp),
                shape = RoundedCornerShape(14.dp),
                border = BorderStroke(1.dp, Color(0xFF2A2A3A)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = com.galdavan.tv.presentation.theme.LigiTextSecondary),
            ) {
                Text("Anza upya")
            }
        }
    }
}

/**
 * Hosts a local HTML page in a WebView and links it to Compose through a JavaScript interface and
 * a shared WebView reference.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun PlayerTutorialWebView(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onStep: (Int) -> Unit,
    wvRef: MutableState<WebView?>,
) {
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                settings.apply {
                    // JavaScript is required both for the bridge object and for the
                    // evaluateJavascript calls made by the overlay.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = true
                    allowContentAccess = true
                    // Lets media in the page play without a tap from the user.
                    mediaPlaybackRequiresUserGesture = false
                }
                setBackgroundColor(android.graphics.Color.parseColor("#080C14"))
                // The page reaches the onStep and onClose callbacks through the object registered
                // under the name ExplainerBridge.
                addJavascriptInterface(PlayerScreenPlayerTutorialWebViewClosure1x1x1x2(onStep, onClose), "ExplainerBridge")
                // Loaded from the app's assets through the file URL scheme, so no network access
                // is needed for the page itself.
                loadUrl("file:///android_asset/player_tutorial.html")
                // Stored at creation and again in update, so the reference follows whichever
                // WebView instance is currently composed.
                wvRef.value = this
            }
        },
        modifier = modifier,
        update = { wvRef.value = it },
    )
    // On leaving composition the page's destroy function runs on the last stored WebView, letting
    // the script stop its own work.
    DisposableEffect(Unit) {
        onDispose { wvRef.value?.evaluateJavascript("window.ExplainerPlayer.destroy();", null) }
    }
}

/**
 * Builds one dialog for any track type by filtering the given Tracks, and reports the chosen group
 * and index through onTrackSelected.
 */
@Composable
fun TrackSelectionDialog(
    title: String,
    tracks: Tracks,
    trackType: Int,
    onDismiss: () -> Unit,
    onTrackSelected: (Tracks.Group, Int) -> Unit,
) {
    // The confirm button only dismisses; a selection happens only through a row of the list.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = { Text(title) },
        text = {
            val filteredGroups = tracks.groups.filter { it.type == trackType }
            if (filteredGroups.isEmpty()) {
                // Shown when the stream has no group of the requested type, such as no extra audio
                // groups.
                Text("No options available")
            } else {
                // A lazy list so long track lists are composed only as they scroll into view.
                LazyColumn {
                    // One item per filtered group; each item's content gets the list, the type and
                    // the callback, plus the item index.
                    items(
                        filteredGroups.size,
                        itemContent = { PlayerScreenTrackSelectionDialogInvokeLambdaLambdaInlinedItemsDefaultClosure3x4x3x4(
                            filteredGroups, trackType, onTrackSelected,
                        )(this, it) },
                    )
                }
            }
        },
    )
}

/**
 * Recurses through ContextWrapper base contexts until it finds an Activity; a context that is
 * neither an Activity nor a wrapper ends the search with null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
