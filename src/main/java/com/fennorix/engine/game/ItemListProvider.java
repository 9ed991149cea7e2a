/*
 * Listener type that can also hand over, and replace, an array of AiAgent entries.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.event.GameListener;

public interface ItemListProvider extends GameListener {
	abstract void setItems(AiAgent[] itemList);
	abstract AiAgent[] getItems();
}
