package com.fennorix.app.entry;

import com.fennorix.platform.entry.TimeCallback;

public final class DialogInfo
  {
     final Entry entry;
     public String title;
     public String message;
     public TimeCallback callback;
 
     public DialogInfo(Entry entryInstance, String paramString1, String paramString2, TimeCallback paramDialogCallback)
     {
         entry = entryInstance;
         title = paramString1;
         message = paramString2;
         callback = paramDialogCallback;
     }
 }
