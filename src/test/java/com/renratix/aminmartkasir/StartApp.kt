/*
 * Launches the app the way a launcher would and records what its first screen shows, without any
 * of the AppUiTest setup. The activity comes from the manifest's launch intent, while an empty
 * compose rule only lends its semantics queries. A recursive walk collects on-screen texts from
 * the unmerged tree and prints them. The test then writes a native-graphics screenshot and fails
 * only when no text was found.
 */
package com.renratix.aminmartkasir

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start: launches the manifest's launcher activity as a device would, prints the visible
 * texts of the start screen and writes a screenshot to target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Empty rule: it starts no activity, so the scenario below can launch the real one.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // !! fails the test if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            compose.waitForIdle()
            val texts = mutableListOf<String>()
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            // Only what lies on screen: the closed drawer stays composed beside it.
            fun walk(node: SemanticsNode) {
                val bounds = node.boundsInRoot
                // Keeps nodes that overlap the screen horizontally; a drawer parked left of it
                // ends at or before 0.
                if (bounds.right > 0 && bounds.left < root.size.width) {
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                }
                // Children are walked even when the parent is off screen, each judged by its own
                // bounds.
                node.children.forEach { walk(it) }
            }
            walk(root)
            println("Start screen texts:")
            texts.forEach { println("  $it") }
            scenario.onActivity { activity -> screenshot(activity, File("target/start-screen.png")) }
            assertTrue(texts.isNotEmpty())
        }
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, { }, Handler(Looper.getMainLooper()))
        // Runs the main looper so work the copy posted there is done before the bitmap is
        // compressed.
        ShadowLooper.idleMainLooper()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
