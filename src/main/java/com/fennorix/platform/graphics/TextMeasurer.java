package com.fennorix.platform.graphics;

import android.graphics.Paint;

/** Measures text in the current font size (pixels of the game surface). */
public final class TextMeasurer {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setFontSize(int size) {
		paint.setTextSize(size);
	}

	/** line height */
	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	/** distance from the top of a line to its baseline */
	int getAscent() {
		return -paint.getFontMetricsInt().ascent;
	}

	public int stringWidth(CharSequence text) {
		return (int) Math.ceil(paint.measureText(text, 0, text.length()));
	}
}
