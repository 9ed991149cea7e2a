/*
 * Owns the active scene and swaps it through an event dispatcher with three listeners, registered
 * as clear, enter and update: drop the old scene, build the new one, replay stored records into
 * it. save and load move bytes through RecordStore. The "rec" record holds the full game state,
 * with value records of nonzero tag. The "ssv" record holds only the value records tagged 0. A map
 * of int arrays, keyed by packed scene and sprite index, keeps per-sprite values across scene
 * changes until reset or a restored game clears it.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.ScaleRecord;
import com.fennorix.engine.ui.data.ValueRecord;
import com.fennorix.engine.script2.RuleGroup;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.actor.GoodsManager;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.loading.EventDispatcher;
import com.fennorix.engine.loading.Progress;
import com.fennorix.platform.core.RecordStore;
import com.fennorix.platform.event.GameListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public final class SceneManager implements GameListener {
	SpriteManager currentScene;
	
	private com.fennorix.engine.loading.SceneListener
		clearListener = new SceneClearListener(this),
		enterListener = new SceneEnterListener(this),
		updateListener = new SceneUpdateListener(this);
	private SceneLoader scene;
	private int sceneIndex;
	private HashMap records;
	
	private EventDispatcher dispatcher;
	
	protected SceneManager(SceneLoader scene) {
		this.scene = scene;
		records = new HashMap();
		dispatcher = new EventDispatcher();
		dispatcher.addListener(clearListener);
		dispatcher.addListener(enterListener);
		dispatcher.addListener(updateListener);
	}

	final SpriteManager createScene(Progress progress, float progressOffset, float progressScale, int sceneIndex) {
		this.sceneIndex = sceneIndex;
		
		// Splits the progress range into thirds, one per loading step. With an offset of 0 and a
		// scale of 98 the step is 32.67, so the reported percents are 32, 65 and 98.
		float divide = (progressScale - progressOffset) / 3;
		float progressTotal = progressOffset + divide;
		
		SpriteManager sb;
		try {
			CollisionMap tm = scene.getTileMapLoader().loadMap(this.sceneIndex);
			
			progress.setPercent((int) progressTotal);
			progressTotal += divide;
			RuleGroup[] groups = scene.getScriptRunner().loadGroups("scene/script/" + this.sceneIndex + ".script");
			
			progress.setPercent((int) progressTotal);
			progressTotal += divide;
			// The tile map must be attached and apply its gravity, and the rule groups must be
			// set, before the scene file is loaded.
			sb = new FadeScene(scene, this);
			sb.setTileMap(tm);
			tm.applyGravity(sb);
			sb.setLayers(groups);
			sb.load("scene/" + this.sceneIndex + ".scene");
			
			progress.setPercent((int) progressTotal);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure in loading the map, script or scene yields null, which becomes the
			// current scene.
			sb = null;
		}
		
		return sb;
	}

	/**
	 * Reads fields in the same order writeState writes them. The timestamp is read and discarded.
	 * The per-sprite loop runs over the current table length, so the saved file must come from a
	 * table of the same size.
	 */
	private void readState(DataInputStream dis) throws IOException {
		GameData gd =	(GameData)GameFacade.getInstance().getResource(4);
		
		// The saved records replace the live scene's, which is left without filing its own under the saved index
		if (currentScene != null) {
			currentScene.release();
			currentScene = null;
		}
		records.clear();
		dis.readLong();
		GameFacade.getInstance().state = dis.readInt();
		sceneIndex = dis.readInt();
		
		SpriteManager.setCurrentIndex(dis.readShort());
		
		Inventory[] sprites = SpriteManager.getSpriteTable();
		for (int i = 0; i < sprites.length; i++) {
			short[] titleValues = DigitMath.readShorts(dis);
			int[] changeValues = DigitMath.readInts(dis);
			int[] extendedValues = DigitMath.readInts(dis);
			
			if (sprites[i] == null) {
				short id = titleValues[0];
				// A slot with no sprite is rebuilt from the first title value, which needs an
				// actor factory on the loader.
				sprites[i] = (Inventory)scene.createActor(id);
			}
			sprites[i].bindData(titleValues, extendedValues);
			System.arraycopy(changeValues, 0, sprites[i].propertyValues, 0, changeValues.length);
		}
		
		GoodsManager.getInstance().load(dis);
		
		DataRecord[] records = gd.getRecords0();
		for (int i = 0; i < records.length; i++) {
			ScaleRecord scaleRecord = (ScaleRecord)records[i];
			scaleRecord.setScale(dis.readShort());
		}
		records = gd.getRecords1();
		for (int i = 0, length = records.length; i < length; i++) {
			ValueRecord value = (ValueRecord)records[i];
			if (value.getTag() != 0)
				value.setValue(dis.readInt());
		}
		// Restored records replace the map, which was cleared above.
		int dataLength = dis.readInt();
		for (int i = 0; i < dataLength; i++) {
			int key = dis.readInt();
			this.records.put(key, DigitMath.readInts(dis));
		}
	}
	
	/**
	 * currentScene must be set, because every sprite is read through it and pushToCamera is called
	 * on it.
	 */
	private void writeState(DataOutputStream dos) throws IOException {
		GameData gd =	(GameData)GameFacade.getInstance().getResource(4);
		
		// The timestamp is written for the record only; readState skips it.
		dos.writeLong(System.currentTimeMillis());
		dos.writeInt(GameFacade.getInstance().state);
		dos.writeInt(sceneIndex);
		dos.writeShort(SpriteManager.getCurrentIndex());
		
		Inventory sprites[] = SpriteManager.getSpriteTable();
		for  (int i = 0; i < sprites.length; i++) {
			Inventory st = (Inventory)currentScene.getSpriteAt(i);
			DigitMath.write(st.stateValues, dos);
			DigitMath.write(st.propertyValues, dos);
			DigitMath.write(st.customValues, dos);
		}
		
		GoodsManager.getInstance().save(dos);
		
		DataRecord[] records = gd.getRecords0();
		for (int i = 0; i < records.length; i++) {
			ScaleRecord scaleRecord = (ScaleRecord)records[i];
			dos.writeShort(scaleRecord.getScale());
		}
		records = gd.getRecords1();
		for (int i = 0, length = records.length; i < length; i++) {
			ValueRecord value = (ValueRecord)records[i];
			if (value.getTag() != 0)
				value.save(dos);
		}
		
		currentScene.pushToCamera();
		
		dos.writeInt(this.records.size());
		Iterator mIt = this.records.keySet().iterator();
		while (mIt.hasNext()) {
			Integer key = (Integer)mIt.next();
			int keyValue = key.intValue();
			int[] values = (int[])this.records.get(key);
			
			dos.writeInt(keyValue);
			DigitMath.write(values, dos);
		}
	}
	
	private static void readVariables(DataInputStream dis) throws IOException {
		GameData gd = (GameData)GameFacade.getInstance().getResource(4);
		DataRecord[] records = gd.getRecords1();
		for (int i = 0, length = records.length; i < length; i++) {
			ValueRecord value = (ValueRecord)records[i];
			// Only records tagged 0 belong to the "ssv" store; the nonzero ones travel in "rec".
			if (value.getTag() == 0) {
				value.setValue(dis.readInt());
			}
		}
	}
	
	private static void writeVariables(DataOutputStream dos) throws IOException {
		GameData gd = (GameData)GameFacade.getInstance().getResource(4);
		DataRecord[] records = gd.getRecords1();
		for (int i = 0, length = records.length; i < length; i++) {
			ValueRecord value = (ValueRecord)records[i];
			if (value.getTag() == 0)
				value.save(dos);
		}
	}
	
	protected final SpriteManager enterScene(int sceneIndex, Progress progress, float progressOffset) {
		// The enter listener fills currentScene during this dispatch, so the return value is null
		// when scene creation failed.
		dispatcher.dispatch(progress, progressOffset, 98, sceneIndex);
		progress.setPercent(98);
		
		return currentScene;
	}
	
	@Override
	public final void release() {
		if (currentScene != null) {
			currentScene.release();
			currentScene = null;
		}
		for (int i = 0; i < SpriteManager.getSpriteTable().length; i++) {
			Inventory st = SpriteManager.getSpriteTable()[i];
			if (st != null) {
				st.release();
				SpriteManager.getSpriteTable()[i] = null;
			}
		}
		dispatcher.release();
		// With the dispatcher gone, enterScene can no longer run on this manager.
		dispatcher = null;
	}

	public final void save(int index, String recordName) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			// Any other record name writes an empty record at that index.
			if (recordName.equals("rec"))
				writeState(dos);
			else if (recordName.equals("ssv"))
				writeVariables(dos);
			
			byte[] output = baos.toByteArray();
			
			RecordStore.open(recordName);
			RecordStore.setRecord(index, output, output.length);
			RecordStore.close();
			
			dos.close();
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void putRecord(int key, int[] values) {
		// Key layout: scene index in bits 24-29, record type in bits 30-31, target index in the low 24 bits.
		int recordKey = ((sceneIndex & 0x3F) << 24) | (0 << 30) | (0x00FFFFFF & key);
		this.records.put(recordKey, values);
	}

	public final int getSceneIndex() {
		return sceneIndex;
	}
	
	public final boolean load(int index, String recordName) {
		boolean result = false;
		try {
			// Returns true only when a record was found and parsed. A failure part way through
			// readState still leaves the old scene released and the records cleared.
			if (RecordStore.open(recordName) != null && RecordStore.getNumRecords() >= index) {
				byte[] input = RecordStore.getRecord(index);
				RecordStore.close();
				if (input != null) {
					ByteArrayInputStream bais = new ByteArrayInputStream(input);
					DataInputStream dis = new DataInputStream(bais);
					
					if (recordName.equals("rec"))
						readState(dis);
					else if (recordName.equals("ssv"))
						readVariables(dis);
					
					dis.close();
					bais.close();
					
					result = true;
				}
			}
		} catch (Exception ex) {
			if (recordName.equals("rec"))
				System.out.println("读取游戏存档出错！");
			else if (recordName.equals("ssv"))
				System.out.println("读取超全局变量出错！");
			ex.printStackTrace();
		}
		return result;
	}

	public final void reset() {
		// Clears the map, particles, animation, the shared sprite table, the current scene and the
		// records, so the next enterScene starts empty.
		scene.getTileMapLoader().clear();
		scene.getParticleManager().clearParticles();
		scene.getAnimation().clear();
		for (int i = 0; i < SpriteManager.getSpriteTable().length; i++) {
			Inventory st = SpriteManager.getSpriteTable()[i];
			if (st != null) {
				st.release();
				SpriteManager.getSpriteTable()[i] = null;
			}
		}
		if (currentScene != null) {
			currentScene.release();
			currentScene = null;
		}
		records.clear();
	}
	
	public final void dispatchRecords() {
		Iterator mIt = records.keySet().iterator();
		while (mIt.hasNext()) {
			Integer keyValue = (Integer)mIt.next();
			int key = keyValue.intValue();
			
			// Only records filed under the current scene index, compared modulo 64 as putRecord
			// stores it, are applied. For example, 0x03000005 in scene 3 sets the values of sprite
			// 5.
			if (sceneIndex != ((key >> 24) & 0x3F))
				continue;
			int index = (0x00FFFFFF & key);
			int[] values = (int[])records.get(keyValue);
			
			// Type 0 is the only one handled; records of other types are skipped.
			switch ((key >> 30) & 0x3) {
			case 0:
				currentScene.setSpriteValues(index, values);
				break;
			}
		}
	}
	
}
