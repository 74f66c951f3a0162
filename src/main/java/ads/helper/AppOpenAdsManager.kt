/*
 * Gates every ad request behind UMP consent and a DisplayRule, and follows the app's lifecycle so
 * that an app-open ad can be tried whenever the process returns to the foreground. The Application
 * configures it when it implements AppConfig or IAdsHelperConfig, and it keeps a weak reference to
 * the last started activity. When the process starts, the persisted open count is restored, and
 * showOnResume runs shortly after each process ON_START. Each show path checks consent first and
 * the rule second, passing openCount, before it walks sources. onAdDisplayed bumps and saves that
 * count, rebuilds the rule and resets the consent and WebView flags so those flows can run again.
 */
package ads.helper

import api.ActivityCallback
import api.AdCallback
import api.AppConfig
import api.ErrorCallback
import api.LoadCallback
import api.RewardCallback
import api.ShowCallback

import rule.CountRule
import rule.DisplayRule

import util.AppUtils
import util.DisplayUtils
import util.ScreenUtils
import util.SdkInit

import support.ActivityCallbacks
import support.InstanceProvider
import support.StateHolder

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import app.probe.Probe

import com.fenvaro.promotion.ads.helper.AppOpenAdsActivity

import compat.UnsupportedOp

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instances come only through Factory.getInstance because the constructor is private. The manager
 * observes the process lifecycle itself and registers an activity callback in init.
 */
class AppOpenAdsManager private constructor(private val application: Application) : LifecycleEventObserver {

    /**
     * Holds the "app_open_time" count, which is read on process ON_CREATE and written by
     * onAdDisplayed.
     */
    private val prefs: SharedPreferences =
        application.getSharedPreferences("ads_helper_config", Context.MODE_PRIVATE)

    // Nothing is ever added here; any element that reaches a lookup below ends in an exception.
    private val sources: MutableList<Any> = ArrayList()

    /**
     * Filled in init only when the application implements AppConfig, with AppOpenAdsActivity
     * first. showOnResume returns early when the current activity is an instance of any of these
     * classes.
     */
    private val excludedActivities: MutableList<Class<*>> = ArrayList()

    private val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(application)

    /**
     * Makes initOnce deliver onConsentReady at most once. It stays set until onAdDisplayed clears
     * it.
     */
    private val listenerNotified = AtomicBoolean(false)
    private var loadingFlag = false
    private var enabled = true
    /**
     * Defaults to 4 and is replaced by AppConfig.maxDisplayCount(). It is only used to build a
     * CountRule when the application is not an IAdsHelperConfig.
     */
    private var maxDisplayCount = 4
    /**
     * Set by showPendingAd and cleared only by onAdDisplayed. While it is true, every showOnResume
     * calls showPendingAdNow again.
     */
    private var showPending = false
    /**
     * A one-shot flag that the next showOnResume consumes.
     */
    private var skipNextResume = false
    /**
     * Counts displayed ads and is passed to every rule check. Its value survives restarts through
     * prefs.
     */
    private var openCount = 0

    private val eventFlow = MutableSharedFlow<Boolean>()

    /**
     * Exposes eventFlow to collectors without letting them emit.
     */
    val readOnlyFlow: SharedFlow<Boolean> = eventFlow

    private val stateHolder: MutableLiveData<*> = StateHolder()

    private val stateAlias: LiveData<*> = stateHolder

    /**
     * Assigned in init and rebuilt in onAdDisplayed by the same rule: the config's rule if there
     * is one, otherwise CountRule(maxDisplayCount).
     */
    var displayRule: DisplayRule
        private set

    /**
     * Becomes true only after initWebView gets through without an exception. onAdDisplayed resets
     * it.
     */
    private var webViewReady = false
    /**
     * Lets loadWithConsent request a consent update only once. requestConsentAndLoad sets it when
     * its update succeeds, and onAdDisplayed clears it.
     */
    private var consentRequested = false
    var adContainer: FrameLayout? = null
        private set
    private var bannerContainer: FrameLayout? = null
    /**
     * A weak reference, so this long-lived manager does not keep a finished activity reachable.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    companion object Factory {
        /**
         * getInstance hands the application to this provider, which runs the private constructor.
         */
        private val creator = InstanceProvider { AppOpenAdsManager(it) }

