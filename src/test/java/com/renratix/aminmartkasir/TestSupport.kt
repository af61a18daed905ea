package com.renratix.aminmartkasir

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.renratix.aminmartkasir.data.local.AppDatabase
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

fun appContext(): Context = ApplicationProvider.getApplicationContext()

/** Closes the cached database and forgets it, so the next getInstance opens this test's file. */
fun resetDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("instance")
    field.isAccessible = true
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}

/** Runs the main looper until [condition] holds, failing after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/** Counts rows with raw SQL. */
fun AppDatabase.count(table: String): Int =
    openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

/** Holds the view models a test builds, and clears them (ending their coroutines) afterwards. */
class ViewModels {
    private val store = ViewModelStore()
    private var next = 0

    fun <T : ViewModel> add(viewModel: T): T = viewModel.also { store.put("vm${next++}", it) }

    fun clear() = store.clear()
}

/**
 * Base of the screen tests: a fresh database, then MainActivity started as the app starts, driven
 * through its own drawer and screens.
 */
abstract class AppUiTest {
    @get:Rule(order = 0)
    val freshDatabase = object : ExternalResource() {
        override fun before() = resetDatabase()
        override fun after() = resetDatabase()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    val db: AppDatabase get() = AppDatabase.getInstance(appContext())

    private val drawerEntry = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /** Opens the drawer with the screen's menu icon and taps the entry [label]. */
    fun openFromDrawer(label: String) {
        compose.onAllNodesWithContentDescription("Menu").onFirst().performClick()
        compose.onNode(hasText(label) and drawerEntry).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** The node showing exactly [text] on the screen, not the drawer entry of the same name. */
    fun screen(text: String) = compose.onNode(hasText(text) and !drawerEntry)

    /** Waits until some node shows [text] (as a substring when [substring]). */
    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(15000) {
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits until [condition] holds, running the main looper so view model work goes on. */
    fun waitFor(condition: () -> Boolean) = waitUntil(condition = condition)
}
