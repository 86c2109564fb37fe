/*
 * Shows a subscription flow that first plays a "how to pay" explainer and then lets the user pick
 * a package, enter a phone number and name, and ask PaymentViewModel to start a payment. The view
 * model's packages, WhatsApp URL, payment state and countdown are collected as Compose state,
 * while the chosen package and the text inputs live in remembered local state. Until the explainer
 * overlay's callback sets showExplainer, only the overlay is composed. Inside the overlay,
 * JavaScript in a bundled HTML page reports the current step through a bridge object, and that
 * value reaches Compose on the main thread. When the payment state turns into Success, the
 * onSuccess callback runs.
 */
package com.galdavan.tv.presentation.screens.subscription

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.presentation.payment.PaymentState
import com.galdavan.tv.presentation.payment.PaymentViewModel
import com.galdavan.tv.presentation.theme.ligiBlack
import com.galdavan.tv.presentation.theme.ligiBorder
import com.galdavan.tv.presentation.theme.ligiCard
import com.galdavan.tv.presentation.theme.ligiGreen
import com.galdavan.tv.presentation.theme.ligiRed
import com.galdavan.tv.presentation.theme.ligiTextPrimary
import com.galdavan.tv.presentation.theme.ligiTextSecondary
import com.galdavan.tv.presentation.theme.ligiYellow
import com.galdavan.tv.presentation.theme.ligiYellowDark
import com.galdavan.tv.presentation.theme.ligiYellowLight

/**
 * Reads everything it shows from the view model's flows and sends user actions back only through
 * startPayment, so the payment logic stays in PaymentViewModel.
 */
