package com.galdavan.tv.presentation.screens.player

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The tutorial page's JavaScript bridge ("ExplainerBridge"). Its methods are called on a WebView
 * background thread, so each callback is posted to the main looper before it touches Compose state.
 */
internal class PlayerScreenPlayerTutorialWebViewClosure1x1x1x2(
    private val onStep: (Int) -> Unit,
    private val onClose: () -> Unit,
) {
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun onStepChange(step: Int) {
        main.post { onStep(step) }
    }

    @JavascriptInterface
    fun onClose() {
        main.post { onClose.invoke() }
    }
}
