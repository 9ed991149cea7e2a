package com.fennorix.engine.game;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.TestScenes.FORM;
import static com.fennorix.TestScenes.ITEM;
import static com.fennorix.TestScenes.LEAF;
import static com.fennorix.TestScenes.LIST;
import static com.fennorix.TestScenes.MARKER;
import static com.fennorix.TestScenes.PLAIN;
import static com.fennorix.TestScenes.list;
import static com.fennorix.TestScenes.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.action2.FlagAction;
import com.fennorix.engine.action2.SetDialogAction;
import com.fennorix.engine.action2.ShopAction;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.Equipment;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.ui.data.TextRecord;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.engine.ui.widget.ScrollableList;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's panels (screens 8, 9, 10) on a scene and forms this test writes, opened by their script operations. */
@RunWith(RobolectricTestRunner.class)
public class UiPanelTest {

    private GameFacade engine;

    @Before
    public void setUp() throws Exception {
        TestAssets a = new TestAssets();
        DataOutputStream o = a.file("characters/text.txt");
        StringBuilder talk = new StringBuilder();
        for (int i = 0; i < 60; i++)
            talk.append(i == 12 ? "[0XFFFF0000]" : "").append("word").append(i).append(i == 17 ? "[\\]" : "").append(' ');
        // Text indices used by the tables: 0 Hero, 1 the talk, 2 Pick one, 3 to 5 the options, 6
        // Sword, 7 Potion.
        o.write(("Hero\n" + talk + "\nPick one\nyes\nno\nmaybe\nSword\nPotion\n").getBytes("UTF-8"));
        o.close();
        scene(a);
        // 30: the text dialog (window, portrait); 31: the choice list (title, list); 32: the shop (goods, equipment)
        o = a.file("ui/30.u");
        // The handler 4:onTalk names the script function each test defines with js() before
        // opening the form.
        widget(o, FORM, 0, 140, 400, 100, 1, "", "4:onTalk");
        o.writeBoolean(false);
        o.writeInt(2);
        widget(o, PLAIN, 0, 0, 100, 100, 1, "");
        widget(o, LEAF, 300, 0, 100, 100, 1, "");
        o.close();
        o = a.file("ui/31.u");
        widget(o, FORM, 50, 20, 300, 200, 1, "", "4:onChoose");
        o.writeBoolean(true);
        o.writeInt(2);
        widget(o, LEAF, 0, 0, 300, 30, 1, "");
        list(o, 0, 40, 300, 150, 30);
        o.close();
        o = a.file("ui/32.u");
        widget(o, FORM, 0, 0, 400, 240, 1, "", "4:onShop");
        o.writeBoolean(true);
        o.writeInt(3);
        for (int l = 0; l < 2; l++) {
            widget(o, LIST, l * 200, 0, 200, 100, 1, "");
            o.writeBoolean(false);
            o.writeBoolean(true);
            o.writeBoolean(false);
            o.writeBoolean(true);
            o.writeInt(2);
            // Each row starts 3 px in from the list's corner, which gives the 3 px gaps that the
            // taps below count on.
            widget(o, ITEM, 3, 3, 94, 30, 0, "");
            widget(o, MARKER, 0, 0, 0, 0, 0, "");
        }
        widget(o, LEAF, 300, 200, 100, 40, 1, "X", "3:onShopClose");
        o.close();
        // 33: a HUD for the game form with a button in the top right corner
        o = a.file("ui/33.u");
        widget(o, FORM, 0, 0, 400, 240, 1, "");
        o.writeBoolean(false);
        o.writeInt(1);
        widget(o, LEAF, 350, 0, 50, 30, 1, "||");
        o.close();
        engine = TestScenes.start(a);
        TestScenes.newGame(engine, 0);
        // The device is twice the game size, so device touches halve to game coordinates, and
        // tap() doubles its arguments.
        engine.setDeviceSize(engine.getGameWidth() * 2, engine.getGameHeight() * 2);
        loop(100);
    }

    @After
    public void tearDown() {
        close();
    }

