/*
 * Selection listener for the ItemListPanel list: on a pick it writes the list's selected index
 * into the panel's selectedItem flags, then closes the dialog.
 */
package com.fennorix.engine.game;

import com.fennorix.toolkit.controls.SelectionEvent;
import com.fennorix.toolkit.controls.ControlListener;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.ScrollableList;

final class ItemSelectListener extends ControlListener {
	// external instance
	final ItemListPanel owner;
	
	// local instance
	private final FormWidget dialog;
	private final ScrollableList list;
	
	ItemSelectListener(ItemListPanel parent, ScrollableList list, FormWidget dialog) {
		owner = parent;
		this.list = list;
		this.dialog = dialog;
	}
	
	@Override
	public final void onEvent(Object sender, SelectionEvent event) {
		// selectedItem must already be set by openDetail, or this throws NullPointerException.
		owner.selectedItem.setFlags(list.getSelectedIndex());
		dialog.close();
	}
}