@Composable
fun SubscriptionScreen(
    onBack: () -> Unit,
    onSuccess: () -> Unit,
    model: PaymentViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val packages by model.packages.collectAsState()
    val whatsappUrl by model.whatsappUrl.collectAsState()
    val paymentState by model.state.collectAsState()
    val countdown by model.countdown.collectAsState()
    // remember keeps these four values across recompositions but not across activity recreation,
    // so the selection and typed text are lost on a configuration change.
    var selectedPkg by remember { mutableStateOf<SubscriptionPackage?>(null) }
    var phone by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var showExplainer by remember { mutableStateOf(false) }

    // Runs again whenever the package list changes, but it only picks a package while none is
    // chosen, so it never overrides a choice the user made. For example, with packages [A,
    // B(recommended)] it selects B, and with [A, B] and no recommended package it selects A.
    LaunchedEffect(packages) { if (selectedPkg == null && packages.isNotEmpty()) selectedPkg = packages.firstOrNull { it.isRecommended } ?: packages.first() }
    // Keyed on paymentState, so onSuccess fires once each time the state changes to a Success
    // value, not on every recomposition.
    LaunchedEffect(paymentState) { if (paymentState is PaymentState.Success) onSuccess() }

    // Show explainer video as first overlay
    if (!showExplainer) {
        // Returning here skips the rest of the screen. The effects above were already registered,
        // so package preselection and the success callback still work while the overlay is
        // showing.
        ExplainerOverlay(onClick = { showExplainer = true })
        return
    }

    // The children are stacked in order, so the 400dp radial glow is drawn behind the scrolling
    // content column.
    Box(Modifier.fillMaxSize().background(ligiBlack)) {
        // Glow
        Box(Modifier.fillMaxWidth().height(400.dp).background(
            Brush.radialGradient(listOf(ligiYellow.copy(alpha = 0.15f), Color.Transparent), radius = 700f)
        ))
        // verticalScroll is applied before padding, so the 20dp padding scrolls with the content
        // instead of staying fixed around the viewport.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(40.dp))

            // Badge
            Surface(shape = RoundedCornerShape(50), color = ligiYellow.copy(alpha = 0.12f),
                border = BorderStroke(0.5.dp, ligiYellow.copy(alpha = 0.4f))) {
                Text("PREMIUM", color = ligiYellow, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp))
            }
            Spacer(Modifier.height(20.dp))
            // Logo
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Ligi", color = ligiTextPrimary, fontSize = 30.sp, fontWeight = FontWeight.Black)
                Text("TV", color = ligiYellow, fontSize = 30.sp, fontWeight = FontWeight.Black)
            }
            Text("Fungua Channels zote", color = ligiTextSecondary, fontSize = 14.sp,
                modifier = Modifier.padding(top = 6.dp))
            Spacer(Modifier.height(28.dp))

            // Features
            listOf("⚽ Channels za michezo","📺 Channels za Burudani","🔴 Movies Kali","🌍 Series Kali")
                .forEach { f -> Row(Modifier.fillMaxWidth().padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(f, color = ligiTextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
                }
            }
            Spacer(Modifier.height(24.dp))

            // Packages
            if (packages.isNotEmpty()) {
                // The package list, the input fields, the pay button and the contact link are all
                // composed only when at least one package has loaded.
                Text("Chagua Kifurushi", color = ligiTextPrimary, fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold, modifier = Modifier.align(Alignment.Start))
                Spacer(Modifier.height(12.dp))
                packages.forEach { pkg ->
                    val isSel = selectedPkg?.id == pkg.id
                    // Tapping the card and tapping the radio button set the same selection, so
                    // both work the same way.
                    Surface(Modifier.fillMaxWidth().padding(vertical = 5.dp).clickable { selectedPkg = pkg },
                        shape = RoundedCornerShape(16.dp),
                        color = if (isSel) ligiYellow.copy(alpha = 0.15f) else ligiCard,
                        border = BorderStroke(if (isSel) 2.dp else 1.dp,
                            if (isSel) ligiYellow else ligiBorder)) {
                        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = isSel, onClick = { selectedPkg = pkg },
                                colors = RadioButtonDefaults.colors(selectedColor = ligiYellow))
                            Spacer(Modifier.width(10.dp))
                            Column(Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(pkg.name, color = ligiTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                                    if (pkg.isRecommended) { Spacer(Modifier.width(8.dp))
                                        Surface(shape = RoundedCornerShape(4.dp), color = ligiYellow.copy(alpha = 0.15f)) {
                                            Text("Recommended", color = ligiYellow, fontSize = 10.sp, modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp))
                                        }}
                                }
                                Text("Siku ${pkg.durationDays}", color = ligiTextSecondary, fontSize = 12.sp)
                            }
                            // "%,d" inserts grouping separators for the default locale, so a price
                            // of 15000 shows as "TZS 15,000" in an English locale.
                            Text("TZS ${"%,d".format(pkg.priceTZS)}", color = if (isSel) ligiYellowLight else ligiTextPrimary,
                                fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                }
                Spacer(Modifier.height(20.dp))
                // The keyboard type only changes the on-screen keyboard; the only check on this
                // text in this screen is the non-blank test that enables the pay button.
                OutlinedTextField(value = phone, onValueChange = { phone = it }, modifier = Modifier.fillMaxWidth(),
                    label = { Text("Namba ya simu") },
                    leadingIcon = { Icon(Icons.Default.Phone, null) },
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = ligiTextPrimary, unfocusedTextColor = ligiTextPrimary,
                        focusedContainerColor = ligiCard, unfocusedContainerColor = ligiCard,
                        focusedBorderColor = ligiYellow, unfocusedBorderColor = ligiBorder),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(),
                    label = { Text("Jina lako") },
                    leadingIcon = { Icon(Icons.Default.Person, null) },
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = ligiTextPrimary, unfocusedTextColor = ligiTextPrimary,
                        focusedContainerColor = ligiCard, unfocusedContainerColor = ligiCard,
                        focusedBorderColor = ligiYellow, unfocusedBorderColor = ligiBorder))
                Spacer(Modifier.height(20.dp))

                // Picks the action area from the payment state. Loading shows a spinner with no
                // button, so a payment cannot be resubmitted while one is loading.
                // WaitingConfirmation shows the model's countdown. Error shows the message with a
                // retry button. Every other state, including Success, shows the normally gated
                // button.
                when (paymentState) {
                    is PaymentState.Loading -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ligiYellow) }
                    is PaymentState.WaitingConfirmation -> Surface(Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp), color = ligiGreen.copy(alpha = 0.1f),
                        border = BorderStroke(1.dp, ligiGreen.copy(alpha = 0.3f))) {
                        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(Icons.Default.HourglassTop, null, Modifier.size(32.dp), tint = ligiGreen)
                            Spacer(Modifier.height(8.dp))
                            Text("Malipo Yanasubiriwa...", color = ligiGreen, fontWeight = FontWeight.Bold)
                            Text("Thibitisha kwenye simu yako (${countdown}s)", color = ligiTextSecondary, fontSize = 12.sp)
                        }
                    }
                    is PaymentState.Error -> {
                        // An explicit cast is needed because paymentState is a delegated property,
                        // and Kotlin does not smart-cast those after an is check.
                        Text((paymentState as PaymentState.Error).message, color = ligiRed, modifier = Modifier.padding(bottom = 8.dp))
                        // The retry button is always enabled, even if the fields are now blank. If
                        // no package is selected, the let skips the call and the tap does nothing.
                        PayButton(true) { selectedPkg?.let { model.startPayment(phone, name, it.id) } }
                    }
                    else -> PayButton(name.isNotBlank() && phone.isNotBlank() && selectedPkg != null) {
                        selectedPkg?.let { model.startPayment(phone, name, it.id) } }
                }

                // The contact button appears only when the URL is non-null and non-empty, and it
                // opens the URL with an ACTION_VIEW intent through whatever app handles it.
                whatsappUrl?.let { url ->
                    if (url.isNotEmpty()) { Spacer(Modifier.height(12.dp))
                        TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }) {
                            Text("Wasiliana nasi", color = Color(0xFF4ADE80)) } }
                }
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

