package viewstate

import androidx.annotation.DrawableRes

/**
 * What the item_view_state row shows: an image, a title and a subtitle (ItemViewStateBinding reads
 * these three).
 */
interface ItemViewState {
    @get:DrawableRes
    val image: Int
    val title: String?
    val subtitle: String?
}
