/*
 * Turns direction changes from a DirectionState into key events on the GameFacade singleton, using
 * the key codes held by the DirectionWidget. Each call first releases the key for the previous
 * direction, if that differs from the current one, and then presses the key for the current
 * direction. Codes 0 to 3 and 8 to 11 each map to one key; any other code, such as the initial -1,
 * releases or presses nothing.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.engine.game.GameFacade;

final class DirectionKeyHandler extends DirectionListener {

    /**
     * Read on every call rather than cached, so the handler always uses the widget's current key
     * values.
     */
    final DirectionWidget keys;

    DirectionKeyHandler(DirectionWidget keys) {
        this.keys = keys;
    }

    @Override
    public final void handleDirection(Object source, DirectionState dpad)
    {
        // The press below always happens, even when the direction is unchanged, so a repeated call
        // presses the same key again.
        byte direction = dpad.getDirection();
        byte preDirection = dpad.getPreDirection();
        GameFacade engine = GameFacade.getInstance();

        // Equal codes mean nothing to release; after a move from 2 to 3, this releases
        // keys.leftKey before keys.rightKey is pressed below.
        if (direction != preDirection) {
            // Release the previous direction
            switch (preDirection) {
                case 0:
                    engine.keyReleased(keys.getUpKey());
                    break;


                case 1:
                    engine.keyReleased(keys.getDownKey());
                    break;


                case 2:
                    engine.keyReleased(keys.leftKey);
                    break;


                case 3:
                    engine.keyReleased(keys.rightKey);
                    break;


                case 8:
                    engine.keyReleased(keys.upLeftKey);
                    break;


                case 9:
                    engine.keyReleased(keys.upRightKey);
                    break;


                case 10:
                    engine.keyReleased(keys.downLeftKey);
                    break;


                case 11:
                    engine.keyReleased(keys.downRightKey);
                    break;


                default:
                    // Nothing to do
                    break;

            }
        }

        // Press the current direction
        switch (direction) {
            case 0:
                engine.keyPressed(keys.getUpKey());
                break;


            case 1:
                engine.keyPressed(keys.getDownKey());
                break;


            case 2:
                engine.keyPressed(keys.leftKey);
                break;


            case 3:
                engine.keyPressed(keys.rightKey);
                break;


            case 8:
                engine.keyPressed(keys.upLeftKey);
                break;


            case 9:
                engine.keyPressed(keys.upRightKey);
                break;


            case 10:
                engine.keyPressed(keys.downLeftKey);
                break;


            case 11:
                engine.keyPressed(keys.downRightKey);
                break;


            default:
                // Nothing to do
                break;

        }
    }
}
