package com.galdavan.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host: Robolectric stands in for the device. It runs the real LigiTvApp and
 * MainActivity against the backend named by -Dligi.apiBaseUrl, lets the UI settle, prints the texts
 * on screen and saves a screenshot; then, as a user would, taps each text of -Dligi.taps (separated
 * by '|') in turn, printing the screen and saving a screenshot after each. Run by ./start, not by
 * the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartHost {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val outDir = File(System.getProperty("ligi.out", "target/start")).absoluteFile

    @Test
    fun run() {
        outDir.mkdirs()
        settle()
        show(0, "start")
        val taps = System.getProperty("ligi.taps", "").split('|').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { i, text ->
            val nodes = compose.onAllNodes(hasText(text, substring = false) or hasContentDescription(text))
            if (nodes.fetchSemanticsNodes().isEmpty()) {
                println("[start] no \"$text\" on screen; stopping")
                return
            }
            nodes[0].performClick()
            settle()
            show(i + 1, "after tapping \"$text\"")
        }
    }

    /** Lets network replies arrive and the UI recompose, within a bounded time. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            compose.waitForIdle()
        }
    }

    private fun show(step: Int, title: String) {
        println("[start] ── screen $step ($title) ──")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).distinct()
            .forEach { println("[start]   $it") }
        val decor = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(outDir, "screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start]   screenshot: $file")
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.map { "[$it]" }.orEmpty()) +
            node.children.flatMap { texts(it) }
}
