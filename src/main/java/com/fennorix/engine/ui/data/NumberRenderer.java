/*
 * Draws an integer as a row of digit frames from one SceneBlock of the game's animation file, and
 * advances a frame cursor on every draw so the digits animate. A value of Integer.MAX_VALUE marks
 * the renderer idle. setValue only takes a new value while idle, reset returns to idle, and render
 * draws nothing while idle or without a source. The first render, or setValueAndSaved, locks the
 * anchor position until reset. The glyph frame cache and its count are static, so all instances
 * share them.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.asset.AssetSlot;
import com.fennorix.engine.asset.SceneAsset;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneBlock;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

public final class NumberRenderer implements GameListener {

    private short savedX, savedY;
    private int value;
    private byte alignMode;
    /**
     * cursor[0] is the frame index used in every digit stripe; cursor[1] counts the renders spent
     * on that frame.
     */
    private short[] cursor;
    private boolean finished;
    private SceneBlock[] glyphTables;
    private SceneBlock valueSource;
    private boolean useSaved;
    private AssetSlot[] glyphSets;
    /**
     * Eleven slots: up to ten digits of an int, plus the optional extra frame.
     */
    private static SceneFrame[] glyphCache = new SceneFrame[11];
    private static int glyphCount;
    /**
     * Largest value for each digit count: 9, 99, 999, ...
     */
    private static final int[] digitLimits = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * reset runs first to set the idle sentinels. The glyph arrays come from GameData's animation
     * file, so the game data must be attached and loaded before construction.
     */
    public NumberRenderer() {
        reset();
        this.cursor = new short[2];
        this.alignMode = 0;
        GameData data = GameFacade.getInstance().getGameDataAddin();
        this.glyphSets = data.getAnimFile().getSlots();
        this.glyphTables = data.getAnimFile().getBlocks();
    }

    @Override
    public void release() {
        this.cursor = null;
        this.glyphSets = null;
        this.glyphTables = null;
    }

    public void setAlign(byte alignment) {
        this.alignMode = alignment;
    }

    /**
     * Ignored unless idle, so a running display keeps its value and source until reset. A
     * tableIndex of -1 leaves no source, and render then draws nothing.
     */
    public void setValue(int value, short tableIndex) {
        if (this.value == Integer.MAX_VALUE) {
            this.value = value;
            this.valueSource = tableIndex != -1 ? glyphTables[tableIndex] : null;
        }
    }

    public void setValueAndSaved(int value, short tableIndex, short x, short y) {
        setValue(value, tableIndex);
        // Both coordinates equal to Short.MIN_VALUE means no position was given; any other pair
        // makes render take x from savedX.
        if (x == Short.MIN_VALUE && y == Short.MIN_VALUE) {
            this.useSaved = false;
        } else {
            this.useSaved = true;
        }
        // Only the first position given is kept; later ones are ignored until reset.
        if (savedX == Short.MIN_VALUE && savedY == Short.MIN_VALUE) {
            savedX = x;
            savedY = y;
        }
    }

    /**
     * Align 17 sets bits 16 and 1. render tests bit 1, which centres horizontally, but never tests
     * bit 16, and it only reads align in the left-to-right branch.
     */
    public void render(Graphics graphics, int x, int y, boolean left) {
        render(graphics, x, y, 17, left);
    }

    /**
     * Renders a number using sprite glyphs (0-9).
     *
     * @param graphics graphics context
     * @param x anchor X position
     * @param y anchor Y position
     * @param align alignment flags (bit flags combined with | e.g. 8|16)
     * @param left true = numbers grow leftward, false = rightward
     */
    public void render(Graphics graphics, int x, int y, int align, boolean left) {
        this.finished = false;
        int val = Math.abs(this.value);

        // Math.abs drops the sign, so -42 draws as 42.
        if (this.valueSource == null || val == Integer.MAX_VALUE) {
            return;
        }

        // First call only: locks anchor position for this display cycle
        if (this.savedX == Short.MIN_VALUE && this.savedY == Short.MIN_VALUE) {
            this.savedX = (short) x;
            this.savedY = (short) y;
        }

        // Use the saved X when a position was given together with the value
        if (this.useSaved) {
            x = this.savedX;
        }
        // y always comes from the locked anchor, even when useSaved is false.
        int y2 = this.savedY;

        // Count digit places
        int digitPlaces;
        int count = 0;
        // Finds the number of digits. For 1234 the loop passes 9, 99 and 999 and stops at 9999
        // with count 3, giving 4 places; a value of 0 gives 1 place.
        while (val > digitLimits[count]) {
            count++;
        }
        digitPlaces = count + 1;

        Frame[] glyphs = this.valueSource.getFrames();
        SceneFrame[] glyphFrames = glyphs[0].getSceneFrames();
        // After drawing, this frame's type is used as the hold count for the cursor.
        SceneFrame frame = glyphFrames[this.cursor[0]];
        SceneAsset.bind(glyphSets);

        // dir = true draws the digits from right to left, moving x leftwards
        boolean dir;
        // Case 0 falls into default: it fixes alignMode at 3 or 4 from this call's left and uses
        // left for this call. Later calls then take case 3 or 4 whatever left is, while other
        // unlisted values follow left on every call.
        switch (this.alignMode) {
            case 0: // auto
                this.alignMode = (byte) (left ? 3 : 4);
            default:
                dir = left;
                break;
            case 2:
                dir = true;
                break;
            case 3:
                dir = true;
                break;
            case 4:
                dir = false;
                break;
        }

        glyphCount = 0;
        if (dir) {
            // Draw digits right to left
            if (glyphs.length > 11) {
                Frame dot = glyphs[glyphs.length - 1];
                SceneFrame dotFrame = dot.getSceneFrames()[this.cursor[0]];
                dotFrame.drawParts(graphics, x, y2, left);
                x -= dotFrame.getBoundX();
            }
            for (int i = digitPlaces - 1; i >= 0; --i) {
                // Frame index equals the digit; i 0 is the most significant digit and skips the %
                // 10. For 1234 with 4 places, i 3 gives 1234 % 10 = 4 and i 2 gives 123 % 10 = 3,
                // down to i 0, which gives 1234 / 1000 = 1. Each digit is drawn left of the one
                // before.
                Frame digitStripe = glyphs[i == 0 ? (val / DigitMath.pow10(digitPlaces - i - 1)) : (val / DigitMath.pow10(digitPlaces - i - 1) % 10)];
                SceneFrame digitFrame = digitStripe.getSceneFrames()[this.cursor[0]];
                digitFrame.drawParts(graphics, x, y2, true);
                x -= digitFrame.getBoundX();
            }
        } else {
            // Left to right, placed by the alignment flags
            // Pre-compute total width and height for the alignment
            int totalWidth = 0;
            int maxH = 0;
            // In this branch the extra frame is cached first, so it is drawn leftmost.
            if (glyphs.length > 11) {
                Frame dot = glyphs[glyphs.length - 1];
                SceneFrame dotFrame = dot.getSceneFrames()[this.cursor[0]];
                totalWidth += dotFrame.getBoundX();
                glyphCache[glyphCount++] = dotFrame;
            }
            for (int i = 0; i < digitPlaces; ++i) {
                Frame digitStripe = glyphs[i == 0 ? (val / DigitMath.pow10(digitPlaces - i - 1)) : (val / DigitMath.pow10(digitPlaces - i - 1) % 10)];
                SceneFrame digitFrame = digitStripe.getSceneFrames()[this.cursor[0]];
                totalWidth += digitFrame.getBoundX();
                int h = digitFrame.getBoundY();
                if (maxH < h) {
                    maxH = h;
                }
                glyphCache[glyphCount++] = digitFrame;
            }
            // Bit 2 raises the row by half the tallest digit and bit 32 by its full height;
            // heights come from getBoundY, and the extra frame's height is not counted.
            if ((align & 2) != 0) {
                y2 = y2 - (maxH >> 1);
            } else if ((align & 32) != 0) {
                y2 = y2 - maxH;
            }
            // Bit 1 centres the row and bit 8 right-aligns it: with a totalWidth of 40, bit 1
            // moves x left by 20 and bit 8 moves it left by 40.
            if ((align & 1) != 0) {
                x -= totalWidth >> 1;
            } else if ((align & 8) != 0) {
                x -= totalWidth;
            }
            for (int i = 0; i < glyphCount; ++i) {
                SceneFrame f = glyphCache[i];
                f.drawParts(graphics, x, y2, false);
                x += f.getBoundX();
            }
        }

        // Advance animation frame
        if (this.cursor[1] < frame.getType()) {
            this.cursor[1] = (short) (this.cursor[1] + 1);
        } else {
            this.cursor[1] = 0;
            this.cursor[0] = (short) (this.cursor[0] + 1);
            if (this.cursor[0] >= glyphFrames.length) {
                this.cursor[0] = 0;
                this.finished = true;
            }
        }
    }

    public void reset() {
        this.savedX = Short.MIN_VALUE;
        this.savedY = Short.MIN_VALUE;
        this.value = Integer.MAX_VALUE;
        this.alignMode = 0;
        this.valueSource = null;
    }

    /**
     * Resets only when the current source is block 3 of the animation file.
     */
    public void resetIfSame() {
        if (this.glyphTables[3] == this.valueSource) {
            reset();
        }
    }

    public boolean isActive() {
        return this.value != Integer.MAX_VALUE;
    }

    /**
     * True only after the render in which the cursor wrapped back to frame 0.
     */
    public boolean isFinished() {
        return this.finished;
    }
}
