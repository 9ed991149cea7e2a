package com.fennorix.app.entry;

import com.fennorix.app.module.AppModule;
import com.fennorix.platform.entry.ReadyCallback;

final class ModuleStartListener implements ReadyCallback
  {
     final Entry entry;
 
     ModuleStartListener(Entry paramEntry)
     {
         entry = paramEntry;
     }
 
     @Override
     public final void onReady()
     {
         AppModule[] arrayOfAppModule = entry.modules;
         for (int i = 0; i < arrayOfAppModule.length; i++)
             arrayOfAppModule[i].start2();
     }
 }
