package com.renratix.aminmartkasir

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith

/** The app starts on its start route, and the drawer opens every screen. */
@RunWith(AndroidJUnit4::class)
class StartAndDrawerTest : AppUiTest() {
    @Test
    fun startsOnTheStartMenuAndTheDrawerOpensAScreen() {
        screen("Menu Utama").assertIsDisplayed()
        openFromDrawer("Pengeluaran")
        compose.onNodeWithText("Total Pengeluaran").assertIsDisplayed()
        // The entry of the open screen is marked current.
        compose.onNode(hasText("Pengeluaran") and SemanticsMatcher.expectValue(SemanticsProperties.Selected, true))
            .assertExists()
        openFromDrawer("Riwayat Stok")
        compose.onNodeWithText("Belum ada riwayat stok").assertIsDisplayed()
    }
}
