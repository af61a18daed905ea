/*
 * Drives the digital product management screen end to end in one test on the AppUiTest base, so
 * each run starts from an empty database. The test creates three categories through the dialog and
 * switches the selected category by tapping and by dragging. It then adds, shows and deletes one
 * product, and finally deletes a category. UI steps alternate with waits on rendered text or on
 * row counts read straight from the database, because saves land asynchronously.
 */
package com.renratix.aminmartkasir

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Digital categories and their products on the Supplier route. */
@RunWith(AndroidJUnit4::class)
class DigitalManagementScreenTest : AppUiTest() {
    /**
     * Matches an editable node whose text includes label, which covers a field's label; the
     * set-text filter keeps plain labels and headers out.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun categoriesAreAddedSelectedDraggedAndDeletedWithTheirProducts() {
        openFromDrawer("Kelola Produk Digital")
        for (name in listOf("Pulsa", "Data", "Token")) {
            compose.onNodeWithText("Tambah Kategori").performClick()
            field("Nama Kategori").performTextInput(name)
            compose.onNodeWithText("Simpan").performClick()
            waitForText(name)
        }
        // The header is expected to name Token, the category saved last.
        waitForText("Produk Token")
        compose.onNodeWithText("Data").performClick()
        waitForText("Produk Data")
        // A drag under 100 px keeps the selection; past 100 px it selects the next card (sorted by name).
        compose.onNodeWithText("Data").performTouchInput { swipeDown(centerY, centerY + 60f) }
        compose.onNodeWithText("Produk Data").assertExists()
        // Sorted, the cards run Data, Pulsa, Token, so a 200 px drag from Data selects Pulsa.
        compose.onNodeWithText("Data").performTouchInput { swipeDown(centerY, centerY + 200f) }
        waitForText("Produk Pulsa")

        compose.onNodeWithText("Tambah Produk").performClick()
        mapOf("Nama Produk" to "Pulsa 20rb", "Provider" to "Telkomsel", "Nominal" to "20000", "Harga Modal" to "20500", "Harga Jual" to "22000")
            .forEach { (label, value) -> field(label).performTextInput(value) }
        compose.onNodeWithText("Simpan").performClick()
        // The save is asynchronous, so wait for the row to exist before checking the UI.
        waitUntil { db.count("digital_products") == 1 }
        // Retries the scroll, which throws until the new row is in the list.
        waitFor { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Pulsa 20rb")) }.isSuccess }
        compose.onNodeWithText("Telkomsel").assertExists()
        compose.onNodeWithText("Nominal: Rp 20.000").assertExists()
        compose.onNodeWithText("Modal: Rp 20.500 | Jual: Rp 22.000").assertExists()
        compose.onNodeWithContentDescription("Hapus Produk").performClick()
        compose.onNodeWithText("Hapus").performClick()
        waitForText("Belum ada produk di kategori ini")
        assertEquals(0, db.count("digital_products"))

        compose.onNodeWithText("Hapus Kategori").performClick()
        compose.onNodeWithText("Hapus").performClick()
        waitForText("Produk Data")
        waitFor { compose.onAllNodesWithText("Pulsa").fetchSemanticsNodes().isEmpty() }
        assertEquals(2, db.count("digital_categories"))
    }
}
