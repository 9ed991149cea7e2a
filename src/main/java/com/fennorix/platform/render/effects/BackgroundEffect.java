/*
 * An Effect with no parameters; it carries only the enabled flag.
 */
package com.fennorix.platform.render.effects;

public final class BackgroundEffect extends Effect {
}
