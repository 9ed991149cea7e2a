/*
 * Singleton GameEngine subclass that gathers helper calls in one place. Number packing and random
 * ints go to DigitMath, audio loading and volume go to AudioManager, and the hero sprites come
 * from SpriteManager. Each time query builds an ActionCallback over the engine's JS bridge for the
 * given event name. It then runs a task on a new thread, so the result arrives later through that
 * callback rather than as a return value.
 */
package com.fennorix.engine.game;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.script.callback.ActionCallback;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.platform.media.AudioManager;
import com.fennorix.platform.media.AudioPlayer;

public final class GameFacade extends GameEngine {
	private static GameFacade instance;	

	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call.
	 */
	public static GameFacade getInstance() {
		if(instance == null) {
			instance = new GameFacade();
		}
		
		return instance;
	}
		
	public final long combineLong(int high, int low) {
		return DigitMath.combine(high, low);
	}
	
	/**
	 * Returns null instead of throwing when loading fails, after printing the stack trace, so
	 * callers must check for null.
	 */
	public final AudioPlayer createMusic(String musicId) {
		AudioPlayer musicPlayer;
		try {
			musicPlayer = AudioManager.loadMusic(musicId);
		} catch(Exception ex) {
			musicPlayer = null;
			ex.printStackTrace();
		}
		
		return musicPlayer;
	}
	
	/**
	 * Follows the same null-on-failure rule as createMusic.
	 */
	public final AudioPlayer createSound(String soundId) {
		AudioPlayer soundPlayer;
		try {
			soundPlayer = AudioManager.loadSound(soundId);
		} catch(Exception ex) {
			soundPlayer = null;
			ex.printStackTrace();
		}
		
		return soundPlayer;
	}
	
	public final void debugPrint(String msg) {
		System.out.println(msg);
	}
	
	public final Inventory getCurHero() {
		return SpriteManager.getBaseSprite();
	}
	
	/**
	 * Returns at once; the start of the current UTC day, in epoch milliseconds, reaches the
	 * callback later from a worker thread.
	 */
	public final void getCurrentDayFromLocal(String eventName) {
		ActionCallback callback = new ActionCallback(getJsBridge(), eventName);
		Thread thread = new Thread(new LocalDayTask(this, callback));
		thread.start();
	}
	
	public final void getCurrentDayFromNetwork(String eventName) {
		ActionCallback callback = new ActionCallback(getJsBridge(), eventName);
		Thread thread = new Thread(new NetworkDayTask(this, callback));
		thread.start();
	}
	
	public final void getCurrentMillionSecondsFromLocal(String eventName) {
		ActionCallback callback = new ActionCallback(getJsBridge(), eventName);
		Thread thread = new Thread(new LocalMillisTask(this, callback));
		thread.start();
	}
	
	public final void getCurrentMillionSecondsFromNetwork(String eventName) {
		ActionCallback callback = new ActionCallback(getJsBridge(), eventName);
		Thread thread = new Thread(new NetworkMillisTask(this, callback));
		thread.start();
	}
	
	public final Inventory[] getHeros() {
		return SpriteManager.getSpriteTable();
	}

	public final int getRandomInt(int min, int max) {
		return DigitMath.randomInt(min, max);
	}	
	
	public final int separateLongHigh(long src) {
		return DigitMath.getHigh(src);
	}
	
	public final int separateLongLow(long src) {
		return DigitMath.getLow(src);
	}
	
	public final void setVolume(int sound) {
		AudioManager.setVolume(sound);
	}
}
