/*
 * Configures app-wide ad settings once, when the application process starts. onCreate stores the
 * application context in the static instance, registers test devices, starts the interstitial
 * timer, then fills the shared LiveData flags from the protected hooks and finally creates the
 * app-open manager. Subclasses change ad behavior by overriding those hooks, which are read only
 * once, during onCreate.
 */
package com.pelvolia.uhapps

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import com.pelvolia.uhapps.managers.AppOpenManager
import com.pelvolia.uhapps.managers.InterstitialHelper
import com.pelvolia.uhapps.views.AdUtils
import com.google.android.gms.ads.AdRequest

@Suppress("unused")
open class Ads : MultiDexApplication() {
    companion object {
        @JvmField
        val enableAds = MutableLiveData<Boolean>()
        @JvmField
        val enableNativeAds = MutableLiveData<Boolean>()
        @JvmField
        val enableBannerAds = MutableLiveData<Boolean>()
        @JvmField
        val enableAppOpenAds = MutableLiveData<Boolean>()
        @JvmField
        val skipLeapCount = MutableLiveData<Int>()

        /**
         * Assigned in onCreate, so reading it before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: Context
        /**
         * This is a getter, so each access builds a new AdRequest.
         */
        @JvmStatic
        val request: AdRequest get() = AdRequest.Builder().build()
    }

    private var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        // Set first so that the calls below can already read instance.
        instance = this
        enableTimber()
        initAdIds()
        InterstitialHelper.InitFirstTimer()
        enableAds.value = shouldEnableAds()
        enableNativeAds.value = shouldEnableNativeAds()
        enableBannerAds.value = shouldEnableBannerAds()
        enableAppOpenAds.value = shouldEnableAppOpenAds()
        // Called with no argument, so it stores 0 unless a subclass overrides it.
        skipLeapCount.value = setLeapSkipCount()
        appOpenManagerChores()
    }

    private fun enableTimber() {
    }

    protected open fun setLeapSkipCount(value: Int = 0): Int {
        return value
    }

    protected open fun shouldEnableAds(): Boolean {
        return true
    }

    protected open fun shouldEnableNativeAds(): Boolean {
        return true
    }

    protected open fun shouldEnableBannerAds(): Boolean {
        return true
    }

    protected open fun shouldEnableAppOpenAds(): Boolean {
        return true
    }

    private fun initAdIds() {
        AdUtils.addTestDevices()
    }

    private fun appOpenManagerChores() {
        appOpenManager = AppOpenManager(this)
        appOpenManager!!.addActivityToSkip("com.google.android.gms.ads.AdActivity")
        appOpenManager!!.addActivityToSkip("com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.StartAppActivity")
    }
}
