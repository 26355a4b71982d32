package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.emoji2.text.t_2;

import app.measurement.AdRequestHolder;
import app.measurement.ContextCheck;
import app.startup.BaseApplication;

import c5.q_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.r_2;

import d.ProductQueryParamsBuilder;
import d.RequestRateLimiter;

import j5.c0_2;
import j5.t0_2;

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

import m3.GameTextKt;

import n5.BillingConfig;

import org.json.JSONObject;

import w1.l_2;
import w1.m_2;
import w1.n_2;
import w1.o_2;
import w1.s_2;
import w1.u_2;

/**
 * Owns the Play Billing client: connects it, queries the in-app product
 * details, verifies purchase signatures and acknowledges purchases. Repeated
 * requests are throttled per request type.
 */
public final class BillingManager extends SkuCacheBase implements w1.k_2, w1.j_2 {

    /**
     * Property metadata for triedRefreshPurchases, which is backed by refreshedPrefs under
     * "_has_refreshed_pchs" with a default of false.
     */
    public static final g5.e_2[] propertyDelegates;

    static {
        g5.e_2[] pp = new g5.e_2[1];
        pp[0] = new c5.k_2(BillingManager.class, "triedRefreshPurchases",
                         "getTriedRefreshPurchases()Z");
        q_2.a.getClass();
        propertyDelegates = pp;
    }

    public final BillingConfig config;
    public w1.b_2 billingClient;

    public final q1.PreferenceProperty refreshedPrefs;

    public final ArrayList pendingPurchases = new ArrayList();
    public final HashMap productDetails = new HashMap();
    public final AdRequestHolder storage;

    public final RequestRateLimiter productDetailsThrottle = new RequestRateLimiter();
    public final RequestRateLimiter purchasesRefreshThrottle = new RequestRateLimiter();
    public final RequestRateLimiter productQueryThrottle = new RequestRateLimiter();
    public final RequestRateLimiter reconnectThrottle = new RequestRateLimiter();
    /**
     * Starts at 1, the same value ConnectionResultHandler sets after a successful connection.
     */
    public final AtomicInteger connectionState = new AtomicInteger(1);

    public BillingManager(Context ctx, SharedPreferences prefs, BillingConfig config) {
        super(ctx);
        this.config = config;
        this.storage = new AdRequestHolder(prefs);
        c6.PreferenceAdapter monitor = c6.PreferenceAdapter.INSTANCE;

        this.refreshedPrefs = new q1.PreferenceProperty(prefs, "_has_refreshed_pchs",
                Boolean.FALSE, monitor);
        new ArrayList();
    }

    public final void startConnection() {
        w1.b_2 client = this.billingClient;
        if (client == null) {
            client = null;
        }

        // When the client is already connected nothing happens, and the reconnect throttle is not
        // started.
        if (client.a()) {
            return;
        }

        RequestRateLimiter throttle = this.reconnectThrottle;
        // Allows at most one connection attempt per 8000 ms; ConnectionResultHandler resets the
        // throttle once the attempt finishes.
        if (throttle.isThrottled(8000L)) {
            return;
        }

        throttle.start();
        w1.b_2 client2 = this.billingClient;
        if (client2 == null) {
            client2 = null;
        }

        client2.b(new ConnectionResultHandler(this));
    }

    public final void handleSkuDetails(w1.g_2 billingResult, ArrayList productDetailsList) {
        // Reset first so that even a failed or empty query lets the next one run.
        this.productQueryThrottle.reset();
        int responseCode = billingResult.b;
        int count = productDetailsList.size();

        if (billingResult.b != 0) {
            return;
        }

        Iterator it = productDetailsList.iterator();
        while (it.hasNext()) {
            w1.i_2 details = (w1.i_2) it.next();
            String productId = details.c;
            int length = productId.length();
            // Details with an empty product id are neither stored nor cached.
            if (length == 0) {
                continue;
            }

            this.productDetails.put(productId, details);

            // Only products with an offer get a cache entry, which holds offer.a under the product
            // id.
            if (details.a() != null) {
                w1.h_2 offer = details.a();
                this.cache.put(productId, offer.a);
            }
        }
    }

