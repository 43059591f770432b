package com.fenroren.kazuo.base

import com.facebook.soloader.SoLoader

/**
 * Robolectric's stand-in for BaseApplication: Fresco's SoLoader has no native library dir here.
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }
}
