/*
 * Shows a centered column with a glowing lock badge, a heading and message, a row of three
 * pill-shaped tags, and two action buttons. The class receives the view model and two navigation
 * callbacks at construction, and invoke() connects them to the buttons. The primary button calls
 * viewModel.dismissPaywall() and then onNavigateToPaywall. The text button calls only
 * onNavigateHome and does not touch the view model. Each tag string is passed to a new
 * PlayerScreenPlayerScreenClosure12x4x1x1x1x2x1x1, which is invoked straight away.
 */
package com.galdavan.tv.presentation.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiTextSecondary
import com.galdavan.tv.presentation.theme.LigiYellow

internal class PlayerScreenPlayerScreenClosure12x4x1x1(private val viewModel: PlayerViewModel,
                                   private val onNavigateToPaywall: () -> Unit,
                                   private val onNavigateHome: () -> Unit) {

    /**
     * Because invoke is an operator, a caller composable can run an instance like a function, for
     * example PlayerScreenPlayerScreenClosure12x4x1x1(vm, a, b)().
     */
    @Composable
    operator fun invoke() {
        // Padding comes before fillMaxWidth, so the 28dp stays outside the full-width content,
        // leaving the parent width minus 56dp for the children.
        Column(
            modifier = Modifier
                .padding(28.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The gradient fades from the accent at 30% alpha in the center to transparent at the
            // edge. RoundedCornerShape(50) means 50 percent corners, which turns the 72dp square
            // into a circle.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                LigiYellow.copy(alpha = .3f),
                                Color.Transparent,
                            ),
                        ),
                        shape = RoundedCornerShape(50),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative. At 36dp it is exactly half the badge and is centered by
                // contentAlignment.
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = LigiYellow,
                )
            }

            Spacer(Modifier.height(16.dp))

            Text(
                "Jaribio Limeisha!",
                color = LigiTextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(8.dp))
            // The 20sp line height on 14sp text keeps wrapped lines evenly spaced, and each line
            // is centered.
            Text(
                "Unahitaji akaunti ya Premium ili uendelee kutazama channels zote.",
                color = LigiTextSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )

            Spacer(Modifier.height(8.dp))

            // Feature list
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // spacedBy adds 8dp only between neighbouring pills, not at the ends, and places
                // any leftover width after the last pill.
                listOf("⚽ Michezo", "📺 Burudani", "🎬 Movies").forEach { feature ->
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = LigiYellow.copy(alpha = .12f),
                    ) {
                        // A new instance is built with the tag string on every recomposition, and
                        // the trailing () runs it as this Surface's content.
                        PlayerScreenPlayerScreenClosure12x4x1x1x1x2x1x1(feature)()
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            // dismissPaywall runs before the navigation callback, so the view model is updated
            // before the screen is left.
            Button(
                onClick = { viewModel.dismissPaywall(); onNavigateToPaywall() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = LigiYellow),
            ) {
                Text("Jiunge na LigiTV Premium →", color = Color.Black, fontWeight = FontWeight.ExtraBold, fontSize = 15.sp)
            }

            Spacer(Modifier.height(12.dp))

            // This path only navigates, and dismissPaywall is never called on it.
            TextButton(
                onClick = { onNavigateHome() },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Rudi Nyumbani", color = LigiTextSecondary, fontSize = 13.sp)
            }

            // This keeps 8dp of space below the last button, inside the column padding.
            Spacer(Modifier.height(8.dp))
        }
    }
}
