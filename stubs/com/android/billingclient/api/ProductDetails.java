// Stand-in for Play Billing (com.android.billingclient:billing, not served): the details of one product, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String detailsToken;
    public final String serializedDocId;
    private final OneTimePurchaseOfferDetails offer;

    /**
     * Unlike Play Billing, which throws an IllegalArgumentException when the JSON has an empty
     * product id or type, this stub keeps both as empty strings.
     */
    public ProductDetails(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        this.productId = this.json.optString("productId");
        this.productType = this.json.optString("type");
        this.detailsToken = this.json.optString("skuDetailsToken");
        this.serializedDocId = this.json.optString("serializedDocid");
        JSONObject offerJson = this.json.optJSONObject("oneTimePurchaseOfferDetails");
        this.offer = offerJson == null ? null : new OneTimePurchaseOfferDetails(offerJson);
    }

    public String getProductId() {
        return this.productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return this.offer;
    }

    /** The stand-in sells no subscriptions. */
    public java.util.List<Object> getSubscriptionOfferDetails() {
        return null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String offerToken;

        OneTimePurchaseOfferDetails(JSONObject json) {
            this.formattedPrice = json.optString("formattedPrice");
            this.offerToken = json.optString("offerIdToken");
        }

        public String getFormattedPrice() {
            return this.formattedPrice;
        }

        public String getOfferToken() {
            return this.offerToken;
        }
    }
}
