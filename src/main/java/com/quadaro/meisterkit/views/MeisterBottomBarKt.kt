@file:JvmName("MeisterBottomBarKt")

package com.quadaro.meisterkit.views

import androidx.annotation.StringRes

/**
 * A helper extension to set tab resource directly with resource id.
 */
fun MeisterBottomBar.setTabResource(@StringRes res: Int) {
	setTabResource(res)
}
