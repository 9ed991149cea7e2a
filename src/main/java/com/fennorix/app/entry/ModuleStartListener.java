package com.fennorix.app.entry;

import com.fennorix.app.module.AppModule;
import com.fennorix.platform.entry.StartListener;

final class ModuleStartListener implements StartListener
  {
     final Entry entry;
 
     ModuleStartListener(Entry paramEntry)
     {
         entry = paramEntry;
     }
 
     @Override
     public final void startModules()
     {
         AppModule[] arrayOfAppModule = entry.modules;
         for (int i = 0; i < arrayOfAppModule.length; i++)
             arrayOfAppModule[i].start2();
     }
 }
