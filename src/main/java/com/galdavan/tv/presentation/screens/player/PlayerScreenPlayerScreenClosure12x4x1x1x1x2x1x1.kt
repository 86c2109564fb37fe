package com.galdavan.tv.presentation.screens.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.presentation.theme.LigiYellow

/** Text of one feature chip on the trial-ended content. */
internal class PlayerScreenPlayerScreenClosure12x4x1x1x1x2x1x1(
    private val feature: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            feature,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = LigiYellow,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
