/*
 * Connects the Play Billing client, loads in-app product details into the inherited price cache,
 * and turns verified purchases into stored entitlements. A successful connection calls
 * queryProductDetails and then refreshPurchases. Each of those builds a BillingTask and a
 * ThrottleReset with the same mode and passes both to launchRequest, which posts them to the main
 * handler. Owned-purchase results and purchase updates both go through onPurchasesUpdated into
 * processPurchases. processPurchases checks each RSA signature against config.publicKey, queues a
 * PurchaseFlowTask per product id in a DataCache, acknowledges purchases not yet acknowledged, and
 * finally posts a PurchaseUpdateNotifier. Four RequestRateLimiter fields keep each kind of request
 * from repeating inside its own time window.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import app.preference.PrefProperty;
import app.prefadapters.PrefAdapters;
import app.util.PrefAccessor;
import app.startup.BaseApplication;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.BillingUtil;

import com.android.billingclient.api.QueryProductDetailsParams;
import support.RequestRateLimiter;

import kotlin.jvm.functions.Function0;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import core.GameTextKt;

import kotlin.text.Charsets;

import com.android.billingclient.api.QueryPurchasesParams;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingServiceCall;
import com.android.billingclient.api.TimeoutTask;
import com.android.billingclient.api.BillingLogEvents;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingLogger;

/**
 * Owns the Play Billing client: connects it, queries the in-app product
 * details, verifies purchase signatures and acknowledges purchases. Repeated
 * requests are throttled per request type.
 */
public final class BillingManager extends SkuCacheBase implements PurchasesUpdatedListener {

    /**
     * Holds the Kotlin property reference for the triedRefreshPurchases delegate; the array has
     * exactly one entry, at index 0.
     */
    public static final KProperty[] propertyDelegates;

    static {
        KProperty[] pp = new KProperty[1];
        pp[0] = new PropertyReference1Impl(BillingManager.class, "triedRefreshPurchases",
                         "getTriedRefreshPurchases()Z", 0);
        propertyDelegates = pp;
    }

    public final BillingConfig config;
    public BillingClientImpl billingClient;

    /**
     * Boolean preference stored under "_has_refreshed_pchs", which reads false until it is
     * written.
     */
    public final PrefProperty refreshedPrefs;

    public final ArrayList pendingPurchases = new ArrayList();
    /**
     * Keyed by the full product id as Play returns it, skuPrefix included; only filled from a
     * product query whose response code is 0.
     */
    public final HashMap productDetails = new HashMap();
    public final PurchaseStore storage;

    /**
     * Each limiter guards one request kind: productDetailsThrottle is a 1000 ms gate on purchase
     * refreshes, purchasesRefreshThrottle 15000 ms, productQueryThrottle 20000 ms and
     * reconnectThrottle 8000 ms. The query and reconnect limiters are reset by their result
     * handlers.
     */
    public final RequestRateLimiter productDetailsThrottle = new RequestRateLimiter();
    public final RequestRateLimiter purchasesRefreshThrottle = new RequestRateLimiter();
    public final RequestRateLimiter productQueryThrottle = new RequestRateLimiter();
    public final RequestRateLimiter reconnectThrottle = new RequestRateLimiter();
    /**
     * Starts at 1, and a successful connection sets it to 1 again.
     */
    public final AtomicInteger connectionState = new AtomicInteger(1);

    public BillingManager(Context ctx, SharedPreferences prefs, BillingConfig config) {
        super(ctx);
        this.config = config;
        this.storage = new PurchaseStore(prefs);
        PrefAccessor monitor = PrefAdapters.BOOLEAN;

        this.refreshedPrefs = new PrefProperty(prefs, "_has_refreshed_pchs",
                Boolean.FALSE, monitor);
        new ArrayList();
    }

