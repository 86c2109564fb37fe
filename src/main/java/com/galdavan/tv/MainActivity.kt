/*
 * Hosts the app's Compose UI. The activity applies the theme, asks for notification permission on
 * Android 13 and later, and passes its injected DeviceDataStore to LigiTvApp. LigiTvApp reads a
 * welcome flag and shows a loading screen, the welcome flow or LigiMainNav. LigiMainNav owns one
 * NavController and one HomeViewModel that all four tab routes share, and it hides the bottom bar
 * on the player and paywall routes. LigiBottomBar and LigiNavItem draw the tabs and animate the
 * selected one, while LiveChannelsScreen collects the view model's state and lists its categories.
 */
package com.galdavan.tv

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import com.galdavan.tv.presentation.screens.home.LigiLoadingScreen
import com.galdavan.tv.presentation.screens.onboarding.WelcomeScreen
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiBorder
import com.galdavan.tv.presentation.theme.LigiSurface
import com.galdavan.tv.presentation.theme.LigiTVTheme
import com.galdavan.tv.presentation.theme.LigiTextMuted
import com.galdavan.tv.presentation.theme.LigiYellow
import com.galdavan.tv.presentation.theme.LigiYellowDark
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled by Hilt during super.onCreate, so it is only read inside setContent after that call
     * has returned.
     */
    @Inject
    lateinit var deviceDataStore: DeviceDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LigiTVTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color    = LigiBlack
                ) {
                    // Both run inside the same Surface, so the permission prompt is requested
                    // whichever screen LigiTvApp is showing.
                    RequestNotificationPermission()
                    LigiTvApp(deviceDataStore)
                }
            }
        }
    }
}

@Composable
fun RequestNotificationPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older versions
    // nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The result callback is empty, so the app carries on the same way whether the user grants
        // or denies.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
        // Keyed on Unit, so the request fires once each time this composable enters composition
        // rather than on every recomposition.
        LaunchedEffect(Unit) {
            launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

// ── App Root: routing entre Welcome y MainNav ─────────────────────────────────

@Composable
fun LigiTvApp(deviceDataStore: DeviceDataStore) {
    // Tied to this composable's lifetime and used to run the DataStore write from the onFinished
    // click callback.
    val scope = rememberCoroutineScope()

    // null = still loading from DataStore, true = already seen, false = first launch
    var welcomeShown by remember { mutableStateOf<Boolean?>(null) }

    // Reads the stored flag once; until it returns, welcomeShown stays null and the loading screen
    // is shown.
    LaunchedEffect(Unit) {
        welcomeShown = deviceDataStore.isWelcomeShown()
    }

    when {
        welcomeShown == null -> {
            LigiLoadingScreen()
        }
        // Only a stored false shows the welcome flow; null is caught by the branch above and true
        // falls through to the else branch.
        welcomeShown == false -> {
            WelcomeScreen(
                onFinished = {
                    scope.launch {
                        deviceDataStore.markWelcomeShown()
                        // Set only after markWelcomeShown has finished, so the main UI appears
                        // only once the flag is persisted and the welcome screen is skipped on the
                        // next launch.
                        welcomeShown = true
                    }
                }
            )
        }
        else -> {
            LigiMainNav()
        }
    }
}

// ── Main Navigation (bottom nav + NavHost) ────────────────────────────────────

@Composable
fun LigiMainNav() {
    // Remembered so the same controller and back stack survive recompositions.
    val navController = rememberNavController()
    val navBackStack by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStack?.destination

    // The order of this list is the left-to-right order of the tabs.
    val bottomNavItems = listOf(
        LigiScreen.Home, LigiScreen.Live, LigiScreen.Schedule, LigiScreen.Profile
    )

    // Shared HomeViewModel — all tab destinations use the same instance.
    val homeViewModel: HomeViewModel = hiltViewModel()

    // Uses the route pattern, not the filled-in path: on "player/{channelId}" or "paywall" the bar
    // is hidden, while "home" shows it. With no destination yet, the bar is shown.
    val showBottomBar = currentDestination?.route?.let { route ->
        !route.startsWith("player") && route != "paywall"
    } ?: true

    Scaffold(
        containerColor = LigiBlack,
        bottomBar = {
            if (showBottomBar) {
                LigiBottomBar(
                    items = bottomNavItems,
                    current = currentDestination,
                    onNav = { screen ->
                        navController.navigate(screen.route) {
                            // Popping to the start destination keeps the back stack at most start
                            // plus the current tab. For example, Home → Live → Schedule leaves
                            // Home, Schedule, so Back returns to Home.
                            popUpTo(navController.graph.findStartDestination().id) {
                                // Together with restoreState, each tab's own stack is saved on
                                // leaving and brought back when the tab is chosen again.
                                saveState = true
                            }
                            // Re-tapping the current tab does not push a second copy of it.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                )
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = LigiScreen.Home.route,
            modifier = Modifier.padding(innerPadding)
        ) {
            // All four tab destinations receive the same homeViewModel and navController.
            composable(
                LigiScreen.Home.route,
                content = { MainActivityLigiMainNavClosure2x1x1x1(homeViewModel, navController)(this, it) }
            )
            composable(
                LigiScreen.Live.route,
                content = { MainActivityLigiMainNavClosure2x1x1x2(homeViewModel, navController)(this, it) }
            )
            composable(
                LigiScreen.Schedule.route,
                content = { MainActivityLigiMainNavClosure2x1x1x3(homeViewModel, navController)(this, it) }
            )
            composable(
                LigiScreen.Profile.route,
                content = { MainActivityLigiMainNavClosure2x1x1x4(homeViewModel, navController)(this, it) }
            )
            // The player route takes one string argument, read from the back stack entry passed in
            // as it.
            composable(
                route = "player/{channelId}",
                arguments = listOf(navArgument("channelId") { type = NavType.StringType }),
                content = { MainActivityLigiMainNavClosure2x1x1x6(navController)(this, it) }
            )
            // The paywall destination receives only the navController, not the shared view model.
            composable("paywall", content = { MainActivityLigiMainNavClosure2x1x1x7(navController)(this, it) })
        }
    }
}

// ── Live TV Channels Screen ───────────────────────────────────────────────────

@Composable
fun LiveChannelsScreen(
    viewModel: HomeViewModel,
    onChannelClick: (String) -> Unit
) {
    // Recomposes this screen on every new uiState the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    val channels = uiState.channels

    Box(modifier = Modifier.fillMaxSize().background(LigiBlack)) {
        when {
            // Full-screen spinner only while loading and not refreshing
            uiState.isLoading && !uiState.isRefreshing -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = LigiYellow)
                }
            }
            else -> {
                // The 80dp bottom padding adds scrollable space after the last row.
                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 80.dp)) {

                    // The first row is built from the full channel list, ahead of the category
                    // rows.
                    item(content = { MainActivityLiveChannelsScreenClosure1x2x1x1(channels)(this) })

                    val categories = uiState.categories
                    // One row per category, keyed by category.id. LazyColumn rejects duplicate
                    // keys, so ids must be unique within the list.
                    items(
                        count = categories.size,
                        key = MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x2(
                            { category: Category -> category.id },
                            categories
                        ),
                        contentType = MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x3(
                            MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x1,
                            categories
                        ),
                        itemContent = { MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x4(
                            categories,
                            viewModel,
                            onChannelClick
                        )(this, it) }
                    )

                    // Trailing 16dp gap after the last category row.
                    item { Spacer(Modifier.height(16.dp)) }
                }
            }
        }
    }
}

