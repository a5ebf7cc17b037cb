package com.android.billingclient.api;

import java.util.Collections;
import java.util.UUID;

/**
 * Tests only: puts a store that takes payment in place of the billing stand-in's unpaid one, or
 * takes it back and forgets the purchases made.
 */
public final class PaidStore {

    public static synchronized void set(boolean paid) {
        synchronized (BillingClient.class) {
            BillingClient.store = !paid ? productId -> null
                    : productId -> Collections.singletonList(new Purchase("GPA.test-" + UUID.randomUUID(), productId,
                    UUID.randomUUID().toString(), System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED));
            if (!paid) BillingClient.ownedPurchases.clear();
        }
    }
}
