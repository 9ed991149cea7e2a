// Stand-in for China Mobile's SMS purchase SDK listener (billing outside code): the members the game calls.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
    void onBillingFinish(int status, HashMap map);

    void onInitFinish(int status);
}
