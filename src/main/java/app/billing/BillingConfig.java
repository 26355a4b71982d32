package app.billing;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

/**
 * The billing setup: the key that signs purchases, the prefix of the store's product ids and the
 * products on offer. No key is in the tree, so no purchase verifies.
 */
public final class BillingConfig {
    /**
     * Both are fixed when the config is made and cannot be set later.
     */
    public final String publicKey = "";
    public final String skuPrefix = "";
    /**
     * Each call builds a new list holding only the premium product.
     */
    public final Function0 productSource = () -> {
        ArrayList products = new ArrayList();
        BillingProduct premium = new BillingProduct();
        premium.id = "net.zalneza.chess_openings.premium";
        products.add(premium);
        return products;
    };
}
