/*
 * Runs one queued action, chosen by id, when it is invoked as a zero-argument Kotlin function. Ids
 * 0 and 1 add or remove a key in a PurchaseStore's in-memory set and put 1 or 0 for that key in
 * the editor held by a DataCache, whose flush later applies the batch. Any other id launches a
 * billing flow: it checks the listener, the connection and feature support, builds an extras
 * Bundle, submits a buy-intent call, waits up to 5000 ms and starts ProxyBillingActivity with the
 * returned intent. Each failure is logged through the client's logger, and all except the
 * missing-listener case also go to deliverResult.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.CastHelper;
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.BillingUtil;
import com.google.android.gms.internal.play_billing.ImmutableItemList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingLogEvents;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BuyIntentCall;
import com.android.billingclient.api.ExtraParamsBuyIntentCall;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Deferred action: marks or unmarks a stored key (ids 0 and 1) or launches a billing flow (other ids).
 */
public final class PurchaseFlowTask extends Lambda implements Function0 {
    /**
     * The meaning of owner, arg1 and arg2 depends on id: for 0 and 1 they are a PurchaseStore, a
     * String key and a DataCache in its purchase form; for any other id they are a BillingManager,
     * an Activity and BillingFlowParams.
     */
    public final int id;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    public PurchaseFlowTask(Object owner, Object arg1, Object arg2, int id) {
        // super(0) gives the Lambda an arity of zero to match Function0.
        super(0);
        this.id = id;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch calls perform and returns Unit, so the id matters only inside perform.
        switch (this.id) {
            case 0:
                perform();
                return unit;
            case 1:
                perform();
                return unit;
            default:
                perform();
                return unit;
        }
    }

