/*
 * Shop dialog panel: openShop remembers the ShopAction and shows its form. showShopItems then
 * fills two lists from the ChannelRecord that the action's shop index selects. fillItems puts one
 * Item into each existing row, from records6 for kind 0 and records5 for kind 1. It tags the row
 * with the item, adds the item and the system painter at the given offset, and sets the name and
 * price as text.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ui.data.FrameRef;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.Item;
import com.fennorix.engine.ui.data.ChannelRecord;
import com.fennorix.engine.action2.ShopAction;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.engine.ui.widget.ScrollableList;
import java.util.List;

public class ItemShopPanel extends DialogPanel {
	private GameData gameData;
	private FrameRef uiPainter;
	private ShopAction currentShop;

	public ItemShopPanel() {
		GameFacade gameFacade = GameFacade.getInstance();
		gameData = gameFacade.getGameDataAddin();
		uiPainter = gameData.getSystem();
	}
	
	/**
	 * Rows are reused, not created, so the list must already hold at least as many rows as the
	 * array has entries; a null list is skipped. Example: the array {4, 9} fills rows 0 and 1 with
	 * records 4 and 9.
	 */
	private void fillItems(byte callbackId, short[] itemIndexArray, ScrollableList list, int offX, int offY) {
		if(list == null) {
			return;
		}
		
		List controls = list.getControls();
		for(int i = 0; i < itemIndexArray.length; i++) {
			ListItem listItem = (ListItem) controls.get(i);			
			short itemIndex = itemIndexArray[i];
			
			Item itemRecord = null;
			switch(callbackId) {
			case 0:
				itemRecord = (Item) gameData.getRecords6()[itemIndex];
				break;
				
			case 1:
				itemRecord = (Item) gameData.getRecords5()[itemIndex];
				break;
			
			default: break;
			}
			
			listItem.setTag(itemRecord);
			listItem.addUIPainter(itemRecord, offX, offY);
			listItem.addUIPainter(uiPainter, offX, offY);
			listItem.setText(itemRecord.getName() + "\n" + itemRecord.getPrice());
		}
	}

	/**
	 * openShop must have run first, because currentShop is null until then.
	 */
	public final void showShopItems(ScrollableList visibleList, ScrollableList hiddenList, int offX, int offY) {
		ChannelRecord shopDataRecord = (ChannelRecord) gameData.getRecords10()[currentShop.getShopIndex()];
		fillItems((byte) 0, shopDataRecord.getSecondArray(), visibleList, offX, offY);
		fillItems((byte) 1, shopDataRecord.getThirdArray(), hiddenList, offX, offY);
	}

	public final void openShop(ShopAction flagForm) {
		currentShop = flagForm;
		FormWidget dialog = DialogManager.getInstance().createDialog(flagForm.getFormId() + ".u");
		dialog.showDialog();
		setCloseHandler(dialog);
	}
		
	@Override
	public final void onUpdate() {
		controller.tickAll();
		return;
	}
}
