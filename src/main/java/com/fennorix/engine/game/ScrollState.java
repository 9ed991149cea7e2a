package com.fennorix.engine.game;

final class ScrollState {
	final TextDialog owner;
	
	public int frame;
	public int start, end, current;
	
	public ScrollState(TextDialog textDialog, int i, int startIndex, int endIndex) {
		owner = textDialog;
		frame = i;
		start = startIndex;
		end = endIndex;
		current = 0;
	}
}
