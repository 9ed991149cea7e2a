/*
 * Central engine object driven by the platform: initialize builds the resource slots and the
 * screen table, runFrame drains tasks queued by queueTask before rendering through the dialog
 * manager, and gamePaint updates and draws the current screen. Screens live in sceneArray, and
 * switchScene moves between them by index, hiding the old screen before showing the new one. Scene
 * loading goes through createScene, which enters the map, clears tagged values, points every
 * screen at the new scene and selects screen 0. Touch coordinates are scaled from device to game
 * size before dispatch, and many remaining public methods forward to the application, the
 * statistics reporter or the script bridge.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.ai.tree.AiManager;
import com.fennorix.engine.ui.data.DataRecord;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.ValueRecord;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.script.callback.ActionCallback;
import com.fennorix.engine.script.callback.ByteCallback;
import com.fennorix.engine.script.callback.IndexedCallback;
import com.fennorix.engine.script.callback.ScriptListener;
import com.fennorix.engine.script.callback.StringCallback;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.condition.ConditionChecker;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite2.SceneLoader;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.StateUpdater;
import com.fennorix.engine.statistics.StatisticsReporter;
import com.fennorix.engine.text.TextResource;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FloatingTextManager;
import com.fennorix.engine.ui.widget.FormWidget;
import com.fennorix.engine.ui.widget.LeafItem;
import com.fennorix.engine.ui.widget.PlainWidget;
import com.fennorix.engine.ui.widget.ScrollableList;
import com.fennorix.engine.factory.ComponentFactory;
import com.fennorix.engine.factory.ElementFactory;
import com.fennorix.engine.factory.JobFactory;
import com.fennorix.engine.factory.SystemRegistry;
import com.fennorix.engine.util.ByteConverter;
import com.fennorix.engine.loading.Progress;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.core.RecordStore;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.FrameTimer;
import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.payment.PaymentCallback;
import com.fennorix.framework.gui.Event;
import com.fennorix.widget.event.PaintEvent;

import java.util.ArrayList;
import java.util.List;

public class GameEngine implements GameListener {
	/**
	 * Screen to return to; enterActionScene stores the current index here before switching to
	 * screen 1.
	 */
	public int previousIndex;
	
	/**
	 * Index into sceneArray of the screen that gamePaint updates and draws; only switchScene
	 * changes it.
	 */
	int currentIndex;

	private boolean canRender, paused;
	
	/**
	 * frameInterval is the target milliseconds per frame set by setFps, oldIndex and newIndex hold
	 * the indices of the latest switchScene, and the device and game sizes drive touch scaling.
	 */
	private int frameInterval, oldIndex, newIndex, deviceWidth, deviceHeight, gameWidth, gameHeight;
	
	private long lastFrameTime;
	
	private Event touchEvent;
	
	private Application application;
	
	/**
	 * Resource slots filled by SystemRegistry in initialize, which casts fixed positions to
	 * concrete types: 0 text, 2 dialog manager, 4 game data, 5 script runner, 6 scene loader, 7 AI
	 * manager, 10 script bridge, 11 statistics.
	 */
	private AiAgent[] resources;
	private FrameTimer frameTimer;
	private DialogManager uiManager;
	private TextResource textResource;
	private GameData gameData;
	SceneLoader sceneManager;
	private ScriptBridge jsBridge;
	private StatisticsReporter statistics;
	/**
	 * Screen table indexed by switchScene; the order of the class list in initialize fixes each
	 * index.
	 */
	private BaseScreen[] sceneArray;
	FormWidget gameForm;
	private PaymentCallback chargeCallback;
	private StateUpdater notifyCallback;
	
	Progress loadHandler;

	Runnable sceneLoadTask = new StatusZeroTask(this);
	Runnable sceneUpdateTask = new StatusOneTask(this);

	private Runnable sceneRestoreTask = new StatusTwoTask(this);

	/**
	 * Runnables waiting for the next runFrame, guarded by this object's monitor; pendingTaskCount
	 * lets runFrame skip the lock when nothing is queued.
	 */
	private List pendingTasks;

	private int pendingTaskCount;

	public int state = 0;

	/**
	 * Sets a 60 fps target, prepares ByteConverter and prints a banner containing getVersion().
	 */
	public GameEngine() {
		pendingTasks = new ArrayList();
		
		setFps(60);
		
		ByteConverter.initialize();
		
		System.out.println("QuickDevelop2D Engine, " + this.getVersion());
	}
	
	/**
	 * Enters map id through the scene loader and sizes its tile-map view to the game resolution;
	 * it reports 99 percent so that callers can finish positioning before reporting 100.
	 */
	private SpriteManager createScene(int id, boolean resetAll, Progress progressListener, float progressOffset) {
		SpriteManager scene;
		int i;
		DataRecord[] records;
		ValueRecord record;
		
		scene = sceneManager.enterScene(id, progressListener, progressOffset);
		
		scene.getTileMap().setViewSize(gameWidth, gameHeight);
		
		// From here id is reused as the record count for the loop bound.
		records = ((GameData) resources[4]).getRecords1();
		
		// Tag 2 values are always cleared, tag 1 values only on a full reset
		for (i = 0, id = records.length; i < id; i++) {
			record = (ValueRecord) records[i];
			
			// Only tags 1 and 2 are touched; records with any other tag keep their value.
			switch (record.getTag()) {
			case 1:
				if (!resetAll) {
					continue;
				}
			case 2:
				record.setValue(0);
				continue;
			}
		}
		
		// Each screen has to be pointed at the new scene, or its controller would keep the
		// previous SpriteManager.
		for (i = 0; i < sceneArray.length; i++) {
			sceneArray[i].setController(scene);
		}
		
		// Screen 0 becomes current, with the screen that was current hidden first.
		this.switchScene(0);
		
		progressListener.setPercent(99);
		
		return scene;
	}
	
	// Builds the scene and restores the given archive into it
	final void loadArchivedScene(int id, int recid, boolean resetAll, Progress progressListener, float progressOffset) {
		SpriteManager scene = this.createScene(id, resetAll, progressListener, progressOffset);
		
		scene.selectSprite(recid);
		scene.setFocus(SpriteManager.getBaseSprite());
		scene.centerOnFocus();
		scene.getTileMap();
		CollisionMap.update();
		
		progressListener.setPercent(100);
	}
	
	/**
	 * Synchronized like the drain in runFrame, so a runnable added from another thread never lands
	 * while the list is being iterated; it runs at the start of the next runFrame.
	 */
	final synchronized void queueTask(Runnable runnable) {
		this.pendingTasks.add(runnable);
		++this.pendingTaskCount;
	}
	
	/**
	 * Does nothing when screen 1 is already current, so previousIndex is never overwritten with 1
	 * and the return target is kept.
	 */
	final void enterActionScene() {
		if (currentIndex != 1) {
			previousIndex = currentIndex;
			
			this.switchScene(1);
		}
	}
	
	@Override
	public final void release() {
		int i;
		
		for (i = 0; i < sceneArray.length; i++) {
			sceneArray[i].release();
			sceneArray[i] = null;
		}
		
		sceneArray = null;
		
		for (i = 0; i < resources.length; i++) {
			if (resources[i] != null) {
				resources[i].release();
				resources[i] = null;
			}
		}
		
		resources = null;
	}
	
	/**
	 * The old screen's onHide runs before the new one's onShow, and currentIndex changes only
	 * after both; passing the current index hides and re-shows the same screen. Indices are not
	 * range-checked.
	 */
	public final void switchScene(int index) {
		if (sceneArray == null) {
			return;
		}
		
		oldIndex = currentIndex;
		
		sceneArray[oldIndex].onHide();
		
		newIndex = index;
		
		sceneArray[newIndex].onShow();
		
		currentIndex = newIndex;
	}
	
	public final void setDeviceSize(int width, int height) {
		deviceWidth = width;
		deviceHeight = height;
	}
	
	public final void playSound(int id, int loop, float volume) {
		application.setZoom(id, loop, volume);
	}
	
	/**
	 * Drops the event when either device size is zero, which would divide by zero below, or before
	 * initialize has set the dialog manager.
	 */
	public final void dispatchPress(int x, int y, int id) {
		if ((deviceWidth == 0) || (deviceHeight == 0) || (uiManager == null))  {
			return;
		}
		
		// Integer scaling from device to game pixels: with game width 480 and device width 960, x
		// = 100 becomes 480 * 100 / 960 = 50.
		x = gameWidth * x / deviceWidth;
		y = gameHeight * y / deviceHeight;
		
		// Touch kind 0 here; dispatchDrag sends 1 and dispatchRelease sends 2.
		uiManager.dispatchTouch(0, x, y, id);
	}
	
	/**
	 * Stores both sizes, builds the resource slots and screens, then loads slot 0 of the "ssv"
	 * store and reports a start statistic; the casts below assume the registry fills those
	 * positions with the matching types.
	 */
	public final void initialize(int deviceWidth, int deviceHeight, int gameWidth, int gameHeight) {
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.gameWidth = gameWidth;
		this.gameHeight = gameHeight;
		
		frameTimer = application.getFrameTimer();
		
		int i;
		
		SystemRegistry registry = new SystemRegistry();
		
		// The registry's items are written back, and each non-null one is loaded before the
		// registry itself is released.
		resources = registry.getItems();
		registry.setItems(resources);
		
		for (i = 0; i < resources.length; i++) {
			if (resources[i] != null) {
				resources[i].load();
			}
		}
		
		registry.release();
		
		textResource = (TextResource) resources[0];
		
		sceneManager = (SceneLoader) resources[6];
		sceneManager.setActorFactory(new ElementFactory());
		
		((AiManager) resources[7]).setNodeFactory(new ComponentFactory());
										
		ScriptRunner scriptRunner = (ScriptRunner) resources[5];
		
		scriptRunner.setFilter(new ConditionChecker());
		scriptRunner.setFactory(new JobFactory());
		scriptRunner.setListener(new ShopCallback(this));
		
		uiManager = (DialogManager) resources[2];
		gameData = (GameData) resources[4];
		
		jsBridge = (ScriptBridge) resources[10];
		
		// Any exception from the script bridge is printed and initialization continues.
		try {
			jsBridge.invoke("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		statistics = (StatisticsReporter) resources[11];
		
		try {
			// The position of each class here is its screen index: 1 is SceneAction, used by
			// enterActionScene, and 8, 9 and 10 are cast to TextDialog, ItemListPanel and
			// ItemShopPanel by the form setters.
			Class[] screenClasses = { GameScreen.class, SceneAction.class, ActionBatch.class, ProjectileMove.class, ScriptedMove.class, LinearTween.class, SimpleBatch.class, DialogPanel.class, TextDialog.class, ItemListPanel.class, ItemShopPanel.class };
			
			sceneArray = new BaseScreen[screenClasses.length];
			
			for (i = 0; i < sceneArray.length; i++) {
				// Each screen comes from its no-argument constructor; an exception is printed and
				// leaves the remaining entries null.
				sceneArray[i] = (BaseScreen) screenClasses[i].newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		sceneManager.getSceneManager().load(0, "ssv");
		
		statisticalData("start", "1");
	}
	
	/**
	 * Loads map id with the player at tile x, y facing dir and reports progress through
	 * loadHandler, which must already be set; sceneRestoreTask and then r run in that order at the
	 * start of the next runFrame.
	 */
	public final void loadScene(int id, short x, short y, byte dir, Runnable r) {//切换场景并装载
		paused = false;
		
		Actor playerSprite = SpriteManager.getBaseSprite();
		SpriteManager scene = this.createScene(id, false, loadHandler, 1.0f);
		
		scene.setFocus(SpriteManager.getBaseSprite());
		
		playerSprite.setTilePos(x, y);
		playerSprite.setAnimation(dir);
		scene.centerOnFocus();
		scene.getTileMap();
		CollisionMap.update();
		
		loadHandler.setPercent(100);
		
		this.queueTask(this.sceneRestoreTask);
		this.queueTask(r);
	}
	
	/**
	 * Does nothing until setJsNotifyUpdateUIEventHandler has supplied a callback.
	 */
	public final void notifyUIUpdate(Actor sprite, byte button, int flag) {
		if (this.notifyCallback != null) {
			this.notifyCallback.apply(sprite, button, flag);
		}
	}
	
	public final void runFrame(Graphics g) {
		long elapsed, delay;
		
		// The count is read without the lock only to skip it on empty frames; the drain holds the
		// monitor, so queueTask and gamePaint wait until the list is cleared.
		if (pendingTaskCount > 0) synchronized (this) {
			for (Runnable task : (List<Runnable>) this.pendingTasks) {
				task.run();
			}
			
			this.pendingTasks.clear();
			this.pendingTaskCount = 0;
		}
		
		uiManager.render(g);
		
		// Sleeps only for what is left of the interval: with a 16 ms interval and 10 ms since the
		// last frame ended, it sleeps 6 ms, and a slower frame does not sleep. lastFrameTime
		// starts at 0, so the first frame never sleeps.
		elapsed = System.currentTimeMillis() - this.lastFrameTime;
		delay = this.frameInterval - elapsed;
		
		if (delay > 0L) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Taken after the sleep, so the next frame's elapsed time is measured from here.
		this.lastFrameTime = System.currentTimeMillis();
	}
	
	public final Application getApplication() {
		return application;
	}
	
	public final void setApplication(Application application) {
		this.application = application;
	}
	
	/**
	 * No range check; valid indices are the positions of the class list in initialize.
	 */
	public final BaseScreen getScene(int i) {
		return sceneArray[i];
	}
	
	public final void stopSound(int id, int loop, float volume) {
		application.setHighQualityZoom(id, loop, volume);
	}
	
	public final void dispatchDrag(int x, int y, int id) {
		if ((deviceWidth == 0) || (deviceHeight == 0) || (uiManager == null)) {
			return;
		}
		
		x = gameWidth * x / deviceWidth;
		y = gameHeight * y / deviceHeight;
		
		uiManager.dispatchTouch(1, x, y, id);
	}
	
	public final int getGameWidth() {
		return gameWidth;
	}
	
	public final AiAgent getResource(int index) {
		return resources[index];
	}
	
	public final void dispatchRelease(int x, int y, int id) {
		if ((deviceWidth == 0) || (deviceHeight == 0) || (uiManager == null)) {
			return;
		}
		
		x = gameWidth * x / deviceWidth;
		y = gameHeight * y / deviceHeight;
		
		uiManager.dispatchTouch(2, x, y, id);
	}
	
	/**
	 * Unpauses and runs RecordCheckTask for recid on a new thread, so this call returns before
	 * loading finishes.
	 */
	public void continueGameLoad(int recid) {
		paused = false;
		
		new Thread(new RecordCheckTask(this, recid)).start();
	}
	
	public final int getGameHeight() {
		return gameHeight;
	}
	
	public final boolean isFirstScene() {
		return currentIndex == 0;
	}
	
	public final void repaint() {
		canRender = true;
	}
	
	/**
	 * Opens the "rec" store and deletes recid; any exception is printed and reported as false.
	 */
	public boolean deleteGameArchive(int recid) {
		boolean successful;
		
		try {
			RecordStore.open("rec");
			RecordStore.deleteRecord(recid);
			
			successful = true;
		} catch (Exception e) {
			successful = false;
			e.printStackTrace();
		}
		
		return successful;
	}
	
	public void doCharge(String key, String item, String orderID, int amount, Object tag) {
		application.pay(key, item, orderID, chargeCallback, amount, tag);
	}
	
	public void exitGameMessageBox() {
		application.checkPaymentThenExit();
	}
	
	public final Event getTouchEvent() {
		return touchEvent;
	}
	
	public final ScriptBridge getJsBridge() {
		return jsBridge;
	}
	
	/**
	 * Unlike deleteGameArchive, this lets exceptions from the store reach the caller.
	 */
	public boolean gameArchiveExist(int recid) {
		RecordStore.open("rec");
		
		return RecordStore.exists(recid);
	}
	
	public void gameDispose() {
		sceneManager.reset();
	}
	
	/**
	 * Synchronized on the same monitor as queueTask and the drain in runFrame.
	 */
	public synchronized void gamePaint(Object sender, PaintEvent paintEvent) {
		Graphics g;
		int i;
		BaseScreen screen;
		boolean showTimer;
		
		g = paintEvent.getGraphics();
		
		ByteConverter.update();
		
		i = this.currentIndex;
		screen = this.sceneArray[this.currentIndex];
		
		this.frameTimer.reset();
		// isRunning is read right after reset; when true, the timer is drawn over the screen
		// inside a save and restore of the graphics state.
		showTimer = this.frameTimer.isRunning();
		
		// While paused, the current screen is not updated but is still drawn below.
		if (!paused) {
			screen.onUpdate();
		}
		// If an update switched screens, the new screen is updated in the same frame, repeating
		// until an update leaves currentIndex unchanged; only that final screen is drawn.
		while (i != this.currentIndex) {
			i = this.currentIndex;
			
			screen = this.sceneArray[this.currentIndex];
			
			screen.onUpdate();
		}
		
		screen.dispatchEvent(g);
		
		if (showTimer) {
			g.save();
			this.frameTimer.render();
			g.restore();
		}
	}
	
	/**
	 * Pausing only stops screen updates in gamePaint; runFrame still drains tasks and renders.
	 */
	public void gamePause() {
		paused = true;
		playSound(0, 0, -1.0f);
		stopSound(0, 0, -1.0f);
	}
	
	public void gameResume() {
		paused = false;
	}
	
	public void gameTouch(Object sender, Event event) {
		touchEvent = event;
	}
	
	public int getCurSceneId() {
		return sceneManager.getSceneId();
	}
	
	public GameData getGameDataAddin() {
		return gameData;
	}
	
	public SceneLoader getSceneAddin() {
		return sceneManager;
	}
	
	public String getText(int id) {
		return textResource.getLine(id);
	}
	
	public DialogManager getUIAddin() {
		return uiManager;
	}
	
	public String getVersion() {
		return "v1.0.0.0056 build-2014.02.28";
	}
	
	public final FormWidget getGameForm() {
		return gameForm;
	}
	
	public void keyPressed(int keyCode) {
		ByteConverter.keyDown(keyCode);
	}
	
	public void keyReleased(int keyCode) {
		ByteConverter.keyUp(keyCode);
	}
	
	/**
	 * Passes sceneManager.getWidth() as the mapId argument of the two-argument overload.
	 */
	public void newGameLoad(int id) {
		newGameLoad(id, sceneManager.getWidth());
	}
	
	/**
	 * Unpauses and starts RefreshTask on a new thread, returning immediately.
	 */
	public void newGameLoad(int recid, int mapId) {
		paused = false;
		
		new Thread(new RefreshTask(this, mapId, recid)).start();
	}
	
	/**
	 * Writes into slot recid of the "rec" store, the same store that deleteGameArchive and
	 * gameArchiveExist open.
	 */
	public void saveGameArchive(int recid) {
		sceneManager.getSceneManager().save(recid, "rec");
	}
	
	/**
	 * Slot 0 of the "ssv" store, the one initialize loads.
	 */
	public void saveSuperSystemVariates() {
		sceneManager.getSceneManager().save(0, "ssv");
	}
	
	/**
	 * Values of zero or less are ignored. The interval uses integer division, so 60 gives 16 ms
	 * and frames are paced slightly faster than 60 per second; above 1000 the interval is 0 and
	 * runFrame never sleeps.
	 */
	public void setFps(int fps) {
		if (fps > 0) {
			this.frameInterval = (1000 / fps);
		}
	}
	
	/**
	 * Replaces the form's base paint handling with PaintHandler, adds DisposeListener for closing,
	 * and shares one TouchListener across press, drag and release.
	 */
	public void setGameForm(FormWidget form) {
		this.gameForm = form;
		this.gameForm.removeBasePaintEvent();
		this.gameForm.addPaintListener(new PaintHandler(this));
		this.gameForm.addClosingListener(new DisposeListener(this));
		
		TouchListener touchListener = new TouchListener(this);
		this.gameForm.addPressListener(touchListener);
		this.gameForm.addDragListener(touchListener);
		this.gameForm.addReleaseListener(touchListener);
	}
	
	public void setInteractiveDialogForm(FormWidget form, LeafItem title, ScrollableList list) {
		((ItemListPanel) this.sceneArray[9]).initList(form, title, list);
	}
	
	/**
	 * doCharge passes this callback to the application; until this method is called, it passes
	 * null.
	 */
	public void setJsChargeCallback(String handlerName) {
		this.chargeCallback = new IndexedCallback(this.jsBridge, handlerName);
	}
	
	/**
	 * loadScene reports progress through this listener, so this has to run before loadScene.
	 */
	public void setJsGameLoadEventHandler(String progressHandler, String statusHandler, String completeHandler) {
		this.loadHandler = new ScriptListener(this.jsBridge, progressHandler, statusHandler, completeHandler);
	}
	
	public void setJsNotifyUpdateUIEventHandler(String handlerName) {
		this.notifyCallback = new ByteCallback(this.jsBridge, handlerName);
	}
	
	public void setNoInteractiveDialogForm(int unused, FormWidget form, PlainWidget textWindow, LeafItem portrait) {
		((TextDialog) this.sceneArray[8]).setup(form, textWindow, portrait);
	}
	
	public void setShoppingForm(ScrollableList goodsList, ScrollableList equipmentList, int offX, int offY) {
		((ItemShopPanel) this.sceneArray[10]).showShopItems(goodsList, equipmentList, offX, offY);
	}
	
	public void share() {
		this.application.share();
	}
	
	public void show(String url) {
		this.application.openUrl(url);
	}
	
	public void showAds(String adId) {
		this.application.initViewModule();
	}
	
	/**
	 * Builds a new game-sized form instead of adopting one, wires RepaintListener and a single
	 * TouchHandler for all three touch kinds, and shows it as a dialog; unlike setGameForm, it
	 * adds no closing listener.
	 */
	public void showGameEngineForm() {
		gameForm = new FormWidget(gameWidth, gameHeight);
		
		gameForm.removeBasePaintEvent();
		gameForm.addPaintListener(new RepaintListener(this));
		
		TouchHandler touchHandler = new TouchHandler(this);
		gameForm.addPressListener(touchHandler);
		gameForm.addDragListener(touchHandler);
		gameForm.addReleaseListener(touchHandler);
		
		gameForm.showDialog();
	}
	
	public void showMessageBox(String title, String message, String handlerName) {
		ActionCallback callback = new ActionCallback(jsBridge, handlerName);
		this.application.showDialog(message, title, callback);
	}
	
	/**
	 * The long arguments are narrowed to int by cast, so values outside the int range wrap.
	 */
	public void showTips(String text, int bank, long font, long x, long y, long anchor, int color) {
		FloatingTextManager.getInstance().spawnText(text, bank, (int) font, (int) x, (int) y, (int) anchor, color);
	}
	
	public boolean soundEnableOnEntry() {
		return this.application.onPaymentCheck();
	}
	
	public void statisticalData(String key, String value) {
		this.statistics.reportTag(key, value);
	}
	
	/**
	 * Shows the form named formId followed by ".u" (3 gives "3.u") and hands the target scene,
	 * position, direction and that form to ThreadStarterListener for its closing event; the game
	 * form is hidden and the engine paused meanwhile.
	 */
	public void switchSceneLoad(int id, short x, short y, byte dir, int formId) {
		FormWidget switchScreenForm = DialogManager.getInstance().loadForm(formId + ".u");
		switchScreenForm.addClosingListener(new ThreadStarterListener(this, id, x, y, dir, switchScreenForm));
		switchScreenForm.showDialog();
		
		this.gameForm.hide();
		this.gamePause();
	}
	
	/**
	 * The result reaches the named script handler through a StringCallback.
	 */
	public void uploadRankingData(String name, int score, String handlerName) {
		this.statistics.reportScore(name, score, new StringCallback(this.jsBridge, handlerName));

	}
	
	public void viewRankingData() {
		this.statistics.openRankingView();
	}
}
