package com.fennorix.engine.ui.widget;

import com.fennorix.engine.game.GameFacade;

final class DirectionKeyHandler extends DirectionListener {

    final DirectionWidget keys;

    DirectionKeyHandler(DirectionWidget keys) {
        this.keys = keys;
    }

    @Override
    public final void handleDirection(Object source, DirectionState dpad)
    {
        byte direction = dpad.getDirection();
        byte preDirection = dpad.getPreDirection();
        GameFacade screen = GameFacade.getInstance();

        if (direction != preDirection) {
            // Release the previous direction
            switch (preDirection) {
                case 0:
                    screen.keyReleased(keys.getUpKey());
                    break;


                case 1:
                    screen.keyReleased(keys.getDownKey());
                    break;


                case 2:
                    screen.keyReleased(keys.leftKey);
                    break;


                case 3:
                    screen.keyReleased(keys.rightKey);
                    break;


                case 8:
                    screen.keyReleased(keys.upLeftKey);
                    break;


                case 9:
                    screen.keyReleased(keys.upRightKey);
                    break;


                case 10:
                    screen.keyReleased(keys.downLeftKey);
                    break;


                case 11:
                    screen.keyReleased(keys.downRightKey);
                    break;


                default:
                    // Nothing to do
                    break;

            }
        }

        // Press the current direction
        switch (direction) {
            case 0:
                screen.keyPressed(keys.getUpKey());
                break;


            case 1:
                screen.keyPressed(keys.getDownKey());
                break;


            case 2:
                screen.keyPressed(keys.leftKey);
                break;


            case 3:
                screen.keyPressed(keys.rightKey);
                break;


            case 8:
                screen.keyPressed(keys.upLeftKey);
                break;


            case 9:
                screen.keyPressed(keys.upRightKey);
                break;


            case 10:
                screen.keyPressed(keys.downLeftKey);
                break;


            case 11:
                screen.keyPressed(keys.downRightKey);
                break;


            default:
                // Nothing to do
                break;

        }
    }
}
