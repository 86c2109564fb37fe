package com.galdavan.tv.presentation.screens.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavan.tv.domain.model.SupportLinks
import com.galdavan.tv.domain.model.UserSubscription
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiBorder
import com.galdavan.tv.presentation.theme.LigiCard
import com.galdavan.tv.presentation.theme.LigiGreen
import com.galdavan.tv.presentation.theme.LigiTextMuted
import com.galdavan.tv.presentation.theme.LigiTextPrimary
import com.galdavan.tv.presentation.theme.LigiTextSecondary
import com.galdavan.tv.presentation.theme.LigiYellow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Account tab: device id, premium status, support links. */
@Composable
fun ProfileScreen(
    supportLinks: SupportLinks?,
    deviceUuid: String,
    isPremium: Boolean,
    subscription: UserSubscription?,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onOpenPaywall: () -> Unit
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(LigiBlack).verticalScroll(rememberScrollState()).padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Akaunti", color = LigiTextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Black, modifier = Modifier.weight(1f))
            IconButton(onClick = onRefresh, enabled = !isRefreshing) {
                Icon(Icons.Default.Refresh, contentDescription = "Onyesha upya", tint = LigiYellow)
            }
        }
        if (isRefreshing) LinearProgressIndicator(Modifier.fillMaxWidth(), color = LigiYellow)
        Spacer(Modifier.height(16.dp))

        DeviceIdCard(deviceUuid)
        Spacer(Modifier.height(14.dp))

        // Premium status
        ProfileCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.WorkspacePremium, null, Modifier.size(28.dp), tint = if (isPremium) LigiYellow else LigiTextMuted)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(if (isPremium) "Premium" else "Bure", color = LigiTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
                    if (isPremium && subscription != null) {
                        val expiry = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(subscription.expiresAt))
                        Text("Inaisha: $expiry", color = LigiGreen, fontSize = 13.sp)
                    } else if (!isPremium) {
                        Text("Fungua chaneli zote kwa Premium", color = LigiTextSecondary, fontSize = 13.sp)
                    }
                }
            }
            if (!isPremium) {
                Spacer(Modifier.height(14.dp))
                Button(
                    onClick = onOpenPaywall,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = LigiYellow, contentColor = LigiBlack)
                ) { Text("Jiunge na Premium", fontWeight = FontWeight.ExtraBold) }
            }
        }
        Spacer(Modifier.height(22.dp))

        // Support links; a missing or blank link is left out.
        val links = listOfNotNull(
            supportLinks?.whatsapp?.takeIf { it.isNotBlank() }?.let { Triple("WhatsApp", Icons.AutoMirrored.Filled.Chat, it) },
            supportLinks?.telegram?.takeIf { it.isNotBlank() }?.let { Triple("Telegram", Icons.AutoMirrored.Filled.Send, it) },
        )
        if (links.isNotEmpty()) {
            Text("Msaada", color = LigiTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(10.dp))
            links.forEach { (label, icon, url) ->
                SupportRow(label, icon) {
                    // No app to handle the link is not worth a crash.
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
        Spacer(Modifier.height(80.dp))
    }
}

@Composable
private fun DeviceIdCard(deviceUuid: String) {
    val context = LocalContext.current
    var copied by remember { mutableStateOf(false) }
    val copy = {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Device ID", deviceUuid))
        copied = true
    }
    ProfileCard(Modifier.clickable(onClick = copy)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Kitambulisho cha Kifaa", color = LigiTextSecondary, fontSize = 12.sp)
                Spacer(Modifier.height(4.dp))
                Text(deviceUuid.ifBlank { "-" }, color = LigiTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                if (copied) Text("Imenakiliwa", color = LigiGreen, fontSize = 12.sp)
            }
            IconButton(onClick = copy, content = { ProfileScreenDeviceIdCardClosure1x1x2(LigiYellow)() })
        }
    }
}

@Composable
private fun SupportRow(label: String, icon: ImageVector, onClick: () -> Unit) {
    ProfileCard(Modifier.clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(22.dp), tint = LigiYellow)
            Spacer(Modifier.width(12.dp))
            Text(label, color = LigiTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun ProfileCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        Modifier.fillMaxWidth().then(modifier),
        shape = RoundedCornerShape(16.dp),
        color = LigiCard,
        border = BorderStroke(1.dp, LigiBorder)
    ) {
        Column(Modifier.padding(16.dp)) { content() }
    }
}
