package com.fennorix.engine.sprite;

import com.fennorix.engine.asset.AssetSlot;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

// The tile map of the live scene, and the camera and view over it (one map is live at a time, so the camera is kept statically)
public final class CollisionMap {
    private static int cameraX, cameraY, prevCameraX, prevCameraY;
    private static int shakeX, shakeY;
    private static int viewX, viewY;
    private static int screenWidth, screenHeight, viewWidth, viewHeight, marginX, marginY;
    private static boolean autoScrolling;
    private static byte scrollDirection;
    private static short scrollInterval;
    private static int scrollStep;

    private short tileWidth, tileHeight, columns, rows;
    // 0, 1, 3: graphic layers (slot number + 1, 0 = empty); 2: collision (1 blocked, 127 wall); 4: actor marks (1 solid, 2 other)
    private byte[][] layers = new byte[5][];
    private short maxSpeed;
    private boolean gravity;
    private short gravityScale;
    private byte gravityDirection, gravityMode;
    private AssetSlot[] images;
    private Sprite[] sprites;
    private Rect viewport;
    private Rect bounds;
    private Rect screenArea = new Rect();

    // Map file: short tileWidth, tileHeight, columns, rows; byte layerCount, layerCount x (columns*rows bytes, row by row),
    // layers not in the file start empty; boolean autoScroll, byte direction, short interval, int step; short maxSpeed;
    // gravity, as SpriteManager.setGravity takes it: boolean on (off: actors neither jump nor fall), short scale
    // (the change of the vertical speed each frame, in hundredths of a pixel; a fall reaches at most maxSpeed px a
    // frame), byte direction (1 down, 0 up), byte mode (handed to checkBlocked, which tests the same cells for all);
    // short slotCount, slotCount x AssetSlot; short frameCount, frameCount x sprite.Frame record;
    // short spriteCount, spriteCount x (short frame, short x, short y)
    public CollisionMap(DataInputStream in) throws IOException {
        tileWidth = in.readShort();
        tileHeight = in.readShort();
        columns = in.readShort();
        rows = in.readShort();
        // At most five layers are kept, so the count must not exceed five. A layer past the count
        // stays all zero.
        int count = in.readByte();
        for (int i = 0; i < layers.length; i++) {
            // Each layer is columns*rows bytes, row by row, so a 20x15 map has 300.
            layers[i] = new byte[columns * rows];
            if (i < count) {
                in.readFully(layers[i]);
            }
        }
        // Scroll settings are static, so loading a map replaces those of the map before it.
        autoScrolling = in.readBoolean();
        scrollDirection = in.readByte();
        scrollInterval = in.readShort();
        scrollStep = in.readInt();
        maxSpeed = in.readShort();
        gravity = in.readBoolean();
        gravityScale = in.readShort();
        gravityDirection = in.readByte();
        gravityMode = in.readByte();
        images = new AssetSlot[in.readShort()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new AssetSlot(in);
        }
        Frame[] frames = new Frame[in.readShort()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Frame(images);
            frames[i].load(in);
        }
        sprites = new Sprite[in.readShort()];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Sprite(frames);
            sprites[i].setFrame(in.readShort());
            sprites[i].setPosX(in.readShort());
            sprites[i].setPosY(in.readShort());
        }
        bounds = new Rect(0, 0, getWidth(), getHeight());

