package com.fennorix.engine.scene;

// Something a widget can draw as its picture: a whole sequence (Frame) or one SceneFrame
public interface SceneFrameSource {
    void release();
}
