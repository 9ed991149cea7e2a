/*
 * A list widget that lays ListItem children out in a grid, scrolls them with drag gestures and
 * reports taps as selection events. The four pointer listeners write lastX/lastY,
 * previousX/previousY and scrollVelocity. update spends that velocity one tick at a time, moving
 * every item 2 pixels until the velocity runs out or an end item comes into view. When the list is
 * read from a stream, load reads the layout flags before readChildren reads the item template,
 * whose position sets the gaps and which is cloned to fill the visible area. Vertical mode is
 * checked before horizontal throughout.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.toolkit.controls.ControlListener;
import com.fennorix.toolkit.controls.PointerListener;
import com.fennorix.toolkit.controls.SelectionEvent;
import com.fennorix.toolkit.controls.TickEvent;
import com.fennorix.toolkit.event.EventHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public final class ScrollableList extends ListBase {

    /**
     * The key under which selection listeners are registered and fired; it is a separate object
     * from the key declared in ListBase.
     */
    private static final Object selectionKey = new Object();

    /**
     * Set by readChildren; its left and top become the gaps, and it is cloned to auto-fill the
     * list.
     */
    private ListItem itemTemplate;

    private MarkerItem markerTemplate;

    /**
     * Lays items out in one column in vertical mode or in one row in horizontal mode, and turns
     * off auto-fill.
     */
    private boolean singleColumn = false;

    private boolean autoFill = true;

    /**
     * Defaults that the item template's left and top overwrite when the children are read.
     */
    private int horizontalGap = 3;

    private int verticalGap = 3;

    /**
     * The last y-coordinate during dragging.
     */
    short lastY;

    /**
     * The previous last Y
     */
    short previousY;

    /**
     * The last x-coordinate during dragging.
     */
    short lastX;

    /**
     * The previous last X
     */
    short previousX;

    /**
     * A velocity used to deaccelerate the list.
     */
    int scrollVelocity;

    /**
     * Each listener instance is shared by the list itself and by every item it is attached to.
     */
    private PointerListener dragReleaseListener = new DragReleaseListener(this);

    private PointerListener pressListener = new PressListener(this);

    private PointerListener dragStartListener = new DragStartListener(this);

    private PointerListener dragMoveListener = new DragMoveListener(this);

    /**
     * -1 means no selection; set by PressListener or by setSelectedIndex.
     */
    int selectedIndex = -1;

    boolean vertical = true;

    boolean horizontal = false;

    /**
     * One event object is reused for every selection fire.
     */
    SelectionEvent selectionEvent = new SelectionEvent();

    /**
     * Instantiates a new scrollable list.
     */
    public ScrollableList() {
        // The list itself gets the release, start and move listeners, so drags that begin on its
        // empty area also scroll; items get PressListener for release instead.
        addReleaseListener(dragReleaseListener);
        addPressListener(dragStartListener);
        addDragListener(dragMoveListener);
    }

    private void attachListeners(Widget item) {
        item.setInputMode((byte) 1);
        item.addReleaseListener(pressListener);
        item.addPressListener(dragStartListener);
        item.addDragListener(dragMoveListener);
    }

    private void layoutItems() {
        List items = getControls();
        // Positions are recomputed from scratch, which discards any scroll offset.
        if (vertical) {
            for (int i = 0; i < items.size(); i++) {
                int left;
                int top;
                Widget item = (Widget)items.get(i);
                int iHeight = item.getHeight();
                if (singleColumn) {
                    left = horizontalGap;
                    // With an item height of 20 and a gap of 3, items 0, 1 and 2 get tops 3, 26
                    // and 49.
                    top = (i * iHeight) + (verticalGap*(i+1));
                } else {
                    int iWidth = item.getWidth();
                    // Integer division already floors, so a list 100 wide with 30-wide items and a
                    // gap of 3 gets 3 columns. The width must fit at least one item plus a gap, or
                    // columns is 0 and the modulo below throws ArithmeticException.
                    int columns =
                        (int) Math.floor((getWidth() /(horizontalGap + iWidth)));
                    int column = i % columns;
                    int row = i / columns;
                    // Items fill rows left to right: with 3 columns, item 4 is column 1, row 1, at
                    // left 30 + 3 * 2 = 36.
                    left = (column * iWidth) + (horizontalGap*(column+1));
                    top = (row * iHeight) + (verticalGap*(row+1));
                }
                item.setLeft(left);
                item.setTop(top);
            }
        } else if (horizontal) {
            for (int i = 0; i < items.size(); i++) {
                Widget item = (Widget)items.get(i);
                int iWidth = item.getWidth();
                int iHeight = item.getHeight();
                // Horizontal lists fill columns top to bottom. Unless singleColumn is set, the
                // height must fit one item plus a gap, or rows is 0 and the modulo throws.
                int rows = singleColumn ? 1 : getHeight() / (verticalGap + iHeight);
                int row = i % rows;
                int column = i / rows;
                item.setLeft((column * iWidth) + (horizontalGap*(column+1)));
                item.setTop((row * iHeight) + (verticalGap*(row+1)));
            }
        }

    }

    @Override
    public final void release() {
        super.release();
        // The templates belong to this list and are released with it; selectionEvent is dropped,
        // so no selection may be handled afterwards.
        if (itemTemplate != null) {
            itemTemplate.release();
            itemTemplate = null;
        }
        if (markerTemplate != null) {
            markerTemplate.release();
            markerTemplate = null;
        }
        selectionEvent = null;
    }

    /**
     * Creates a clone of this ScrollableList.
     * @return the newly cloned ScrollableList
     */
    @Override
    public final Object clone() {
        // The constructor attaches a fresh set of listeners to the new list before copyFrom copies
        // the state.
        ScrollableList scrollableList = new ScrollableList();
        scrollableList.copyFrom(this);
        return scrollableList;
    }

    /**
     * Helper method to clone this list
     */
    @Override
    public final void copyFrom(Widget from) {
        ScrollableList fromScrollableList = (ScrollableList) from;
        singleColumn = fromScrollableList.singleColumn;
        autoFill = fromScrollableList.autoFill;
        horizontalGap = fromScrollableList.horizontalGap;
        verticalGap = fromScrollableList.verticalGap;
        vertical = fromScrollableList.vertical;
        horizontal = fromScrollableList.horizontal;
        super.copyFrom(from);
        // The source must have an item template, since it is cloned without a null check; the
        // marker template is optional.
        itemTemplate = (ListItem) fromScrollableList.itemTemplate.clone();
        if (fromScrollableList.markerTemplate != null) {
            markerTemplate = (MarkerItem) fromScrollableList.markerTemplate.clone();
        }
    }

    @Override
    public final void update(TickEvent tick) {
        // A positive velocity moves items up or left toward the end and a negative one moves them
        // down or right toward the start; the magnitude counts down by one per tick.
        if (scrollVelocity != 0) {
            List items = getControls();
            if (vertical)  {
                // This needs at least one item, since the last item is read. A velocity of 3 moves
                // 2 pixels at 2 and at 1, and nothing on the tick that reaches 0, for 4 pixels in
                // all.
                if (scrollVelocity > 0) {
                    scrollVelocity--;
                    Widget lastItem = (Widget) items.get(items.size()-1);
                    //position of last item
                    int top = lastItem.getTop();
                    //if last item is visible then stop scrolling
                    top += lastItem.getHeight();
                    // Stops once the last item's bottom is within the gap of the list's bottom
                    // edge; the items are then not moved on this tick.
                    if (top <= (getHeight() - verticalGap)) {
                        scrollVelocity = 0;
                    }
                } else if (scrollVelocity < 0) {
                    scrollVelocity++;

                    // Scrolling back stops once the first item's top reaches verticalGap.
                    Widget firstItem = (Widget)items.get(0);
                    //position of first item
                    //if first item is visible then stop scrolling
                    if (firstItem.getTop() >= verticalGap) {
                        scrollVelocity = 0;
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    Widget iItem = (Widget)items.get(i);
                    if (scrollVelocity > 0) {
                        iItem.setTop(iItem.getTop() - 2);
                    } else if (scrollVelocity < 0) {
                        iItem.setTop(iItem.getTop() + 2);
                    }
                }
            } else if (horizontal) {
                // Same rules as the vertical case, applied along x with horizontalGap and item
                // widths.
                if (scrollVelocity > 0) {
                    scrollVelocity--;
                    Widget lastItem = (Widget) items.get(items.size()-1);
                    //position of last item
                    int left = lastItem.getLeft();
                    //if last item is visible then stop scrolling
                    left += lastItem.getWidth();
                    if (left <= (getWidth() - horizontalGap)) {
                        scrollVelocity = 0;
                    }
                } else if (scrollVelocity < 0) {
                    scrollVelocity++;

                    Widget firstItem = (Widget)items.get(0);
                    //position of first item
                    //if first item is visible then stop scrolling
                    if (firstItem.getLeft() >= horizontalGap) {
                        scrollVelocity = 0;
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    Widget iItem = (Widget)items.get(i);
                    if (scrollVelocity > 0) {
                        iItem.setLeft(iItem.getLeft() - 2);
                    } else if (scrollVelocity < 0) {
                        iItem.setLeft(iItem.getLeft() + 2);
                    }
                }
            }
        }
        // Runs on every tick, whether or not the list scrolled.
        super.update(tick);
    }

    @Override
    public final void addControl(Widget control) {
        // Only ListItem controls are accepted; any other widget is ignored without error. Each
        // accepted item gets the shared listeners, and the whole list is laid out again.
        if (control instanceof ListItem) {
            attachListeners(control);
            super.addControl(control);
            layoutItems();
        }
    }

    @Override
    public final void removeControl(Widget control) {
        // The layout afterwards closes the gap left by the removed item.
        super.removeControl(control);
        layoutItems();
    }

    public final void addItem(ListItem item) {
        addControl(item);
    }

    /**
     * Add a onSelectionChanged handler
     */
    public final void addSelectedIndexChanged(String functionName) {
        // handlers caches one loaded handler per function name, so DialogManager loads each name
        // only once; the handler must be a ControlListener.
        EventHandler eh =
            handlers.get(functionName);

        if (eh == null) {
            eh = DialogManager.getInstance().loadSelectedIndexChanged(functionName);
            handlers.put(functionName, eh);
        }

        addSelectionListener((ControlListener) eh);
    }

    /**
     * Removes a onSelectionChanged handler (if any is added)
     */
    public final void removeSelectedIndexChanged(String functionName) {
        // Unknown names are ignored; only a handler added through addSelectedIndexChanged is found
        // here.
        ControlListener eh =
            (ControlListener) handlers.remove(functionName);

        if (eh != null) {
            getListeners().remove(selectionKey, eh);
        }
    }

    /**
     * Add a onSelectionChanged handler
     */
    public final void addSelectionListener(ControlListener listener) {
        getListeners().add(selectionKey, listener);
    }

    /**
     * Fire a onSelectionChanged handler
     */
    protected final void fireSelectionEvent(SelectionEvent se) {
        super.fire(selectionKey, se);
    }

    @Override
    protected final void load(DataInputStream in) throws IOException {
        super.load(in);
        // These four flags must follow the base widget data in exactly this order in the stream.
        singleColumn = in.readBoolean();

        vertical = in.readBoolean();
        horizontal = in.readBoolean();

        autoFill = in.readBoolean();
    }

    @Override
    protected final void readChildren(DataInputStream in) throws IOException {
        //now read child object templates from the stream
        int count = in.readInt();
        // Each child is read in full; a later ListItem replaces an earlier template, and children
        // of other types are dropped.
        for (int i = 0; i < count; i++) {
            Widget control = DialogManager.readWidget(in);
            if (control instanceof ListItem) {
                itemTemplate = (ListItem)control;
                // The template's own position is used as the spacing between items.
                horizontalGap = itemTemplate.getLeft();
                verticalGap = itemTemplate.getTop();
            } else if (control instanceof MarkerItem) {
                markerTemplate = (MarkerItem)control;
            }
        }

        // fill the visible area with copies of the item template
        if (!singleColumn && autoFill) {
            // This needs an item template. A 100 by 80 list with a 30 by 20 template and gaps of 3
            // gets 3 columns and 80 / 23 = 3 rows, so 9 clones.
            int columns =
                (int) Math.floor((getWidth() / (itemTemplate.getWidth() + horizontalGap)));
            int rows = getHeight() / (itemTemplate.getHeight() + verticalGap);
            int numItems = rows * columns;
            for (int i = 0; i < numItems; i++) {
                ListItem listItem = (ListItem) itemTemplate.clone();
                attachListeners(listItem);
                // super.addControl skips this class's layout after each item, and one layoutItems
                // call places all the clones at the end.
                super.addControl(listItem);
            }
            layoutItems();
        }
    }

    /**
     * Returns the template object being used for the items in this list
     */
    public final ListItem getItemTemplate() {
        return itemTemplate;
    }

    /**
     * Returns the index of the selected item in the list.
     *
     * @return the integer index of the selected item, or -1 if no
     * item is selected
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Changes the selected item in the list.
     *
     * @param index the index of the item to select, or -1 for no selection
     */
    public final void setSelectedIndex(int index) {
        // Only stores the index; it fires no selection event and does not update selectionEvent.
        selectedIndex = index;
    }
}