        // Camera and shake start at 0 for each map. View size and margins are static and depend on
        // the map's size, so setViewSize must follow.
        cameraX = cameraY = prevCameraX = prevCameraY = viewX = viewY = shakeX = shakeY = 0;
    }

    // Index of the cell under a pixel, -1 outside the map
    private int cellAt(int x, int y) {
        // The sign test comes first because integer division rounds toward zero: x = -5 with
        // 16-pixel tiles would give column 0. With 16x16 tiles and 20 columns, pixel (35, 18) is
        // cell 1*20 + 2 = 22.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        return (y / tileHeight) * columns + x / tileWidth;
    }

    private static final int[] GRAPHIC_LAYERS = { 0, 1, 3 };

    /**
     * When max is below min, min wins.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public final short getTileWidth() {
        return tileWidth;
    }

    public final short getTileHeight() {
        return tileHeight;
    }

    public final short getColumns() {
        return columns;
    }

    public final short getRows() {
        return rows;
    }

    public final int getWidth() {
        return columns * tileWidth;
    }

    public final int getHeight() {
        return rows * tileHeight;
    }

    public final short getMaxSpeed() {
        return maxSpeed;
    }

    // Hands the map's gravity to the scene's sprite manager, whose frame loop then runs the actors' jumps and falls
    public final void applyGravity(SpriteManager scene) {
        scene.setGravity(gravity, gravityScale, gravityDirection, gravityMode);
    }

    public final Sprite[] getSprites() {
        return sprites;
    }

    // Value of a layer at a cell
    public final byte getTile(byte layer, int col, int row) {
        // Cells off the map read as 0.
        if (col < 0 || row < 0 || col >= columns || row >= rows) {
            return 0;
        }
        return layers[layer][row * columns + col];
    }

    // Value of a layer at the cell under a pixel
    public final byte getValueAt(byte layer, short x, short y) {
        int cell = cellAt(x, y);
        return cell < 0 ? 0 : layers[layer][cell];
    }

    // Marks the actor layer at the cell under a pixel
    public final void setValueAt(short x, short y, byte value) {
        int cell = cellAt(x, y);
        if (cell >= 0) {
            layers[4][cell] = value;
        }
    }

    public final void clearAt(short x, short y) {
        setValueAt(x, y, (byte) 0);
    }

    public final MoveResult checkMove(short x, short y) {
        int cell = cellAt(x, y);
        // Outside the map counts as a map block. Only actor mark 1 stops a move, and mark 2 does
        // not.
        if (cell < 0 || layers[2][cell] == 1 || layers[2][cell] == 127) {
            return MoveResult.Map;
        }
        return layers[4][cell] == 1 ? MoveResult.Actor : MoveResult.None;
    }

    // True when the pixel is outside the map, on a blocked cell, or (useActors) on a solid actor
    public final boolean isBlocked(int x, int y, boolean useActors) {
        int cell = cellAt(x, y);
        // && binds before ||, so useActors gates only the actor test.
        return cell < 0 || layers[2][cell] == 1 || layers[2][cell] == 127 || useActors && layers[4][cell] == 1;
    }

    // The gravity step tests the same cells as a walking step
    public final boolean checkBlocked(int x, int y, boolean useActors, byte mode, boolean rising) {
        // mode and rising are not used.
        return isBlocked(x, y, useActors);
    }

    public final void render(Graphics g, int x, int y) {
        // Covers every tile the view touches, partial ones included: x = 10, a 160 view and
        // 16-pixel tiles give columns 0 to 10.
        int firstCol = Math.max(0, x / tileWidth);
        int firstRow = Math.max(0, y / tileHeight);
        int lastCol = Math.min(columns - 1, (x + viewWidth) / tileWidth);
        int lastRow = Math.min(rows - 1, (y + viewHeight) / tileHeight);
        // Layers 0, 1 and 3 are drawn in that order, so later ones cover earlier ones. Each tile
        // is filled with its slot's colour.
        for (int layer : GRAPHIC_LAYERS) {
            for (int row = firstRow; row <= lastRow; row++) {
                for (int col = firstCol; col <= lastCol; col++) {
                    int value = layers[layer][row * columns + col];
                    // Value n draws slot n - 1. Zero, bytes above 127 (read as negative) and
                    // numbers past the slots are skipped.
                    if (value > 0 && value <= images.length) {
                        g.setColor(images[value - 1].getColor());
                        g.fillRect(col * tileWidth - x + marginX, row * tileHeight - y + marginY, tileWidth, tileHeight);
                    }
                }
            }
        }
    }

    // Outlines blocked cells in red and cells marked by actors in blue
    public final void renderDebug(Graphics g, int x, int y) {
        // Walks the whole map without culling. A cell with both marks is drawn red.
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int cell = row * columns + col;
                if (layers[2][cell] != 0 || layers[4][cell] != 0) {
                    g.setColor(layers[2][cell] != 0 ? 0xFFFF0000 : 0xFF0000FF);
                    g.drawRect(col * tileWidth - x + marginX, row * tileHeight - y + marginY, tileWidth, tileHeight);
                }
            }
        }
    }

    /**
     * The static camera and scroll fields are kept.
     */
    public final void release() {
        layers = null;
        images = null;
        sprites = null;
        viewport = null;
        bounds = null;
    }

    // Sets the game screen size; a map smaller than the screen is shown in the middle, between black bars
    public final void setViewSize(int width, int height) {
        // A 240-pixel screen over a 160-pixel map gives a 160 view and 40-pixel bars.
        screenWidth = width;
        screenHeight = height;
        viewWidth = Math.min(width, getWidth());
        viewHeight = Math.min(height, getHeight());
        marginX = (width - viewWidth) / 2;
        marginY = (height - viewHeight) / 2;
        screenArea.width = width;
        screenArea.height = height;
    }

    // Where the camera would stand to centre the point, kept inside the viewport (point relative to it) or the bounds
    private int cameraForX(int x) {
        // With a 160 view and bounds 640 wide, x = 50 gives -30, clamped to 0, and x = 600 gives
        // 520, clamped to 480. A view as wide as the area always gives 0.
        Rect area = viewport != null ? viewport : bounds;
        return clamp((viewport != null ? viewport.x : 0) + x - (viewWidth >> 1), area.x, area.getRight() - viewWidth);
    }

    private int cameraForY(int y) {
        Rect area = viewport != null ? viewport : bounds;
        return clamp((viewport != null ? viewport.y : 0) + y - (viewHeight >> 1), area.y, area.getBottom() - viewHeight);
    }

    // Centres the camera on the point; a map that scrolls by itself moves one step every interval frames instead
    public final void scrollTo(int x, int y) {
        // The previous position is saved first, so prev and current differ by this frame's scroll.
        prevCameraX = cameraX;
        prevCameraY = cameraY;
        if (!autoScrolling) {
            cameraX = cameraForX(x);
            cameraY = cameraForY(y);
        } else if (scrollInterval > 0 && GameFacade.getInstance().state % scrollInterval == 0) {
            // 0 moves up, 1 down, 2 left and 3 right by scrollStep pixels, held between 0 and the
            // far edge. Other values do not move.
            switch (scrollDirection) {
                case 0:
                    cameraY = Math.max(0, cameraY - scrollStep);
                    break;
                case 1:
                    cameraY = Math.max(0, Math.min(cameraY + scrollStep, getHeight() - viewHeight));
                    break;
                case 2:
                    cameraX = Math.max(0, cameraX - scrollStep);
                    break;
                case 3:
                    cameraX = Math.max(0, Math.min(cameraX + scrollStep, getWidth() - viewWidth));
                    break;
            }
        }
        viewX = cameraX;
        viewY = cameraY;
    }

    // Computes the view that would centre the point, without moving the camera
    public final void updateView(short x, short y) {
        // The next scrollTo sets the view back to the camera.
        viewX = cameraForX(x);
        viewY = cameraForY(y);
    }

    public final Rect getScreenArea() {
        return screenArea;
    }

    public final void setViewport(Rect viewport) {
        this.viewport = viewport;
    }

    public final Rect getViewport() {
        return viewport;
    }

    public final Rect getBounds() {
        return bounds;
    }

    // The camera of the first frame of a scene has not scrolled
    public static void update() {
        prevCameraX = cameraX;
        prevCameraY = cameraY;
    }

    public static int getCameraX() {
        return cameraX;
    }

    public static int getCameraY() {
        return cameraY;
    }

    public static int getPrevCameraX() {
        return prevCameraX;
    }

    public static int getPrevCameraY() {
        return prevCameraY;
    }

    public static int getCameraRight() {
        return cameraX + viewWidth;
    }

    public static int getCameraBottom() {
        return cameraY + viewHeight;
    }

    public static void setShakeX(int x) {
        shakeX = x;
    }

    public static void setShakeY(int y) {
        shakeY = y;
    }

    /**
     * This offset is only the shake.
     */
    public static int getCameraOffsetX() {
        return shakeX;
    }

    public static int getCameraOffsetY() {
        return shakeY;
    }

    public static int getMarginX() {
        return marginX;
    }

    public static int getMarginY() {
        return marginY;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getViewWidth() {
        return viewWidth;
    }

    public static int getViewHeight() {
        return viewHeight;
    }

    public static int getViewX() {
        return viewX;
    }

    public static int getViewY() {
        return viewY;
    }

    public static short getVerticalOffset() {
        return 0;
    }

    public static boolean isAutoScrolling() {
        return autoScrolling;
    }

    public static byte getScrollDirection() {
        return scrollDirection;
    }

    public static short getScrollInterval() {
        return scrollInterval;
    }

    public static int getScrollStep() {
        return scrollStep;
    }
}