    // a scene of one player and game data with the panels' tables
    private static void scene(TestAssets a) throws Exception {
        TestScenes.playerOnly(a);
        // tables: 1 one variable, 2 the speaker "Hero", 3 a choice (title 2, options 3-5), 5 two swords (text 6,
        // price 50), 6 two potions (text 7, price 20), 8 one shape, 10 a shop selling potion 0 and sword 0
        TestScenes.gameData(a, 0, 1, (o, t) -> {
            if (t != 2 && t != 3 && t != 5 && t != 6 && t != 10)
                return false;
            int n = t == 5 || t == 6 ? 2 : 1;
            o.writeShort(n);
            for (int r = 0; r < n; r++) {
                if (t == 2) {
                    o.writeInt(0);
                    o.writeInt(0);
                }
                if (t == 3) {
                    o.writeInt(2);
                    o.writeByte(3);
                    o.writeInt(3);
                    o.writeInt(4);
                    o.writeInt(5);
                }
                if (t == 5) {
                    o.writeShort(r);
                    o.writeInt(6);
                    o.writeShort(0);
                    o.writeInt(0);
                    o.writeInt(0);
                    o.writeByte(0);
                    o.writeShort(0);
                    o.writeInt(50);
                    o.writeInt(0);
                    o.writeShort(-1);
                    o.writeShort(-1);
                }
                if (t == 6) {
                    o.writeShort(r);
                    o.writeInt(7);
                    o.writeShort(0);
                    o.writeInt(0);
                    o.writeInt(0);
                    o.writeByte(0);
                    o.writeInt(20);
                    o.writeShort(-1);
                    o.writeShort(-1);
                    o.writeByte(0);
                    o.writeShort(0);
                    o.writeShort(-1);
                    o.writeShort(-1);
                }
                if (t == 5 || t == 6)
                    o.write(new byte[19 * 4]);
                if (t == 10) {
                    o.writeInt(0);
                    o.writeInt(0);
                    o.writeByte(0);
                    o.writeShort(0);
                    o.writeByte(0);
                    o.writeByte(1);
                    o.writeShort(0);
                    o.writeByte(1);
                    o.writeShort(0);
                }
            }
            return true;
        });
    }

    // an operation read from its record, run as the script runner runs it
    private static <T extends Operation> T op(T op, int... shorts) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        for (int s : shorts)
            o.writeShort(s);
        o.writeBoolean(false);
        op.load(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
        // Each operation here must finish in a single runStep, which returns 1.
        assertEquals(1, op.runStep(null));
        return op;
    }

    // a tap at game coordinates
    private void tap(int x, int y) {
        engine.dispatchPress(x * 2, y * 2, 0);
        engine.dispatchRelease(x * 2, y * 2, 0);
        loop(40);
    }

    @Test
    public void theGameFormPaintsTheWorldAndPassesTouchesToTheEngine() throws Exception {
        FormWidget hud = DialogManager.getInstance().loadForm("33.u");
        engine.getGameForm().close();
        engine.setGameForm(hud);
        hud.showDialog();
        int frames = engine.state;
        loop(100);
        // While the game form is shown, frames advance.
        assertTrue(engine.state > frames);

        engine.dispatchPress(60, 80, 0);
        // Device (60, 80) halves to game (30, 40). Types are 0 press, 2 drag and 1 release.
        assertEquals("0@30,40", touch());
        engine.dispatchDrag(70, 90, 0);
        assertEquals("2@35,45", touch());
        engine.dispatchRelease(70, 90, 0);
        assertEquals("1@35,45", touch());
        // the HUD's button takes its touches itself
        engine.dispatchPress(720, 20, 0);
        assertEquals("1@35,45", touch());

        hud.hide();
        frames = engine.state;
        loop(100);
        // With the HUD hidden, no frames run.
        assertEquals(frames, engine.state);
    }

    private String touch() {
        return engine.getTouchEvent().getMouseType() + "@" + engine.getTouchEvent().getX() + "," + engine.getTouchEvent().getY();
    }