    /**
     * Returns at once if the client is ready or a connection attempt started within the last 8000
     * ms. Otherwise it starts the throttle before connecting, so repeat calls during the attempt
     * are dropped until ConnectionResultHandler resets it.
     */
    public final void startConnection() {
        BillingClient client = this.billingClient;
        if (client == null) {
            client = null;
        }

        if (client.isReady()) {
            return;
        }

        RequestRateLimiter throttle = this.reconnectThrottle;
        if (throttle.isThrottled(8000L)) {
            return;
        }

        throttle.start();
        BillingClient client2 = this.billingClient;
        if (client2 == null) {
            client2 = null;
        }

        client2.startConnection(new ConnectionResultHandler(this));
    }

    /**
     * Resets the product query throttle before checking the result, so even a failed query lets
     * the next queryProductDetails through. A non-zero code discards the list. Products with an
     * empty id are skipped, and only products with a one-time offer get a formatted price in
     * cache.
     */
    public final void handleSkuDetails(BillingResult billingResult, ArrayList productDetailsList) {
        this.productQueryThrottle.reset();
        int responseCode = billingResult.getResponseCode();
        int count = productDetailsList.size();

        if (billingResult.getResponseCode() != 0) {
            return;
        }

        Iterator it = productDetailsList.iterator();
        while (it.hasNext()) {
            ProductDetails details = (ProductDetails) it.next();
            String productId = details.getProductId();
            int length = productId.length();
            if (length == 0) {
                continue;
            }

            this.productDetails.put(productId, details);

            if (details.getOneTimePurchaseOfferDetails() != null) {
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                this.cache.put(productId, offer.getFormattedPrice());
            }
        }
    }