    public final void perform() {
        switch (this.id) {
            case 0: {
                // The set changes at once, while the preference value waits in the editor until
                // DataCache.flush applies it, so the two can differ until then.
                HashSet hashSet = (HashSet) ((PurchaseStore) this.owner).items;
                String key = (String) this.arg1;
                hashSet.add(key);
                ((SharedPreferences.Editor) ((DataCache) this.arg2).store).putInt(key, 1);
                break;
            }
            case 1: {
                HashSet hashSet2 = (HashSet) ((PurchaseStore) this.owner).items;
                String key = (String) this.arg1;
                // Removal stores 0 instead of deleting the key, so the key stays in the
                // preferences with value 0.
                hashSet2.remove(key);
                ((SharedPreferences.Editor) ((DataCache) this.arg2).store).putInt(key, 0);
                break;
            }
            default: {
                BillingClientImpl billingClient = ((BillingManager) this.owner).billingClient;
                if (billingClient == null) {
                    billingClient = null;
                }
                Activity activity = (Activity) this.arg1;
                BillingFlowParams billingFlowParams = (BillingFlowParams) this.arg2;
                if (billingClient.broadcastManager == null || billingClient.broadcastManager.receiver == null) {
                    // Without a registered purchases receiver the failure is only logged.
                    BillingLogger logger = billingClient.logger;
                    BillingLogEvent logEntry = BillingLogEvents.failure(12, 2, BillingResults.listenerMissing);
                    logger.logFailure(logEntry);
                    break;
                }
                // A disconnected client reports serviceDisconnected before any of the parameter
                // checks run.
                if (!billingClient.isReady()) {
                    BillingLogger logger = billingClient.logger;
                    BillingResult result = BillingResults.serviceDisconnected;
                    BillingLogEvent logEntry = BillingLogEvents.failure(2, 2, result);
                    logger.logFailure(logEntry);
                    billingClient.deliverResult(result);
                    break;
                } else {
                    // getClass() acts as a null check: a null params object throws
                    // NullPointerException here.
                    billingFlowParams.getClass();
                    ArrayList arrayList = new ArrayList();
                    // Legacy SKU entries are copied into a mutable list, whose size drives the
                    // multi-item check and decides which extras branch runs later.
                    arrayList.addAll(billingFlowParams.skuDetailsList);
                    ImmutableItemList productList = billingFlowParams.productDetailsParamsList;
                    Iterator it = arrayList.iterator();
                    CastHelper.cast(it.hasNext() ? it.next() : null);
                    Iterator it1 = productList.iterator();
                    // Only the first product supplies productId and productType for the buy call,
                    // so the flow needs at least one product; an empty list yields null here and
                    // the next line throws NullPointerException.
                    ProductDetailsParams firstParams = (ProductDetailsParams) (it1.hasNext() ? it1.next() : null);
                    ProductDetails productDetails = firstParams.productDetails;
                    String productId = productDetails.productId;
                    String productType = productDetails.productType;
                    // Subscriptions need subscriptionsSupported; in-app products skip this check.
                    if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                        BillingUtil.warn("BillingClient", "Current client doesn't support subscriptions.");
                        BillingLogger logger = billingClient.logger;
                        BillingResult result = BillingResults.subscriptionsNotSupported;
                        BillingLogEvent logEntry = BillingLogEvents.failure(9, 2, result);
                        logger.logFailure(logEntry);
                        billingClient.deliverResult(result);
                    } else {
                        SubscriptionUpdateParams updateParams = billingFlowParams.subscriptionUpdate;
                        // Any extra field set on the params needs extraParamsSupported: an account
                        // or profile id, an external transaction id, a nonzero replacement or
                        // proration mode, or either flag. subscriptionUpdate is dereferenced here,
                        // so it must be non-null.
                        if ((billingFlowParams.accountId != null || billingFlowParams.profileId != null || updateParams.originalExternalTransactionId != null || updateParams.replacementMode != 0 || updateParams.prorationMode != 0 || billingFlowParams.extraFlowFlag || billingFlowParams.offerPersonalized) && !billingClient.extraParamsSupported) {
                            BillingUtil.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            BillingLogger logger = billingClient.logger;
                            BillingResult result = BillingResults.extraParamsNotSupported;
                            BillingLogEvent logEntry = BillingLogEvents.failure(18, 2, result);
                            logger.logFailure(logEntry);
                            billingClient.deliverResult(result);
                        } else if (arrayList.size() <= 1 || billingClient.multiItemSupported) {
                            // Any product details at all require productDetailsSupported.
                            if (!productList.isEmpty() && !billingClient.productDetailsSupported) {
                                BillingUtil.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                BillingLogger logger = billingClient.logger;
                                BillingResult result = BillingResults.productDetailsNotSupported;
                                BillingLogEvent logEntry = BillingLogEvents.failure(20, 2, result);
                                logger.logFailure(logEntry);
                                billingClient.deliverResult(result);
                            } else {
                                Future future;
                                int failureCode;
                                // With extra-params support the request goes through
                                // ExtraParamsBuyIntentCall with the Bundle built below; otherwise
                                // a plain BuyIntentCall carries only the product id and type.
                                // failureCode is the log code used later when the response bundle
                                // is null.
                                if (billingClient.extraParamsSupported) {
                                    boolean pendingPurchasesEnabled = billingClient.pendingPurchasesEnabled;
                                    boolean alternativeBillingEnabled = billingClient.alternativeBillingEnabled;
                                    String libraryVersion = billingClient.libraryVersion;
                                    Bundle extraParams = new Bundle();
                                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                    SubscriptionUpdateParams subscriptionUpdate = billingFlowParams.subscriptionUpdate;
                                    int prorationMode = subscriptionUpdate.prorationMode;
                                    // A nonzero proration mode wins; a replacement mode is sent
                                    // under the same key only when proration is 0, so proration 0
                                    // with replacement 2 gives prorationMode=2.
                                    if (prorationMode != 0) {
                                        extraParams.putInt("prorationMode", prorationMode);
                                    } else {
                                        int replacementMode = subscriptionUpdate.replacementMode;
                                        if (replacementMode != 0) {
                                            extraParams.putInt("prorationMode", replacementMode);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                        extraParams.putString("accountId", billingFlowParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.profileId)) {
                                        extraParams.putString("obfuscatedProfileId", billingFlowParams.profileId);
                                    }
                                    if (billingFlowParams.offerPersonalized) {
                                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    // The old purchase token and the external transaction id are
                                    // cast to String and sent only when non-empty.
                                    if (!TextUtils.isEmpty((String) billingFlowParams.subscriptionUpdate.oldPurchaseToken)) {
                                        extraParams.putString("oldSkuPurchaseToken", (String) billingFlowParams.subscriptionUpdate.oldPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty((String) billingFlowParams.subscriptionUpdate.originalExternalTransactionId)) {
                                        extraParams.putString("originalExternalTransactionId", (String) billingFlowParams.subscriptionUpdate.originalExternalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null);
                                    }
                                    // These booleans are added only when true; a false flag leaves
                                    // its key out of the Bundle.
                                    if (pendingPurchasesEnabled) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        extraParams.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // A non-empty legacy SKU list takes the first branch;
                                    // otherwise the product details list supplies the tokens and
                                    // the additional products.
                                    if (!arrayList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator skuIterator = arrayList.iterator();
                                        // Legacy SKU details entries are not supported and fail here.
                                        if (skuIterator.hasNext()) {
                                            CastHelper.cast(skuIterator.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (arrayList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(arrayList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList.size() - 1);
                                            int size = arrayList.size();
                                            if (1 < size) {
                                                CastHelper.cast(arrayList.get(1));
                                                throw null;
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Capacities are one less than the product count because
                                        // the first product is sent on its own, not as an
                                        // additional SKU.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        // Each product adds exactly one offer token, null
                                        // included, so offerTokens lines up index by index with
                                        // productList. Details tokens and doc ids are added only
                                        // when non-empty, so those lists can be shorter. For
                                        // products A, B and C the offer list has three entries and
                                        // additionalSkus holds B and C.
                                        for (int i = 0; i < productList.size(); i++) {
                                            ProductDetailsParams params = (ProductDetailsParams) productList.get(i);
                                            ProductDetails details = params.productDetails;
                                            if (!details.detailsToken.isEmpty()) {
                                                detailsTokens.add(details.detailsToken);
                                            }
                                            offerTokens.add(params.offerToken);
                                            if (!TextUtils.isEmpty(details.serializedDocId)) {
                                                serializedDocIds.add(details.serializedDocId);
                                            }
                                            if (i > 0) {
                                                additionalSkus.add(((ProductDetailsParams) productList.get(i)).productDetails.productId);
                                                additionalSkuTypes.add(((ProductDetailsParams) productList.get(i)).productDetails.productType);
                                            }
                                        }
                                        // This key is written on every pass through the product
                                        // branch, so the offer-token support check below applies
                                        // to all product-details purchases.
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!detailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        // With a single product, additionalSkus stays empty and
                                        // neither key is sent.
                                        if (!additionalSkus.isEmpty()) {
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokensSupported) {
                                        BillingLogger logger = billingClient.logger;
                                        BillingResult result = BillingResults.offerTokenNotSupported;
                                        BillingLogEvent logEntry = BillingLogEvents.failure(21, 2, result);
                                        logger.logFailure(logEntry);
                                        billingClient.deliverResult(result);
                                        return;
                                    }
                                    boolean hasPackageName;
                                    // optString returns an empty string when the JSON has no
                                    // packageName, so hasPackageName is true only for a non-empty
                                    // value; it later helps select the request version.
                                    if (!TextUtils.isEmpty(firstParams.productDetails.json.optString("packageName"))) {
                                        extraParams.putString("skuPackageName", firstParams.productDetails.json.optString("packageName"));
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null);
                                    }
                                    // A proxy package named in the launching activity's intent is
                                    // forwarded along with its installed versionName. If the
                                    // package manager cannot find it, the literal text package not
                                    // found is sent instead; a null intent only logs a warning and
                                    // the flow continues.
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        BillingUtil.warn("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        extraParams.putString("proxyPackage", proxyPackage);
                                        try {
                                            extraParams.putString("proxyPackageVersion",
                                                    billingClient.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extraParams.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The first matching case wins: product details support with a
                                    // non-empty list gives 17, else package-name support with a
                                    // package name gives 15, else pending purchases give 9, else
                                    // 6. Example: productDetailsSupported false,
                                    // packageNameSupported true and hasPackageName true give 15.
                                    int apiVersion = billingClient.productDetailsSupported && !productList.isEmpty() ? 17 : billingClient.packageNameSupported && hasPackageName ? 15 : billingClient.pendingPurchasesEnabled ? 9 : 6;
                                    // submit receives a 5000 ms timeout and the client's handler;
                                    // a null future is treated below as a disconnected service.
                                    future = billingClient.submit(new ExtraParamsBuyIntentCall(billingClient, apiVersion, productId, productType, billingFlowParams, extraParams), 5000L, null, billingClient.handler);
                                    failureCode = 78;
                                } else {
                                    future = billingClient.submit(new BuyIntentCall(billingClient, productId, productType, 3), 5000L, null, billingClient.handler);
                                    failureCode = 80;
                                }
                                try {
                                    if (future == null) {
                                        BillingLogger logger = billingClient.logger;
                                        BillingResult result = BillingResults.serviceDisconnected;
                                        BillingLogEvent logEntry = BillingLogEvents.failure(25, 2, result);
                                        logger.logFailure(logEntry);
                                        billingClient.deliverResult(result);
                                        return;
                                    }
                                    // get blocks the calling thread for up to 5000 ms; if it
                                    // expires it throws TimeoutException, which the first catch
                                    // reports as serviceTimeout.
                                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingUtil.responseCodeFrom("BillingClient", bundle);
                                    String debugMessage = BillingUtil.debugMessageFrom("BillingClient", bundle);
                                    // A nonzero response code is turned into a result together
                                    // with its debug message. The log uses code 23 when a bundle
                                    // came back, and the path's failureCode, 78 or 80, when it is
                                    // null.
                                    if (responseCode != 0) {
                                        BillingUtil.warn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult result = BillingResults.fromResponse(responseCode, debugMessage);
                                        BillingLogger logger = billingClient.logger;
                                        BillingLogEvent logEntry = BillingLogEvents.failure(bundle != null ? 23 : failureCode, 2, result);
                                        logger.logFailure(logEntry);
                                        billingClient.deliverResult(result);
                                        return;
                                    }
                                    // Nothing is delivered on success; the returned PendingIntent
                                    // is passed to ProxyBillingActivity, which the activity then
                                    // starts.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    BillingUtil.warnWithCause("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    BillingLogger logger = billingClient.logger;
                                    BillingResult result = BillingResults.serviceTimeout;
                                    BillingLogEvent logEntry = BillingLogEvents.failure(4, 2, result);
                                    logger.logFailure(logEntry);
                                    billingClient.deliverResult(result);
                                    return;
                                } catch (Exception e2) {
                                    BillingUtil.warnWithCause("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                                    BillingLogger logger = billingClient.logger;
                                    BillingResult result = BillingResults.serviceDisconnected;
                                    BillingLogEvent logEntry = BillingLogEvents.failure(5, 2, result);
                                    logger.logFailure(logEntry);
                                    billingClient.deliverResult(result);
                                    return;
                                }
                                BillingResult okResult = BillingResults.ok;
                            }
                        } else {
                            BillingUtil.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                            BillingLogger logger = billingClient.logger;
                            BillingResult result = BillingResults.multiItemNotSupported;
                            BillingLogEvent logEntry = BillingLogEvents.failure(19, 2, result);
                            logger.logFailure(logEntry);
                            billingClient.deliverResult(result);
                        }
                    }
                }
                break;
            }
        }
    }
}
