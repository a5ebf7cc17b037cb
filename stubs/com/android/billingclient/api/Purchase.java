// Stand-in for Play Billing's Purchase (not the real library).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private boolean acknowledged;

    Purchase(String orderId, String productId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getQuantity() {
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void setAcknowledged() {
        acknowledged = true;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
