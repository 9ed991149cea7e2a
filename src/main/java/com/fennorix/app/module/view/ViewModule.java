package com.fennorix.app.module.view;

import android.view.View;

import com.fennorix.app.module.AppModule;

/**
 * Module that supplies a view. When one is present, Entry places that view in the module
 * container.
 */
public abstract class ViewModule extends AppModule {

	public abstract View getView();

}
