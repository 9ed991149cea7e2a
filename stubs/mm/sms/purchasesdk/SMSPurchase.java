// Stand-in for China Mobile's SMS purchase SDK: answers every order unpaid unless a test calls setPaid(true).
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
    private static final int INIT_OK = 100;
    private static final int ORDER_OK = 1001;
    private static final int ORDER_FAIL = 1201;

    private static SMSPurchase instance;
    private static boolean paid;

    public static SMSPurchase getInstance() {
        if (instance == null) {
            instance = new SMSPurchase();
        }
        return instance;
    }

    /** Only a test's own call may make orders answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getReason(int status) {
        return status == INIT_OK ? "init ok" : status == ORDER_OK ? "order ok" : "order failed (" + status + ")";
    }

    public void setAppInfo(String appId, String appKey, int mode) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
        listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAIL, new HashMap());
    }
}
