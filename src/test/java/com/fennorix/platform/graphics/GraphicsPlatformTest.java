package com.fennorix.platform.graphics;

import static com.fennorix.TestScenes.FORM;
import static com.fennorix.TestScenes.PLAIN;
import static com.fennorix.TestScenes.widget;
import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.game.PaintListener;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.widget.event.PaintEvent;

import java.io.DataOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's Graphics as its forms paint: translated to each widget, clipped in surface coordinates. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsPlatformTest
{
    @After
    public void tearDown()
    {
        close();
    }

    @Test
    public void widgetsPaintTranslatedAndClippedToTheirParentEachFrame() throws Exception
    {
        // form 904 at (20, 10), 400x300: a widget at (100, 50) running off the screen, one over the form's right edge
        TestAssets a = new TestAssets();
        DataOutputStream o = a.file("ui/904.u");
        widget(o, FORM, 20, 10, 400, 300, 1, "");
        o.writeBoolean(false);
        o.writeInt(2);
        widget(o, PLAIN, 100, 50, 300, 500, 1, "");
        widget(o, PLAIN, 390, 0, 100, 100, 1, "");
        o.close();
        TestScenes.start(a);
        FormWidget form = DialogManager.getInstance().loadForm("904.u");
        // A set, so a translation and clip repeated each frame is kept once, in first-seen order.
        final Set<String> seen = new LinkedHashSet<String>();
        PaintListener record = new PaintListener() {
            @Override
            public void onEvent(Object sender, PaintEvent e) {
                Graphics g = e.getGraphics();
                seen.add(g.getTranslateX() + "," + g.getTranslateY() + " " + g.getClipX() + "," + g.getClipY() + ","
                        + g.getClipWidth() + "," + g.getClipHeight());
            }
        };
        form.getControl(0).addPaintListener(record);
        form.getControl(1).addPaintListener(record);
        form.showDialog();
        // Widget 1 lands at 20+100, 10+50 = 120,60 and is clipped at the form's bottom, 310, so
        // 250 high. Widget 2 lands at 20+390 = 410 and is clipped at the form's right, 420, so 10
        // wide.
        loop(200);
        // the second is clipped to the form, not to the first: the clip and translation come back after each widget
        assertEquals("[120,60 120,60,300,250, 410,10 410,10,10,100]", seen.toString());
        form.close();
    }
}