    public final void handlePurchasesUpdate(w1.g_2 billingResult, List purchasesList) {
        int responseCode = billingResult.b;
        if (purchasesList != null) {
            purchasesList.size();
        }

        int code = billingResult.b;
        // Code 0 with a null list does nothing. Codes 1 and 5 are ignored, and only 7 triggers a
        // refresh, which is itself throttled.
        if (code == 0) {
            if (purchasesList == null) {
                return;
            }
            processPurchases(purchasesList);
            return;
        }

        if (code != 1) {
            if (code != 5 && code == 7) {
                refreshPurchases();
            }
        }
    }

    public final void processPurchases(List purchases) {
        purchases.size();

        AdRequestHolder storage = this.storage;
        storage.getClass();
        DataCache cache = new DataCache(storage);

        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            JSONObject json = purchase.c;
            // purchaseState 4 is pending; anything else counts as purchased
            int state = json.optInt("purchaseState", 1) != 4 ? 1 : 2;
            // Pending purchases are neither granted nor acknowledged.
            if (state != 1) {
                ArrayList ids = purchase.a();
                if (ids.isEmpty()) {
                    continue;
                }
                ids.get(0);
                continue;
            }

            BillingConfig config = this.config;
            String publicKey = config.publicKey;
            String originalJson = purchase.a;

            boolean valid = false;
            // Verification needs non-empty JSON, key and signature; if any of them is empty, valid
            // stays false.
            if (originalJson.length() != 0 && publicKey.length() != 0) {
                String signature = purchase.b;
                if (signature.length() != 0) {
                    PublicKey key;
                    try {
                        byte[] keyBytes = Base64.decode(publicKey, 0);
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                        PublicKey pub = keyFactory.generatePublic(keySpec);
                        key = pub;
                    } catch (NoSuchAlgorithmException ex) {
                        // A missing RSA provider or a malformed configured key throws instead of
                        // marking the purchase invalid.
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
                            // The signature must match the exact bytes of originalJson in charset
                            // i5.a_2.a.
                            Signature sig = Signature.getInstance("SHA1withRSA");
                            sig.initVerify(key);
                            byte[] bytes = originalJson.getBytes(i5.a_2.a);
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
                Iterator skIt = purchase.a().iterator();
                while (skIt.hasNext()) {
                    String sku = (String) skIt.next();
                    // The first prefixLength characters are dropped without comparing them to the
                    // prefix. For example, with a 4-character prefix, "app_gold" gives "gold",
                    // while a sku of 4 characters or fewer is skipped.
                    int prefixLength = config.skuPrefix.length();
                    String productId = null;
                    if (sku.length() > prefixLength) {
                        productId = sku.substring(prefixLength);
                    }

                    if (productId == null) {
                        continue;
                    }

                    AdRequestHolder st = (AdRequestHolder) cache.offsets;
                    PurchaseFlowTask task = new PurchaseFlowTask(st, productId, cache, 0);

                    ArrayList queue = (ArrayList) cache.listeners;
                    // Queued tasks run only when cache.flush() is called after the loop.
                    queue.add(task);
                }

                // A missing "acknowledged" field counts as acknowledged, so only an explicit false
                // starts an acknowledgment.
                if (!json.optBoolean("acknowledged", true)) {
                    w1.b_2 client = this.billingClient;
                    if (client == null) {
                        client = null;
                    }

                    // Uses "token" first and falls back to "purchaseToken".
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    t_2 ack = new t_2(1);
                    ack.b = token;

                    h0.BillingCallback listener = new h0.BillingCallback(12, purchase);

                    // Failures use operation 3, with reason 2 for not connected, 26 for an empty
                    // token, 27 for an unsupported feature and 25 for a request that was not
                    // scheduled.
                    if (!client.a()) {
                        w1.t_2 metrics = client.f;
                        w1.g_2 result = u_2.j;
                        l2_2 log = s_2.b(2, 3, result);
                        ((d.ExecutorHolder) metrics).record(log);
                        listener.a(result);
                    } else {
                        String token2 = ack.c();
                        if (TextUtils.isEmpty(token2)) {
                            r_2.e("BillingClient", "Please provide a valid purchase token.");
                            w1.t_2 metrics = client.f;
                            w1.g_2 result = u_2.g;
                            l2_2 log = s_2.b(26, 3, result);
                            ((d.ExecutorHolder) metrics).record(log);
                            listener.a(result);
                        } else {
                            if (!client.l) {
                                w1.t_2 metrics = client.f;
                                w1.g_2 result = u_2.b;
                                l2_2 log = s_2.b(27, 3, result);
                                ((d.ExecutorHolder) metrics).record(log);
                                listener.a(result);
                            } else {
                                Object future = client.g(new o_2(client, ack, listener, 4),
                                        30000L, new j.TimeoutTask(client, listener, 13), client.c());
                                if (future == null) {
                                    w1.g_2 result = client.e();
                                    w1.t_2 metrics = client.f;
                                    l2_2 log = s_2.b(25, 3, result);
                                    ((d.ExecutorHolder) metrics).record(log);
                                    listener.a(result);
                                }
                            }
                        }
                    }
                }
            } else {
                ArrayList ids = purchase.a();
                if (ids.isEmpty()) {
                    continue;
                }
                ids.get(0);
            }
        }

        // Flushes once after all purchases are handled, then notifies on the main thread.
        cache.flush();
        BaseApplication app = BaseApplication.instance;
        android.os.Handler handler = GameTextKt.mainHandler();
        handler.post(new b6.PurchaseUpdateNotifier());
    }

    public final void queryProductDetails() {
        RequestRateLimiter throttle = this.productQueryThrottle;
        // Limits product queries to one per 20000 ms; the window restarts only when the throttle
        // is started below.
        if (throttle.isThrottled(20000L)) {
            return;
        }

        BillingConfig config = this.config;
        java.util.List items = (java.util.List) config.productSource.a();

        ArrayList params = new ArrayList(i5.d_2.J((Iterable) items));
        Iterable iter = items;
        Iterator it = iter.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            PendingPurchase pending = (PendingPurchase) item;
            l_2 p = new l_2();
            String token = pending.token;
            // The product id is skuPrefix followed by the token, the form that processPurchases
            // strips the prefix from.
            String combined = androidx.activity.g_2.l(config.skuPrefix, token);

            p.a = combined;
            p.b = "inapp";

            String productId = p.a;
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }

            params.add(new m_2(p));
        }

