/*
 * Renders one page of a horizontal hero pager: a full-bleed banner image, two gradient overlays, a
 * badge, the banner title and two action buttons. An instance is handed to the pager as its page
 * content, and the pager calls invoke with each page index. The page reads its banner by that
 * index and reads pagerState to work out one alpha value that every layer shares. Tapping the page
 * or the yellow button sends a randomly picked entry of channels to onWatchNow, and the outlined
 * button calls onMechiZaLeo.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galdavan.tv.domain.model.Banner
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiRed
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiYellow
import kotlin.math.abs

// Page content of the hero slider pager; fades each page by its distance from the current page.
internal class HomeScreenLigiHeroSliderClosure2x1(
    private val banners: List<Banner>,
    private val pagerState: PagerState,
    private val channels: List<Channel>,
    private val onWatchNow: (Channel) -> Unit,
    private val onMechiZaLeo: () -> Unit,
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // page must be a valid index into banners, so the pager's page count has to equal
        // banners.size, or this line throws IndexOutOfBoundsException.
        val banner = banners[page]
        // Signed distance from the pager's live scroll position. With currentPage 2 and fraction
        // 0.3, page 3 gives (2 − 3) + 0.3 = −0.7 and page 2 gives 0.3. Only its magnitude is used
        // below.
        val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        // Clamping keeps alpha in 0..1. Offset −0.7 gives 0.3 and offset 0.3 gives 0.7. A settled
        // current page is fully opaque, and any page one or more pages away is fully transparent.
        val pageAlpha = 1f - abs(pageOffset).coerceIn(0f, 1f)

        // The whole page is tappable with no ripple because indication is null. The interaction
        // source is remembered so that it lasts across recompositions. randomOrNull returns null
        // for an empty channels list, so the tap then does nothing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { channels.randomOrNull()?.let(onWatchNow) },
                ),
        ) {
            // Crop fills the page without distortion. Alpha goes through graphicsLayer, so fading
            // changes only drawing, not layout or recomposition of the image. The title doubles as
            // the accessibility description.
            AsyncImage(
                model = banner.imageUrl,
                contentDescription = banner.title,
                modifier = Modifier.fillMaxSize().graphicsLayer { alpha = pageAlpha },
                contentScale = ContentScale.Crop,
            )

            // Box draws its children in order, so this scrim sits over the image. It darkens from
            // 0.2 at the top to 0.97 at the bottom, so the text block placed at the bottom stays
            // readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = pageAlpha }
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                LigiBlack.copy(alpha = 0.2f),
                                LigiBlack.copy(alpha = 0.5f),
                                LigiBlack.copy(alpha = 0.97f),
                            )
                        )
                    ),
            )

            // The 160dp strip's alpha is pageAlpha × 0.35, for example 0.7 × 0.35 = 0.245, on top
            // of a tint that is itself at 0.15. The yellow stays faint even on the current page.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { alpha = pageAlpha * 0.35f }
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, LigiYellow.copy(alpha = 0.15f))
                        )
                    ),
            )

            // Anchored 48dp above the bottom edge. Its own graphicsLayer fades the badge, the
            // title and both buttons together, so its children need no alpha of their own.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 20.dp, end = 20.dp, bottom = 48.dp)
                    .graphicsLayer { alpha = pageAlpha },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Fixed badge text, shown on every page whatever the banner.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = LigiRed.copy(alpha = 0.95f),
                ) {
                    Text(
                        text = "¡MECHI ZAIDI!",
                        color = LigiTextPrimary,
                        fontWeight = FontWeight.Black,
                        fontSize = 12.sp,
                        letterSpacing = 1.5.sp,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    )
                }

                Spacer(Modifier.height(14.dp))

                // The title has no maxLines. Because the column is bottom-anchored, extra wrapped
                // lines push the badge upward. lineHeight 40sp sets the spacing between wrapped
                // lines of the 34sp text.
                Text(
                    text = banner.title,
                    color = LigiTextPrimary,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.5).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp,
                )

                Spacer(Modifier.height(26.dp))

                // Both buttons have weight 1f, so they split the width left after the 12dp gap
                // equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Same random-channel action as the page tap. Taps here are handled by this
                    // inner clickable and not by the page-wide one. Each tap draws again, so
                    // repeated taps can open different channels.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clickable { channels.randomOrNull()?.let(onWatchNow) },
                        shape = RoundedCornerShape(12.dp),
                        color = LigiYellow,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // Icon glyph, padded 7dp from the label.
                            Text(
                                text = "⊙",
                                color = LigiBlack,
                                fontWeight = FontWeight.Black,
                                fontSize = 15.sp,
                                modifier = Modifier.padding(end = 7.dp),
                            )
                            Text(
                                text = "PALIA KABISA!",
                                color = LigiBlack,
                                fontWeight = FontWeight.Black,
                                fontSize = 14.sp,
                                letterSpacing = 0.5.sp,
                            )
                        }
                    }

                    // The outlined button has a transparent fill and a 1.5dp yellow border. It
                    // passes onMechiZaLeo directly, which takes no channel, unlike the yellow
                    // button.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clickable(onClick = onMechiZaLeo),
                        shape = RoundedCornerShape(12.dp),
                        color = Color.Transparent,
                        border = BorderStroke(1.5.dp, LigiYellow.copy(alpha = 0.7f)),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = "⊕",
                                color = LigiYellow,
                                fontWeight = FontWeight.Bold,
                                fontSize = 15.sp,
                                modifier = Modifier.padding(end = 7.dp),
                            )
                            // Yellow label that matches the border, bold rather than black weight,
                            // so it reads as the secondary action.
                            Text(
                                text = "MECHI ZA LEO",
                                color = LigiYellow,
                                fontWeight = FontWeight.Bold,
                                fontSize = 13.sp,
                                letterSpacing = 0.3.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
