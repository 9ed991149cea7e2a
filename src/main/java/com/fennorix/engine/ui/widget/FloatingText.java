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
	int posY;
	int targetY;
	private int textWidth;
	int textHeight;

	private String text;
	private int fontId;
	private int textColor;
	private int shadowColor;
	private int backgroundColor;
	private int borderColor;
	private int frameCount;
	boolean alive;

	final FloatingTextManager manager;
	private GameEngine screen;

	public FloatingText(
			final FloatingTextManager manager
	)
	{
		this.manager = manager;
		this.screen = GameFacade.getInstance();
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
		tm.setFontSize( fontId );

		final int adjPosX = posX - ( fontId >> 1 );
		final int adjPosY = posY - 4;
		final int adjHeight = textHeight;

		g.setColor( backgroundColor );
		g.fillRect( adjPosX, adjPosY, textWidth, adjHeight );
		g.setColor( borderColor );
		g.drawRect( adjPosX, adjPosY, textWidth, adjHeight );

		g.setColor( shadowColor );
		g.drawString( text, posX - 1, posY, 20 );
		g.drawString( text, posX, posY - 1, 20 );
		g.drawString( text, posX + 1, posY, 20 );
		g.drawString( text, posX, posY + 1, 20 );

		g.setColor( textColor );
		g.drawString( text, posX, posY, 20 );

		++frameCount;
		int maxFrame = frameCount;
		screen.repaint();
		int life = Application.getFrameRate() << 1;
		if( maxFrame >= life )
		{
			alive = false;
		}
	}

	public final void initialize(
			final String text,
			final int fontId,
			final int textColor, final int shadowColor,
			final int backgroundColor, final int borderColor,
			final int minimumWidth
	)
	{
		final TextMeasurer tm = PlatformFactory.getTextMeasurer();

		this.text = text;
		this.fontId = fontId;
		this.textColor = textColor;
		this.shadowColor = shadowColor;
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;

		tm.setFontSize( this.fontId );
		textWidth = tm.stringWidth( this.text ) + this.fontId;
		if( textWidth < minimumWidth )
		{
			textWidth = minimumWidth;
		}
		textHeight = tm.getHeight();

		posX = (screen.getGameWidth() - textWidth) >> 1;

		posY = ( ( screen.getGameHeight() - textHeight ) / 3 );
		targetY = posY;

		frameCount = 0;
		alive = true;
	}
}
