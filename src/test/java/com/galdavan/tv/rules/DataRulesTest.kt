/*
 * Exercises the data layer directly under Robolectric. It checks how ContentRepositoryImpl maps
 * config, discovery and subscription DTOs, how stream session DTOs map, and how heartbeats behave
 * through Retrofit both against BackendRule's server and against a port with nothing listening. It
 * also checks the device DataStore and its identity flow. Service answers with fixed DTOs picked
 * so that each mapping branch is hit.
 */
package com.galdavan.tv.rules

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galdavan.tv.BackendRule
import com.galdavan.tv.data.api.AppConfigResponse
import com.galdavan.tv.data.api.BannerDto
import com.galdavan.tv.data.api.ChannelDto
import com.galdavan.tv.data.api.ContentDiscoveryResponse
import com.galdavan.tv.data.api.ContentService
import com.galdavan.tv.data.api.DeviceRegisterRequest
import com.galdavan.tv.data.api.DeviceResponse
import com.galdavan.tv.data.api.PackageDto
import com.galdavan.tv.data.api.ScheduleDto
import com.galdavan.tv.data.api.StreamService
import com.galdavan.tv.data.api.SubscriptionStatusResponse
import com.galdavan.tv.data.api.SupportLinksDto
import com.galdavan.tv.data.api.dto.StreamSessionDto
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.data.local.DeviceIdentityFlow
import com.galdavan.tv.data.local.TokenManager
import com.galdavan.tv.data.repository.ContentRepositoryImpl
import com.galdavan.tv.data.repository.StreamRepositoryImpl
import com.galdavan.tv.domain.model.BannerType.EXTERNAL
import com.galdavan.tv.domain.model.BannerType.INTERNAL
import com.galdavan.tv.domain.model.ClearKey
import com.galdavan.tv.domain.model.DeviceIdentity
import com.galdavan.tv.domain.model.DrmType
import com.galdavan.tv.domain.model.HeartbeatResponse
import java.net.ServerSocket
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    @get:Rule val backend = BackendRule()
    /**
     * One store on the Robolectric application; the identity test opens a second instance on the
     * same application and expects it to see the same data.
     */
    private val store = DeviceDataStore(RuntimeEnvironment.getApplication())

    /** Replies with DTOs; a subscription query's uuid is the premiumUntil text, "free" is not premium. */
    private class Service : ContentService {
        override suspend fun getSchedules() = emptyList<ScheduleDto>()
        override suspend fun getPackages() = emptyList<PackageDto>()
        override suspend fun getContentDiscovery() = ContentDiscoveryResponse(emptyList(),
            listOf("widevine", "PlayReady", "clearkey", null, "FAIRPLAY").map { ChannelDto("c", "n", "k", "", drmType = it, isPremium = false, active = true) })
        override suspend fun getConfig() = AppConfigResponse(false, false,
            listOf("EXTERNAL", "external", "INTERNAL", "promo").map { BannerDto(it, "t", "", "", it, true) }, SupportLinksDto("w", "t"))
        override suspend fun getSubscriptionStatus(uuid: String) = SubscriptionStatusResponse(uuid != "free", uuid)
        override suspend fun registerDevice(request: DeviceRegisterRequest): DeviceResponse = TODO()
    }

    @Test
    fun contentMappers() = runBlocking {
        // The default zone is saved and restored in finally so that later tests run in their usual
        // zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Dar_es_Salaam")) // not UTC, so the 'Z' format's zone counts
        try { mappers() } finally { TimeZone.setDefault(zone) }
    }

    private suspend fun mappers() {
        val repo = ContentRepositoryImpl(Service(), store)
        assertEquals(listOf(EXTERNAL, EXTERNAL, INTERNAL, INTERNAL), repo.getConfig().getOrThrow().banners.map { it.type })
        assertEquals(listOf(DrmType.WIDEVINE, DrmType.PLAYREADY, DrmType.CLEARKEY, DrmType.NONE, DrmType.NONE),
            repo.getContentDiscovery().getOrThrow().channels.map { it.drmType })
        suspend fun until(s: String) = repo.getSubscriptionStatus(s).getOrThrow()
        val iso = "2030-01-02T03:04:05.678Z"
        // A trailing Z marks UTC, so expiresAt must equal the instant's epoch millis whatever the
        // default zone is.
        assertEquals(Instant.parse(iso).toEpochMilli(), until(iso)!!.expiresAt)
        // Text with a space and no zone is read as local time in the system default zone, here
        // Africa/Dar_es_Salaam, so the result differs from reading the same text as UTC.
        assertEquals(LocalDateTime.parse("2030-01-02T03:04:05").atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            until("2030-01-02 03:04:05")!!.expiresAt)
        // Unparseable text still gives a subscription, with expiresAt 0.
        assertEquals(0L, until("soon")!!.expiresAt)
        // For "free", Service reports not premium, and the repository then returns null instead of
        // a subscription.
        assertNull(until("free"))
    }

    @Test
    fun streamSessionMappingAndHeartbeatWhenBackendDown() = runBlocking {
        fun dto(drm: String?, keys: List<ClearKey>? = null) = StreamSessionDto("s", "t", "u", drm, keys = keys).toDomain()
        // Names are matched regardless of case, as "Widevine_L1" and "playready" show, while
        // "fairplay" and null both fall back to NONE.
        mapOf("clearkey" to DrmType.CLEARKEY, "Widevine_L1" to DrmType.WIDEVINE_L1, "playready" to DrmType.PLAYREADY,
            "fairplay" to DrmType.NONE, null to DrmType.NONE).forEach { (s, t) -> assertEquals(t, dto(s).drmType) }
        // A DTO without keys maps to an empty key list, not null.
        assertEquals(emptyList<ClearKey>(), dto("clearkey").drmData.keys)
        fun repo(url: String) = StreamRepositoryImpl(Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
            .build().create(StreamService::class.java), FakeDevice("dev-x"))
        val live = repo(backend.stub.baseUrl())
        val session = live.getStreamSession("ch-ligi2").getOrThrow()
        assertEquals(DrmType.CLEARKEY, session.drmType)
        assertEquals(listOf(ClearKey("0123456789abcdef0123456789abcdef", "fedcba9876543210fedcba9876543210")), session.drmData.keys)
        assertEquals(mapOf("X-Stream-Key" to "ligi2"), session.drmData.headers)
        // BackendRule's heartbeat for this session answers 295 seconds left with status ok.
        assertEquals(HeartbeatResponse(295, "ok"), live.sendHeartbeat(session.token, "dev-x"))
        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so the call fails to connect and sendHeartbeat must return -1 with network_error rather
        // than throw.
        val closed = ServerSocket(0).use { it.localPort }
        assertEquals(HeartbeatResponse(-1, "network_error"), repo("http://127.0.0.1:$closed/").sendHeartbeat("t", "dev-x"))
    }

    @Test
    fun deviceDataStoreAndIdentityFlow() = runBlocking {
        val id = store.getOrCreateDeviceIdentity()
        // A fresh DeviceDataStore returns the same identity, so the identity is read from stored
        // data, not kept in the instance.
        assertEquals(id, DeviceDataStore(RuntimeEnvironment.getApplication()).getOrCreateDeviceIdentity())
        assertEquals(id, store.observeDeviceIdentity().first())
        store.markWelcomeShown(); store.saveApiAuthToken("tok"); store.setPlayerTutorialDone(); store.saveContentPreference("MOVIES")
        val tokens = TokenManager(store)
        assertEquals("tok" to id.uuid, tokens.getToken() to tokens.getDeviceId())
        // After clearDeviceIdentity, getOrCreateDeviceIdentity still returns id, while the flags
        // and the token are cleared and the content preference reads SPORTS again.
        store.clearDeviceIdentity()
        assertEquals(id, store.getOrCreateDeviceIdentity())
        assertFalse(store.isWelcomeShown() || store.isPlayerTutorialDone())
        assertNull(tokens.getToken())
        assertEquals("SPORTS", store.getContentPreference())
        // A blank token is treated as none: getApiAuthToken returns null.
        store.saveApiAuthToken("  ")
        assertNull(store.getApiAuthToken())
        val uuid = stringPreferencesKey("device_uuid")
        val at = longPreferencesKey("device_created_at")
        // Three snapshots: uuid only, created-at only, then both; DeviceIdentityFlow must emit
        // once, for the last, where both keys are present.
        val snapshots = flowOf(preferencesOf(uuid to "u"), preferencesOf(at to 5L), preferencesOf(uuid to "u", at to 5L))
        assertEquals(listOf(DeviceIdentity("u", 5L)), DeviceIdentityFlow(snapshots).toList())
    }
}
