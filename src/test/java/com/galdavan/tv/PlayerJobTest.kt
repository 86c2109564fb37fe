/*
 * Opens Ligi Sports 2 and checks that the manifest request carries the channel's Cookie, Referer,
 * Origin and User-Agent, each exactly once. It then reports 300 watched seconds for this device
 * straight to the backend with OkHttp, goes back, and expects reopening the channel to lead
 * through the premium button to the payment screen.
 */
package com.galdavan.tv

import androidx.test.espresso.Espresso
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerJobTest : JobTestBase() {

    @Test
    fun playerStreamsWithTheChannelHeadersAndASpentTrialLeadsToThePaywall() {
        launch()
        tap("Live")
        tap("Ligi Sports 2")
        request("POST", "/session/start", "\"channelId\":\"ch-ligi2\"")
        val mpd = request("GET", "/stream/ch-ligi2/manifest.mpd").headers()
        mapOf(
            "Cookie" to "edge_session=ligi2", "Referer" to "https://ligitv.example/",
            "Origin" to "https://ligitv.example", "User-Agent" to "LigiEdge/2.4 (Ligi Sports 2)",
        ).forEach { (k, v) -> assertEquals(k, listOf(v), mpd[k]) }

        // Spend the whole trial (300 s) on the backend, then open the premium channel again.
        val tick = Request.Builder().url(stub.baseUrl() + "session/heartbeat").header("X-Device-ID", uuid)
            .post("""{"secondsWatched":300}""".toRequestBody("application/json".toMediaType())).build()
        // The call blocks until the backend answers, and the response is closed at once because
        // only its effect on the trial matters.
        OkHttpClient().newCall(tick).execute().close()
        Espresso.pressBack()
        until { shown("Chaneli Live") }
        tap("Ligi Sports 2")
        tap("Jiunge na LigiTV Premium →")
        until { shown("Jinsi ya Kulipa") }
    }
}
