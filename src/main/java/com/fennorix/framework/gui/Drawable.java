package com.fennorix.framework.gui;

import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.Animator;
import com.fennorix.platform.graphics.Graphics;

/**
 * Something drawn from an animation sheet, such as a widget's extra painter.
 */
public interface Drawable {

    void draw(Graphics g, Animator renderer, int x, int y);

    AnimationData getSheet();
}
