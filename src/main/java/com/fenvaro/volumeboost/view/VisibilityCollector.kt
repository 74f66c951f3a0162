/*
 * Maps each emitted Boolean onto the banner's visibility.
 */
package com.fenvaro.volumeboost.view

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    val banner: View
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = applyVisibility(value)

    private fun applyVisibility(value: Boolean) {
        // INVISIBLE, not GONE, keeps the banner's layout space while it is hidden.
        banner.visibility = if (value) View.INVISIBLE else View.VISIBLE
    }
}
