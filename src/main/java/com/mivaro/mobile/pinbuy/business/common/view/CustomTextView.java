/*
 * A TextView that draws its own text line by line from the layout's line breaks, stretching every
 * line except the last to the measured width by adding equal space after each character. Lines
 * ending in '\n' are drawn as they are. A leading pair of ASCII spaces or of full-width spaces is
 * drawn first and gets no extra spacing.
 */
package com.mivaro.mobile.pinbuy.business.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shared by onDraw and drawScaledText: the view width used for stretching and the baseline y
	 * of the line being drawn.
	 */
	private int mViewWidth, mLineY;

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = this.getPaint();
		paint.setColor(this.getCurrentTextColor());
		paint.drawableState = this.getDrawableState();
		mViewWidth = this.getMeasuredWidth();

		String text = this.getText().toString();
		// The first baseline sits at the text size. Each later line moves down by ceil(descent -
		// ascent) * multiplier + add, cut to an int; for example, 18.4 rounds up to 19, and 19 *
		// 1.2 + 0 = 22.8 becomes 22.
		mLineY = 0;
		mLineY += this.getTextSize();

		Layout layout = this.getLayout();
		if (null != layout) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
			textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
					.getSpacingAdd());

			for (int i = 0; i < layout.getLineCount(); i++) {
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				float width = StaticLayout.getDesiredWidth(text, lineStart,
						lineEnd, getPaint());
				String line = text.substring(lineStart, lineEnd);
				// The last line is always drawn at its natural width.
				if (i < layout.getLineCount() - 1) {
					if (needScale(line)) {
						drawScaledText(canvas, lineStart, line, width);
					} else {
						canvas.drawText(line, 0, mLineY, paint);
					}
				} else {
					canvas.drawText(line, 0, mLineY, paint);
				}
				mLineY += textHeight;
			}
		}
	}

	private void drawScaledText(Canvas canvas, int lineStart, String line,
			float lineWidth) {
		float x = 0;//左侧开头偏移量
		if (isFirstLineOfParagraph(lineStart, line)) {
			String blanks = "  ";
			canvas.drawText(blanks, 0, mLineY, getPaint());
			x += StaticLayout.getDesiredWidth(blanks, getPaint());
			line = line.substring(2);
		}

		int len = line.length();
		int i = 0;
		char [] ch=null;
		if(line.length()>2){
			ch =new char[len];
			line.getChars(0,2,ch,0);
		}
		//此处对全角空格过滤处理
		if (line.length() > 2 && ch[0]==12288 && ch[1]==12288) {
			String blanks =line.substring(0,2);
			float bw=StaticLayout.getDesiredWidth(blanks,getPaint());
			canvas.drawText(blanks, x, mLineY, getPaint());
			x += bw; // 加上已绘制的部分
			i=2;
		}
		// Spreads the remaining width over the gaps after the characters. With a 300 px view, a
		// 280 px line and len 11, d = 20 / 10 = 2 px is added after each character.
		float d = (mViewWidth - lineWidth) / (len - 1);
		for (; i < len; i++) {
			String c = String.valueOf(line.charAt(i));
			float cw = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, x, mLineY, getPaint());
			x += cw + d;
		}
	}

	private boolean isFirstLineOfParagraph(int lineStart, String line) {
		// The length > 3 check keeps line.substring(2) in range.
		return line.length() > 3 && line.charAt(0) == ' '
				&& line.charAt(1) == ' ';
	}

	/**
	 * Lines that are null, empty or end in '\n' (the end of a paragraph) are not stretched.
	 */
	private boolean needScale(String line) {
		return line != null && line.length() != 0
				&& line.charAt(line.length() - 1) != '\n';
	}
}
