/*
 * Stand-in for the game SDK (sign-in and billing service), which is not rebuilt here.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Billing stand-in: keeps the order and role and answers unpaid, unless a test has set it to paid.
 */
public class Payment {
    private static Payment instance = null;

    private OrderInfo orderInfo;
    private GameRoleInfo roleInfo;
    private boolean paid = false;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderID(), UUID.randomUUID().toString(), "paid");
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }
}
