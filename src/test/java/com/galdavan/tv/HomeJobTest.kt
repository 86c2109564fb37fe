package com.galdavan.tv

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertFalse
import org.junit.Test

class HomeJobTest : JobTestBase() {
    private val names = listOf("Ligi Sports 1", "Ligi Sports 2", "Ligi Sports 3", "Habari Leo", "Sinema Bongo", "Zamani TV")

    /** Channel rows on Home (matches name their channel as "📺 name"). */
    private fun listed() = names.filter { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeShowsBackendContentAndSearchFilterAndCategoryNarrowTheList() {
        launch()
        until { shown("Dabi ya Kariakoo LIVE") && shown("Simba SC") && shown("Azam FC") }
        assertFalse(shown("Arsenal") || shown("Coastal Union"))
        until { listed() == names.dropLast(1) }

        tap("Tafuta")
        compose.onNode(hasSetTextAction()).performTextInput("ligi")
        until { listed() == names.take(3) }
        tap("Funga")
        tap("Premium")
        until { listed() == listOf("Ligi Sports 2", "Ligi Sports 3", "Sinema Bongo") }
        tap("Filamu")
        until { listed() == listOf("Sinema Bongo") }
    }
}