    @Test
    public void theTextDialogShowsTheSpeakerAndWrappedTextAndClosesByTouchAndKey() throws Exception {
        js("function onTalk(f, e) { engine.setNoInteractiveDialogForm(0, f, f.getControl(0), f.getControl(1)); }");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(0);
        o.writeInt(0xffffff00);
        o.writeByte(0);
        o.writeByte(12);
        o.writeBoolean(false);
        // Form 30, the text dialog.
        o.writeShort(30);
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeInt(1);
        SetDialogAction record = new SetDialogAction();
        record.load(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
        assertEquals(1, record.runStep(null));
        loop(100);
        TextDialog dialog = (TextDialog) engine.getScene(8);
        assertEquals(8, engine.currentIndex);
        assertEquals("Hero", dialog.speakerName);
        int lines = dialog.lines.size();
        // Sixty words wrap to more than two lines.
        assertTrue(lines > 2);
        assertTrue(((String) dialog.lines.get(0)).startsWith("word0 "));
        // a coloured run over two lines is drawn in its two parts, frame after frame
        loop(40);
        // The run from word12 to word17 is split where the line breaks inside word15, so it is
        // drawn as two pieces.
        assertTrue(SpriteBatch.texts.containsKey("word12 word13 word14 word1"));
        assertTrue(SpriteBatch.texts.containsKey("5 word16 word17"));

        // Two lines make a page, so there are (lines + 1) / 2 pages. For example, 5 lines give 3
        // pages: 2 taps reach the last, which does not close.
        for (int page = 1; page < (lines + 1) / 2; page++)
            tap(10, 150);
        assertFalse(dialog.dialog.isClosed());
        // The key closes the dialog only after press, frames held and release.
        engine.keyPressed(16);
        loop(60);
        engine.keyReleased(16);
        assertTrue(dialog.dialog.isClosed());
        // Closing drops the wrapped lines.
        assertNull(dialog.lines);
        assertTrue(engine.currentIndex != 8);
    }

    @Test
    public void theChoiceListRecordsTheChosenRow() throws Exception {
        js("var choice; function onChoose(f, e) { choice = f; engine.setInteractiveDialogForm(f, f.getControl(0), f.getControl(1)); }");
        // Shorts 0 and 31 open form 31, the choice list.
        op(new FlagAction(), 0, 31);
        loop(100);
        assertEquals(9, engine.currentIndex);
        FormWidget form = (FormWidget) js("choice");
        assertEquals("Pick one", form.getControl(0).getText());
        // The second row of the list holds option 2, "no".
        assertEquals("no", form.getControl(1).getControl(1).getText());

        // row 1 of the list at (50, 60): items 30 high with 3 px gaps
        tap(60, 20 + 40 + 36 + 5);
        // The chosen row, 1, is kept in the flags of the choice table's record.
        assertEquals(1, ((TextRecord) engine.getGameDataAddin().getRecords3()[0]).getFlags());
        assertTrue(form.isClosed());
        assertTrue(engine.currentIndex != 9);
    }

    @Test
    public void theShopListsGoodsAndEquipmentAndBuyingChangesTheHerosCounts() throws Exception {
        js("var shop; function onShop(f, e) { shop = f; engine.setShoppingForm(f.getControl(0), f.getControl(1), 0, 0);"
                + " f.getControl(0).addSelectedIndexChanged('onBuy'); }"
                + " var bought; function onBuy(list, e) { bought = e.getSelectedItem().getTag();"
                + " engine.getCurHero().changeGoodsCount(list.getSelectedIndex(), 1); }"
                + " function onShopClose(b, e) { shop.close(); }");
        op(new ShopAction(), 0, 32);
        loop(100);
        assertEquals(10, engine.currentIndex);
        FormWidget shop = (FormWidget) js("shop");
        // Each item shows the name and the price on two lines. Table 10 sells potion 0 in the
        // goods list and sword 0 in the equipment list.
        assertEquals("Potion\n20", shop.getControl(0).getControl(0).getText());
        assertEquals("Sword\n50", shop.getControl(1).getControl(0).getText());

        Skill potion = (Skill) engine.getGameDataAddin().getRecords6()[0];
        // Game (10, 10) is on the first goods row. Selecting it calls onBuy, which adds one
        // potion.
        tap(10, 10);
        assertSame(potion, js("bought"));
        assertEquals(1, potion.getPower());
        assertTrue(engine.getCurHero().canStoreGoods(potion));

        // Inside the close button at 300..400 x 200..240.
        tap(350, 220);
        assertTrue(shop.isClosed());
        assertTrue(engine.currentIndex != 10);
    }

    @Test
    public void theBagAndTheEquipmentKeepTheirSlotsWithinTheirCapacity() throws Exception {
        // form 32's lists, of two rows each, as the hero's bag and equipment list (one slot each)
        FormWidget form = DialogManager.getInstance().loadForm("32.u");
        ScrollableList bag = (ScrollableList) form.getControl(0);
        ScrollableList list = (ScrollableList) form.getControl(1);
        // Each list gets two rows cloned from its template.
        for (ScrollableList l : new ScrollableList[] { bag, list })
            for (int i = 0; i < 2; i++)
                l.addItem((ListItem) l.getItemTemplate().clone());
        Inventory hero = engine.getCurHero();
        DataRecord[] goods = engine.getGameDataAddin().getRecords6();
        Skill potion = (Skill) goods[0];
        ListItem cell = (ListItem) bag.getControl(0);
        // The bag has one slot: a second potion 0 stacks there, but potion 1 finds no room.
        assertTrue(hero.addGoods(potion, bag, 0, 0));
        assertTrue(hero.addGoods(potion, bag, 0, 0));
        assertFalse(hero.addGoods((Skill) goods[1], bag, 0, 0));
        // Using one of two leaves 1 in the cell. Using the last one empties the slot.
        assertTrue(hero.useGoods(hero, potion, 1, cell));
        assertEquals("1", cell.getText());
        hero.useGoods(hero, potion, 1, cell);
        assertNull(cell.getTag());
        // a potion in the emptied slot shows there again
        assertTrue(hero.addGoods(potion, bag, 0, 0));
        assertSame(potion, cell.getTag());

        Equipment a = (Equipment) engine.getGameDataAddin().getRecords5()[0];
        Equipment b = (Equipment) engine.getGameDataAddin().getRecords5()[1];
        assertTrue(hero.addEquipment(a, list, 0, 0));
        assertFalse(hero.addEquipment(b, list, 0, 0));
        // Returns 0 and 1. Once a is taken off, slot 0 is empty and b stays in slot 1 of the array
        // setDirection returns.
        assertEquals(0, hero.putOnEquipment(hero, a, (ListItem) list.getControl(0), list, 0, 0));
        assertEquals(1, hero.putOnEquipment(hero, b, null, list, 0, 0));
        // taking one sword off keeps the other on and lists the first again
        assertTrue(hero.putOffEquipment(hero, a, list, 0, 0));
        assertNull(hero.setDirection((byte) 0)[0]);
        assertSame(b, hero.setDirection((byte) 0)[1]);
        assertSame(a, list.getControl(0).getTag());
    }
}
