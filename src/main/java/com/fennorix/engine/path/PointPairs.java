/*
 * Stores one path as parallel x and y short arrays read from a binary stream, handing the arrays
 * out directly.
 */
package com.fennorix.engine.path;

import java.io.DataInputStream;
import java.io.IOException;

public final class PointPairs implements com.fennorix.common.behavior.Executable,
		com.fennorix.platform.event.GameListener {

	private short[] xCoords;

	private short[] yCoords;

	@Override
	public final void release() {
		xCoords = null;
		yCoords = null;
	}

	@Override
	public final void load(final DataInputStream dis) throws IOException {
		final int pointNum = dis.readInt();

		xCoords = new short[pointNum];
		yCoords = new short[pointNum];

		// Points are interleaved, x then y, so a count of 3 reads 12 bytes after the 4-byte count.
		for (int j = 0; j < pointNum; j++) {
			xCoords[j] = dis.readShort();
			yCoords[j] = dis.readShort();
		}
	}

	public final short[] getXCoords() {
		return xCoords;
	}

	public final short[] getYCoords() {
		return yCoords;
	}
}
