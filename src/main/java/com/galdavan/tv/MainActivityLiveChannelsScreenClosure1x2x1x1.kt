package com.galdavan.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiTextSecondary

/** Header item of the Live list: title and channel count. */
internal class MainActivityLiveChannelsScreenClosure1x2x1x1(
    private val channels: List<Channel>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)) {
            Text("Chaneli Live", color = LigiTextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Black)
            Text("Chaneli ${channels.size}", color = LigiTextSecondary, fontSize = 13.sp)
        }
    }
}
