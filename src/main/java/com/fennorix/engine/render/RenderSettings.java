package com.fennorix.engine.render;

// Switches for what the scene renderer draws besides the scene itself
public final class RenderSettings {
    public static boolean debugCollision = false;
}
