// Stand-in for Play Billing's BillingClient (not the real library): answers unpaid. Setup succeeds,
// the store's one in-app product is "remove_ads", a purchase flow ends USER_CANCELED and nothing is
// owned. Only a test, from this package, may put a store that takes payment in place.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final String TAG = "BillingClient";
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
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails found = findProduct(product.getProductId(), product.getProductType());
            if (found != null) {
                details.add(found);
            }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        List<BillingFlowParams.ProductDetailsParams> items = params.getProductDetailsParamsList();
        if (items.isEmpty() || items.get(0).getProductDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy");
        }
        String productId = items.get(0).getProductDetails().getProductId();
        if (findProduct(productId, ProductType.INAPP) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown product " + productId);
        }
        synchronized (BillingClient.class) {
            List<Purchase> purchases;
            if (findOwned(productId) != null) {
                notifyPurchases(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned"), null);
            } else if ((purchases = store.pay(productId)) == null) {
                Log.d(TAG, "purchase of " + productId + " not paid");
                notifyPurchases(result(BillingResponseCode.USER_CANCELED, "Purchase not paid"), null);
            } else {
                ownedPurchases.addAll(purchases);
                notifyPurchases(result(BillingResponseCode.OK, ""), purchases);
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(productType)) {
            synchronized (BillingClient.class) {
                purchases.addAll(ownedPurchases);
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged();
                    listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                    return;
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found"));
    }

    private void notifyPurchases(BillingResult billingResult, List<Purchase> purchases) {
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /** The store's catalogue: the one in-app product remove_ads. */
    private static ProductDetails findProduct(String productId, String productType) {
        if (REMOVE_ADS.equals(productId) && ProductType.INAPP.equals(productType)) {
            return new ProductDetails(REMOVE_ADS, ProductType.INAPP,
                    "Remove ads (BMI Assistant)", "Remove ads",
                    "Removes every ad from the app, for good.",
                    new ProductDetails.OneTimePurchaseOfferDetails("€1.99", 1990000L, "EUR"));
        }
        return null;
    }

    private static Purchase findOwned(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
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
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
