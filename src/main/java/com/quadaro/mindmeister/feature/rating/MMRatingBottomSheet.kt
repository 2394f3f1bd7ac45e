/*
 * Adapts the shared rating bottom sheet for this app by resolving its RatingViewModel through
 * Koin's lazy viewModel delegate and giving it the app's RatingBottomSheetTheme style.
 */
package com.quadaro.mindmeister.feature.rating

import com.quadaro.meisterkit.rating.RatingViewModel
import com.quadaro.meisterkit.rating.view.RatingBottomSheetFragment
import com.quadaro.mindmeister.R
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MMRatingBottomSheet : RatingBottomSheetFragment() {
    override val viewModel by viewModel<RatingViewModel>()

    override val themeResId = R.style.RatingBottomSheetTheme
}
