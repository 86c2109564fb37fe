package com.galdavan.tv.presentation.screens.onboarding

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.R
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiTextSecondary
import com.galdavan.tv.presentation.theme.LigiYellow

/** First-launch greeting; plays a short tone and hands over to the app through onFinished. */
@Composable
fun WelcomeScreen(onFinished: () -> Unit) {
    val context = LocalContext.current
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }

    DisposableEffect(Unit) {
        // create returns null when the sound cannot be prepared; the page then shows silently.
        mediaPlayer.value = MediaPlayer.create(context, R.raw.welcome_tone)?.apply { start() }
        WelcomeScreenWelcomeScreenLambdaLambdaInlinedOnDisposeClosure13x12x1(mediaPlayer)
    }

    Box(Modifier.fillMaxSize().background(LigiBlack)) {
        // Glow
        Box(Modifier.fillMaxWidth().height(420.dp).background(
            Brush.radialGradient(listOf(LigiYellow.copy(alpha = 0.18f), Color.Transparent), radius = 700f)
        ))
        Column(
            Modifier.fillMaxSize().padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text("Karibu", color = LigiTextSecondary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Row {
                Text("Ligi", color = LigiTextPrimary, fontSize = 40.sp, fontWeight = FontWeight.Black)
                Text("TV", color = LigiYellow, fontSize = 40.sp, fontWeight = FontWeight.Black)
            }
            Spacer(Modifier.height(12.dp))
            Text(
                "Tazama mechi na chaneli unazopenda moja kwa moja, popote ulipo.",
                color = LigiTextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(40.dp))
            Button(
                onClick = onFinished,
                modifier = Modifier.fillMaxWidth(0.9f).height(56.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = LigiYellow, contentColor = LigiBlack)
            ) { Text("Anza Kutazama", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold) }
        }
    }
}
