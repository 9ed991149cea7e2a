package com.fennorix.app.module.payment.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennorix.app.module.payment.PaymentModule;
import com.fennorix.app.module.payment.PurchaseRequest;
import com.fennorix.platform.payment.PaymentCallback;
import com.fennorix.platform.resource.Assets;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * One shared request object: a second pay before the first finishes overwrites it, and the result
 * goes to the latest caller.
 */
public class SmsPaymentModule extends PaymentModule implements OnSMSPurchaseListener 
 {
     private Properties config;
     SMSPurchase smsPurchase;
     private Handler handler;
     PurchaseRequest request;
 
     public SmsPaymentModule()
     {
         handler = new Handler(new PaymentHandlerCallback(this));
     }
   
     @Override
     public final void release()
     {
         request = null;
         config.clear();
         config = null;
     }
 
     @Override
     public final void setActivity(Activity activity)
     {
         super.setActivity(activity);
 
         // config and request are created before the asset loads, so both exist even if reading or
         // init fails.
         config = new Properties();
         request = new PurchaseRequest();
         smsPurchase = SMSPurchase.getInstance();
         try
         {
             InputStream localInputStream = Assets.open("configs/", "mmbillings.config.xml");
             config.load(localInputStream);
             localInputStream.close();
 
             String str1 = config.getProperty("APPID");
             String str2 = config.getProperty("APPKEY");
 
             // APPID and APPKEY are null if the file lacks them.
             smsPurchase.setAppInfo(str1, str2, 1);
             smsPurchase.smsInit(activity, this);
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
     }
 
     @Override
     public final void pay(String productId, String productName, String configKey, PaymentCallback callback, int tag, Object userData)
     {
         request.userData = userData;
         request.productId = productId;
         request.productName = productName;
         request.requestId = tag;
         request.callback = callback;
         // An unknown config key leaves configValue null.
         request.configValue = config.getProperty(configKey);
 
         Message message = new Message();
         message.what = 1;
         message.obj = request;
         handler.sendMessage(message);
     }
 
     @Override
     public final void start()
     {
 
     }
 
     @Override
     public void onBillingFinish(int status, HashMap map)
     {
         // Status 1001 is reported as 0 to the callback; every other status is reported as 1.
         if (status == 1001)
             request.callback.onPayResult(0, request.requestId, request.userData);
         else
             request.callback.onPayResult(1, request.requestId, request.userData);
     }
 
     @Override
     public void onInitFinish(int status)
     {
         // Shows the SDK's reason for the init status as a short toast.
         String sReason = "初始化结果：" + SMSPurchase.getReason(status);
         Toast.makeText(activity, sReason, Toast.LENGTH_SHORT).show();
     }
 }
