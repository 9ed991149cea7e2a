/*
 * Reads scene-wide data from scene/scene.bin, holds the subsystems a scene needs, and builds
 * actors on request. load reads the capacities, sizes and nested layer tables, then creates the
 * shared sprite table. attach stores each subsystem by its runtime type. enterScene delegates to
 * the SceneManager bound to this loader. load must run before getLayer or getFlags, and
 * setActorFactory before createActor.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.particle.ParticleManager;
import com.fennorix.engine.path.ScenePaths;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.AnimationLoader;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.ai.sprite.TileMapLoader;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.actor.GoodsManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.StateFactory;
import com.fennorix.engine.ai.tree.AiManager;
import com.fennorix.engine.loading.Progress;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SceneLoader extends AiAgent {
	private StateFactory actorFactory;
	
	private int sceneId;
	private short width;
	private short height;
	private byte layer;
	private byte layerCount;
	private short[][][] layers;
	private boolean[][] flags;
	
	private TileMapLoader tileMapLoader;
	private ScenePaths scenePaths;
	private ScriptRunner scriptRunner;
	private ParticleManager particleManager;
	private AiManager aiManager;
	private AnimationLoader animationLoader;
	private AnimationData animation;
	
	/**
	 * release drops this manager, after which enterScene, reset and getSceneManager have none to
	 * use.
	 */
	private SceneManager sceneManager = new SceneManager(this);
	private SpriteManager currentScene;
	
	/**
	 * The format is a short layer count; for each layer a short group count; for each group a
	 * boolean flag, a signed byte value count and that many shorts. For example, 1, 1, true, 2, a,
	 * b gives layers[0][0] = {a, b} and flags[0][0] = true.
	 */
	private void readLayers(DataInputStream in) throws IOException {
		short layerNum = in.readShort();
		layers = new short[layerNum][][];
		flags = new boolean[layerNum][];
		for (int i = 0; i < layerNum; i++)
		{
			short groupNum = in.readShort();
			layers[i] = new short[groupNum][];
			flags[i] = new boolean[groupNum];
			for (int j = 0; j < groupNum; j++)
			{
				flags[i][j] = in.readBoolean();
				byte valueNum = in.readByte();
				layers[i][j] = new short[valueNum];
				for (int k = 0; k < valueNum; k++)
					layers[i][j][k] = in.readShort();
			}
		}
	}

	public final SpriteManager enterScene(int sceneId, Progress progress, float progressOffset) {
		// sceneId is stored even when the manager returns null because scene creation failed.
		currentScene = sceneManager.enterScene(sceneId, progress, progressOffset);
		this.sceneId = sceneId;
		return currentScene;
	}

	@Override
	public final void release() {
		actorFactory = null;
		sceneManager.release();
		sceneManager = null;
	}

	public final void setActorFactory(StateFactory actorFactory) {
		this.actorFactory = actorFactory;
	}
	
	@Override
	public final void attach(Object object) {
		// The first matching type wins and objects of other types are ignored. Attaching another
		// object of the same type replaces the earlier one.
		if (object instanceof AiManager)
			aiManager = (AiManager)object;
		else if (object instanceof TileMapLoader)
			tileMapLoader = (TileMapLoader)object;
		else if (object instanceof ScenePaths)
			scenePaths = (ScenePaths)object;
		else if (object instanceof ScriptRunner)
			scriptRunner = (ScriptRunner)object;
		else if (object instanceof ParticleManager)
			particleManager = (ParticleManager)object;
		else if (object instanceof AnimationLoader) {
			animationLoader = (AnimationLoader)object;
			// The animation data is loaded from a fixed path as soon as its loader arrives, then
			// registered with the agent.
			animation = animationLoader.load("animation/animation.bin");
			super.register(animation);
		}
	}
	
	public final short[][] getLayer(int index) {
		return layers[index];
	}
	
	@Override
	public final void load() {
		try
		{
			InputStream inputStream = Assets.open("scene/scene.bin");
			DataInputStream in = new DataInputStream(inputStream);
			
			// The header is read in this order: table length, bag capacity, equip capacity, width,
			// layer, layer count, height, then the layer tables.
			byte tableLength = in.readByte();
			GoodsManager.getInstance().setBagCapacity(in.readInt());
			GoodsManager.getInstance().setEquipCapacity(in.readInt());
			width = in.readShort();
			layer = in.readByte();
			layerCount = in.readByte();
			height = in.readShort();
			readLayers(in);
			
			// The sprite table length comes from the first header byte. SceneManager's save and
			// restore walk every slot of it.
			SpriteManager.setSpriteTable(new Inventory[tableLength]);
			
			in.close();
		}
		catch (Exception ex)
		{
			// A failure only prints a message. Fields already read keep their values, and the
			// sprite table is not created if the failure comes before it.
			System.out.println("scene/scene.bin" + " load failed!");
		}
		// Registration runs whether or not reading succeeded.
		super.register(this);
	}
	public final boolean[] getFlags(int index) {
		return flags[index];
	}
	
	public final Actor createActor(int id) {
		if (actorFactory == null)
			throw new NullPointerException("error: 未设置ActorFactory!");
		return actorFactory.create(this, id);
	}

	public final void reset() {
		sceneManager.reset();
	}
	
	public final SceneManager getSceneManager() {
		return sceneManager;
	}
	
	public final int getSceneId() {
		return sceneId;
	}
	public final short getWidth() {
		return width;
	}
	public final byte getLayerCount() {
		return layerCount;
	}
	
	public final TileMapLoader getTileMapLoader() {
		return tileMapLoader;
	}

	public final ScenePaths getScenePaths() {
		return scenePaths;
	}
	
	public final ParticleManager getParticleManager() {
		return particleManager;
	}
	
	public final AiManager getAiManager() {
		return aiManager;
	}
	
	public final ScriptRunner getScriptRunner() {
		return scriptRunner;
	}
	
	public final AnimationData getAnimation() {
		return animation;
	}
}
