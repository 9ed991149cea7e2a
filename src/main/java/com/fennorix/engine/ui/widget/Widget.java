package com.fennorix.engine.ui.widget;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.Animator;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneFrameSource;
import com.fennorix.engine.script.callback.EventHandler;
import com.fennorix.engine.script.callback.ReflectiveHandler;
import com.fennorix.engine.util.ByteConverter;
import com.fennorix.framework.gui.Drawable;
import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.EventArgs;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.core.PlatformFactory;
import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.graphics.TextMeasurer;
import com.fennorix.toolkit.controls.TickEvent;
import com.fennorix.widget.event.PaintEvent;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The base of every UI element: geometry, text, image, children, keyed listeners and touch hit-testing.
 */
public abstract class Widget implements GameListener, Cloneable {

    /**
     * Listener keys compared by identity; each event kind has its own list.
     */
    static final Object pressKey = new Object();
    static final Object releaseKey = new Object();
    static final Object dragKey = new Object();
    static final Object clickKey = new Object();
    static final Object paintKey = new Object();
    static final Object enterKey = new Object();
    static final Object leaveKey = new Object();

    protected Hashtable<String, com.fennorix.toolkit.event.EventHandler> handlers = new Hashtable<String, com.fennorix.toolkit.event.EventHandler>();
    private Listeners listeners = new Listeners();
    private List controls = new ArrayList();
    private List painters = new ArrayList();
    Widget parent;

    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * 1 takes touches. load overwrites it from the file.
     */
    private byte inputMode = 1;
    private byte state;
    private String text;
    private int fontSize;
    private int foreColor;
    private int backColor;
    private short imageBlock = -1;
    private short imageFrame = -1;
    private int imageX;
    private int upKey;
    private int downKey;
    /**
     * -1 means no key, so bindScripts adds no KeyHandler.
     */
    private int pressKeyCode = -1;
    private int releaseKeyCode;
    private int imageY;
    private Animator imageAnimator;
    private boolean basePaint = true;
    private Object tag;
    private byte[] scriptEvents;
    private String[] scriptNames;

    public Widget() {
        // Runs before subclass field initializers, so an override must not rely on subclass
        // fields.
        initHandlers();
    }

    public Widget(int width, int height) {
        this();
        this.width = width;
        this.height = height;
    }

    public void initHandlers() {
    }

    // ---- geometry

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * In the widget's own coordinates: origin 0,0, not left and top. The click test relies on
     * this.
     */
    public final Rect getBounds() {
        return new Rect(0, 0, width, height);
    }

    public final Rect getClientRectangle() {
        return new Rect(0, 0, width, height);
    }

    /**
     * Moves the image anchor inside the widget, not the widget itself.
     */
    public final void setPosition(int x, int y) {
        imageX = x;
        imageY = y;
    }

    // ---- content and state

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final int getForeColor() {
        return foreColor;
    }

    public final void setState(byte state) {
        this.state = state;
    }

    public final void setInputMode(byte inputMode) {
        this.inputMode = inputMode;
    }

    public boolean isChecked() {
        return false;
    }

    public void setChecked(boolean checked) {
    }

    public final int getUpKey() {
        return upKey;
    }

    public final int getDownKey() {
        return downKey;
    }

    public final SceneFrameSource getFrameSource() {
        if (imageBlock < 0 || imageFrame < 0) {
            return null;
        }
        // state >> 1 picks the frame: state 1 shows imageFrame, state 3 shows imageFrame + 1. An
        // index past the block's frames throws.
        return GameFacade.getInstance().getGameDataAddin().getAnimFile().getBlocks()[imageBlock].getFrames()[imageFrame + (state >> 1)];
    }

    public final void addUIPainter(Drawable painter, int x, int y) {
        // Each painter gets its own Animator on its sheet. Painters are drawn in the order added,
        // at x, y.
        painters.add(new Object[] { painter, new Animator(painter.getSheet()), new int[] { x, y } });
    }

    public final void clearUIPainters() {
        painters.clear();
    }

    // ---- children

    public boolean isContainer() {
        // Leaf types must return false, or readWidget reads a child count after their record.
        return true;
    }

    public final List getControls() {
        return controls;
    }

    public final Widget getControl(int index) {
        return (Widget) controls.get(index);
    }

    public void addControl(Widget control) {
        // The parent link is what offsetX, offsetY and getForm walk up.
        control.parent = this;
        controls.add(control);
    }

    public void removeControl(Widget control) {
        controls.remove(control);
        control.parent = null;
    }

    // ---- listeners

    public final Listeners getListeners() {
        return listeners;
    }

