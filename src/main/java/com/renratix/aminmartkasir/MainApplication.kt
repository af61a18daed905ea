/*
 * Application subclass whose onCreate adds nothing beyond the base class startup.
 */
package com.renratix.aminmartkasir

import android.app.Application

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
