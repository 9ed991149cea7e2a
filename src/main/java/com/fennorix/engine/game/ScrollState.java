/*
 * One colored run of text in a TextDialog: color, start index and length, with overflow starting
 * at zero.
 */
package com.fennorix.engine.game;

final class ScrollState {
	final TextDialog owner;
	
	public int color;
	public int start, length, overflow;
	
	public ScrollState(TextDialog textDialog, int colorCode, int startIndex, int runLength) {
		owner = textDialog;
		color = colorCode;
		start = startIndex;
		length = runLength;
		overflow = 0;
	}
}
