/*
 * A form that can be shown, hidden, or registered as a dialog with DialogManager. Mouse,
 * hit-tested mouse and drag handling delegate to the container and fire an outside-mouse event
 * whenever the container reports the event as unhandled. release fires the closing event before
 * tearing the form down. Script handlers for both events are loaded by name through DialogManager
 * and cached in the handlers map. An id list is kept, and close hands it back to DialogManager
 * before unregistering the form.
 */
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
    /**
     * null means no ids. clearIds removes each id from DialogManager, then sets this back to null.
     */
    private int[] ids;
    private boolean modal;
    /**
     * Only showDialog both clears this flag and registers with DialogManager. show and hide just
     * flip it.
     */
    private boolean hidden = false;
    private boolean closed = false;
    /**
     * The same args object goes to every closing listener. release sets it to null after firing.
     */
    private ClosingEventArgs closingArgs = new ClosingEventArgs();

    public FormWidget() {
    }

    public FormWidget(final int width, final int height) {
        super(width, height);
    }

    private void fireOutsideMouse(final Event event) {
        super.fire(FormWidget.outsideMouseKey, event);
    }

    @Override
    public final void release() {
        // Closing listeners run before closed is set and before the base release, so isClosed is
        // still false while they run.
        super.fire(FormWidget.closingKey, this.closingArgs);
        this.closingArgs = null;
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

    public final boolean containsId(final int id) {
        if (this.ids != null) {
            final int[] ids = this.ids;
            // A linear search. Both a null id list and an empty one answer false.
            for (int length = ids.length, i = 0; i < length; ++i) {
                if (ids[i] == id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected final boolean handleMouseAt(final Event event, final int pointer, final int x, final int y, final Hashtable captures) {
        final boolean handleMouseAt = super.handleMouseAt(event, pointer, x, y, captures);
        if (!handleMouseAt) {
            this.fireOutsideMouse(event);
        }
        return handleMouseAt;
    }

    @Override
    protected final boolean handleMouse(final Event event, final int pointer, final Hashtable captures) {
        // Shifts the pointer into this form's own coordinates: a press at (120, 90) on a form at
        // (100, 50) becomes (20, 40). This changes the shared event object, so outside-mouse
        // listeners also see the shifted values.
        event.setX(event.getX() - this.getLeft());
        event.setY(event.getY() - this.getTop());
        final boolean handleMouse = super.handleMouse(event, pointer, captures);
        // An event that nothing inside the form handled counts as an outside-mouse event.
        if (!handleMouse) {
            this.fireOutsideMouse(event);
        }
        return handleMouse;
    }

    public final void clearIds() {
        if (this.ids != null) {
            final int[] ids = this.ids;
            for (int length = ids.length, i = 0; i < length; ++i) {
                DialogManager.getInstance().removeId(Integer.valueOf(ids[i]));
            }
            this.ids = null;
        }
    }

    public final void addFormClosing(final String functionName) {
        // DialogManager loads the handler only the first time a name is used. It must be a
        // FormClosingScript, or the cast fails.
        EventHandler handler = this.handlers.get(functionName);
        if (handler == null) {
            handler = DialogManager.getInstance().loadFormClosing(functionName);
            this.handlers.put(functionName, handler);
        }
        this.addClosingListener((FormClosingScript) handler);
    }

    public final void addFormOutsideMouse(final String functionName) {
        EventHandler handler = this.handlers.get(functionName);
        if (handler == null) {
            handler = DialogManager.getInstance().loadFormOutsideMouse(functionName);
            this.handlers.put(functionName, handler);
        }
        // The loaded handler must be a FormOutsideMouseScript, or the cast fails.
        this.getListeners().add(FormWidget.outsideMouseKey, (FormOutsideMouseScript) handler);
    }

    @Override
    protected final void onLeave(final EventArgs args) {
        super.onLeave(args);
    }

    @Override
    protected final boolean handleDrag(final Event event, final int pointer, final Hashtable captures) {
        final boolean handleDrag = super.handleDrag(event, pointer, captures);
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
        // modal and name are copied after copyFrom. In the clone, ids and hidden keep their field
        // defaults.
        dialog.modal = this.modal;
        dialog.name = this.name;
        return dialog;
    }

    /**
     * Ids are cleared before the form is unregistered. close does not set closed; only release
     * does.
     */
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

    public final void removeFormClosing(final String functionName) {
        // Drops the cached handler as well. For an unknown name, null is passed on to remove.
        final ClosingListener listener = (ClosingListener) this.handlers.remove(functionName);
        this.getListeners().remove(FormWidget.closingKey, listener);
    }

    public final void removeFormOutsideMouse(final String functionName) {
        final OutsideMouseListener listener = (OutsideMouseListener) this.handlers.remove(functionName);
        this.getListeners().remove(FormWidget.outsideMouseKey, listener);
    }

    public final void show() {
        this.hidden = false;
    }

    public final void showDialog() {
        // hidden is cleared before registering, so a previously hidden form comes back visible as
        // a dialog.
        this.hidden = false;
        DialogManager.getInstance().register(this);
    }

    @Override
    public final String toString() {
        // Returns null if name was never set.
        return this.name;
    }

}