        int paramCount = params.size();

        throttle.start();

        ProductQueryParamsBuilder builder = new ProductQueryParamsBuilder();

        // The throttle is already started at this point, so after this throws no query runs until
        // the throttle expires or is reset.
        if (params.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        Iterator paramIt = params.iterator();
        HashSet types = new HashSet();
        while (paramIt.hasNext()) {
            m_2 product = (m_2) paramIt.next();
            String pt = product.b;
            // "play_pass_subs" products are left out of the single-type check.
            if (!"play_pass_subs".equals(pt)) {
                types.add(product.b);
            }
        }
        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        builder.productList = com.google.android.gms.internal.play_billing.f_2.l(params);

        n_2 result = new n_2(builder);
        BillingTask task = new BillingTask(this, 0, result);
        PendingRefreshTask onStart = new PendingRefreshTask(this, 0);
        launchRequest(task, onStart);
    }

    public final void refreshPurchases() {
        RequestRateLimiter throttle = this.purchasesRefreshThrottle;
        // Both the 15000 ms refresh window and the 1000 ms productDetailsThrottle window must be
        // clear, and both throttles are started together.
        if (throttle.isThrottled(15000L)) {
            return;
        }

        RequestRateLimiter throttle2 = this.productDetailsThrottle;
        if (throttle2.isThrottled(1000L)) {
            return;
        }

        throttle.start();
        throttle2.start();

        w1.a_2 queryParams = new w1.a_2();
        queryParams.a = "inapp";
        t_2 callback = new t_2(queryParams);
        BillingTask billingTask = new BillingTask(this, 1, callback);
        PendingRefreshTask onStart = new PendingRefreshTask(this, 1);
        launchRequest(billingTask, onStart);
    }

    public final void launchRequest(b5.a_2 onConnected, b5.a_2 onStart) {
        t0_2 scopeObj = new t0_2(null);
        m5.d_2 dispatcher = c0_2.a;

        AppOpenAd ad = new AppOpenAd(onStart, this, onConnected, null);

        ContextCheck.launch(ContextCheck.scopeOf(ContextCheck.combine(scopeObj, l5.m_2.a)), ad);
    }
}
