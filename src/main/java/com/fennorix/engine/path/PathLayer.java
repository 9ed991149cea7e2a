/*
 * Holds one layer of paths: load reads an int count, then that many PointPairs in order from the
 * same stream, and release frees each before dropping the array.
 */
package com.fennorix.engine.path;

import java.io.DataInputStream;
import java.io.IOException;

public final class PathLayer implements com.fennorix.common.behavior.Executable,
		com.fennorix.platform.event.GameListener {
	private PointPairs[] paths;

	@Override
	public final void release() {
		// Requires load to have run first, since paths is null until then.
		for (int i = 0; i < paths.length; i++) {
			paths[i].release();
			paths[i] = null;
		}
		paths = null;
	}

	@Override
	public final void load(final DataInputStream dis) throws IOException {
		final int pathNum = dis.readInt();
		this.paths = new PointPairs[pathNum];

		for (int i = 0; i < pathNum; i++) {
			this.paths[i] = new PointPairs();
			this.paths[i].load(dis);
		}
	}

	public final PointPairs[] getPaths() {
		return this.paths;
	}

}
