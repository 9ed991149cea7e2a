package com.fennorix.toolkit.controls;

import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a list's selection event: the item selected.
 */
public final class SelectionEvent extends EventArgs {

    private ListItem selectedItem;

    public final ListItem getSelectedItem() {
        return selectedItem;
    }

    public final void setSelectedItem(ListItem selectedItem) {
        this.selectedItem = selectedItem;
    }
}
