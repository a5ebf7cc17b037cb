package com.android.billingclient.api;

import java.util.Collections;

/**
 * Tests only: puts a store that takes payment in place of the billing stand-in's unpaid one, or
 * takes it back and forgets the purchases made.
 */
public final class PaidStore {

    public static void set(boolean paid) {
        BillingClient.store = !paid ? productId -> null
                : productId -> Collections.singletonList(new Purchase(productId, Purchase.PurchaseState.PURCHASED));
        if (!paid) BillingClient.ownedPurchases.clear();
    }
}