    protected void fire(Object key, Object args) {
        listeners.fire(key, this, args);
    }

    protected void onEnter(EventArgs args) {
        fire(enterKey, args);
    }

    protected void onLeave(EventArgs args) {
        fire(leaveKey, args);
    }

    public final void addPressListener(com.fennorix.toolkit.event.EventHandler listener) {
        listeners.add(pressKey, listener);
    }

    public final void addDragListener(com.fennorix.toolkit.event.EventHandler listener) {
        listeners.add(dragKey, listener);
    }

    public final void addReleaseListener(com.fennorix.toolkit.event.EventHandler listener) {
        listeners.add(releaseKey, listener);
    }

    public final void addClickListener(com.fennorix.toolkit.event.EventHandler listener) {
        listeners.add(clickKey, listener);
    }

    public final void addPaintListener(com.fennorix.toolkit.event.EventHandler listener) {
        listeners.add(paintKey, listener);
    }

    public final void removeBasePaintEvent() {
        basePaint = false;
    }

    // ---- load, copy, clone

    // A form file (ui/N.u) is one widget record, a FormWidget. A widget record is byte type (the ids at
    // DialogManager.widgetTypes), the base record, the type's own fields, then for a container (form, container,
    // list) int count and that many widget records as its children. The base record:
    // short left, top, width, height; byte inputMode (0 = lets touches through); byte state (with 2 set, the frame
    // after imageFrame is shown: a checkbox sets 1 unchecked, 3 checked); UTF text;
    // int fontSize, foreColor, backColor (ARGB, alpha 0 = none); short imageBlock, imageFrame (-1 = none,
    // a frame of the game data's animation file); byte upKey, downKey (the key codes a direction pad presses for
    // up and down, read unsigned); byte press key, release key (game keys that a press of the widget
    // presses and its release releases; press key -1 = none); byte n, then n x (byte event, UTF function):
    // event 0 press, 1 release, 2 drag, 3 click (the function gets (widget, Event)), 4 shown (gets (widget, EventArgs)),
    // and on a form only: 5 closing, 6 outside-mouse.
    // The type's own fields: form: boolean modal. Gauge: boolean horizontal; int minimum, maximum, value.
    // Spinner: int arcAngle, colorIndex; boolean mirrored, counterClockwise; int cycle frames. Direction pad: byte
    // mode (0 four ways, 1 eight); byte keys left, right, up-left, up-right, down-left, down-right. List: boolean
    // singleColumn, vertical, horizontal, autoFill; its children are its templates: a list item (its left and top
    // are the gaps between items) and a marker.
    protected void load(DataInputStream in) throws IOException {
        left = in.readShort();
        top = in.readShort();
        width = in.readShort();
        height = in.readShort();
        inputMode = in.readByte();
        state = in.readByte();
        text = in.readUTF();
        fontSize = in.readInt();
        foreColor = in.readInt();
        backColor = in.readInt();
        imageBlock = in.readShort();
        imageFrame = in.readShort();
        // Read unsigned, so byte 0xFF gives 255. The press and release keys stay signed so that -1
        // means none.
        upKey = ByteConverter.toUnsigned(in.readByte());
        downKey = ByteConverter.toUnsigned(in.readByte());
        pressKeyCode = in.readByte();
        releaseKeyCode = in.readByte();
        // The image is anchored at the centre: width 40 gives imageX 20.
        imageX = width >> 1;
        imageY = height >> 1;
        // The count is a signed byte. It must be 0..127, since a negative n makes the array
        // allocation throw.
        int n = in.readByte();
        scriptEvents = new byte[n];
        scriptNames = new String[n];
        for (int i = 0; i < n; i++) {
            scriptEvents[i] = in.readByte();
            scriptNames[i] = in.readUTF();
        }
        bindScripts();
    }

