package com.fennorix.engine.sprite;

// What stopped a step: nothing, the map's collision layer, or another actor
public enum MoveResult {
    None,
    Map,
    Actor
}
