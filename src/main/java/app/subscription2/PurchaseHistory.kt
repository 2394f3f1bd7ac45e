package app.subscription2

import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase

/**
 * History of the purchases made by the user.
 * Current implementation uses SharedPreferences for persistence.
 */
interface PurchaseHistory {
    /**
     * isPurchasedByOtherUser checks only the first element against the user id.
     */
    val purchases: List<Purchase>

    /**
     * Saves purchases made by current user.
     */
    fun savePurchases(purchases: List<Purchase>)

    /**
     * Save initial trial purchase time
     */
    fun saveTrialPurchaseTime(timeInMilliseconds: Long)

    /**
     * Checks whether the first purchase has an obfuscated account id that differs from
     * the one derived from [myUserId].
     */
    fun isPurchasedByOtherUser(myUserId: String): Boolean
}
