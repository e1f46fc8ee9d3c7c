// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// Billing is not rebuilt: every payment is logged under the tag QuickSDK and answered unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(Sdk.TAG, "pay order=" + orderInfo + " role=" + roleInfo);
        QuickSDK.getInstance().getPayNotifier()
                .onFailed(orderInfo.getCpOrderID(), "unpaid: no billing here", orderInfo.getExtrasParams());
    }
}
