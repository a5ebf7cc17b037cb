/*
 * Connects to Play Billing, and once setup succeeds starts two independent queries: one loads the
 * details of the single in-app product, the other lists purchases already owned. The details are
 * cached in a volatile field. purchase only works after the connection succeeded and the details
 * query returned. Owned purchases from that query and new purchases reported to onPurchasesUpdated
 * both go through handlePurchases, which writes the ads-off flag.
 */
package app.bmi;

import android.app.Activity;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * Play Billing for the in-app product "remove_ads": connects, loads its details and buys it. A
 * bought product, or one found owned at connection, turns ads off ("isAdsDisabled" in the default
 * preferences, read by every screen).
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String REMOVE_ADS = "remove_ads";

    private final Activity activity;
    private final BillingClient billingClient;
    /**
     * Written inside the async details callback and read by callers of purchase and
     * getProductDetails, hence volatile.
     */
    private volatile ProductDetails productDetails;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a failed setup neither query runs, so productDetails stays null and purchase
                // keeps throwing until a later startConnection succeeds.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d("BILLING", "IMC_ASSISTANT : setup failed " + billingResult.getResponseCode());
                    return;
                }
                queryProductDetails();
                // Sets the flag again for a product bought earlier, for example after the
                // preferences were cleared.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP).build(),
                        (result, purchases) -> {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                handlePurchases(purchases);
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged. The cached details stay as they are.
                Log.d("BILLING", "IMC_ASSISTANT : billing service disconnected");
            }
        });
    }

    private void queryProductDetails() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(REMOVE_ADS)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(),
                (result, list) -> {
                    // With an error code or an empty list the field keeps its previous value,
                    // which is null if it was never loaded.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                        productDetails = list.get(0);
                    }
                });
    }

    /**
     * The product's details, null until they are loaded.
     */
    public ProductDetails getProductDetails() {
        return productDetails;
    }

    /**
     * Opens the store's purchase flow; throws when the product's details are not loaded.
     */
    public void purchase(String productId) {
        // The field is read once, so the null check and the billing call use the same object.
        ProductDetails details = productDetails;
        // Only remove_ads has cached details, so any other id is refused even after loading, e.g.
        // purchase("pro") throws.
        if (details == null || !details.getProductId().equals(productId)) {
            throw new IllegalStateException(productId + " is not available yet");
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A non-OK code such as a user cancel, or a null list, only logs the code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else {
            Log.d("BILLING", "IMC_ASSISTANT : purchase not done " + billingResult.getResponseCode());
        }
    }

    /**
     * Turns ads off for a purchased remove_ads.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // A pending purchase is skipped here. It turns ads off only when reported again in the
            // PURCHASED state, by this listener or by the owned-purchase query at a later
            // connection. Nothing in this class sets the flag back to false.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(REMOVE_ADS)) {
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                        .putBoolean("isAdsDisabled", true)
                        .apply();
            }
        }
    }
}
