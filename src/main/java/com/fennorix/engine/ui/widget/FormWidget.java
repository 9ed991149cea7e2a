package com.fennorix.engine.ui.widget;

import com.fennorix.engine.ui.script.handler.FormClosingScript;
import com.fennorix.engine.ui.script.handler.FormOutsideMouseScript;
import com.fennorix.framework.gui.ClosingEventArgs;
import com.fennorix.framework.gui.ClosingListener;
import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.EventArgs;
import com.fennorix.framework.gui.OutsideMouseListener;
import com.fennorix.toolkit.event.EventHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A form that can be shown as a dialog and fires closing and outside-mouse events.
 */
public final class FormWidget extends ContainerWidget {

    public String name;
    private static final Object closingKey = new Object();
    private static final Object outsideMouseKey = new Object();
    private int[] ids;
    private boolean modal;
    private boolean hidden = false;
    private boolean closed = false;
    private ClosingEventArgs listeners = new ClosingEventArgs();

    public FormWidget() {
    }

    public FormWidget(final int n, final int n2) {
        super(n, n2);
    }

    private void fireOutsideMouse(final Event event) {
        super.fire(FormWidget.outsideMouseKey, event);
    }

    @Override
    public final void release() {
        final Object o = this.listeners;
        super.fire(FormWidget.closingKey, o);
        this.listeners = null;
        this.closed = true;
        super.release();
    }

    @Override
    protected final void onEnter(final EventArgs args) {
        super.onEnter(args);
    }

    public final void addClosingListener(final EventHandler listener) {
        this.getListeners().add(FormWidget.closingKey, listener);
    }

    @Override
    protected final void load(final DataInputStream dataInputStream) throws IOException {
        super.load(dataInputStream);
        this.modal = dataInputStream.readBoolean();
    }

    public final void setIds(final int[] ids) {
        this.ids = ids;
    }

    public final boolean containsId(final int n) {
        boolean b = false;
        if (this.ids != null) {
            final int[] ids = this.ids;
            for (int length = ids.length, i = 0; i < length; ++i) {
                if (ids[i] == n) {
                    return true;
                }
            }
            return b;
        }
        return b;
    }

    @Override
    protected final boolean handleMouseAt(final Event event, final int n, final int n2, final int n3, final Hashtable hashtable) {
        final boolean handleMouseAt = super.handleMouseAt(event, n, n2, n3, hashtable);
        if (!handleMouseAt) {
            this.fireOutsideMouse(event);
        }
        return handleMouseAt;
    }

    @Override
    protected final boolean handleMouse(final Event event, final int n, final Hashtable hashtable) {
        event.setX(event.getX() - this.getLeft());
        event.setY(event.getY() - this.getTop());
        final boolean handleMouse = super.handleMouse(event, n, hashtable);
        if (!handleMouse) {
            this.fireOutsideMouse(event);
        }
        return handleMouse;
    }

    public final void clearIds() {
        if (this.ids != null) {
            final int[] ids = this.ids;
            for (int length = ids.length, i = 0; i < length; ++i) {
                final int n = ids[i];
                DialogManager.getInstance().removeId(Integer.valueOf(n));
            }
            this.ids = null;
        }
    }

    public final void addFormClosing(final String s) {
        EventHandler a2 = this.handlers.get(s);
        if (a2 == null) {
            a2 = DialogManager.getInstance().loadFormClosing(s);
            this.handlers.put(s, a2);
        }
        this.addClosingListener((FormClosingScript) a2);
    }

    public final void addFormOutsideMouse(final String s) {
        EventHandler a2 = this.handlers.get(s);
        if (a2 == null) {
            a2 = DialogManager.getInstance().loadFormOutsideMouse(s);
            this.handlers.put(s, a2);
        }
        final FormOutsideMouseScript l = (FormOutsideMouseScript) a2;
        this.getListeners().add(FormWidget.outsideMouseKey, l);
    }

    @Override
    protected final void onLeave(final EventArgs args) {
        super.onLeave(args);
    }

    @Override
    protected final boolean handleDrag(final Event event, final int n, final Hashtable hashtable) {
        final boolean handleDrag = super.handleDrag(event, n, hashtable);
        if (!handleDrag) {
            this.fireOutsideMouse(event);
        }
        return handleDrag;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    @Override
    public final Object clone() {
        final FormWidget dialog = new FormWidget();
        dialog.copyFrom(this);
        dialog.modal = this.modal;
        dialog.name = this.name;
        return dialog;
    }

    public final void close() {
        this.clearIds();
        DialogManager.getInstance().unregister(this);
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final boolean isModal() {
        return this.modal;
    }

    public final void hide() {
        this.hidden = true;
    }

    public final void removeFormClosing(final String s) {
        final ClosingListener listener = (ClosingListener) this.handlers.remove(s);
        this.getListeners().remove(FormWidget.closingKey, listener);
    }

    public final void removeFormOutsideMouse(final String s) {
        final OutsideMouseListener listener = (OutsideMouseListener) this.handlers.remove(s);
        this.getListeners().remove(FormWidget.outsideMouseKey, listener);
    }

    public final void show() {
        this.hidden = false;
    }

    public final void showDialog() {
        this.hidden = false;
        DialogManager.getInstance().register(this);
    }

    @Override
    public final String toString() {
        return this.name;
    }

}
