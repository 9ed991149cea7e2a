package com.fennorix.app.module.payment.sms;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;

import com.fennorix.engine.game.GameFacade;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsPaymentTest
{
    @After
    public void tearDown()
    {
        // The paid flag is static and outlives the test, so it is reset for the next one.
        SMSPurchase.setPaid(false);
        close();
    }

    @Test
    public void chargeAnswersFailureUnpaidAndSuccessPaid() throws Exception
    {
        launch();
        GameFacade engine = GameFacade.getInstance();
        js("var results = []; function onCharge(result, id, tag) { results.push(result + ':' + id); }");
        engine.setJsChargeCallback("onCharge");
        engine.doCharge("gold", "Gold", "charge1", 7, null);
        loop(100);
        SMSPurchase.setPaid(true);
        engine.doCharge("gold", "Gold", "charge1", 8, null);
        loop(100);
        // Answers arrive in charge order. Unpaid answers result 1 with id 7; paid answers result 0
        // with id 8.
        assertEquals("1:7,0:8", js("results.join(',')"));
    }
}