// ── Explainer Overlay ──

@Composable
private fun ExplainerOverlay(onClick: () -> Unit) {
    // The step starts at 1 and changes only through the bridge callback or the restart button. It
    // is shown as "Hatua n / 4".
    var currentStep by remember { mutableIntStateOf(1) }
    // Holds the live WebView so the restart button can run JavaScript in the loaded page. It is
    // null before the view is created and after disposal.
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF080C14))) {
        // ── Video card ──────────────────────────────────────
        Column(
            modifier      = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement   = Arrangement.Center
        ) {
            Text(
                text          = "Jinsi ya Kulipa",
                color         = ligiTextPrimary,
                fontSize      = 20.sp,
                fontWeight    = FontWeight.ExtraBold,
                letterSpacing = 0.5.sp
            )

            Spacer(Modifier.height(16.dp))

            // ── Video container ──────────────────────────────
            ExplainerWebView(
                modifier       = Modifier.fillMaxWidth().height(380.dp),
                onVideoEnded   = { },
                onStepChange   = { currentStep = it },
                webViewRef     = webViewState
            )

            Spacer(Modifier.height(16.dp))

            // ── Step indicator ───────────────────────────────
            Text(
                text       = "Hatua $currentStep / 4",
                color      = ligiTextSecondary,
                fontSize   = 13.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp
            )

            Spacer(Modifier.height(14.dp))

            // ── Action buttons ───────────────────────────────
            Button(
                onClick  = onClick,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ligiYellow),
                shape  = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
            ) { Text("Endelea") }

            Spacer(Modifier.height(10.dp))

            // Restart asks the page's ExplainerPlayer to start over and resets the step label to 1
            // straight away, without waiting for the page to report it. If there is no WebView
            // yet, the safe call skips the script.
            OutlinedButton(
                onClick  = {
                    webViewState.value?.evaluateJavascript("window.ExplainerPlayer.restart();", null)
                    currentStep = 1
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(46.dp),
                colors   = ButtonDefaults.outlinedButtonColors(contentColor = ligiTextSecondary),
                border   = BorderStroke(1.dp, Color(0xFF2A2A3A)),
                shape    = androidx.compose.foundation.shape.RoundedCornerShape(14.dp)
            ) { Text("Anza upya") }

            Spacer(Modifier.height(8.dp))

            // Skip and Continue call the same callback, so both leave the overlay in the same way.
            TextButton(onClick = onClick) { Text("Ruka") }
        }
    }
}

// ── WebView with step detection ────────────────────────────────────────────────

@Composable
private fun ExplainerWebView(
    modifier: Modifier = Modifier,
    onVideoEnded: () -> Unit,
    onStepChange: (Int) -> Unit,
    webViewRef: MutableState<WebView?>
) {
    // factory runs once to build the WebView, and update runs on later recompositions. Both write
    // the view into webViewRef so the reference stays current.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.apply {
                    javaScriptEnabled               = true
                    domStorageEnabled               = true
                    allowFileAccess                 = true
                    allowContentAccess              = true
                    // With this set to false, the page's video can start playing without a tap
                    // from the user.
                    mediaPlaybackRequiresUserGesture = false
                }
                setBackgroundColor(android.graphics.Color.parseColor("#080C14"))

                // JS bridge
                addJavascriptInterface(
                    object {
                        // WebView calls JavascriptInterface methods on a background thread, so
                        // each one posts to the main looper before it touches Compose state or
                        // callbacks.
                        @JavascriptInterface
                        fun onStepChange(step: Int) =
                            android.os.Handler(android.os.Looper.getMainLooper()).post { onStepChange(step) }

                        @JavascriptInterface
                        fun onVideoEnded() =
                            android.os.Handler(android.os.Looper.getMainLooper()).post { onVideoEnded() }
                    },
                    "ExplainerBridge"
                )

                // Loads the bundled asset page, which needs the JavaScript and DOM storage
                // settings above. The reference is set right away so the restart button works as
                // soon as the view exists.
                loadUrl("file:///android_asset/explainer_video.html")
                webViewRef.value = this
            }
        },
        modifier = modifier,
        update   = { view -> webViewRef.value = view }
    )

    // Clears the shared reference when the composable leaves composition, so the restart button
    // cannot call into a WebView that has been removed.
    DisposableEffect(Unit) {
        onDispose { webViewRef.value = null }
    }
}

/**
 * Shared by the Error branch and the default branch. When disabled, it uses a dimmed yellow
 * container so it still shows as the same button.
 */
@Composable
private fun PayButton(enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().height(54.dp), enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ligiYellow,
            disabledContainerColor = ligiYellowDark.copy(alpha = 0.5f)))
    { Text("Lipa Sasa") }
}
