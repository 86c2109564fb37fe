/*
 * Shared helpers for the rules tests. MainRule points Dispatchers.Main at one
 * StandardTestDispatcher for each test, so viewModelScope work runs only when that dispatcher's
 * scheduler is advanced. FakeDevice returns a fixed identity. FakeContent and FakeStream are
 * repositories whose answers tests set through constructor arguments and mutable properties.
 * FakeStream also counts heartbeats, so a test can tell whether a polling loop has stopped.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package com.galdavan.tv.rules

import com.galdavan.tv.domain.model.AppConfig
import com.galdavan.tv.domain.model.Banner
import com.galdavan.tv.domain.model.ContentDiscovery
import com.galdavan.tv.domain.model.DeviceIdentity
import com.galdavan.tv.domain.model.HeartbeatResponse
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.model.StreamSession
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.domain.model.SupportLinks
import com.galdavan.tv.domain.model.TrialStatus
import com.galdavan.tv.domain.model.UserSubscription
import com.galdavan.tv.domain.repository.ContentRepository
import com.galdavan.tv.domain.repository.DeviceRepository
import com.galdavan.tv.domain.repository.PaymentResponse
import com.galdavan.tv.domain.repository.StreamRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/** Dispatchers.Main (viewModelScope) on a test dispatcher: runTest(main) drives it in virtual time. */
class MainRule : TestWatcher() {
    /**
     * Tests without runTest, such as HomeRulesTest, drive this dispatcher by calling
     * main.scheduler.advanceUntilIdle themselves.
     */
    val main = StandardTestDispatcher()
    override fun starting(description: Description) = Dispatchers.setMain(main)
    /**
     * resetMain after each test so that the next test starts without this dispatcher.
     */
    override fun finished(description: Description) = Dispatchers.resetMain()
}

class FakeDevice(private val uuid: String = "dev-1") : DeviceRepository {
    /**
     * The created-at value is always 1L; the uuid defaults to dev-1.
     */
    override suspend fun getOrCreateDeviceIdentity() = DeviceIdentity(uuid, 1L)
}

/**
 * Because banners is a vararg after a defaulted parameter, callers who pass banners must also pass
 * maintenance by position; the second flag and the support links are fixed.
 */
fun appConfig(maintenance: Boolean = false, vararg banners: Banner) =
    AppConfig(maintenance, false, banners.toList(), SupportLinks("wa", "tg"))

class FakeContent(
    var config: Result<AppConfig> = Result.success(appConfig()),
    var discovery: Result<ContentDiscovery> = Result.failure(IOException("down")),
    var schedules: List<ScheduleItem> = emptyList(),
) : ContentRepository {
    // Registration always succeeds, packages are always empty and the subscription status is
    // always null.
    override suspend fun registerDevice(uuid: String) = Result.success(Unit)
    override suspend fun getConfig() = config
    override suspend fun getContentDiscovery() = discovery
    override suspend fun getPackages() = Result.success(emptyList<SubscriptionPackage>())
    override suspend fun getSubscriptionStatus(uuid: String) = Result.success<UserSubscription?>(null)
    override suspend fun getSchedules() = Result.success(schedules)
}

/** Answers heartbeats from the given replies in turn, then "ok" with 10 s left; counts them in beats. */
class FakeStream(vararg replies: HeartbeatResponse) : StreamRepository {
    /**
     * Replies are taken from the front, one per heartbeat, until none are left.
     */
    private val replies = ArrayDeque(replies.toList())
    var beats = 0
    /**
     * The default session succeeds; tests replace it with a failure to reach error paths.
     */
    var session: Result<StreamSession> = Result.success(StreamSession("s", "tok", "http://x/m.mpd"))
    override suspend fun sendHeartbeat(token: String, uuid: String): HeartbeatResponse {
        // beats counts every call, including those answered by the default reply.
        beats++
        return replies.removeFirstOrNull() ?: HeartbeatResponse(10, "ok")
    }
    override suspend fun getStreamSession(contentId: String) = session
    override suspend fun getTrialStatus(uuid: String): Result<TrialStatus> = TODO()
    override suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?> = TODO()
    override suspend fun startPayment(uuid: String, packageId: String): Result<PaymentResponse> = TODO()
    override suspend fun refreshStreamSession(currentSession: StreamSession): Result<StreamSession> = TODO()
    override suspend fun reportWatchTick(uuid: String, secondsWatched: Int): Result<Unit> = TODO()
}
