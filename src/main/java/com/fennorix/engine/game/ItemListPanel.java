/*
 * Panel that opens a form listing texts for one record. openDetail stores the FlagAction, copies
 * its paused flag and looks up the TextRecord at the action's index in records3. It then shows the
 * dialog and hooks its close. initList fills the title and adds one cloned template row per text
 * code. A pick writes the chosen index into the record's flags through ItemSelectListener, which
 * then closes the dialog.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ui.data.TextRecord;
import com.fennorix.engine.action2.FlagAction;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.LeafItem;
import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.engine.ui.widget.ScrollableList;

public class ItemListPanel extends PausableAction {
    private LeafItem titleLabel;
    private ScrollableList itemList;
    private FlagAction cachedAction;
    TextRecord selectedItem;

    // initiliaze list
    public final void initList(FormWidget dialog, LeafItem itemTitle, ScrollableList formList) {
        titleLabel = itemTitle;
        itemList = formList;
        itemList.addSelectionListener(new ItemSelectListener(this, formList, dialog));

        // fill contents
        titleLabel.setText(selectedItem.getText());
        int[] textIds = selectedItem.getCodes();
        for(int i = 0; i < textIds.length; i++) {
            ListItem clonedItem = (ListItem) itemList.getItemTemplate().clone();
            clonedItem.setText(GameFacade.getInstance().getText(textIds[i]));
            itemList.addItem(clonedItem);
        }
    }

    // open dialog
    public final void openDetail(FlagAction flagForm) {
        GameFacade gameFacade;

        cachedAction = flagForm;
        setPaused(cachedAction.getPaused());

        gameFacade = GameFacade.getInstance();
        selectedItem = (TextRecord) gameFacade.getGameDataAddin().getRecords3()[cachedAction.getIndex()];

        // open dialog
        FormWidget dialog = DialogManager.getInstance().createDialog(flagForm.getFormId() + ".u");
        dialog.showDialog();

        // detect event
        setCloseHandler(dialog);
    }
}
