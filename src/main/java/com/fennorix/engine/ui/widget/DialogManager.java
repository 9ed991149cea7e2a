package com.fennorix.engine.ui.widget;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.script.callback.ObjectInputHandler;
import com.fennorix.engine.ui.script.handler.FormClosingScript;
import com.fennorix.engine.ui.script.handler.FormOutsideMouseScript;
import com.fennorix.engine.ui.script.handler.SelectedIndexChangedScript;
import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.EventArgs;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.resource.Assets;
import com.fennorix.toolkit.controls.TickEvent;
import com.fennorix.toolkit.event.EventHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The UI system: reads forms from "N.u" files, keeps the open ones in z-order, renders them and dispatches touches.
 */
public final class DialogManager extends AiAgent {

    // Widget type ids of a form file (the format is at Widget.load): the containers first (0 form, 1 container), then
    // the leaves (2 plain, 3 leaf, 4 checkbox, 5 direction pad, 6 gauge, 7 spinner), then 8 list and the templates it
    // reads (9 list item, 10 marker)
    private static final Class[] widgetTypes = { FormWidget.class, ContainerWidget.class, PlainWidget.class,
        LeafItem.class, CheckBoxWidget.class, DirectionWidget.class, Gauge.class, SpinnerWidget.class,
        ScrollableList.class, ListItem.class, MarkerItem.class };

    /**
     * Set by the constructor, so the last manager built is the one getInstance returns. It is null
     * until one is built, and Widget.bindScripts reads its bridge.
     */
    private static DialogManager instance;

    ScriptBridge bridge;
    /**
     * Open forms in z-order. The first is painted first, and touches are tried from the last.
     */
    private List forms = new ArrayList();
    /**
     * Forms registered since the last render, waiting for their enter event.
     */
    private List entering = new ArrayList();
    /**
     * Pointer id (Integer) to the widget that took its press. Drag and release go to that widget
     * only.
     */
    private Hashtable captures = new Hashtable();
    private Hashtable ids = new Hashtable();
    private TickEvent tick = new TickEvent();

    public DialogManager() {
        instance = this;
    }

    public static DialogManager getInstance() {
        return instance;
    }

    @Override
    public final void attach(Object system) {
        if (system instanceof ScriptBridge) {
            bridge = (ScriptBridge) system;
        }
    }

    @Override
    public final void load() {
    }

    @Override
    public final void release() {
        forms.clear();
        entering.clear();
        captures.clear();
        ids.clear();
    }

    public static Widget readWidget(DataInputStream in) throws IOException {
        Widget widget;
        try {
            // The type byte indexes widgetTypes. A value outside 0..10, negative ones included,
            // throws ArrayIndexOutOfBoundsException, not IOException. Each type needs a public
            // no-argument constructor.
            widget = (Widget) widgetTypes[in.readByte()].newInstance();
        } catch (InstantiationException e) {
            throw new IOException(e);
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        widget.load(in);
        // A container's children follow its own record, so load must run first.
        if (widget.isContainer()) {
            widget.readChildren(in);
        }
        return widget;
    }

    // Reads the form file ui/<name> (a FormWidget record and its children)
    public final FormWidget loadForm(String name) {
        try {
            DataInputStream in = new DataInputStream(Assets.open("ui/" + name));
            // The first record must be type 0, or the cast throws ClassCastException.
            FormWidget form = (FormWidget) readWidget(in);
            in.close();
            form.name = name;
            return form;
        } catch (IOException e) {
            // Callers see a read failure as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public final FormWidget createDialog(String name) {
        return loadForm(name);
    }

    public final void register(FormWidget form) {
        // Registering twice is ignored, so the enter event fires once per showing.
        if (!forms.contains(form)) {
            forms.add(form);
            entering.add(form);
        }
    }

    public final void unregister(FormWidget form) {
        // Only a registered form gets onLeave then release. Leave handlers run while its listeners
        // still exist.
        if (forms.remove(form)) {
            entering.remove(form);
            form.onLeave(EventArgs.EMPTY);
            form.release();
        }
    }

    public final void removeId(Integer id) {
        ids.remove(id);
    }

    public final EventHandler loadFormClosing(String function) {
        return new FormClosingScript(bridge, function);
    }

    public final EventHandler loadFormOutsideMouse(String function) {
        return new FormOutsideMouseScript(bridge, function);
    }

    public final EventHandler loadDirectionChanged(String function) {
        return new ObjectInputHandler(bridge, function);
    }

    public final EventHandler loadSelectedIndexChanged(String function) {
        return new SelectedIndexChangedScript(bridge, function);
    }

    // Forms bottom to top; a form shown since the last frame gets its enter event first
    public final void render(Graphics g) {
        // Copied and cleared first, so a form registered inside an enter handler waits for the
        // next frame.
        Object[] shown = entering.toArray();
        entering.clear();
        for (int i = 0; i < shown.length; i++) {
            ((FormWidget) shown[i]).onEnter(EventArgs.EMPTY);
        }
        // A snapshot, so forms may unregister during update or paint. The contains check skips
        // forms removed earlier in this pass.
        Object[] open = forms.toArray();
        for (int i = 0; i < open.length; i++) {
            FormWidget form = (FormWidget) open[i];
            if (!form.isHidden() && forms.contains(form)) {
                form.update(tick);
                form.paintAll(g);
            }
        }
        FloatingTextManager.getInstance().renderAll(g);
    }

    // type 0 press, 1 drag, 2 release (an Event's mouse type: 0 press, 1 release, 2 drag); forms top to bottom until one takes it or is modal
    public final void dispatchTouch(int type, int x, int y, int pointer) {
        Object[] open = forms.toArray();
        for (int i = open.length - 1; i >= 0; i--) {
            FormWidget form = (FormWidget) open[i];
            if (form.isHidden()) {
                continue;
            }
            // Maps the touch type to the Event mouse type: 0 stays 0, 1 (drag) becomes 2, 2
            // (release) becomes 1.
            Event event = new Event(type == 0 ? 0 : 3 - type, x, y);
            boolean handled;
            if (type == 0) {
                handled = form.handleMouse(event, pointer, captures);
            } else if (type == 1) {
                handled = form.handleDrag(event, pointer, captures);
            } else {
                handled = form.handleMouseAt(event, pointer, x, y, captures);
            }
            // A modal form stops the touch from reaching forms below it, even when nothing took
            // it.
            if (handled || form.isModal()) {
                break;
            }
        }
    }
}
