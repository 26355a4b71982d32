// Stand-in for Play Billing (com.android.billingclient:billing, not served).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.ImmutableItemList;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public final ArrayList skuDetailsList = new ArrayList();
    public final ImmutableItemList<ProductDetailsParams> productDetailsParamsList;
    public final SubscriptionUpdateParams subscriptionUpdate = new SubscriptionUpdateParams();
    public String accountId;
    public String profileId;
    public boolean extraFlowFlag;
    public boolean offerPersonalized;

    /**
     * Play Billing's build throws an IllegalArgumentException when no product details were set;
     * this stub checks nothing, so a null list fails only when ImmutableItemList copies it, with a
     * NullPointerException.
     */
    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = new ImmutableItemList<>(productDetailsParamsList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this.productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * The real builder refuses to build without product details; this stub accepts null
             * here.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(this.productDetails, this.offerToken);
            }
        }
    }

    /** No subscription is replaced: every value stays unset. */
    public static final class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public String originalExternalTransactionId;
        public int replacementMode;
        public int prorationMode;
    }
}
