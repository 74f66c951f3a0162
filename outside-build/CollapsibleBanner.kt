/*
 * Hosts an ad in a FrameLayout: it loads during construction when autoLoad allows and is released
 * when the view leaves the window, and both helper calls get the collapsed flag. In a
 * ComponentActivity, a Boolean flow from the helper sets the banner's visibility through
 * VisibilityCollector while the activity is started.
 */
package com.fenvaro.volumeboost.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.volumeboost.R
import kotlinx.coroutines.launch

class CollapsibleBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults apply when there are no XML attributes or an attribute is missing.
     */
    private var autoLoad: Boolean = true
    private var collapsed = false

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CollapsibleBanner)
            autoLoad = ta.getBoolean(R.styleable.CollapsibleBanner_autoLoad, autoLoad)
            collapsed = ta.getBoolean(R.styleable.CollapsibleBanner_collapsed, collapsed)

            ta.recycle()
        }
        // This runs after the attributes are read, so the loaded ad gets the collapsed value from
        // XML.
        if (autoLoad) {
            loadAd()
        }
        // A wrapped context fails this check, and visibility is then left alone.
        if (context is ComponentActivity) {
            withOpenAds(context)
        }
    }

    /**
     * Does nothing when the application context is not an Application.
     */
    fun loadAd() {
        (context.applicationContext as? Application)?.let { app ->
            AdsHelper.a(app).H(context, this, collapsed)
        }
    }

    fun releaseAd() {
        (context.applicationContext as? Application)?.let { app ->
            AdsHelper.a(app).Y(this, collapsed)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAd()
    }


    // Hides the banner while the open ad is showing, as long as the activity is started
    fun withOpenAds(
        activity: ComponentActivity,
    ) {
        activity.lifecycleScope.launch {
            // Collection is cancelled below STARTED and starts over each time the activity starts
            // again.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val app = activity.application
                AdsHelper.a(app).e0()
                    .collect(VisibilityCollector(this@CollapsibleBanner))
            }
        }
    }
}