    private void bindScripts() {
        // One KeyHandler is registered for both press and release.
        if (pressKeyCode >= 0) {
            KeyHandler keys = new KeyHandler(this, pressKeyCode, releaseKeyCode);
            listeners.add(pressKey, keys);
            listeners.add(releaseKey, keys);
        }
        if (scriptNames == null) {
            return;
        }
        DialogManager manager = DialogManager.getInstance();
        for (int i = 0; i < scriptNames.length; i++) {
            String fn = scriptNames[i];
            switch (scriptEvents[i]) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Event ids 0..3 index this array: press, release, drag, click.
                Object[] keys = { pressKey, releaseKey, dragKey, clickKey };
                listeners.add(keys[scriptEvents[i]], new ReflectiveHandler(manager.bridge, GameFacade.getInstance(), fn));
                break;
            case 4:
                listeners.add(enterKey, new EventHandler(manager.bridge, fn));
                break;
            // Ids 5 and 6 cast to FormWidget and throw ClassCastException on any other type.
            case 5:
                ((FormWidget) this).addFormClosing(fn);
                break;
            case 6:
                ((FormWidget) this).addFormOutsideMouse(fn);
                break;
            // Unknown event ids are skipped.
            default:
                break;
            }
        }
    }

    protected void readChildren(DataInputStream in) throws IOException {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            addControl(DialogManager.readWidget(in));
        }
    }

    @Override
    public Object clone() {
        try {
            // The copy runs its constructor (and initHandlers), then takes this widget's state.
            Widget widget = (Widget) getClass().newInstance();
            widget.copyFrom(this);
            return widget;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Copies what the widget looks like and its children; listeners stay with each instance
    public void copyFrom(Widget from) {
        left = from.left;
        top = from.top;
        width = from.width;
        height = from.height;
        inputMode = from.inputMode;
        state = from.state;
        text = from.text;
        fontSize = from.fontSize;
        foreColor = from.foreColor;
        backColor = from.backColor;
        imageBlock = from.imageBlock;
        imageFrame = from.imageFrame;
        upKey = from.upKey;
        downKey = from.downKey;
        pressKeyCode = from.pressKeyCode;
        releaseKeyCode = from.releaseKeyCode;
        imageX = from.imageX;
        imageY = from.imageY;
        basePaint = from.basePaint;
        // The script arrays are shared with the source. bindScripts still makes new handler
        // objects for this instance.
        scriptEvents = from.scriptEvents;
        scriptNames = from.scriptNames;
        bindScripts();
        // Children are cloned deeply. Calling copyFrom on a widget that already has children adds
        // to them.
        for (int i = 0; i < from.controls.size(); i++) {
            addControl((Widget) ((Widget) from.controls.get(i)).clone());
        }
    }

    @Override
    public void release() {
        // Children are released before the lists are cleared. After this no handler of this widget
        // fires.
        for (int i = 0; i < controls.size(); i++) {
            ((Widget) controls.get(i)).release();
        }
        controls.clear();
        painters.clear();
        listeners.clear();
        handlers.clear();
        if (imageAnimator != null) {
            imageAnimator.release();
            imageAnimator = null;
        }
    }

    // ---- paint and update

    // Paints this widget and its children; g is translated to this widget's origin
    final void paintAll(Graphics g) {
        // The caller's clip is saved here and restored at the end, so this widget's clip never
        // limits its siblings.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Translated before clipping, so this widget and its children draw from its origin within
        // width by height.
        g.translate(left, top);
        g.clipRect(g.getTranslateX() - g.getOffsetX(), g.getTranslateY() - g.getOffsetY(), width, height);
        paint(g);
        for (int i = 0; i < controls.size(); i++) {
            ((Widget) controls.get(i)).paintAll(g);
        }
        g.translate(-left, -top);
        g.resetClip();
        g.setClip(clipX, clipY, clipW, clipH);
    }

    protected void paint(Graphics g) {
        if (basePaint) {
            // Alpha 0 skips the fill: 0x00FF0000 draws nothing, 0x80FF0000 fills.
            if ((backColor >>> 24) != 0) {
                g.setColor(backColor);
                g.fillRect(0, 0, width, height);
            }
            SceneFrameSource source = getFrameSource();
            // Only a Frame is drawn. The animator is made on the first paint that has one.
            if (source instanceof Frame) {
                if (imageAnimator == null) {
                    AnimationData sheet = GameFacade.getInstance().getGameDataAddin().getAnimFile();
                    imageAnimator = new Animator(sheet);
                }
                imageAnimator.update((Frame) source);
                imageAnimator.draw(g, (Frame) source, imageX, imageY, false);
            }
            if (text != null) {
                TextMeasurer measurer = PlatformFactory.getTextMeasurer();
                measurer.setFontSize(fontSize);
                g.setColor(foreColor);
                int y = 0;
                int start = 0;
                // One line per '\n', each one measurer height lower. "a\nb" draws two lines, and a
                // trailing '\n' draws an empty last line.
                for (int end = text.indexOf('\n'); ; end = text.indexOf('\n', start)) {
                    g.drawString(end < 0 ? text.substring(start) : text.substring(start, end), 0, y, 20);
                    if (end < 0) {
                        break;
                    }
                    start = end + 1;
                    y += measurer.getHeight();
                }
            }
            for (int i = 0; i < painters.size(); i++) {
                Object[] p = (Object[]) painters.get(i);
                int[] at = (int[]) p[2];
                ((Drawable) p[0]).draw(g, (Animator) p[1], at[0], at[1]);
            }
        }
        // Paint listeners fire even with base paint removed, so they can replace the base drawing.
        fire(paintKey, new PaintEvent(g));
    }

    public void update(TickEvent tick) {
        for (int i = 0; i < controls.size(); i++) {
            ((Widget) controls.get(i)).update(tick);
        }
    }

    // ---- touches (e in this widget's coordinates for a press; in form coordinates for drag and release;
    // a form's outside-mouse handler gets all three in form coordinates)

    // The offset of this widget's origin from the origin of the form that holds it
    private int offsetX() {
        // Excludes the form's own left and top, since the root gives 0. A child at left 10 in a
        // container at left 5 gives 15.
        return parent == null ? 0 : left + parent.offsetX();
    }

    private int offsetY() {
        return parent == null ? 0 : top + parent.offsetY();
    }

    final FormWidget getForm() {
        Widget w = this;
        while (w.parent != null) {
            w = w.parent;
        }
        // Null when the root is not a form.
        return w instanceof FormWidget ? (FormWidget) w : null;
    }

    protected boolean handleMouse(Event event, int pointer, Hashtable captures) {
        // The right and bottom edges are outside: x == width misses.
        if (event.getX() < 0 || event.getY() < 0 || event.getX() >= width || event.getY() >= height) {
            return false;
        }
        // The last-added child is tried first. The event is shifted into the child's coordinates
        // and shifted back if the child does not take it.
        for (int i = controls.size() - 1; i >= 0; i--) {
            Widget child = (Widget) controls.get(i);
            event.setX(event.getX() - child.left);
            event.setY(event.getY() - child.top);
            if (child.handleMouse(event, pointer, captures)) {
                return true;
            }
            event.setX(event.getX() + child.left);
            event.setY(event.getY() + child.top);
        }
        // An inputMode 0 widget lets the touch through, though its children may still take it.
        if (inputMode == 0) {
            return false;
        }
        // One capture per pointer; a new press on the same pointer replaces it.
        captures.put(Integer.valueOf(pointer), this);
        fire(pressKey, event);
        return true;
    }

    protected boolean handleDrag(Event event, int pointer, Hashtable captures) {
        Widget target = (Widget) captures.get(Integer.valueOf(pointer));
        // Shifted into form coordinates before the capture test, so an override handling the
        // uncaptured case gets form coordinates.
        event.setX(event.getX() - left);
        event.setY(event.getY() - top);
        // Only the form holding the captured widget takes it. Others return false so dispatch goes
        // on.
        if (target == null || target.getForm() != this) {
            return false;
        }
        event.setX(event.getX() - target.offsetX());
        event.setY(event.getY() - target.offsetY());
        target.fire(dragKey, event);
        return true;
    }

    protected boolean handleMouseAt(Event event, int pointer, int x, int y, Hashtable captures) {
        Widget target = (Widget) captures.get(Integer.valueOf(pointer));
        // Built from the raw x, y, not from the event's own position.
        event.setX(x - left);
        event.setY(y - top);
        if (target == null || target.getForm() != this) {
            return false;
        }
        // The capture is removed before firing, so release handlers never see it still held.
        captures.remove(Integer.valueOf(pointer));
        event.setX(event.getX() - target.offsetX());
        event.setY(event.getY() - target.offsetY());
        target.fire(releaseKey, event);
        // A click fires only when the release lands inside the target.
        if (target.getBounds().contains(event.getX(), event.getY())) {
            target.fire(clickKey, event);
        }
        return true;
    }

    /**
     * Handlers kept under an event key, fired in the order they were added.
     */
    public static final class Listeners {
        private final Hashtable table = new Hashtable();

        public final void add(Object key, com.fennorix.toolkit.event.EventHandler handler) {
            List list = (List) table.get(key);
            if (list == null) {
                list = new ArrayList();
                table.put(key, list);
            }
            list.add(handler);
        }

        public final void remove(Object key, com.fennorix.toolkit.event.EventHandler handler) {
            List list = (List) table.get(key);
            if (list != null) {
                list.remove(handler);
            }
        }

        final void fire(Object key, Object sender, Object args) {
            List list = (List) table.get(key);
            if (list == null) {
                return;
            }
            // A snapshot, so handlers may add or remove listeners while firing.
            Object[] snapshot = list.toArray();
            for (int i = 0; i < snapshot.length; i++) {
                ((com.fennorix.toolkit.event.EventHandler) snapshot[i]).handle(sender, args);
            }
        }

        final void clear() {
            table.clear();
        }
    }
}
