package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiYellow

/** Full-screen spinner shown while the app reads its start flags. */
@Composable
fun LigiLoadingScreen() {
    Box(Modifier.fillMaxSize().background(LigiBlack), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row {
                Text("Ligi", color = LigiTextPrimary, fontSize = 30.sp, fontWeight = FontWeight.Black)
                Text("TV", color = LigiYellow, fontSize = 30.sp, fontWeight = FontWeight.Black)
            }
            Spacer(Modifier.height(24.dp))
            CircularProgressIndicator(color = LigiYellow)
        }
    }
}
