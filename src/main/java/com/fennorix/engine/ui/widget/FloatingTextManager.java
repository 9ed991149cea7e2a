/*
 * Queues, animates and recycles FloatingText messages through one lazily created shared instance.
 * spawnText reuses a dead pooled text or makes a new one, initializes it and appends it to
 * pending. While any text is waiting, each renderAll call pushes the active texts up and moves the
 * oldest pending text into active once there is room. It then draws every active text and drops
 * the ones that have died.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class FloatingTextManager
implements GameListener
{
	private static FloatingTextManager instance;
	/**
	 * pending waits to be shown, active is drawn on each render, and pool holds every text
	 * created, for reuse.
	 */
	private ArrayList pending;
	private ArrayList active;
	private ArrayList pool;

	private FloatingTextManager()
	{
		this.pending = new ArrayList( 3  );
		this.active = new ArrayList( 3  );
		this.pool = new ArrayList( 3  );
	}

	public final static FloatingTextManager getInstance()
	{
		if( null == instance )
		{
			instance = new FloatingTextManager();
		}
		return instance;
	}

	@Override
	public final void release()
	{
		// The lists are left null, so renderAll and spawnText must not be called on this instance
		// afterwards.
		pending.clear();
		pending = null;
		active.clear();
		active = null;

		Iterator i = pool.iterator();
		while( i.hasNext() )
		{
			((FloatingText)i.next()).release();
		}
		pool.clear();
		pool = null;
	}

	public final void renderAll(
			final Graphics g
	)
	{
		FloatingText curText;
		
		if( pending.size() > 0 )
		{
			boolean newActivated = true;

			// move up all currently active text
			if( active.size() > 0 )
			{
				Iterator i = active.iterator();
				while( i.hasNext() )
				{
					curText = (FloatingText)i.next();
					curText.posY -= 3;
				}

				final int curLast = active.size() - 1;
				curText = (FloatingText)active.get( curLast );
				// A new text starts only after the newest active one has risen textHeight + 5 from
				// where it began; with textHeight 14 that is 19 pixels, reached after 7 renders of
				// 3.
				newActivated = (curText.targetY - curText.posY) >= (curText.textHeight + 5);
			}

			if( newActivated )
			{
				// At most three texts are shown; the oldest is marked dead, still drawn this
				// render, then removed below.
				if( active.size() == 3 )
				{
					curText = (FloatingText)active.get( 0 );
					curText.alive = false;
				}
				active.add( pending.get( 0 ) );
				pending.remove( 0 );
			}
		}

		// render active
		if( active.size() > 0 )
		{
			Iterator i = active.iterator();
			while( i.hasNext() )
			{
				( (FloatingText)i.next() ).draw( g );
			}

			// remove all that are not alive
			for( int i2 = active.size() - 1;
					i2 >= 0;
					--i2
			)
			{
				// The loop runs from the end so that removing an entry does not shift the ones
				// still to be checked.
				curText = (FloatingText)active.get( i2 );
				if( !curText.alive )
				{
					active.remove( i2 );
				}
			}
		}
	}

	public final void spawnText(
			final String text,
			final int fontSize,
			final int textColor, final int outlineColor,
			final int fillColor, final int borderColor,
			final int minimumWidth
	)
	{
		FloatingText curText = null;
		boolean found = false;

		Iterator i = pool.iterator();
		while( i.hasNext() )
		{
			curText = (FloatingText)i.next();

			// Pending and active texts are alive from initialize, so only expired or released
			// texts are reused.
			if( !curText.alive )
			{
				found = true;
				break;
			}
		}

		if( !found )
		{
			curText = new FloatingText( this );
			pool.add( curText );
		}
		curText.initialize(
				text,
				fontSize,
				textColor, outlineColor,
				fillColor, borderColor,
				minimumWidth
		);
		pending.add( curText );
	}
}
