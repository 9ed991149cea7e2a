/*
 * Loads every scene path layer from one bundled binary asset, a layer count followed by each
 * PathLayer's data, then registers itself with the inherited register; callers fetch paths by
 * layer index.
 */
package com.fennorix.engine.path;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.InputStream;

public class ScenePaths extends AiAgent {

	private PathLayer[] layers;

	@Override
	public final void release() {
		for (int i = 0; i < layers.length; i++) {
			layers[i].release();
			layers[i] = null;
		}
		layers = null;
	}

	@Override
	public final void attach(final Object obj) {
	}

	public final PointPairs[] getLayerPaths(final int layerId) {
		return layers[layerId].getPaths();
	}

	@Override
	public final void load() {
		try {
			final InputStream is = Assets.openStream("scene/path/path.bin");

			final DataInputStream dis = new DataInputStream(is);

			final int layerNum = dis.readInt();

			layers = new PathLayer[layerNum];

			for (int i = 0; i < layerNum; i++) {
				layers[i] = new PathLayer();
				layers[i].load(dis);
			}

			dis.close();
			is.close();
		} catch (final Exception e) {
			// Read errors are only printed, so layers may be null or partly filled, yet
			// registration below still runs.
			e.printStackTrace();
		}
		super.register(this);
	}
}
