package com.galdavan.tv

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdavan.tv.data.local.DeviceDataStore
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.LigiBackendStub

/** The real app against the stand-in backend, on a tall screen so whole lists are composed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
abstract class JobTestBase {
    private val backend = BackendRule()
    protected val compose = createEmptyComposeRule()
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /**
     * Closes the app, then runs the main looper until a DataStore write gets through. DataStore is
     * one per process and runs a caller's edit on the caller's dispatcher (here the main looper,
     * which the next test resets), so an edit the app left there would block it for later tests.
     */
    private val closeApp = object : ExternalResource() {
        override fun after() {
            scenarios.forEach { it.close() }
            val write = thread { runBlocking { store.setPlayerTutorialDone() } }
            while (write.isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                write.join(10)
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(closeApp).around(compose)

    protected val stub: LigiBackendStub get() = backend.stub
    protected val store by lazy { DeviceDataStore(ApplicationProvider.getApplicationContext()) }
    protected lateinit var uuid: String

    /** Launches MainActivity with the welcome (unless [welcomeDone]) and player tutorial already done. */
    protected fun launch(welcomeDone: Boolean = true): ActivityScenario<MainActivity> {
        runBlocking {
            store.clearDeviceIdentity()
            if (welcomeDone) store.markWelcomeShown()
            store.setPlayerTutorialDone()
            uuid = store.getOrCreateDeviceIdentity().uuid
        }
        return open()
    }

    /** Launches MainActivity as it is stored now. */
    protected fun open(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }

    private fun node(t: String) = hasText(t) or hasContentDescription(t)
    protected fun shown(t: String) = compose.onAllNodes(node(t)).fetchSemanticsNodes().isNotEmpty()

    /** Waits (real time, bounded) while running the main looper and its clock forward. */
    protected fun until(cond: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        cond()
    }

    protected fun tap(t: String) {
        until { shown(t) }
        compose.onAllNodes(node(t))[0].performClick()
    }

    /** The latest request the stub got for [method] and a path starting with [path], its body holding [body]. */
    protected fun request(method: String, path: String, body: String = ""): LigiBackendStub.LoggedRequest {
        var hit: LigiBackendStub.LoggedRequest? = null
        until {
            hit = stub.requests().lastOrNull { it.method() == method && it.path().startsWith(path) && body in it.body() }
            hit != null
        }
        return hit!!
    }
}
