/*
 * Handles GameHost's loading messages: what 0 creates and shows a non-cancelable spinner in the
 * host's Application, and what 1 dismisses it and clears the field. Message 1 relies on a dialog
 * created by an earlier 0.
 */
package com.fennorix.platform.entry;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class LoadingDialogHandler implements Handler.Callback {
	
	final GameHost host;
	
	LoadingDialogHandler(GameHost host){
		this.host = host;
	}
	
	@Override
	public boolean handleMessage(Message msg){
	   switch(msg.what){
		case 0:
			host.loadingDialog = new ProgressDialog(host.app);
			host.loadingDialog.setMessage("Loading...");
			host.loadingDialog.setCancelable(false);
			host.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			host.loadingDialog.show();
			break;
		case 1:
			host.loadingDialog.dismiss();
			host.loadingDialog = null;
			break;
	   }
	   return false;
	}
}
