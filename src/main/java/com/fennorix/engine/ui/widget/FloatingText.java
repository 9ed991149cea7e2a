/*
 * A pooled pop-up message that draws a filled, bordered box with outlined text and expires after a
 * fixed number of draws. initialize measures the text, centres it horizontally and places it a
 * third of the way down the game area. FloatingTextManager moves posY up while more texts wait and
 * calls draw once per render. Each draw counts a frame and marks the text dead after twice the
 * frame rate, and release resets it for reuse.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.engine.game.GameEngine;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.core.PlatformFactory;
import com.fennorix.platform.graphics.TextMeasurer;
import com.fennorix.platform.event.GameListener;

public final class FloatingText
implements GameListener
{
	private int posX;
	/**
	 * posY and targetY are read and moved by the manager; targetY keeps the starting y so the
	 * distance the text has risen can be measured.
	 */
	int posY;
	int targetY;
	private int textWidth;
	int textHeight;

	private String text;
	private int fontSize;
	private int textColor;
	private int shadowColor;
	private int backgroundColor;
	private int borderColor;
	private int frameCount;
	boolean alive;

	final FloatingTextManager manager;
	private GameEngine engine;

	public FloatingText(
			final FloatingTextManager manager
	)
	{
		this.manager = manager;
		this.engine = GameFacade.getInstance();
	}

	@Override
	public final void release()
	{
		frameCount = 0;
		text = null;
		alive = false;
	}

	public final void draw( final Graphics g )
	{
		final TextMeasurer tm = PlatformFactory.getTextMeasurer();
		tm.setFontSize( fontSize );

		// The box starts half a font size left of the text, matching the fontSize padding added to
		// textWidth, and 4 pixels above it.
		final int adjPosX = posX - ( fontSize >> 1 );
		final int adjPosY = posY - 4;

		g.setColor( backgroundColor );
		g.fillRect( adjPosX, adjPosY, textWidth, textHeight );
		g.setColor( borderColor );
		g.drawRect( adjPosX, adjPosY, textWidth, textHeight );

		// Drawing the text one pixel off in each of four directions in the shadow colour outlines
		// it before the main text goes on top.
		g.setColor( shadowColor );
		g.drawString( text, posX - 1, posY, 20 );
		g.drawString( text, posX, posY - 1, 20 );
		g.drawString( text, posX + 1, posY, 20 );
		g.drawString( text, posX, posY + 1, 20 );

		g.setColor( textColor );
		g.drawString( text, posX, posY, 20 );

		++frameCount;
		engine.repaint();
		// The lifetime is twice the frame rate, counted in draws; at a rate of 15 the text dies on
		// its 30th draw.
		int life = Application.getFrameRate() << 1;
		if( frameCount >= life )
		{
			alive = false;
		}
	}

	public final void initialize(
			final String text,
			final int fontSize,
			final int textColor, final int shadowColor,
			final int backgroundColor, final int borderColor,
			final int minimumWidth
	)
	{
		final TextMeasurer tm = PlatformFactory.getTextMeasurer();

		this.text = text;
		this.fontSize = fontSize;
		this.textColor = textColor;
		this.shadowColor = shadowColor;
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;

		tm.setFontSize( this.fontSize );
		// A 60-pixel string at font size 16 gives 76; a minimumWidth of 100 raises it to 100.
		textWidth = tm.stringWidth( this.text ) + this.fontSize;
		if( textWidth < minimumWidth )
		{
			textWidth = minimumWidth;
		}
		textHeight = tm.getHeight();

		// With a game width of 240 and textWidth 76, posX is (240 - 76) >> 1 = 82.
		posX = (engine.getGameWidth() - textWidth) >> 1;

		posY = ( ( engine.getGameHeight() - textHeight ) / 3 );
		targetY = posY;

		frameCount = 0;
		alive = true;
	}
}
