package com.fennorix.app.entry;

import com.fennorix.platform.entry.TimeCallback;

/**
 * Carries one dialog request from showDialog to the handler. The callback may be null.
 */
public final class DialogInfo
  {
     final Entry entry;
     public String title;
     public String message;
     public TimeCallback callback;
 
     public DialogInfo(Entry entry, String title, String message, TimeCallback callback)
     {
         this.entry = entry;
         this.title = title;
         this.message = message;
         this.callback = callback;
     }
 }
