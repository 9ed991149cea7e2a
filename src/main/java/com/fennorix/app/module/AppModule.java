package com.fennorix.app.module;

import android.app.Activity;

import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.module.ModuleLifecycle;
import com.fennorix.platform.module.PlatformModule;

/**
 * Base for pluggable modules. Entry calls setActivity after construction, start once the platform
 * is ready, and release on destroy.
 */
public abstract class AppModule extends PlatformModule implements GameListener, ModuleLifecycle
{
     public Activity activity;
 
     @Override
     public abstract void release();
 
     public void setActivity(Activity activity)
     {
         this.activity = activity;
     }
 
     public abstract void start();
 }
