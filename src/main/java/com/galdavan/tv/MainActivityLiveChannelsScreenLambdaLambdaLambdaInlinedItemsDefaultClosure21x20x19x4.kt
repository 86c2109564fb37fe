package com.galdavan.tv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import com.galdavan.tv.presentation.theme.LigiBorder
import com.galdavan.tv.presentation.theme.LigiCard
import com.galdavan.tv.presentation.theme.LigiSurface
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiYellow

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
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(category.name, color = LigiTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.height(8.dp))
                channels.forEach { channel ->
                    Surface(
                        Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onChannelClick(channel.id) },
                        shape = RoundedCornerShape(14.dp),
                        color = LigiCard,
                        border = BorderStroke(1.dp, LigiBorder)
                    ) {
                        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            AsyncImage(
                                model = channel.logoUrl,
                                contentDescription = channel.name,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(LigiSurface)
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(
                                channel.name, color = LigiTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
                            )
                            if (channel.isPremium) {
                                Surface(shape = RoundedCornerShape(6.dp), color = LigiYellow.copy(alpha = 0.15f)) {
                                    Text(
                                        "PREMIUM", color = LigiYellow, fontSize = 10.sp, fontWeight = FontWeight.Bold,
                                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
