/*
 * Draws an icon as a content lambda with no arguments, so callers can pass it wherever such a slot
 * is expected; its only state is the color given at construction.
 */
package com.galdavan.tv.presentation.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Copy icon shown in the device id card, tinted with the accent color. */
internal class ProfileScreenDeviceIdCardClosure1x1x2(
    private val accent: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With a null content description the icon has no accessibility label of its own.
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = accent,
        )
    }
}
