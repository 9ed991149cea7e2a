package com.fennorix.app.entry;

import com.fennorix.app.module.AppModule;
import com.fennorix.platform.entry.ReadyCallback;

/**
 * Starts every module once the platform is ready. Every slot in entry.modules must be non-null.
 */
final class ModuleStartListener implements ReadyCallback
  {
     final Entry entry;
 
     ModuleStartListener(Entry entry)
     {
         this.entry = entry;
     }
 
     @Override
     public final void onReady()
     {
         AppModule[] modules = entry.modules;
         for (int i = 0; i < modules.length; i++)
             modules[i].start();
     }
 }
