package com.galdavan.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import com.galdavan.tv.presentation.screens.home.LigiChannelRow
import com.galdavan.tv.presentation.theme.LigiTextPrimary

/** One category section of the Live list: its name and its channels; a tap opens the channel. */
internal class MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x4(
    private val categories: List<Category>,
    private val viewModel: HomeViewModel,
    private val onChannelClick: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val category = categories[index]
        val channels = viewModel.getChannelsByCategory(category.id)
        // Categories without channels take no space.
        if (channels.isNotEmpty()) {
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                Text(
                    category.name, color = LigiTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                channels.forEach { channel -> LigiChannelRow(channel) { onChannelClick(channel.id) } }
            }
        }
    }
}