// ── Bottom Navigation ─────────────────────────────────────────────────────────

@Composable
fun LigiBottomBar(
    items: List<LigiScreen>,
    current: androidx.navigation.NavDestination?,
    onNav: (LigiScreen) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(30.dp),
            color = LigiSurface,
            border = androidx.compose.foundation.BorderStroke(1.dp, LigiBorder),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            // With a fixed 60dp height, each LigiNavItem fills that height to form its tap target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                items.forEach { screen ->
                    val isSelected = current?.hierarchy?.any { it.route == screen.route } == true
                    LigiNavItem(screen = screen, selected = isSelected, onClick = { onNav(screen) })
                }
            }
        }
    }
}

/**
 * The RowScope receiver allows weight(1f), which splits the row evenly between items, so each of
 * the four tabs gets a quarter of the width.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.LigiNavItem(
    screen: LigiScreen,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Both values animate over 300ms, and iconTint colours the icon and the label alike.
    val iconTint by animateColorAsState(
        targetValue = if (selected) LigiYellow else LigiTextMuted,
        animationSpec = tween(300), label = "ic"
    )
    // The pill below is composed only while selected, so this fade runs from 0 to 1 on selection.
    // On deselection the pill is removed at once.
    val bgAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(300), label = "bg"
    )

    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Background pill when selected
        if (selected) {
            Box(
                modifier = Modifier
                    .size(width = 44.dp, height = 34.dp)
                    .alpha(bgAlpha)
                    .background(
                        brush = androidx.compose.ui.graphics.Brush.linearGradient(
                            listOf(
                                LigiYellow.copy(alpha = 0.15f),
                                LigiYellowDark.copy(alpha = 0.08f)
                            )
                        ),
                        shape = RoundedCornerShape(18.dp)
                    )
                    .border(1.dp, LigiYellow.copy(alpha = 0.25f), RoundedCornerShape(18.dp))
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = screen.icon,
                contentDescription = screen.label,
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
            // The label is shown only under the selected tab, with a 2dp gap below the icon.
            if (selected) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = screen.label,
                    color = iconTint,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
        }
    }
}
