/*
 * Changes how many of a skill or piece of equipment the player sprite holds. Each operation
 * becomes a signed delta that is passed to the player's count-changing method. Nothing happens
 * when the game data has no records array.
 */
package com.fennorix.engine.action;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.game.GameFacade;

public class AdjustItemQuantity extends AiTerminal implements Executable {

	private short itemIndex;
	private byte mode, operation;
	private int amount, maxValue;

	@Override
	public final void bind(final Actor actor) {
	}

	@Override
	public final void load(final DataInputStream in) throws IOException {
		mode = in.readByte();
		itemIndex = in.readShort();
		operation = in.readByte();
		amount = in.readInt();
		maxValue = in.readInt();
	}

	@Override
	public final int execute(final Actor actor) {
		// The change always targets the player's base sprite, whichever actor runs this node.
		final Inventory player = SpriteManager.getBaseSprite();

		final GameFacade game = GameFacade.getInstance();
		final DataRecord[] records = game.getGameDataAddin().getRecords6();
		int change;
		if (records != null) {
			switch (mode) {
			case 0: // Skill
				// The record at itemIndex must be a Skill, because the set modes need its current
				// power.
				final Skill skill = (Skill) records[itemIndex];
				switch (operation) {
				case 0: // add
					change = (+amount);
					break;
				case 1: // set
					// Set modes work as a delta from the current power, so power 4 with a target
					// of 10 passes a change of 6.
					change = (+amount) - skill.getPower();
					break;
				case 2: // set random
					// The random target lies between amount and maxValue inclusive before the
					// current power is subtracted.
					change = (+(int) (Math.random() * (maxValue - (amount - 1)) + amount)) - skill.getPower();
					break;
				case 3: //Add random
					change = (+(int) (Math.random() * (maxValue - (amount - 1)) + amount));
					break;
				case 4: // minus off
					change = (-amount);
					break;
				case 5: //Minus random off
					change = (-(int) (Math.random() * (maxValue - (amount - 1)) + amount));
					break;
				default:
					change = 0;
					break;
				}
				player.changeGoodsCount(itemIndex, change);
				break;
			case 1: // Equipment
				// Equipment has no set modes: operations 1 and 2 fall to the default and pass a
				// change of 0.
				switch (operation) {
				case 0: // add
					change = (+amount);
					break;
				case 3: //Add random
					change = (+(int) (Math.random() * (maxValue - (amount - 1)) + amount));
					break;
				case 4: // minus off
					change = (-amount);
					break;
				case 5: //Minus random off
					change = (-(int) (Math.random() * (maxValue - (amount - 1)) + amount));
					break;
				default:
					change = 0;
					break;
				}
				// The call is made even when the change is 0.
				player.changeEquipmentCount(itemIndex, change);
				break;
			default:
				break;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
