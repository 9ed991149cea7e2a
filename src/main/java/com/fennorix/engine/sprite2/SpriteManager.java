/*
 * Loads a scene's actors from a binary asset, keeps them in one list with clones added at run
 * time, and updates, orders and draws them over a collision tile map along with map sprites and
 * particles. load must run after setSpriteTable and setTileMap, because it reads both. updateAll
 * refreshes the visible subset, steps the visible actors, recentres on the focus actor and
 * rebuilds drawOrder, which render then walks. drawOrder holds encoded shorts: negative for map
 * sprites, 0 to 9999 for spriteList indexes and 10000 upward for particle indexes. The static
 * table and base sprite are shared across instances, and release leaves their actors unreleased.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.geometry.Rect;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.render.RenderSettings;
import com.fennorix.engine.style.ColorState;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite.Sprite;
import com.fennorix.engine.particle.Particle;
import com.fennorix.engine.particle.ParticleManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.actor.InventoryBase;
import com.fennorix.engine.script2.RuleGroup;
import com.fennorix.platform.resource.Assets;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SpriteManager implements GameListener {

	/**
	 * Shared across instances; load sets it to table entry 0 when it creates that actor, and
	 * selectSprite replaces it.
	 */
	private static Inventory base_sprite;

	/**
	 * Shared actor table: during load, spriteList slots below its length reuse these entries or
	 * fill null ones, and release skips them.
	 */
	private static Inventory[] sprite_table;

	private CollisionMap tilemap;

	private RuleGroup layers[];

	/**
	 * spriteList holds the loaded actors first, in file order, then clones from acquireSprite;
	 * visibleSprites reuses its slots, so only the first visible_count entries are current.
	 */
	private ArrayList spriteList, visibleSprites, drawOrder;

	private Actor sprites[], focusSprite;

	/**
	 * resumeIndex is -1 when no partial update pass is pending; otherwise it is the visibleSprites
	 * position where updateAll restarts.
	 */
	private int visible_count, resumeIndex;

	private short flagsLow, flagsHigh;

	private boolean gravity;

	/**
	 * effect_freq counts the shake frames left, effect_value is the shake amplitude and effect_dir
	 * picks the axis (0 horizontal, 1 vertical).
	 */
	private byte gravityDirection, gravityMode, effect_value, effect_freq, effect_dir;

	private float gravityScale;

	private static short cur_index;

	private SceneLoader loader;

	private ParticleManager pm;

	private SceneManager sm;

	/**
	 * Color states: 0 wraps the tile map, 1 map sprites, 2 actors, 3 particles, as render uses
	 * them.
	 */
	private ColorState cs[];

	private ArrayList projTable;

	public SpriteManager(SceneLoader loader, SceneManager sm) {
		this.loader = loader;
		this.sm = sm;
		resumeIndex = -1;
		pm = loader.getParticleManager();
		cs = new ColorState[4];
		for (int i = 0; i < 4; i++) {
			cs[i] = new ColorState();
		}
		projTable = pm.getParticles();

	}

	public static void setCurrentIndex(short val) {
		cur_index = val;
	}

	private void insertDrawOrder(short index, int indexAfter) {
		drawOrder.add(indexAfter, new Short(index));
	}

	/**
	 * Inserts before the first entry with a higher layer, or the same layer and larger y, or the
	 * same layer, same y and x not smaller, so entries sort by layer, then y, then x. With no such
	 * entry it appends. Example: entries (layer 1, y 40) and (layer 2, y 0); a new (layer 1, y 50)
	 * lands between them.
	 */
	private void insertSorted(short ww, short hh, short tl, short index) {
		boolean ins = false;
		short w;
		short h;
		short ylayer;
		Sprite sk;
		Actor ek;
		Particle ep;

		int len = drawOrder.size();

		for (int i = 0; i < len; i++) {

			int j = ((Short) drawOrder.get(i)).shortValue();

			// Map sprites are stored as -index-1, so -1 decodes to sprite 0.
			if (j < 0) { // tile sprite

				sk = tilemap.getSprites()[-j - 1];
				w = sk.getX();
				h = sk.getY();
				ylayer = sk.getLayer();

			} else if (j < 10000) { // entity

				ek = (Actor) spriteList.get(j);
				w = ek.getX();
				h = ek.getY();
				// Actors use their type as the layer key, the same value updateDrawOrder passes
				// in.
				ylayer = ek.getType();
			} else {

				ep = (Particle) projTable.get(j - 10000);
				w = ep.getX();
				h = ep.getY();
				ylayer = ep.getLayer();
			}
			if (tl < ylayer) {
				insertDrawOrder(index, i);
				ins = true;
				break;
			}

			if (tl == ylayer) {

				if (hh < h) {
					insertDrawOrder(index, i);
					ins = true;
					break;
				}

				if (hh == h) {

					if (ww <= w) {
						insertDrawOrder(index, i);
						ins = true;
						break;
					}

				}

			}

		}

		if (!ins) {
			insertDrawOrder(index, drawOrder.size());

		}
	}

	public static void setSpriteTable(Inventory[] table) {
		sprite_table = table;
	}

	/**
	 * Collects the distinct values of column 10 in first-seen order; each row must have at least
	 * 11 entries. Example: 3, 1, 3 gives [3, 1].
	 */
	private static int[] distinctTypes(short data[][]) {
		List entry = new ArrayList();

		for (int i = 0; i < data.length; i++) {
			short k = data[i][10];

			// The int cast autoboxes to Integer, so contains matches the Integer objects added
			// below.
			if (!entry.contains((int) k)) {
				entry.add(new Integer(k));
			}
		}

		int a[] = new int[entry.size()];

		for (int i = 0; i < a.length; i++) {
			a[i] = ((Integer) entry.get(i)).intValue();

		}

		return a;
	}

	public static Inventory[] getSpriteTable() {
		return sprite_table;
	}

	public static short getCurrentIndex() {
		return cur_index;
	}

	/**
	 * Only the low 16 bits of flags are tested.
	 */
	private static boolean hasFlag(int flags, int flag) {
		int j = 0;
		j |= flags & 0xFFFF;
		return (j & flag) != 0;
	}

	public static Inventory getBaseSprite() {
		return base_sprite;
	}

	/**
	 * Searches only the run-time part of spriteList, from sprites.length on, for a flagged actor
	 * on the same team as src and reuses it through onHit. Otherwise it appends a clone of src. In
	 * both cases stateValues[1] is set to the actor's spriteList index, which isDynamic and
	 * activateNew compare with sprites.length.
	 */
	public final Actor acquireSprite(Actor src) {

		Actor res;

		for (int i = sprites.length; i < spriteList.size(); i++) {

			res = (Actor) spriteList.get(i);
			if (res.isFlagged() && src.isSameTeam(res)) {
				res.onHit(src);
				res.stateValues[1] = (short) i;
				return res;
			}
		}
		res = (Actor) src.clone();
		res.stateValues[1] = (short) spriteList.size();
		spriteList.add(res);
		return res;
	}

	@Override
	public final void release() {

		tilemap.release();
		tilemap = null;
		for (int i = 0; i < layers.length; i++) {
			layers[i].release();
			layers[i] = null;
		}
		layers = null;

		for (int i = 0; i < spriteList.size(); i++) {
			// Actors below the shared table's length stay unreleased because the static table
			// still holds them.
			if (i >= sprite_table.length) {
				((Actor) spriteList.get(i)).release();
			}
		}

		spriteList.clear();
		spriteList = null;
		sprites = null;

		visibleSprites.clear();
		visibleSprites = null;
		drawOrder.clear();
		drawOrder = null;
		resumeIndex = -1;

		pm.stopAll();
		pm = null;

		projTable = null;

		for (int i = 0; i < 4; i++) {
			cs[i] = null;
		}
		cs = null;

		GameFacade.getInstance().getGameDataAddin().closeMusicPlayers();
	}

	/**
	 * Bits 1, 2, 4 and 8 select cs[0] to cs[3]; for example flags 5 sets the map and actor color
	 * states to val.
	 */
	public final void setLayerState(int flags, int val) {
		if (hasFlag(flags, 1)) {
			cs[0].setColorIndex(val);
		}
		if (hasFlag(flags, 2)) {
			cs[1].setColorIndex(val);
		}
		if (hasFlag(flags, 4)) {
			cs[2].setColorIndex(val);
		}
		if (hasFlag(flags, 8)) {
			cs[3].setColorIndex(val);
		}

	}

	/**
	 * Takes effect only while no shake is running. A nonzero freq becomes the amplitude and a
	 * nonzero val becomes the frame count; a zero keeps the earlier value. Both are truncated to a
	 * byte.
	 */
	public final void setEffect(int type, int freq, int val) {
		if (effect_freq == 0) {

			if (freq != 0) {
				effect_value = (byte) freq;
			}
			if (val != 0) {
				effect_freq = (byte) val;

			}

			effect_dir = (byte) type;
		}
	}

	public final void removeEffect() {
		effect_freq = 0;
	}

	public final void configureSprite(int offset, short x, short y, byte type,
			byte speed, boolean reverse) {
		Actor se = (Actor) spriteList.get(offset);

		se.moveToTarget(x, y, type, speed, reverse);

	}

	/**
	 * arr is laid out as the anim[0] values, then anim[1], then anim[2], each going to the slot
	 * the row names. Example: anim[0]={2,5}, anim[1]={0}, anim[2]=null sends arr[0] to
	 * stateValues[2], arr[1] to stateValues[5] and arr[2] to propertyValues[0]. pushToCamera packs
	 * the same layout.
	 */
	public final void setSpriteValues(int entry, int[] arr) {
		if (entry < spriteList.size()) {
			Actor se = (Actor) spriteList.get(entry);
			if (se != null) {
				byte[][] anim = se.getAnimTable();
				if (anim != null) {
					int offset = 0;

					if (anim[0] != null) {

						for (int i = 0, j = anim[0].length, k = offset; i < j; i++, k++) {

							// stateValues are shorts, so larger values are truncated.
							se.stateValues[anim[0][i]] = (short) arr[k];
						}

						offset += anim[0].length;
					}

					if (anim[1] != null) {

						for (int i = 0, j = anim[1].length, k = offset; i < j; i++, k++) {

							se.propertyValues[anim[1][i]] = arr[k];
						}

						offset += anim[1].length;
					}

					if (anim[2] != null) {

						for (int i = 0, j = anim[2].length, k = offset; i < j; i++, k++) {

							se.customValues[anim[2][i]] = arr[k];
						}
					}

				}
			}
		}

	}

	public final void setViewOffset(Rect rc) {

		tilemap.setViewport(rc);

	}

	public final void setTileMap(CollisionMap tm) {
		this.tilemap = tm;

	}

	public void render(Graphics g) {

		short animOffs = CollisionMap.getVerticalOffset();

		g.translate(0, animOffs);

		// Shake alternates sign on the parity of the remaining count: amplitude 3 with 4 frames
		// gives +3, -3, +3, -3, then the else branch zeroes both axes. Other effect_dir values
		// draw no shake but still count down.
		if (effect_freq > 0) {

			switch (effect_dir) {
			case 0:

				if ((effect_freq & 0x1) == 0) {
					CollisionMap.setShakeX(effect_value);
				} else {

					CollisionMap.setShakeX((short) -effect_value);

				}

				break;
			case 1:

				if ((effect_freq & 0x1) == 0) {
					CollisionMap.setShakeY(effect_value);
				} else {

					CollisionMap.setShakeY((short) -effect_value);

				}

				break;
			default:
			}
			effect_freq--;
		} else {
			CollisionMap.setShakeX((short) 0);
			CollisionMap.setShakeY((short) 0);
		}

		int xw = CollisionMap.getCameraX() + CollisionMap.getCameraOffsetX();
		int yh = CollisionMap.getCameraY() + CollisionMap.getCameraOffsetY();

		// Flag 2 hides the tile map layer.
		if (!isFlagSet(2)) {
			cs[0].begin(g);

			tilemap.render(g, xw, yh);

			cs[0].end(g);
		}

		int a = CollisionMap.getMarginX();
		int b = CollisionMap.getMarginY();

		// Black bars fill the margins on both sides of the map. The right bar starts after the
		// left margin plus the map width.
		if (a > 0) {
			g.setColor(0xFF000000);
			g.fillRect(0, 0, a, CollisionMap.getScreenHeight());
			g.fillRect(a + tilemap.getWidth(), 0, a, CollisionMap.getScreenHeight());

		}

		if (b > 0) {
			g.setColor(0xFF000000);
			g.fillRect(0, 0, CollisionMap.getScreenWidth(), b);
			g.fillRect(0, b + tilemap.getHeight(), CollisionMap.getScreenWidth(), b);
		}

		// Sprites and particles are drawn relative to the camera shifted by the margins; the tile
		// map above used the unshifted values.
		xw -= CollisionMap.getMarginX();
		yh -= CollisionMap.getMarginY();

		g.setClip(0, 0, CollisionMap.getScreenWidth(), CollisionMap.getScreenHeight());
		int cnt = drawOrder.size();

		ArrayList projTable = pm.getParticles();

		int nn;
		Particle ps;

		Actor sk;
		for (int i = 0; i < cnt; i++) {

			int j = ((Short) drawOrder.get(i)).shortValue();

			if (j < 0) { // tile sprite
				Sprite s = tilemap.getSprites()[-j - 1];
				cs[1].begin(g);
				s.draw(g, xw, yh);
				cs[1].end(g);

			} else if (j < 10000) { // entity

				sk = (Actor) spriteList.get(j);
				cs[2].begin(g);
				sk.render(g, xw, yh);
				cs[2].end(g);

			} else { // particle

				nn = ((Short) drawOrder.get(i)).shortValue() - 10000;
				{
					ps = (Particle) projTable.get(nn);
					cs[3].begin(g);
					ps.render(g, xw, yh);
					cs[3].end(g);
				}
			}
		}

		if (RenderSettings.debugCollision) tilemap.renderDebug(g, CollisionMap.getCameraX() + CollisionMap.getCameraOffsetX(), CollisionMap.getCameraY() + CollisionMap.getCameraOffsetY());

		// Without flag 8, particles are not in drawOrder and are drawn here in one pass over all
		// sprites. The cull rectangle extends the screen by four tiles, capped at 64 pixels, on
		// each side. Example: 16-pixel tiles give 64, 8-pixel tiles give 32.
		if (!isFlagSet(8)) {
			int w, h;

			if (tilemap.getTileWidth() < 32) {
				w = tilemap.getTileWidth() << 2;

			} else {
				w = 64;
			}

			if (tilemap.getTileHeight() < 32) {
				h = tilemap.getTileHeight() << 2;
			} else {
				h = 64;
			}

			int vx, vy, vw, vh;

			vx = xw - w;
			vy = yh - h;

			vw = CollisionMap.getScreenWidth() + (w << 1);
			vh = CollisionMap.getScreenHeight() + (h << 1);

			cs[3].begin(g);
			pm.renderAll(g, xw, yh, vx, vy, vw, vh);
			cs[3].end(g);

		}

		g.resetClip();

		g.translate(0, -animOffs);

	}

	/**
	 * Stream layout: two shorts of scene flags and a short count, then for each actor a short
	 * count of short attributes and a short count of int values. Attribute 0 is the actor type.
	 */
	public final void load(String path) throws IOException {
		InputStream in;

		DataInputStream d;

		in = Assets.open(path);
		d = new DataInputStream(in);

		flagsLow = d.readShort();
		flagsHigh = d.readShort();

		int w = d.readShort();

		spriteList = new ArrayList();

		visibleSprites = new ArrayList(w);

		sprites = new Actor[w];

		short attrs[][] = new short[w][];

		int vals[][] = new int[w][];

		for (int i = 0; i < w; i++) {

			short nn = d.readShort();

			attrs[i] = new short[nn];
			for (int a = 0; a < nn; a++) {

				attrs[i][a] = d.readShort();

			}

			nn = d.readShort();
			vals[i] = new int[nn];
			for (int a = 0; a < nn; a++) {

				vals[i][a] = d.readInt();

			}

			short type = attrs[i][0];

			if (i < sprite_table.length) {

				// A null slot in the shared table is filled with a new actor, so later loads reuse
				// it with its state.
				if (sprite_table[i] == null) {
					sprites[i] = loader.createActor(type);
					sprite_table[i] = (Inventory) sprites[i];
					base_sprite = sprite_table[0];

				} else {
					sprites[i] = sprite_table[i];
				}

			}

			else

			{
				sprites[i] = loader.createActor(type);
			}

			sprites[i].setStage(this);

		}

		int s[] = distinctTypes(attrs);

		loader.getAnimation().preload("animation/", s);

		for (int i = 0; i < sprites.length; i++) {

			// Actors reused from the shared table already have data and keep it.
			if (sprites[i].stateValues == null) {
				sprites[i].bindData(attrs[i], vals[i]);
			}

			sprites[i].ensureLayer();

		}

		// Sized for every actor plus every map sprite; this is why the tile map must be set before
		// load.
		drawOrder = new ArrayList(sprites.length + tilemap.getSprites().length);

		d.close();

		// Appending in array order makes spriteList indexes 0 to w-1 match the sprites array.
		for (Actor elem : sprites) {

			elem.notifyListener();
			spriteList.add(elem);

		}

	}

	public final void setGravity(boolean gravity, short scale,
			byte direction, byte mode) {
		this.gravity = gravity;
		gravityDirection = direction;
		// Scale is a percentage: 150 gives 1.5f.
		gravityScale = scale / 100.00f;
		gravityMode = mode;

	}

	public final void setLayers(RuleGroup[] al) {
		this.layers = al;
	}

	public final boolean isFlagSet(int mask) {
		// flagsLow is the low half and flagsHigh the high half of one 32-bit mask.
		return ((flagsLow & 0xFFFF | (flagsHigh << 16) & 0xFFFF0000) & mask) != 0;
	}

	public final boolean canPlaceAt(int xx, int yy, boolean body) {

		if (gravity) {

			return tilemap.checkBlocked(xx, yy, false, gravityMode, body);

		}
		return tilemap.isBlocked(xx, yy, false);

	}

	public final SceneLoader getContext() {
		return loader;
	}

	public final void selectSprite(int o) {
		base_sprite = (Inventory) spriteList.get(o);
		cur_index = (short) o;
	}

	public final void activateNew(Actor sk) {
		if (sk.stateValues[1] >= sprites.length) {
			sk.setEnabled(true);
		}
	}

	/**
	 * x and y are tile coordinates, converted to pixels here; with 16-pixel tiles, x 2 becomes 32.
	 */
	public final boolean isTouchingSprite(int x, int y) {
		int w = tilemap.getTileWidth();
		int h = tilemap.getTileHeight();

		x *= w;
		y *= h;

		Actor sprite;
		int i = spriteList.size();
		while (--i >= 0) {
			sprite = (Actor) spriteList.get(i);
			if (sprite != null && sprite.isInRange((short) x, (short) y,
					(short) w, (short) h))

				return true;

		}
		return false;
	}

	public final Actor getSpriteAt(int o) {
		return (Actor) spriteList.get(o);
	}

	/**
	 * Unless flag 1 is set, visible actors without flag 8192 are moved along with the map scroll.
	 */
	public final void moveView(int xx, int yy) {
		tilemap.scrollTo(xx, yy);
		if (!isFlagSet(1)) {
			Actor o;
			for (int i = 0; i < visible_count; i++) {
				o = (Actor) visibleSprites.get(i);
				if (!o.hasFlag(8192)) {

					o.scrollWithMap();
				}
			}
		}
	}

	public final boolean isDynamic(Actor se) {

		return se.stateValues[1] >= sprites.length;

	}

	/**
	 * The actor stays in spriteList; only its movement flags are cleared before visibility and
	 * order are rebuilt.
	 */
	public final void destroySprite(int sprite) {

		Actor se = (Actor) spriteList.get(sprite);

		se.clearMoveFlags();

		refreshVisible();
		updateDrawOrder();
	}

	public final boolean isNearCamera(Actor sk) {
		// Other actors count as near when both distances to the base sprite are under 1.5 tiles;
		// with 16-pixel tiles the limit is 24.
		if (sk instanceof InventoryBase) {
			return sk.getHitBox().contains(base_sprite.getX(),
					base_sprite.getY());
		}
		int w = tilemap.getTileWidth();
		int h = tilemap.getTileHeight();

		if (w != h) {

			w *= 3;
			w >>= 1;
			h *= 3;
			h >>= 1;
		} else {
			w *= 3;
			w >>= 1;
			h = w;
		}
		return Math.abs(sk.getX() - base_sprite.getX()) < w
				&& Math.abs(sk.getY() - base_sprite.getY()) < h;

	}

	public final void updateDrawOrder() {

		drawOrder.clear();

		int x = CollisionMap.getCameraX() + CollisionMap.getCameraOffsetX();
		int y = CollisionMap.getCameraY() + CollisionMap.getCameraOffsetY();

		x -= CollisionMap.getMarginX();
		y -= CollisionMap.getMarginY();

		int viewWidth = CollisionMap.getScreenWidth();
		int viewHeight = CollisionMap.getScreenHeight();

		Actor se;

		Sprite es[] = tilemap.getSprites();

		short ww, hh;
		short j, k, tl;

		Sprite sk;
		// Walks from last to first. Equal keys are inserted before each other, so the original
		// order survives among ties.
		for (j = (short) es.length, k = (short) (j - 1), j = 0; j < es.length; j++, k--) {
			sk = es[k];

			if (sk.overlaps(x, y, viewWidth, viewHeight)) {

				ww = sk.getX();
				hh = sk.getY();
				tl = sk.getLayer();

				insertSorted(ww, hh, tl, (short) (-k - 1));
			}
		}

		for (j = (short) visible_count, k = (short) (j - 1), j = 0; j < visible_count; j++, k--) {

			se = (Actor) visibleSprites.get(k);

			ww = se.getX();
			hh = se.getY();

			// Actors with flag 16 inside the map are ordered and mark their map cell. With flag 1
			// the cell is 1 if the type is nonzero, not 99 and below 100, else 0. Without flag 1
			// the cell is 2. Actors without flag 16, or of type InventoryBase, clear their cell.
			// Actors with flag 16 outside the map leave it unchanged.
			if (se.hasFlag(16)
					&& !(se instanceof InventoryBase)) {

				if (ww >= 0 && hh >= 0 && ww < tilemap.getWidth() && hh < tilemap.getHeight()) {

					tl = se.getType();

					insertSorted(ww, hh, tl, se.stateValues[1]);

					if (se.hasFlag(1)) {

						boolean cc = tl != 0 && tl != 99 && tl < 100;
						tilemap.setValueAt(ww, hh, (byte) (cc ? 1 : 0));

					} else {

						tilemap.setValueAt(ww, hh, (byte) 2);

					}

				}
			} else {
				tilemap.setValueAt(ww, hh, (byte) 0);
			}
		}

		// add particle systems to the draw order

		if (isFlagSet(8)) {

			int w, h;

			if (tilemap.getTileWidth() < 32) {
				w = tilemap.getTileWidth() << 2;

			} else {
				w = 64;
			}

			if (tilemap.getTileHeight() < 32) {
				h = tilemap.getTileHeight() << 2;
			} else {
				h = 64;
			}

			int vx, vy, vw, vh;

			vx = x - w;
			vy = y - h;

			vw = CollisionMap.getScreenWidth() + (w << 1);
			vh = CollisionMap.getScreenHeight() + (h << 1);

			ArrayList projTable = pm.getParticles();

			Particle ps;

			j = (short) projTable.size();

			for (k = (short) (j - 1), j = 0; j < projTable.size(); j++, k--) {

				ps = (Particle) projTable.get(k);

				{
					if (ps.isAlive()) {
						if (ps.collidesWith(vx, vy, vw, vh)) {

							ww = (short) ps.getX();
							hh = (short) ps.getY();
							tl = (short) (ps.getLayer());

							insertSorted(ww, hh, tl, (short) (k + 10000));
						}
					}
				}
			}

		}

	}

	public final void focusOn(int o) {

		focusSprite = (Actor) spriteList.get(o);
		centerOnFocus();
	}

	public final void setFocus(Actor se) {
		focusSprite = se;
	}

	public final void syncView() {

		CollisionMap cm = tilemap;

		cm.getCameraX();
		cm.getCameraY();

	}

	public final ArrayList getSprites() {
		return spriteList;
	}

	public final Actor[] getSpriteArray() {
		return sprites;
	}

	public final ArrayList getVisibleSprites() {

		return visibleSprites;
	}

	public final int getVisibleCount() {

		return visible_count;
	}

	/**
	 * Moves the view so the focus actor sits at the viewport's offset; with no viewport the offset
	 * is zero.
	 */
	public final void centerOnFocus()

	{
		if (focusSprite != null) {
			Rect rc;

			short ssx = 0, ssy = 0;
			rc = tilemap.getViewport();

			if (rc != null) {
				ssx = (short) rc.x;
				ssy = (short) rc.y;
			}

			moveView((short) (focusSprite.getX() - ssx),
					(short) (focusSprite.getY() - ssy));
		}

	}

	public final Rect getViewport() {
		return tilemap.getViewport();
	}

	public final Actor getFocusSprite()

	{
		return focusSprite;

	}

	public final void tickAll() {
		for (Actor se : (ArrayList<Actor>) spriteList) {
			if (se != null && se.hasFlag(8)
					&& se.hasFlag(16)) {
				se.drawAnimation();
			}

		}
	}

	/**
	 * Visible means flag 8 together with either flag 4 or being on screen. Slots are overwritten
	 * rather than cleared, so callers must read only visible_count entries.
	 */
	public final void refreshVisible() {
		Actor se;

		visible_count = 0;
		for (int i = 0, j = spriteList.size(); i < j; i++) {

			se = (Actor) spriteList.get(i);

			if (se != null) {
				if (se.hasFlag(8)) {
					if (se.hasFlag(4)
							|| se.isVisibleOnScreen()) {
						if (visible_count >= visibleSprites.size()) {
							visibleSprites.add(se);
						} else {
							visibleSprites.set(visible_count, se);
						}

						visible_count++;
					}

				}
			}

		}

	}

	public final void flushScene() {

		pm.updateParticles(this);

	}

	/**
	 * Restarts at resumeIndex when a pass is pending. Hitting an actor with flag 32768 stops the
	 * pass without flushing particles. When isFirstScene is false, the pass stops after one actor
	 * and the next call starts at that same index of the rebuilt list. Particles update only once
	 * the end of the list is reached. The camera and draw order are rebuilt in every case.
	 */
	public final void updateAll() {
		refreshVisible();

		Actor se;

		GameFacade gc = GameFacade.getInstance();
		int i = 0;
		if (resumeIndex >= 0) {
			i = resumeIndex;
		}

		for (;; i++) {
			// all visible sprites were updated in this pass
			if (i >= visible_count) {
				resumeIndex = -1;
				flushScene();
				break;
			}

			se = (Actor) visibleSprites.get(i);

			if (se.hasFlag(32768)) {
				break;
			}

			// Gravity applies only when enabled, and only to actors that are not InventoryBase and
			// lack flag 2.
			if (gravity && !(se instanceof InventoryBase)) {
				if (!se.hasFlag(2)) {
					se.update(tilemap, gravityScale, gravityDirection, gravityMode);

				}
			}

			se.drawAnimation();

			se.onTurnEnd();

			if (!gc.isFirstScene()) {
				resumeIndex = i;
				break;
			}

		}

		centerOnFocus();

		syncView();
		updateDrawOrder();

	}

	public final CollisionMap getTileMap() {
		return tilemap;
	}

	public final RuleGroup[] getLayers() {
		return layers;
	}

	/**
	 * For every actor with flag 32 and an anim table, packs the same three-row layout
	 * setSpriteValues reads and stores it under the actor's spriteList index.
	 */
	public final void pushToCamera() {
		Actor se;
		for (int i = spriteList.size() - 1; i >= 0; i--) {

			se = (Actor) spriteList.get(i);

			if (se != null) {

				if (se.hasFlag(32)) {
					byte ab[][] = se.getAnimTable();
					if (ab != null) {

						int a = ab[0] == null ? 0 : ab[0].length;
						int b = ab[1] == null ? 0 : ab[1].length;
						int c = ab[2] == null ? 0 : ab[2].length;

						int[] s = new int[a + b + c];
						int offset = 0;
						if (ab[0] != null) {

							for (int j = 0, k = offset; j < a; j++, k++) {

								s[k] = se.stateValues[ab[0][j]];
							}

							offset += ab[0].length;
						}

						if (ab[1] != null) {

							for (int j = 0, k = offset; j < b; j++, k++) {

								s[k] = se.propertyValues[ab[1][j]];
							}

							offset += ab[1].length;
						}
						if (ab[2] != null) {

							for (int j = 0, k = offset; j < c; j++, k++) {

								s[k] = se.customValues[ab[2][j]];
							}

						}
						sm.putRecord(i, s);
					}
				}
			}
		}

	}

	/**
	 * Clears flag 32768 on all actors, so updateAll no longer stops at them.
	 */
	public final void markAllDirty() {
		for (Actor s : (ArrayList<Actor>) spriteList) {
			if (s != null) {
				s.clearFlags(32768);
			}
		}
	}

	public final boolean isIdle() {
		return effect_freq == 0;
	}

}
