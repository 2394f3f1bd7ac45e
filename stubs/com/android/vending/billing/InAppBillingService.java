// Stand-in for Google Play's in-app billing service, the service that the real Play Billing library
// (com.android.billingclient, served and used as it is) binds with the intent
// "com.android.vending.billing.InAppBillingService.BIND" in the package com.android.vending. Play is not
// reachable here. Only the calls the library makes for this app: billing support, product details,
// owned purchases, the buy intent and acknowledgement. It keeps the products it is given and answers
// unpaid: it owns no purchases and refuses every purchase, so no payment is ever taken. Only a test may
// give it an owned purchase, from a subclass of its own (ownedPurchases). It sends nothing anywhere.
package com.android.vending.billing;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzac;
import com.google.android.gms.internal.play_billing.zzae;
import com.google.android.gms.internal.play_billing.zzag;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzap;
import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingService extends zzar implements zzan {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int OK = 0;
    /** BillingResponseCode.BILLING_UNAVAILABLE: the store takes no payment. */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ERROR = 6;

    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Empty: the store owns nothing. Entries are type ("subs" or "inapp"), product id, purchase JSON as Play gives it. */
    protected final List<String[]> ownedPurchases = new ArrayList<>();
    /** The product ids of the purchases asked for, in order. */
    public final List<String> purchaseRequests = new ArrayList<>();
    /** The purchase tokens acknowledged, in order. */
    public final List<String> acknowledged = new ArrayList<>();

    public InAppBillingService() {
        super("com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Lists a subscription in the store with one base plan: an optional free trial phase of
     * [freeTrialPeriod] (e.g. "P14D"), then [formattedPrice] each [billingPeriod] (e.g. "P1M").
     */
    public synchronized void addSubscription(String productId, String title, String formattedPrice,
            long priceAmountMicros, String currencyCode, String billingPeriod, String freeTrialPeriod) {
        try {
            JSONArray phases = new JSONArray();
            if (freeTrialPeriod != null) {
                phases.put(phase(freeTrialPeriod, "Free", 0L, currencyCode, 2, 1));
            }
            phases.put(phase(billingPeriod, formattedPrice, priceAmountMicros, currencyCode, 1, 0));
            JSONObject offer = new JSONObject()
                    .put("basePlanId", productId.replace('.', '-'))
                    .put("offerIdToken", "offer-" + productId)
                    .put("offerTags", new JSONArray())
                    .put("pricingPhases", phases);
            JSONObject details = new JSONObject()
                    .put("productId", productId)
                    .put("type", "subs")
                    .put("title", title)
                    .put("name", title)
                    .put("description", title)
                    .put("skuDetailsToken", "details-" + productId)
                    .put("subscriptionOfferDetails", new JSONArray().put(offer));
            products.put(productId, details);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject phase(String period, String formattedPrice, long micros, String currencyCode,
            int recurrenceMode, int cycles) throws JSONException {
        JSONObject phase = new JSONObject()
                .put("billingPeriod", period)
                .put("formattedPrice", formattedPrice)
                .put("priceAmountMicros", micros)
                .put("priceCurrencyCode", currencyCode)
                .put("recurrenceMode", recurrenceMode);
        if (cycles > 0) phase.put("billingCycleCount", cycles);
        return phase;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", code == OK ? "" : "Google Play is not reachable; no payment is taken.");
        return bundle;
    }

    // isBillingSupported, for the api version and type
    @Override
    public int zza(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzy(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    // acknowledgePurchase(api version, package, token, extra params)
    @Override
    public synchronized Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        for (String[] owned : ownedPurchases) {
            if (owned[2].contains(purchaseToken)) {
                acknowledged.add(purchaseToken);
                return response(OK);
            }
        }
        return response(ERROR);
    }

    // consumePurchase: nothing is owned that could be consumed
    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return response(ERROR);
    }

    // getBuyIntent: no payment can be taken
    @Override
    public synchronized Bundle zzf(int apiVersion, String packageName, String productId, String type, String developerPayload) {
        purchaseRequests.add(productId);
        return response(BILLING_UNAVAILABLE);
    }

    // getBuyIntentExtraParams: no payment can be taken
    @Override
    public synchronized Bundle zzg(int apiVersion, String packageName, String productId, String type, String developerPayload, Bundle extraParams) {
        purchaseRequests.add(productId);
        return response(BILLING_UNAVAILABLE);
    }

    // getPurchaseHistory: none
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return purchases(type);
    }

    // getPurchases
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return purchases(type);
    }

    // getPurchasesExtraParams
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return purchases(type);
    }

    private synchronized Bundle purchases(String type) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] owned : ownedPurchases) {
            if (owned[0].equals(type)) {
                ids.add(owned[1]);
                data.add(owned[2]);
                signatures.add("");
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    // getSkuDetails
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return details(skus);
    }

    // getSkuDetailsExtraParams: the listed products asked for, as product details
    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        return details(skus);
    }

    private synchronized Bundle details(Bundle skus) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
        if (ids != null) {
            for (String id : ids) {
                JSONObject details = products.get(id);
                if (details != null) list.add(details.toString());
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    // The calls below (billing config, alternative billing and external offers, in-app messages) are
    // not offered by this store.
    @Override
    public void zzm(int apiVersion, String packageName, Bundle extraParams, zzy callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzn(int apiVersion, String packageName, Bundle extraParams, zzaa callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzo(int apiVersion, String packageName, Bundle extraParams, zzac callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzp(int apiVersion, String packageName, Bundle extraParams, zzae callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzq(int apiVersion, String packageName, Bundle extraParams, zzag callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzr(int apiVersion, String packageName, Bundle extraParams, zzai callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzs(int apiVersion, String packageName, Bundle extraParams, zzak callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }

    @Override
    public void zzt(int apiVersion, String packageName, Bundle extraParams, zzap callback) throws android.os.RemoteException {
        callback.zza(response(BILLING_UNAVAILABLE));
    }
}
