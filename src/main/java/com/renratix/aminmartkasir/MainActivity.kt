/*
 * Opens the Room database on creation, then draws edge-to-edge and sets a Compose tree: the app
 * theme, a full-size background surface, and the main container, which is given a view-model
 * factory built over that database.
 */
package com.renratix.aminmartkasir

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.renratix.aminmartkasir.data.local.AppDatabase
import theme.AppMaterialTheme
import app.ui2.MainAppContainer

class MainActivity : ComponentActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var database: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize database
        database = AppDatabase.getInstance(applicationContext)

        enableEdgeToEdge()
        setContent {
            AppMaterialTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // getViewModelFactory calls getInstance again, which returns the database
                    // opened above because the companion object already holds it.
                    MainAppContainer(
                        viewModelFactory = AppDatabase.getViewModelFactory(applicationContext)
                    )
                }
            }
        }
    }
}
