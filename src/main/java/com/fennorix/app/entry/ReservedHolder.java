package com.fennorix.app.entry;

/**
 * Has no members and holds no state.
 */
public final class ReservedHolder
 {
 }
