/*
 * Splash screen built on BaseLaunchActivity. It picks the next screen, supplies a launch style and
 * privacy link, and overlays a looping Lottie animation on the content.
 */
package com.fenvaro.volumebooster.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import app.base.BaseLaunchActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import guide.GuideHelper
import net.fenvaro.android.xmlparser.PrivacyActivity
import res.R
import manager.ThemeManager
import util.DisplayUtils

class LaunchActivity : BaseLaunchActivity() {
    /**
     * The guide check wins over the theme. Otherwise a non-negative theme leads to MainActivity
     * and a negative one to ThemeActivity.
     */
    override fun getNextActivityClass(): Class<*> {
        return if (GuideHelper.shouldShowGuide(this)) {
            GuideActivity::class.java
        } else if (ThemeManager.getInstance().theme >= 0) {
            MainActivity::class.java
        } else {
            ThemeActivity::class.java
        }
    }
    

    override fun getLaunchStyle(): Int {
        return 1
    }

    override fun openPrivacyPolicy() {
        PrivacyActivity.start(this, getString(R.string.privacy_policy_url))
    }

    override fun initLaunch() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val animationView = LottieAnimationView(this)
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.setAnimation("an_fenvaro.json")
        animationView.playAnimation()

        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // Width is 60 percent of the screen, for example 648 px on a 1080 px screen.
        val params = FrameLayout.LayoutParams((screenWidth * 0.6f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        // With centered gravity in a FrameLayout, a bottom margin lifts the child, so the
        // animation sits 96 dp above the center.
        params.bottomMargin = DisplayUtils.dpToPx(this, 96f)
        addContentView(animationView, params)
    }


}
