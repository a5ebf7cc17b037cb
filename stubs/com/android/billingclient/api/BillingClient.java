// Stand-in for Play Billing's BillingClient (not the real library): answers unpaid. Setup succeeds,
// the store's one in-app product is "remove_ads", a purchase flow ends USER_CANCELED and nothing is
// owned. Only a test, from this package, may put a store that takes payment in place.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final String REMOVE_ADS = "remove_ads";

    /**
     * The store's answer to a purchase: the purchases it makes, or null when it is not paid. This
     * stand-in's store never takes payment; only a test, from this package, may put another in place.
     */
    interface Store {
        List<Purchase> pay(String productId);
    }

    static Store store = productId -> null;
    /** Purchases the store made; always empty while unpaid. */
    static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if (REMOVE_ADS.equals(product.getProductId())) {
                details.add(new ProductDetails(REMOVE_ADS, "Remove ads (BMI Assistant)",
                        "Removes every ad from the app, for good.", "€1.99"));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = store.pay(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId());
        if (purchases == null) {
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            ownedPurchases.addAll(purchases);
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(ownedPurchases));
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
