package com.galdavan.tv.presentation.security

import android.view.Window
import android.view.WindowManager

/** Window-level protections for screens that show paid content. */
object SecurityUtils {
    /** Sets FLAG_SECURE, so the window cannot be captured in screenshots or recordings. */
    fun disableScreenshots(window: Window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