        @JvmStatic
        fun getInstance(app: Application): AppOpenAdsManager = creator.get(app)
    }

    /**
     * Order matters here. The config values, including maxDisplayCount, must be read before
     * displayRule is built below, or CountRule would get the default of 4.
     */
    init {
        if (application is AppConfig) {
            sources.clear()
            maxDisplayCount = application.maxDisplayCount()
            SdkInit.init()
            val externalSources = application.adSources()
            excludedActivities.clear()
            excludedActivities.add(AppOpenAdsActivity::class.java)
            val iterator = externalSources.iterator()
            if (iterator.hasNext()) {
                // Every external source reaches this rejection, so sources stays empty.
                UnsupportedOp.reject(iterator.next())
                throw NullPointerException()
            }
            val excluded = application.excludeAppOpenAdsActivities()
            excludedActivities.addAll(excluded)
        }
        // An IAdsHelperConfig rule takes precedence. An application with neither interface gets
        // CountRule(4).
        displayRule = if (application is IAdsHelperConfig) {
            application.adsDisplayRule()
        } else {
            CountRule(maxDisplayCount)
        }
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                // isActivityExcluded is false while sources is empty, so every started activity
                // becomes the current one.
                if (!isActivityExcluded()) {
                    // The old reference is cleared before it is replaced.
                    currentActivityRef?.clear()
                    currentActivityRef = WeakReference(activity)
                }
            }
        })
        // Registered last, after the rule exists, because onStateChanged and showOnResume read
        // displayRule.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun showInterstitialAd(
        context: Context, scenario: String = "", adChoicesPlacement: Int = -1,
        callback: LoadCallback? = null
    ) {
        if (sources.isEmpty()) return
        // Each call drops the previous container's views and replaces it with a fresh FrameLayout.
        clearInterstitialContainer()
        adContainer = FrameLayout(context)
        val r = context.resources
        // Subtracts the navigation bar and the bottom bar dimension from the screen height. For
        // example, 2400 − 126 − 194 = 2080 px.
        val available = r.displayMetrics.heightPixels -
            ScreenUtils.getNavigationBarHeight(context) -
            r.getDimensionPixelSize(DimenRes.BOTTOM_BAR_HEIGHT)
        // 203 is chosen when less than 250 dp (largeAdMinHeight) remains, otherwise 204. At density
        // 3.0 the threshold is 750 px, so 2080 px gives 204.
        val placement = if (available < largeAdMinHeight(context)) 203 else 204
        // The local copy of the container that was just assigned is what gets handed on.
        val container = adContainer!!
        showAdChecked(context, sources.listIterator(), container,
            placement, scenario, adChoicesPlacement,
            callback = object : LoadCallback {
                override fun onError(errorMsg: String) {
                    callback?.onError(errorMsg)
                }
            })
    }

    fun showRewardedAd(
        activity: Activity, adChoicesLayout: ViewGroup,
        callback: ActivityCallback?
    ) {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * showPending is set before the rule check, so a rule rejection leaves it on. The next
     * foreground start then retries until onAdDisplayed clears it.
     */
    fun showPendingAd(callback: ShowCallback? = null) {
        if (!isAdsAllowed()) return
        if (!enabled) return
        showPending = true
        // The application serves as the context, with placement 500.
        showIfRuleAllows(application, sources.listIterator(), 500, callback)
    }

    fun showPendingAdNow() {
        showPendingAd()
    }

    fun showAppOpenAd(activity: Activity, callback: ActivityCallback? = null) {
        if (!isAdsAllowed()) return
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * Goes through the native gate, so allowsNative(openCount) decides, with placement 100.
     */
    fun preloadAd(context: Context, callback: ErrorCallback? = null) {
        if (sources.isEmpty()) return
        showNativeAdChecked(context, sources.listIterator(), 100, callback)
    }

    fun showAppOpenAdInternal(
        activity: Activity, scenario: String,
        reload: Boolean, callback: AdCallback?
    ): Boolean {
        // Bails out with false when no source can show at placement 100.
        if (!canShowAppOpen()) return false
        val wrappedCb = object : AdCallback {
            override fun onAdLoaded() {
                callback?.onAdLoaded()
            }

            override fun onAdDismissed() {
                callback?.onAdDismissed()
                // When reload is true, a dismissal schedules preloadAd one second later on the
                // main thread.
                if (reload) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        preloadAd(activity)
                    }, 1000)
                }
            }
        }
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        // Every completed path through this method reports false.
        return false
    }

    fun tryShowAppOpen(activity: Activity): Boolean = tryShowAppOpenAd(activity)

    fun showAppOpenAdForActivity(activity: Activity) {
        showAppOpenAd(activity)
    }

    /**
     * The direct rule is tried first with canShowAppOpen. Next comes the config path with
     * openCount and isAppOpenAllowed, and the config's own result is returned. Without an
     * IAdsHelperConfig, isAppOpenAllow is false and config is null, so the second branch yields
     * false.
     */
    fun tryShowAppOpenAd(
        activity: Activity, scenario: String = "",
        reload: Boolean = true, callback: AdCallback? = null
    ): Boolean {
        val canShowAppOpen = canShowAppOpen()
        val isAppOpenAllow = (application as? IAdsHelperConfig)?.isAppOpenAllowed() ?: false

        return if (displayRule.allowsDirectAppOpen(canShowAppOpen)) {
            showAppOpenAdInternal(activity, scenario, reload, callback)
        } else if (displayRule.allowsAppOpenWithConfig(openCount, isAppOpenAllow)) {
            val config = application as? IAdsHelperConfig
            if (config != null) {
                config.showAppOpen(activity, object : AdCallback {
                    override fun onAdLoaded() {
                        callback?.onAdLoaded()
                    }

                    override fun onAdDismissed() {
                        callback?.onAdDismissed()
                    }
                })
            } else {
                false
            }
        } else {
            false
        }
    }

    fun preloadAdsSimple(context: Context) {
        preloadAd(context)
    }

    fun showNativeAd(
        context: Context, viewGroup: ViewGroup,
        scenario: String = "", adChoicesPlacement: Int = -1,
        callback: LoadCallback? = null
    ) {
        // The native placement 206 matches the one hideNativeAd uses.
        if (sources.isEmpty()) return
        showAdChecked(context, sources.listIterator(), viewGroup,
            206, scenario, adChoicesPlacement, callback = callback)
    }

    fun showBannerAd(
        context: Context, viewGroup: ViewGroup,
        scenario: String = "", adChoicesPlacement: Int = -1,
        callback: LoadCallback? = null
    ) {
        // Placement 205 matches hideBannerAd.
        if (sources.isEmpty()) return
        showAdChecked(context, sources.listIterator(), viewGroup,
            205, scenario, adChoicesPlacement, callback = callback)
    }

    fun showRewardedAdChecked(
        context: Context, viewGroup: ViewGroup,
        scenario: String, adChoicesPlacement: Int, useLayout: Boolean,
        callback: RewardCallback?
    ) {
        if (sources.isEmpty()) return
        // The view type is LayoutRes.AD_LAYOUT when useLayout is true, otherwise 0.
        val layout = if (useLayout) LayoutRes.AD_LAYOUT else 0
        showAdCheckedWithRule(context, sources.listIterator(),
            viewGroup, 302, scenario, adChoicesPlacement, layout, callback)
    }

    /**
     * Shared by the fixed (200), banner (205), native (206) and interstitial (203/204) paths.
     * Missing consent returns silently with no callback, while a rule refusal reports "Rule
     * interception", so callers can tell the two apart.
     */
    private fun showAdChecked(
        context: Context,
        iterator: ListIterator<Any>,
        group: ViewGroup,
        placement: Int,
        scenario: String,
        adChoicesPlacement: Int,
        flag0: Int = 0,
        viewType: Int = 0,
        callback: LoadCallback?
    ) {
        if (!isAdsAllowed()) return
        if (!displayRule.allowsFixed(openCount)) {
            callback?.onError("Rule interception")
            return
        }
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * Works like showAdChecked but consults allowsRewarded.
     */
    private fun showAdCheckedWithRule(
        context: Context, iterator: ListIterator<Any>,
        group: ViewGroup, placement: Int, scenario: String, unused: Int, viewType: Int,
        callback: RewardCallback?
    ) {
        if (!isAdsAllowed()) return
        if (!displayRule.allowsRewarded(openCount)) {
            callback?.onError("Rule interception")
            return
        }
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * Works like showAdChecked but consults allowsNative and reports to an ErrorCallback.
     */
    private fun showNativeAdChecked(
        context: Context, iterator: ListIterator<Any>,
        placement: Int, callback: ErrorCallback?
    ) {
        if (!isAdsAllowed()) return
        if (!displayRule.allowsNative(openCount)) {
            callback?.onError("Rule interception")
            return
        }
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    fun hideRewardedAd(viewGroup: ViewGroup) {
        // Uses 302, the placement showRewardedAdChecked shows into.
        hideLayoutAd(302, viewGroup)
    }

    fun showAdViewSimple(context: Context, viewGroup: ViewGroup) {
        showFixedAd(context, viewGroup)
    }

    /**
     * Suppresses only the app-open attempt of the next showOnResume. A pending show still runs
     * before the flag is checked.
     */
    fun skipNextResume() {
        skipNextResume = true
    }

    fun updateLoadingFlag(flag: Boolean) {
        loadingFlag = flag
    }

    /**
     * For example, openCount goes from 3 to 4 and 4 is saved. The rule is rebuilt, and the notify,
     * WebView and consent flags are reset so their flows can run again. Both containers are then
     * cleared.
     */
    fun onAdDisplayed() {
        openCount++
        showPending = false
        loadingFlag = false
        // apply() queues the write and returns without waiting for the disk.
        prefs.edit().putInt("app_open_time", openCount).apply()
        displayRule = if (application is IAdsHelperConfig) {
            application.adsDisplayRule()
        } else {
            CountRule(maxDisplayCount)
        }
        listenerNotified.set(false)
        webViewReady = false
        consentRequested = false
        clearInterstitialContainer()
        clearBannerContainer()
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    /**
     * excludedActivities is not consulted here. Only showOnResume checks it.
     */
    fun isActivityExcluded(): Boolean {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        return false
    }

    /**
     * Both checks below query placement 100.
     */
    fun canLoadRewarded(): Boolean {
        return canLoadAd(100)
    }

    fun canShowAppOpen(): Boolean {
        return canShowAd(100)
    }

    private fun canShowAd(placement: Int): Boolean {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        return false
    }

    private fun canLoadAd(placement: Int): Boolean {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        return false
    }

    /**
     * Both UMP callbacks are empty. The return value reflects the consent state at call time, not
     * after the update finishes.
     */
    fun requestConsent(activity: Activity): Boolean {
        consentInfo.requestConsentInfoUpdate(activity, AppUtils.getDeviceId(application), { }, { })
        return isAdsAllowed()
    }

    fun requestConsentAndLoad(
        activity: Activity, listener: ConsentListener
    ) {
        // When the Probe size is 1 or AppUtils.isChinaStore is true, the consent form is skipped
        // and onConsentReady fires right after the update.
        var isMainlandStore = false
        if (application is Probe) {
            isMainlandStore = application.size() == 1
        }
        consentInfo.requestConsentInfoUpdate(activity, AppUtils.getDeviceId(application), {
            consentRequested = true
            if (!isMainlandStore && !AppUtils.isChinaStore(application)) {
                // UMP shows the form only if it is required. If ads still cannot be requested
                // after dismissal, the listener hears nothing.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { err ->
                    err?.let { Log.e("UMP", "onConsentFormDismissed: ${it.message}") }
                    if (consentInfo.canRequestAds()) {
                        initWebView()
                        listener.onConsentReady()
                    }
                }
            } else {
                initWebView()
                listener.onConsentReady()
            }
        }, { formError ->
            listener.onConsentError(formError.message)
        })
    }

    /**
     * The update is requested only the first time. The immediate isAdsAllowed check below can also
     * reach initOnce, and initOnce keeps onConsentReady to one call even when both paths succeed.
     */
    fun loadWithConsent(
        activity: Activity, listener: ConsentListener
    ) {
        var isMainlandStore = false
        if (application is Probe) {
            isMainlandStore = application.size() == 1
        }
        if (!consentRequested) {
            consentRequested = true
            consentInfo.requestConsentInfoUpdate(activity, AppUtils.getDeviceId(application), {
                // For the Probe-size-1 or China-store case this callback does nothing. Those apps
                // are handled by the isAdsAllowed check below, which is always true for them.
                if (!isMainlandStore && !AppUtils.isChinaStore(application)) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { err ->
                        err?.let { Log.e("UMP", "onConsentFormDismissed: ${it.message}") }
                        if (consentInfo.canRequestAds()) {
                            initOnce(listener)
                        }
                    }
                }
            }, { formError ->
                listener.onConsentError(formError.message)
            })
        }
        if (isAdsAllowed()) {
            initOnce(listener)
        }
    }

    fun hideFixedAd(viewGroup: ViewGroup) {
        // Placement 200 pairs with showFixedAd.
        hideAd(200, viewGroup)
    }

    fun showFixedAd(
        ctx: Context, container: ViewGroup,
        scenario: String = "", placement: Int = -1,
        callback: LoadCallback? = null
    ) {
        if (sources.isEmpty()) return
        showAdChecked(ctx, sources.listIterator(), container,
            200, scenario, placement, callback = callback)
    }

    fun showInterstitial(context: Context, scenario: String, adChoicesPlacement: Int) {
        showInterstitialAd(context, scenario, adChoicesPlacement)
    }

    fun hideBannerAd(container: ViewGroup) {
        hideAd(205, container)
    }

    private fun hideAd(placement: Int, group: ViewGroup) {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    private fun hideLayoutAd(placement: Int, group: ViewGroup) {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }

    private fun hideDefaultAd(group: ViewGroup) {
        // The default hide uses placement 308.
        hideLayoutAd(308, group)
    }

    fun hideNativeAd(container: ViewGroup) {
        hideAd(206, container)
    }

    fun clearBannerContainer() {
        // Hides the ad before the views are removed and the reference is dropped.
        bannerContainer?.let { hideDefaultAd(it) }
        bannerContainer?.removeAllViews()
        bannerContainer = null
    }

    fun clearInterstitialContainer() {
        adContainer?.removeAllViews()
        adContainer = null
    }

    /**
     * 250 dp converted to pixels, for example 500 px at density 2.0.
     */
    fun largeAdMinHeight(ctx: Context): Int = DisplayUtils.dpToPx(ctx, 250f)

    fun isConsentRequired(ctx: Context): Boolean {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        return false
    }

    fun initWebView() {
        if (webViewReady) return
        // An exception is printed and leaves webViewReady false, so a later call tries again.
        try {
            WebView(application)
            val iterator = sources.iterator()
            if (iterator.hasNext()) {
                UnsupportedOp.reject(iterator.next())
                throw NullPointerException()
            }
            webViewReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initOnce(listener: ConsentListener) {
        if (listenerNotified.getAndSet(true)) return
        initWebView()
        listener.onConsentReady()
    }

    /**
     * A Probe with size 1 or a China store bypasses UMP. Otherwise canRequestAds() decides.
     */
    private fun isAdsAllowed(): Boolean {
        return if ((application is Probe && application.size() == 1) ||
            AppUtils.isChinaStore(application)) {
            true
        } else {
            consentInfo.canRequestAds()
        }
    }

    /**
     * Checks run in order: consent, enabled, the pending retry, the skip flag, excluded
     * activities, then whether the activity is on top and allowsResumeShow permits a show.
     */
    private fun showOnResume() {
        if (!isAdsAllowed()) return
        if (!enabled) return
        if (showPending) showPendingAdNow()
        if (skipNextResume) { skipNextResume = false; return }
        val activity = currentActivityRef?.get()
        if (activity != null) {
            for (cls in excludedActivities) {
                if (cls.isInstance(activity)) return
            }
            if (AppUtils.isTopActivity(activity, activity::class.java) &&
                displayRule.allowsResumeShow()) {
                showAppOpenAdForActivity(activity)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Restores openCount from prefs, defaulting to 0, before any foreground show reads it.
            Lifecycle.Event.ON_CREATE -> openCount = prefs.getInt("app_open_time", 0)
            Lifecycle.Event.ON_START -> {
                // Runs showOnResume 100 ms later on the main looper instead of inside the
                // lifecycle callback.
                Handler(Looper.getMainLooper()).postDelayed({ showOnResume() }, 100)
            }
            else -> {}
        }
    }

    fun isRewardedLoaded(): Boolean {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
        return false
    }

    /**
     * There is no consent check here; showPendingAd does it before calling. Rule refusal reports
     * "Rule interception".
     */
    private fun showIfRuleAllows(
        context: Context, iterator: ListIterator<Any>,
        placement: Int, callback: ShowCallback?
    ) {
        if (!displayRule.allowsInterstitial(openCount)) {
            callback?.onError("Rule interception")
            return
        }
        if (iterator.hasNext()) {
            UnsupportedOp.reject(iterator.next())
            throw NullPointerException()
        }
    }
}