    /**
     * Response 0 with a list goes to processPurchases, and response 0 with a null list is ignored.
     * Code 7 asks for a refresh of owned purchases; every other code, including 1, is ignored.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchasesList) {
        int responseCode = billingResult.getResponseCode();
        if (purchasesList != null) {
            purchasesList.size();
        }

        int code = billingResult.getResponseCode();
        if (code == 0) {
            if (purchasesList == null) {
                return;
            }
            processPurchases(purchasesList);
            return;
        }

        // The combined test is true only for code 7; the check against 5 never changes the
        // outcome.
        if (code != 1) {
            if (code != 5 && code == 7) {
                refreshPurchases();
            }
        }
    }

    /**
     * Takes purchases from either a purchase update or an owned-purchases query. Each product of a
     * verified purchase is queued in one DataCache, which is flushed once after the loop.
     */
    public final void processPurchases(List purchases) {
        purchases.size();

        PurchaseStore storage = this.storage;
        storage.getClass();
        DataCache cache = new DataCache(storage);

        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // purchaseState 4 is pending; anything else counts as purchased
            int state = purchase.getPurchaseState();
            // Only purchaseState 1 goes on to verification; purchases in any other state are not
            // stored or acknowledged.
            if (state != 1) {
                List ids = purchase.getProducts();
                if (ids.isEmpty()) {
                    continue;
                }
                ids.get(0);
                continue;
            }

            BillingConfig config = this.config;
            String publicKey = config.publicKey;
            String originalJson = purchase.getOriginalJson();

            // valid stays false when the original JSON, the public key or the signature is empty.
            boolean valid = false;
            if (originalJson.length() != 0 && publicKey.length() != 0) {
                String signature = purchase.getSignature();
                if (signature.length() != 0) {
                    PublicKey key;
                    try {
                        // The key is Base64 X.509 RSA. A bad key throws out of processPurchases,
                        // so the rest of the batch, the flush and the notifier are skipped.
                        byte[] keyBytes = Base64.decode(publicKey, 0);
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                        PublicKey pub = keyFactory.generatePublic(keySpec);
                        key = pub;
                    } catch (NoSuchAlgorithmException ex) {
                        throw new RuntimeException(ex);
                    } catch (InvalidKeySpecException ex) {
                        throw new IllegalArgumentException(ex);
                    }

                    // A signature that cannot be decoded counts as invalid
                    byte[] sigBytes = null;
                    try {
                        sigBytes = Base64.decode(signature, 0);
                    } catch (IllegalArgumentException ignored) {
                    }

                    if (sigBytes != null) {
                        try {
                            // Verifies SHA1withRSA over the UTF-8 bytes of the original JSON
                            // exactly as received. Key or signature errors count as invalid rather
                            // than being thrown.
                            Signature sig = Signature.getInstance("SHA1withRSA");
                            sig.initVerify(key);
                            byte[] bytes = originalJson.getBytes(Charsets.UTF_8);
                            sig.update(bytes);
                            if (sig.verify(sigBytes)) {
                                valid = true;
                            }
                        } catch (NoSuchAlgorithmException ex) {
                            throw new RuntimeException(ex);
                        } catch (InvalidKeyException | SignatureException ignored) {
                            valid = false;
                        }
                    }
                }
            }

            if (valid) {
                Iterator skIt = purchase.getProducts().iterator();
                while (skIt.hasNext()) {
                    String sku = (String) skIt.next();
                    // Removes as many leading characters as skuPrefix has: with skuPrefix "com.x."
                    // (6 characters) the sku "com.x.gems" becomes "gems". A sku no longer than the
                    // prefix is skipped.
                    int prefixLength = config.skuPrefix.length();
                    String productId = null;
                    if (sku.length() > prefixLength) {
                        productId = sku.substring(prefixLength);
                    }

                    if (productId == null) {
                        continue;
                    }

                    PurchaseStore st = (PurchaseStore) cache.offsets;
                    // Each task waits in the cache's queue until cache.flush runs after the loop.
                    PurchaseFlowTask task = new PurchaseFlowTask(st, productId, cache, 0);

                    ArrayList queue = (ArrayList) cache.rootOrQueue;
                    queue.add(task);
                }

                // Acknowledges any verified purchase that is not yet acknowledged, even one whose
                // skus yielded no product id. The listener ignores the result.
                if (!purchase.isAcknowledged()) {
                    BillingClientImpl client = this.billingClient;
                    if (client == null) {
                        client = null;
                    }

                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams ack = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

                    AcknowledgePurchaseResponseListener listener = result -> { };

                    // Each failure is logged under operation 3 and passed to the listener:
                    // disconnected (2), empty token (26), unsupported (27) and a null future from
                    // submit (25).
                    if (!client.isReady()) {
                        BillingLogger metrics = client.logger;
                        BillingResult result = BillingResults.serviceDisconnected;
                        BillingLogEvent log = BillingLogEvents.failure(2, 3, result);
                        metrics.logFailure(log);
                        listener.onAcknowledgePurchaseResponse(result);
                    } else {
                        String token2 = ack.getPurchaseToken();
                        if (TextUtils.isEmpty(token2)) {
                            BillingUtil.warn("BillingClient", "Please provide a valid purchase token.");
                            BillingLogger metrics = client.logger;
                            BillingResult result = BillingResults.purchaseTokenMissing;
                            BillingLogEvent log = BillingLogEvents.failure(26, 3, result);
                            metrics.logFailure(log);
                            listener.onAcknowledgePurchaseResponse(result);
                        } else {
                            if (!client.acknowledgeSupported) {
                                BillingLogger metrics = client.logger;
                                BillingResult result = BillingResults.acknowledgeNotSupported;
                                BillingLogEvent log = BillingLogEvents.failure(27, 3, result);
                                metrics.logFailure(log);
                                listener.onAcknowledgePurchaseResponse(result);
                            } else {
                                // Submits the acknowledgement with a 30000 ms timeout; on timeout
                                // the TimeoutTask reports to the same listener with reason 13.
                                Object future = client.submit(new BillingServiceCall(client, ack, listener, 4),
                                        30000L, new TimeoutTask(client, listener, 13), client.handler);
                                if (future == null) {
                                    BillingResult result = client.resultForNullFuture();
                                    BillingLogger metrics = client.logger;
                                    BillingLogEvent log = BillingLogEvents.failure(25, 3, result);
                                    metrics.logFailure(log);
                                    listener.onAcknowledgePurchaseResponse(result);
                                }
                            }
                        }
                    }
                }
            } else {
                // A purchase whose signature fails is neither stored nor acknowledged.
                List ids = purchase.getProducts();
                if (ids.isEmpty()) {
                    continue;
                }
                ids.get(0);
            }
        }

