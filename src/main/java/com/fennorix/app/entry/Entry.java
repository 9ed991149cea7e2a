package com.fennorix.app.entry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.app.module.AppModule;
import com.fennorix.app.module.payment.PaymentModule;
import com.fennorix.app.module.view.ViewModule;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.payment.PaymentCallback;
import com.fennorix.platform.entry.TimeCallback;

import java.io.File;

/**
 * Activity that hosts pluggable modules. setCurrentDisplay builds them from the classes given to
 * setModuleClasses.
 */
public class Entry extends Application
 {
     AppModule[] modules;
     private Class[] moduleClasses;
     PaymentModule paymentModule;
     private ViewModule viewModule;
     private Handler handler;
 
     public Entry()
     {
         handler = new Handler(new EntryHandlerCallback(this));
     }
 
     /**
      * Caches the first ViewModule found. Needs modules to be set, and a later lookup that finds
      * none scans again.
      */
     private ViewModule findViewModule()
     {
         if (viewModule == null)
         {
             for (int i = 0; i < modules.length; i++)
             {
                 AppModule module = modules[i];
                 if ((module instanceof ViewModule)) {
                     viewModule = ((ViewModule)module);
                     break;
                }
             }
         }
         return viewModule;
     }
 
     /**
      * Caches the first PaymentModule found. Needs modules to be set before it is called.
      */
     final PaymentModule findPaymentModule()
     {
         if (paymentModule == null) {
           for (int i = 0; i < modules.length; i++)
           {
               AppModule module = modules[i];
               if ((module instanceof PaymentModule)) {
                   paymentModule = ((PaymentModule)module);
                   break;
               }
           }
         }
         return paymentModule;
     }
 
     final void showExitDialog()
     {
         AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
         localBuilder.setTitle(getString(StringIds.dialogTitle));
         localBuilder.setMessage(StringIds.exitMessage);
         localBuilder.setCancelable(false);
         localBuilder.setPositiveButton(StringIds.confirm, new RetryListener(this));
         localBuilder.setNegativeButton(StringIds.cancel, new CancelListener(this));
         localBuilder.show();
     }
 
     @Override
     public final void openUrl(String url)
     {
         if (url.contains("[systemBrowser]"))
         {
             super.openUrl(url.substring("[systemBrowser]".length()));
         }
         else if (url.equalsIgnoreCase("[billingBrowser]"))
         {
             paymentModule = findPaymentModule();
             if (paymentModule != null) {
               PaymentModule localPaymentModule = paymentModule;
               }
         } else {
           try {
               if ((viewModule != null)) {
                 String str = url;
                 if (url.equalsIgnoreCase("[rate]")) {
                     // "[rate]" becomes the market details page for this app's own package.
                     str = "market://details?id=" + getPackageName();
                   }
               ViewModule localViewModule = viewModule;
               String command = "browser " + str;
               } else {
                   super.openUrl(url);
               }
           } catch (Exception e1) {
                   e1.printStackTrace();
           }
         }
         
     }
 
     @Override
     public final void showDialog(String message, String title, TimeCallback callback)
     {
         // Posts what=1 so the dialog is built in EntryHandlerCallback on the handler's looper
         // instead of on the caller's thread.
         Message localMessage = new Message();
         localMessage.what = 1;
         localMessage.obj = new DialogInfo(this, title, message, callback);
         handler.sendMessage(localMessage);
     }
 
     /**
      * Must be called before setCurrentDisplay, which consumes the array and then clears it.
      */
     public final void setModuleClasses(Class[] moduleClasses)
     {
         this.moduleClasses = moduleClasses;
     }
 
     @Override
     public final void pay(String paramString1, String paramString2, String paramString3, PaymentCallback paramPaymentCallback, int paramInt, Object paramObject)
     {
         // With no payment module the request is dropped and the callback never fires.
         paymentModule = findPaymentModule();
         if (paymentModule != null)
           paymentModule.pay(paramString1, paramString2, paramString3, paramPaymentCallback, paramInt, paramObject);
     }
 
     @Override
     public final void initViewModule()
     {
         viewModule = findViewModule();
         if (viewModule != null)
         {
             ViewModule localViewModule = viewModule;
         }
     }
 
     @Override
     public final void share()
     {
         // Without a share image the intent still goes out, carrying only subject and text.
         Uri localUri = null;
         File localFile = getShareImageFile();
         if (localFile != null)
             localUri = Uri.fromFile(localFile);
         Intent localIntent = new Intent("android.intent.action.SEND");
         localIntent.setType("image/*");
         localIntent.putExtra("android.intent.extra.SUBJECT", getString(StringIds.shareSubject));
         localIntent.putExtra("android.intent.extra.TEXT", getString(StringIds.shareText));
   
         if (localUri != null) {
             localIntent.putExtra("android.intent.extra.STREAM", localUri);
         }
           startActivity(Intent.createChooser(localIntent, getTitle()));
     }
 
     @Override
     public final void checkPaymentThenExit()
     {
         // what=0 makes the handler show the exit confirmation dialog.
         handler.sendEmptyMessage(0);
     }
 
     @Override
     public final boolean onPaymentCheck()
     {
         paymentModule = findPaymentModule();
         if (paymentModule != null)
         {
           PaymentModule localPaymentModule = paymentModule;
         }
         // Returns true whether or not a payment module exists.
         return true;
     }
 
     /**
      * Left empty so the back key does nothing here. onKeyDown also consumes KEYCODE_BACK.
      */
     @Override
     public void onBackPressed()
     {
       
     }
 
     @Override
     public void onCreate(Bundle bundle)
     {
         super.onCreate(bundle);
     }
 
     @Override
     public Dialog onCreateDialog(int dialogId)
     {
         return super.onCreateDialog(dialogId);
     }
 
     @Override
     public void onDestroy()
     {
         int i;
         // Assumes setCurrentDisplay filled every slot. Each module is released before its slot is
         // cleared.
         for (i = 0; i < modules.length; i++) {
             modules[i].release();
             modules[i] = null;
         }
         modules = null;
         super.onDestroy();
     }
 
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
     {
         boolean handled = true;
         switch (keyCode)
         {
         default:
             handled = super.onKeyDown(keyCode, event);
             break;
         // Back is reported as handled (true) and never reaches the superclass.
         case KeyEvent.KEYCODE_BACK:
             break;
         }
 
         return handled;
     }
 
     @Override
     public void onPause()
     {
         super.onPause();
 
     }
 
     @Override
     public void onPrepareDialog(int id, Dialog dialog)
     {
         super.onPrepareDialog(id, dialog);
     }
 
     @Override
     public void onResume()
     {
         super.onResume();
     }
 
     @Override
     public void onStart()
     {
         super.onStart();
     }
 
     @Override
     public void onStop()
     {
         super.onStop();
     }
 
     @Override
     public void setCurrentDisplay(View view)
     {
         // Each class needs an accessible no-arg constructor. If one fails, the loop stops and the
         // later slots stay null.
         try {
             int i;
             modules = new AppModule[moduleClasses.length];
             for (i = 0; i < moduleClasses.length; i++)
             {
                 Class moduleClass = moduleClasses[i];
                 modules[i] = ((AppModule)moduleClass.newInstance());
                 modules[i].setActivity(this);
             }
         }
         catch (Exception e1) {
                 e1.printStackTrace();
         }
         // The class list is cleared, so a second call has nothing left to instantiate.
         moduleClasses = null;
         viewModule = findViewModule();
         if (viewModule != null)
         {
             // With a view module, the game view and the module's view share the game layout.
             // Otherwise the platform's own display is used.
             setContentView(LayoutIds.layoutGame);
             ((LinearLayout)findViewById(ViewIds.gameContainer)).addView(view);
             LinearLayout moduleContainer = (LinearLayout)findViewById(ViewIds.moduleContainer);
             View moduleView = viewModule.getView();
             if (moduleView != null) {
                 moduleContainer.addView(moduleView);
             }
         }else
               super.setCurrentDisplay(view);
         
         // Modules are started only after the platform reports it is ready, not here.
         setStartListener(new ModuleStartListener(this));
     }
     
     /**
      * Skips this class's override so the confirm button reaches the platform's exit handling.
      */
     void superCheckPaymentThenExit()
     {
         super.checkPaymentThenExit();
       
     }
 }
