package com.fennorix.engine.ui.widget;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.TestScenes.FORM;
import static com.fennorix.TestScenes.CHECKBOX;
import static com.fennorix.TestScenes.ITEM;
import static com.fennorix.TestScenes.LEAF;
import static com.fennorix.TestScenes.LIST;
import static com.fennorix.TestScenes.PLAIN;
import static com.fennorix.TestScenes.keyed;
import static com.fennorix.TestScenes.list;
import static com.fennorix.TestScenes.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.PaintListener;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.ui.data.NumberRenderer;
import com.fennorix.engine.util.ByteConverter;
import com.fennorix.framework.gui.Event;
import com.fennorix.platform.core.PlatformFactory;
import com.fennorix.platform.graphics.TextMeasurer;
import com.fennorix.toolkit.controls.ControlListener;
import com.fennorix.toolkit.controls.PointerListener;
import com.fennorix.toolkit.controls.SelectionEvent;
import com.fennorix.widget.event.PaintEvent;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiFormTest {

    private GameFacade engine;
    /**
     * One list per test, since JUnit creates a new instance for each test method.
     */
    private final List<String> log = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        engine = GameFacade.getInstance();
        TestAssets assets = new TestAssets();
        // 901: a plain form with one label, calling onShown when shown
        DataOutputStream o = assets.file("ui/901.u");
        widget(o, FORM, 0, 0, 100, 80, 1, "", "4:onShown");
        o.writeBoolean(false);
        // The control count follows the modal flag, then the widgets in the order written, so
        // getControl(i) is the i-th widget written.
        o.writeInt(1);
        widget(o, LEAF, 10, 10, 50, 20, 1, "OK");
        o.close();
        // 902: a modal form at (20,20) with a button calling gameTouch on click, a plain widget and a
        // touch-transparent label over both
        o = assets.file("ui/902.u");
        widget(o, FORM, 20, 20, 200, 200, 1, "", "6:onOutside");
        // 902 is the only form written with this flag set to true, and it is the modal one.
        o.writeBoolean(true);
        o.writeInt(3);
        widget(o, LEAF, 10, 10, 60, 30, 1, "A", "3:gameTouch");
        widget(o, PLAIN, 100, 10, 60, 30, 1, "B");
        widget(o, PLAIN, 0, 100, 200, 50, 0, "label");
        o.close();
        // 903: a form with a 100 px high list of 30 px items
        o = assets.file("ui/903.u");
        widget(o, FORM, 0, 0, 240, 320, 1, "");
        o.writeBoolean(false);
        o.writeInt(1);
        // The tests find item n at top 3 + n * 33 in the list: 30 px items, 3 px apart, after a 3
        // px margin.
        list(o, 10, 50, 100, 100, 30);
        o.close();
        // 904: a checkbox showing game data block 0 and a button pressing and releasing game key 19
        o = assets.file("ui/904.u");
        widget(o, FORM, 0, 0, 200, 100, 1, "");
        o.writeBoolean(false);
        o.writeInt(2);
        keyed(o, CHECKBOX, 0, 0, 30, 30, 1, "", 0, 0, 0, -1, 0);
        o.writeByte(0);
        keyed(o, LEAF, 50, 0, 30, 30, 1, "", -1, 0, 0, 19, 19);
        o.writeByte(0);
        o.close();
        // 905: an eight-way pad (keys left 1 .. down-right 6), gauges 50..100 at 100 and vertical 0..100 at 50, and a
        // one-row list with gaps 5 and 4 and no marker
        o = assets.file("ui/905.u");
        widget(o, FORM, 0, 0, 240, 320, 1, "");
        o.writeBoolean(false);
        o.writeInt(4);
        keyed(o, 5, 0, 0, 60, 60, 1, "", 0, 0, 0, -1, 0);
        o.write(new byte[] { 0, 1, 1, 2, 3, 4, 5, 6 });
        for (int g = 0; g < 2; g++) {
            widget(o, 6, 0, 100 + g * 50, 100, 40, 1, "");
            // Each gauge then writes min, max and value: 50, 100, 100 for the first and 0, 100, 50
            // for the second.
            o.writeBoolean(g == 0);
            o.writeInt(50 - g * 50);
            o.writeInt(100);
            o.writeInt(100 - g * 50);
        }
        widget(o, LIST, 0, 200, 100, 30, 1, "");
        o.write(new byte[] { 1, 0, 1, 0, 0, 0, 0, 1 });
        // Placed items step 35 px right (the 30 px template plus the gap of 5) at the template's
        // top of 4, giving 5, 40, 75, 110.
        widget(o, ITEM, 5, 4, 30, 20, 0, "");
        o.close();
        // block 0: digits 0-9 in sequences 0-9 and a separator in 11
        TestScenes.animation(assets, "scene/gamedata/animation.bin", 1, 0, 12);
        TestScenes.start(assets);
        // The device is twice the game size, so press, drag and release double their game
        // coordinates and widgets still see game values.
        engine.setDeviceSize(engine.getGameWidth() * 2, engine.getGameHeight() * 2);
    }

    @After
    public void tearDown() {
        close();
    }

    private PointerListener recorder(final String name) {
        return new PointerListener() {
            @Override
            public void onPointerEvent(Object sender, Event e) {
                // Each entry is name, mouse type (0 press, 2 drag, 1 release in these tests), then
                // the point in the widget's own coordinates.
                log.add(name + e.getMouseType() + "@" + e.getX() + "," + e.getY());
            }
        };
    }

    private void record(Widget w, String name) {
        w.addPressListener(recorder(name + ".press"));
        w.addDragListener(recorder(name + ".drag"));
        w.addReleaseListener(recorder(name + ".release"));
        w.addClickListener(recorder(name + ".click"));
    }

    // game coordinates in, device coordinates (twice the game size) out
    private void press(int x, int y) {
        engine.dispatchPress(x * 2, y * 2, 0);
    }

    private void drag(int x, int y) {
        engine.dispatchDrag(x * 2, y * 2, 0);
    }

    private void release(int x, int y) {
        engine.dispatchRelease(x * 2, y * 2, 0);
    }

    @Test
    public void aShownFormIsPaintedEachFrameUntilClosed() throws Exception {
        js("var shown = []; function onShown(f, e) { shown.push(String(f)); }");
        final int[] paints = new int[1];
        FormWidget form = DialogManager.getInstance().loadForm("901.u");
        form.addPaintListener(new PaintListener() {
            @Override
            public void onEvent(Object sender, PaintEvent e) {
                paints[0]++;
            }
        });
        form.showDialog();
        loop(200);
        // More than two paints in 200 ms shows the form is repainted every frame, not only once
        // when shown.
        assertTrue(paints[0] > 2);
        // onShown ran once and received the form, which converts to its file name.
        assertEquals("901.u", js("shown.join()"));
        assertEquals("OK", form.getControl(0).getText());

        form.close();
        int painted = paints[0];
        loop(200);
        // A closed form gets no more paint events.
        assertEquals(painted, paints[0]);
        assertTrue(form.isClosed());
    }

    @Test
    public void touchesReachTheWidgetUnderThePointInItsOwnCoordinates() throws Exception {
        js("var outside = []; function onOutside(f, e) { outside.push(e.getMouseType() + ':' + e.getX() + ',' + e.getY()); }");
        FormWidget form = DialogManager.getInstance().createDialog("902.u");
        form.showDialog();
        record(form.getControl(1), "B");

        // B spans game x 120..179 and y 30..59 (form at 20,20 plus B at 100,10), so 125,35 is 5,5
        // in B.
        press(125, 35);
        // The drag still goes to the pressed widget outside it: x 190 gives 70 in B, past its 60
        // px width.
        drag(190, 35);
        // A release outside B gives no click; the second pair, released inside, does.
        release(190, 35);
        press(125, 35);
        release(126, 36);
        assertEquals("[B.press0@5,5, B.drag2@70,5, B.release1@70,5, B.press0@5,5, B.release1@6,6, B.click1@6,6]",
                log.toString());

        // the click handler named in the form reaches GameEngine.gameTouch
        press(35, 35);
        release(35, 35);
        // A is at game 30,30, so the touch at 35,35 gives x 5 in A's coordinates; type 1 is the
        // release.
        assertEquals(5, engine.getTouchEvent().getX());
        assertEquals(1, engine.getTouchEvent().getMouseType());

        // outside the modal form: its outside-mouse handler, in form coordinates
        press(5, 300);
        drag(6, 300);
        release(6, 300);
        // y 300 is below the form (20..219); 5 - 20 and 300 - 20 give -15,280, so outside points
        // can be negative.
        assertEquals("0:-15,280,2:-14,280,1:-14,280", js("outside.join()"));
    }

    @Test
    public void aCheckboxShowsItsStateAndAButtonPressesItsGameKey() throws Exception {
        FormWidget form = DialogManager.getInstance().createDialog("904.u");
        form.showDialog();
        Widget box = form.getControl(0);
        Frame[] frames = engine.getGameDataAddin().getAnimFile().getBlocks()[0].getFrames();
        // Unchecked shows frame 0 of block 0, checked shows frame 1, and a second tap unchecks.
        assertSame(frames[0], box.getFrameSource());
        press(10, 10);
        release(10, 10);
        assertTrue(box.isChecked());
        assertSame(frames[1], box.getFrameSource());
        press(10, 10);
        release(10, 10);
        assertSame(frames[0], box.getFrameSource());

        press(60, 10);
        // Key state is seen only after ByteConverter.update, as ByteConverterKeysTest shows, so a
        // frame must run before each check.
        loop(40);
        assertTrue(ByteConverter.checkFlag((byte) 19, (byte) 1, true));
        release(60, 10);
        loop(40);
        assertTrue(ByteConverter.checkFlag((byte) 19, (byte) 1, false));
        form.close();
    }

    @Test
    public void hitTestingEdgesLayersAndHiddenForms() throws Exception {
        FormWidget lower = DialogManager.getInstance().createDialog("901.u");
        lower.showDialog();
        FormWidget form = DialogManager.getInstance().createDialog("902.u");
        form.showDialog();
        record(form, "F");
        record(form.getControl(1), "B");
        record(form.getControl(2), "L");

        // right and bottom edges belong to the form, not to B (100..159 x 10..39)
        press(180, 35);
        release(180, 35);
        // B's bottom is 30 + 30 = 60, so 150,60 is just below B and goes to the form as 130,40.
        press(150, 60);
        release(150, 60);
        // the touch-transparent label lets the touch through to the form
        press(30, 130);
        release(30, 130);
        assertEquals("[F.press0@160,15, F.release1@160,15, F.click1@160,15, F.press0@130,40, F.release1@130,40,"
                + " F.click1@130,40, F.press0@10,110, F.release1@10,110, F.click1@10,110]", log.toString());

        // a hidden form takes nothing; the form below gets the touch
        form.hide();
        log.clear();
        record(lower, "W");
        // y 30 is just below form 901's OK label (10..29), so the lower form itself records the
        // press.
        press(30, 30);
        assertEquals("[W.press0@30,30]", log.toString());
        lower.close();
        form.close();
    }

    @Test
    public void aListFillsFromItsTemplateScrollsByDragAndSelectsByPress() throws Exception {
        FormWidget form = DialogManager.getInstance().createDialog("903.u");
        form.showDialog();
        ScrollableList list = (ScrollableList) form.getControl(0);
        for (int i = 0; i < 6; i++) {
            ListItem item = (ListItem) list.getItemTemplate().clone();
            item.setText("item" + i);
            list.addItem(item);
        }
        assertEquals(6, list.getControls().size());
        assertEquals(3 + 2 * 33, list.getControl(2).getTop());
        list.addSelectionListener(new ControlListener() {
            @Override
            public void onEvent(Object sender, SelectionEvent e) {
                log.add("selected");
            }
        });

        // press and release on item 2 (list at 10,50; item 2 at 3,69 in the list)
        press(30, 50 + 69 + 5);
        release(30, 50 + 69 + 5);
        assertEquals(2, list.getSelectedIndex());
        assertEquals("[selected]", log.toString());

        // a drag up scrolls the items up and selects nothing
        press(30, 50 + 3 + 20);
        drag(30, 50 + 3 + 10);
        loop(100);
        assertEquals(1, list.getControl(0).getTop());
        assertEquals(2, list.getSelectedIndex());
        form.close();
    }

    @Test
    public void tipsRiseOneAboveTheOtherAndFade() throws Exception {
        engine.showTips("first", 12, 0xffffffff, 0xff000000, 0x80000000, 0xffffffff, 0);
        engine.showTips("second", 12, 0xffffffff, 0xff000000, 0x80000000, 0xffffffff, 0);
        Map<String, Float> shown = SpriteBatch.texts;
        // Waits at most 100 frames of 20 ms for the second tip to be drawn.
        for (int i = 0; i < 100 && !shown.containsKey("second"); i++)
            loop(20);
        TextMeasurer measurer = PlatformFactory.getTextMeasurer();
        measurer.setFontSize(12);
        int height = measurer.getHeight();
        // y up: the second shows a third down the screen once the first has risen a line and 5 px above it
        assertEquals(480 - (480 - height) / 3, shown.get("second"), 0);
        assertTrue(shown.get("first") - shown.get("second") >= height + 5);
        loop(5000);
        // Within 5 s, both tips must have faded and left nothing drawn.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void listScrollingStopsAtBothEnds() throws Exception {
        FormWidget form = DialogManager.getInstance().createDialog("903.u");
        form.showDialog();
        ScrollableList list = (ScrollableList) form.getControl(0);
        for (int i = 0; i < 6; i++) {
            list.addItem((ListItem) list.getItemTemplate().clone());
        }
        Widget last = list.getControl(5);
        Widget first = list.getControl(0);

        // a quick flick up: scrolls until the last item is in view
        press(30, 50 + 3 + 20);
        drag(30, 50 + 3 + 10);
        release(30, 50 + 3 + 10);
        loop(3000);
        int bottom = last.getTop() + last.getHeight();
        // The list is 100 px high with a 3 px margin, so the last item ends at 96 or 97.
        assertTrue(bottom <= 100 - 3 && bottom > 100 - 3 - 2);

        // a quick flick down: scrolls until the first item is in view
        press(30, 60);
        drag(30, 70);
        release(30, 70);
        loop(3000);
        // The first item must be back at its resting top of 3, give or take 2 px.
        assertTrue(first.getTop() >= 3 && first.getTop() < 3 + 2);
        form.close();
    }

    private boolean held(int key) {
        return ByteConverter.checkFlag((byte) key, (byte) 1, true);
    }

    @Test
    public void anEightWayPadPressesTheDiagonalKeyOfTheQuadrantPressed() throws Exception {
        DialogManager.getInstance().createDialog("905.u").showDialog();
        // The pad is 60x60, centred at 30,30: 45,15 is the upper-right quadrant and gives key 4;
        // 15,45 is the lower-left and gives key 5.
        press(45, 15);
        assertTrue(held(4) && !held(5));
        release(45, 15);
        press(15, 45);
        assertTrue(held(5) && !held(4));
        release(15, 45);
    }

    @Test
    public void aGaugeFillsItsRangeAndItsCopyKeepsItsOrientation() throws Exception {
        FormWidget form = DialogManager.getInstance().createDialog("905.u");
        // The clone of the vertical gauge is appended as control 4, after the four written ones.
        form.addControl((Widget) form.getControl(2).clone());
        for (final int at : new int[] { 1, 2, 4 }) {
            form.getControl(at).addPaintListener(new PaintListener() {
                @Override
                public void onEvent(Object sender, PaintEvent e) {
                    log.add(at + ":" + e.getGraphics().getClipWidth() + "x" + e.getGraphics().getClipHeight());
                }
            });
        }
        form.showDialog();
        loop(20);
        // Gauge 1 is full (100 in 50..100), so 100x40. Gauge 2 is half full (50 in 0..100) and
        // vertical, so it fills half of 40 px. Its clone must match.
        assertEquals("[1:100x40, 2:100x20, 4:100x20]", log.subList(0, 3).toString());
    }

    @Test
    public void aOneRowListPlacesItsItemsAndItsCloneKeepsItsLayout() throws Exception {
        ScrollableList list = (ScrollableList) DialogManager.getInstance().createDialog("905.u").getControl(3);
        for (int i = 0; i < 3; i++)
            list.addItem((ListItem) list.getItemTemplate().clone());
        ScrollableList copy = (ScrollableList) list.clone();
        copy.addItem((ListItem) copy.getItemTemplate().clone());
        for (ScrollableList l : new ScrollableList[] { list, copy })
            assertEquals("5,4 40,4 75,4", l.getControl(0).getLeft() + "," + l.getControl(0).getTop() + " "
                    + l.getControl(1).getLeft() + "," + l.getControl(1).getTop() + " " + l.getControl(2).getLeft()
                    + "," + l.getControl(2).getTop());
        // The copy's fourth item continues the row: 75 + 35 = 110.
        assertEquals(110, copy.getControl(3).getLeft());
    }

    @Test
    public void aClonedModalFormKeepsItsNameAndTakesTheTouchesOutsideIt() throws Exception {
        js("var outside = []; function onOutside(f, e) { outside.push(String(f)); }");
        FormWidget lower = DialogManager.getInstance().createDialog("901.u");
        lower.showDialog();
        ((FormWidget) DialogManager.getInstance().loadForm("902.u").clone()).showDialog();
        record(lower, "W");
        // 5,5 lies over the lower form but outside the modal clone at 20,20. The clone takes the
        // press and the release, reporting each through onOutside under the name 902.u.
        press(5, 5);
        release(5, 5);
        assertEquals("[]", log.toString());
        assertEquals("902.u,902.u", js("outside.join()"));
    }

    @Test
    public void aTenDigitNumberWithASeparatorIsDrawnLeftToRight() throws Exception {
        final NumberRenderer number = new NumberRenderer();
        number.setValueAndSaved(1234567890, (short) 0, Short.MIN_VALUE, Short.MIN_VALUE);
        FormWidget form = DialogManager.getInstance().createDialog("901.u");
        form.addPaintListener(new PaintListener() {
            @Override
            public void onEvent(Object sender, PaintEvent e) {
                number.render(e.getGraphics(), 50, 50, false);
            }
        });
        form.showDialog();
        loop(20);
        assertTrue(number.isFinished());
    }
}
