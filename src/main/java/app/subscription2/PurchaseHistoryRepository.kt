/*
 * Keeps purchase history in private shared preferences: a JSON-serialized latest purchase, the
 * trial purchase time and a flag for whether the churn survey was displayed. The full purchase
 * list is held only in memory. savePurchases merges incoming purchases with the stored latest one
 * and keeps the newest, and isChurnEligible derives a day count from the stored trial time.
 */
package app.subscription2

import android.content.Context

import app.support.sha256Hex

import com.google.gson.GsonBuilder

import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Shared preferences backed implementation of Purchase History.
 */
class PurchaseHistoryRepository constructor(
    context: Context,
) : PurchaseHistory {

    private val prefsName =
        "${context.packageName}.HistoryPurchaseRepository"

    private val preferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private val latestPurchaseKey = "$prefsName.latestPurchaseKey"

    private val trialPurchaseTimeKey = "$prefsName.trialPurchaseTimeKey"

    private val churnSurveyDisplayedKey = "${prefsName}.churnSurveyDisplayed"

    private val gson = GsonBuilder().create()

    override var purchases: List<Purchase> = emptyList()

    val latestPurchase: LatestPurchase?
        get() = deserializeLatestPurchase(latestPurchaseSerialized = preferences.getString(latestPurchaseKey, ""))

    val isChurnSurveyDisplayed: Boolean
        get() = preferences.getBoolean(churnSurveyDisplayedKey, false)

    val isChurnEligible: Boolean
        get() {
            val oneDayInMillis = 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
            val trialPurchaseTime = preferences.getLong(trialPurchaseTimeKey, 0)
            // Integer division rounds down. A trial stored 14.9 days ago gives 14, which is
            // eligible, and one stored 45.0 days ago gives 45, which is not. With no stored time,
            // the default of 0 makes the age huge, so the result is false.
            val daysFromTrial = (System.currentTimeMillis() - trialPurchaseTime) / oneDayInMillis
            return daysFromTrial in 14..44 // 45th day not included
        }

    override fun savePurchases(purchases: List<Purchase>) {
        val savedPurchases = mutableListOf<LatestPurchase>()
        savedPurchases.addAll(purchases.map { LatestPurchase(it) })
        // Including the stored latest purchase keeps a batch of only older purchases from
        // replacing a newer stored one. An empty batch leaves the stored value as it was.
        latestPurchase?.let { savedPurchases.add(it) }
        saveLatestPurchase(savedPurchases.sortedBy { it.purchaseTime }.lastOrNull())
        this.purchases = purchases
    }

    override fun saveTrialPurchaseTime(timeInMilliseconds: Long) {
        preferences.edit().putLong(trialPurchaseTimeKey, timeInMilliseconds).apply()
    }

    /**
     * Checks whether the first purchase has an obfuscated account id that differs from
     * the one derived from [myUserId].
     */
    override fun isPurchasedByOtherUser(myUserId: String): Boolean {
        val purchase = purchases.firstOrNull() ?: return false

        val obfuscatedAccountId = purchase.obfuscatedAccountId ?: return false
        return obfuscatedAccountId != myUserId.sha256Hex()
    }

    fun setChurnSurveyDisplayed(value: Boolean) {
        preferences.edit().putBoolean(churnSurveyDisplayedKey, value).apply()
    }

    fun clearPreferences() {
        // This removes the trial time, the survey flag and the latest purchase. The in-memory
        // purchases list is kept.
        preferences.edit().clear().apply()
    }

    fun saveLatestPurchase(value: LatestPurchase?) {
        // A null value or a failed serialization leaves the stored entry unchanged instead of
        // clearing it.
        serializeLatestPurchase(value)?.let { serialized ->
            preferences.edit().putString(latestPurchaseKey, serialized).apply()
        }
    }

    fun serializeLatestPurchase(latestPurchase: LatestPurchase?): String? {
        if (latestPurchase == null) return null

        return try {
            gson.toJson(latestPurchase)
        } catch (e: Exception) {
            return null
        }
    }

    fun deserializeLatestPurchase(latestPurchaseSerialized: String?): LatestPurchase? {
        if (latestPurchaseSerialized == null) return null
        // The empty default, returned when nothing was saved, yields null, as does malformed JSON
        // below.
        if (latestPurchaseSerialized.isEmpty()) return null

        return try {
            gson.fromJson(latestPurchaseSerialized, LatestPurchase::class.java)
        } catch (e: Exception) {
            return null
        }
    }
}