        // Runs once, after every purchase has been handled; only then is the notifier posted to
        // the main handler.
        cache.flush();
        BaseApplication app = BaseApplication.instance;
        android.os.Handler handler = GameTextKt.mainHandler();
        handler.post(new PurchaseUpdateNotifier());
    }

    /**
     * Builds one "inapp" entry per item that config.productSource returns. It launches the query
     * unless one started within the last 20000 ms. For example, skuPrefix "p_" and item id "coins"
     * request "p_coins".
     */
    public final void queryProductDetails() {
        RequestRateLimiter throttle = this.productQueryThrottle;
        if (throttle.isThrottled(20000L)) {
            return;
        }

        BillingConfig config = this.config;
        java.util.List items = (java.util.List) config.productSource.invoke();

        ArrayList params = new ArrayList(items.size());
        Iterable iter = items;
        Iterator it = iter.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            BillingProduct product = (BillingProduct) item;
            QueryProductDetailsParams.Product.Builder p = QueryProductDetailsParams.Product.newBuilder();
            String id = product.id;
            // The product id is skuPrefix followed by the id, the form that processPurchases
            // strips the prefix from.
            String combined = config.skuPrefix + id;

            p.setProductId(combined);
            p.setProductType("inapp");

            String productId = combined;
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }

            params.add(p.build());
        }

        int paramCount = params.size();

        // The throttle starts only after all entries are built. An empty product list throws just
        // below, after the throttle has started, so further queries wait out the window unless the
        // throttle is reset.
        throttle.start();

        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

        if (params.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        Iterator paramIt = params.iterator();
        // Every entry is "inapp", so types holds one value and the same-type check passes. Entries
        // of type play_pass_subs would be left out of the check.
        HashSet types = new HashSet();
        while (paramIt.hasNext()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) paramIt.next();
            String pt = product.productType;
            if (!"play_pass_subs".equals(pt)) {
                types.add(product.productType);
            }
        }
        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        builder.setProductList(params);

        QueryProductDetailsParams result = builder.build();
        // Mode 0 selects the product details query in BillingTask and the productQueryThrottle
        // reset in ThrottleReset.
        BillingTask task = new BillingTask(this, 0, result);
        ThrottleReset onStart = new ThrottleReset(this, 0);
        launchRequest(task, onStart);
    }

    /**
     * Runs only when neither the 15000 ms refresh window nor the 1000 ms gate is active. Both
     * start together, but ThrottleReset mode 1 resets only purchasesRefreshThrottle.
     */
    public final void refreshPurchases() {
        RequestRateLimiter throttle = this.purchasesRefreshThrottle;
        if (throttle.isThrottled(15000L)) {
            return;
        }

        RequestRateLimiter throttle2 = this.productDetailsThrottle;
        if (throttle2.isThrottled(1000L)) {
            return;
        }

        throttle.start();
        throttle2.start();

        QueryPurchasesParams.Builder queryParams = QueryPurchasesParams.newBuilder();
        queryParams.setProductType("inapp");
        QueryPurchasesParams callback = queryParams.build();
        // Mode 1 queries owned in-app purchases; BillingTask routes the results to
        // onPurchasesUpdated.
        BillingTask billingTask = new BillingTask(this, 1, callback);
        ThrottleReset onStart = new ThrottleReset(this, 1);
        launchRequest(billingTask, onStart);
    }

    /**
     * Wraps both functions in a RequestRunner and posts it to the main handler, so the request
     * work does not run on the caller's stack.
     */
    public final void launchRequest(Function0 onConnected, Function0 onStart) {
        RequestRunner runner = new RequestRunner(onStart, this, onConnected);

        GameTextKt.mainHandler().post(runner);
    }
}
