/*
 * Hosts an ad in a FrameLayout and asks AppOpenAdsManager to fill or clear it. Four flags, read
 * once from XML in the constructor, decide whether loading and visibility observation start at
 * construction and which manager call loadAd and unloadAd make. Detaching from the window unloads
 * through the same flag-driven branch.
 */
package com.fenvaro.volumeboost.view

import adres.R
import ads.helper.AppOpenAdsManager
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These defaults apply when the view is built from code without attributes; they are declared
     * above init, so they are set before init reads them.
     */
    private var loadOnAttach = true
    private var observeOnAttach = true
    private var useNativeAd = false
    private var useLargeAd = true

    // Hides the layout while the observed flow emits true
    private class VisibilityListener(private val layout: AdLayout) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            layout.visibility = if (value) View.INVISIBLE else View.VISIBLE
        }
    }

    init {
        // A flag keeps its default unless its attribute is present, and the TypedArray is recycled
        // once all four are read.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.AdLayout)
            loadOnAttach = a.getBoolean(R.styleable.AdLayout_autoLoad, loadOnAttach)
            observeOnAttach = a.getBoolean(R.styleable.AdLayout_observeVisibility, observeOnAttach)
            useNativeAd = a.getBoolean(R.styleable.AdLayout_nativeAd, useNativeAd)
            useLargeAd = a.getBoolean(R.styleable.AdLayout_largeAd, useLargeAd)
            a.recycle()
        }
        
        // Loading runs in the constructor, before the view has a parent, not when it is attached.
        if (loadOnAttach) {
            loadAd()
        }

        // Only a context that is itself a ComponentActivity starts observation; a wrapped context
        // does not match, so observeVisibility must then be called directly.
        if (observeOnAttach && context is ComponentActivity) {
            observeVisibility(context)
        }
    }

    /**
     * Picks one manager call. Native and large gives showFixedAd, native and small gives
     * showBannerAd, and otherwise showAdViewSimple. Does nothing if the application context is not an
     * Application.
     */
    fun loadAd() {
        if (context.applicationContext is Application) {
            if (useNativeAd) {
                if (useLargeAd) {
                    AppOpenAdsManager.getInstance((context.applicationContext as Application)).showFixedAd(
                        context, this
                    )
                } else {
                    AppOpenAdsManager.getInstance((context.applicationContext as Application)).showBannerAd(
                        context, this
                    )
                }
            } else {
                AppOpenAdsManager.getInstance((context.applicationContext as Application)).showAdViewSimple(
                    context, this
                )
            }
        }
    }

    /**
     * Releases what loadAd placed: hideFixedAd releases placement 200 (showFixedAd, also behind
     * showAdViewSimple), hideBannerAd releases placement 205 (showBannerAd).
     */
    fun unloadAd() {
        if (context.applicationContext is Application) {
            if (useNativeAd) {
                if (useLargeAd) {
                    AppOpenAdsManager.getInstance((context.applicationContext as Application)).hideFixedAd(
                        this
                    )
                } else {
                    AppOpenAdsManager.getInstance((context.applicationContext as Application)).hideBannerAd(
                        this
                    )
                }
            } else {
                AppOpenAdsManager.getInstance((context.applicationContext as Application)).hideFixedAd(
                    this
                )
            }
        }
    }

    /**
     * The coroutine lives in the activity's lifecycleScope, so it ends when the activity is
     * destroyed, not when this view detaches. repeatOnLifecycle restarts collection at each
     * STARTED and cancels it on stop. Each call adds another collector.
     */
    fun observeVisibility(activity: ComponentActivity) {
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppOpenAdsManager.getInstance(activity.application).readOnlyFlow.collect(VisibilityListener(layout = this@AdLayout))
            }
        }
    }

    /**
     * The flags are set only in the constructor, so this unload matches the manager call that
     * loadAd made.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unloadAd()
    }
}
