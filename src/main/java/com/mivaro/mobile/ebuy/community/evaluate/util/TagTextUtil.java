/*
 * Shows a goods name in a TextView with a colored, rounded tag in front of it. The tag is a
 * drawable with the tag text drawn on it, placed in an image span over a one-character
 * placeholder. Its width comes from a character count in which non-ASCII characters count double,
 * and its color depends on the TagType.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.ShapeTextDrawable;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * <p>
 * 此处为TextView设置标签样式，可自定义样式
 */
public class TagTextUtil {

	/**
	 * 计算标签文字的宽度单位数，非ASCII字符计为2
	 */
	private static int measureTagWidth(String content) {
		// Example: "新品A" gives 2 + 2 + 1 = 5 units; null gives 0.
		int width = 0;
		if (content != null) {
			for (char charAt : content.toCharArray()) {
				width++;
				if (!isAsciiChar(charAt)) {
					width++;
				}
			}
		}
		return width;
	}

	/**
	 * Draws the text at 12sp in txcolor on a rounded rectangle filled with bg, at the given pixel
	 * width and height.
	 */
	private static Drawable createTagDrawable(Context context, String tvContent, int width, int height, int txcolor, int bg) {
		return ShapeTextDrawable.builder()
				.beginConfig()
				.textColor(txcolor)
				.useFont(Typeface.DEFAULT)
				.textSize(DimenUtils.sp2px(context, 12))
				.width(width)
				.height(height)
				.endConfig()
				.buildRoundRect(tvContent, bg, 6);
	}

	/**
	 * 设置标签
	 *
	 * @param textView
	 * @param tagTypeEnum
	 * @param goodsname
	 */
	public static void setTagText(Context activity, TextView textView, String goodsname, String tagString, TagType tagTypeEnum) {
		// With a null TextView the method does nothing.
		if (textView != null) {
			// With an empty tag or a null context, only the plain name is shown.
			if (!TextUtils.isEmpty(tagString) && activity != null) {
				// 标签宽度按字符宽度单位数加一，每单位6dp
				int tagWidth = measureTagWidth(tagString) + 1;
				// Example: "新品" is 4 units, plus 1 makes 5, so the width is 5 × dip2px(6), the
				// pixel size of 30dp.
				int width = tagWidth * DimenUtils.dip2px(activity, 6);
				int height;
				height = DimenUtils.dip2px(activity, 15);
				textView.setText("");
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// The image span draws the tag over this one-character placeholder.
				SpannableString span = new SpannableString("#");
				Drawable d;
				// Only PURCHASE_PRODUCT, NEWER_PRICE and ORDER_PROMOT_TAG have their own colors.
				// NONE, OVERSEAR and null all get the last color.
				if (TagTextUtil.TagType.PURCHASE_PRODUCT == tagTypeEnum || TagTextUtil.TagType.NEWER_PRICE == tagTypeEnum) {
					d = createTagDrawable(activity, tagString, width, height, Color.WHITE, Color.parseColor("#ff6600"));
				} else if (TagTextUtil.TagType.ORDER_PROMOT_TAG == tagTypeEnum) {
					d = createTagDrawable(activity, tagString, width, height, Color.WHITE, Color.parseColor("#fa4b4b"));
				} else {
					d = createTagDrawable(activity, tagString, width, height, Color.WHITE, Color.parseColor("#a390e4"));
				}
				// Sets the bounds to the drawable's intrinsic size so the span has a non-empty
				// area to draw in.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				BetterImageSpan imageSpan = new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2));
				span.setSpan(imageSpan, 0, "#".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// The space separates the tag from the goods name.
				builder.append(span).append(" ");
				builder.append(goodsname);
				textView.setText(builder);
			} else {
				textView.setText(goodsname);
			}
		}
	}

	public enum TagType {
		NONE, PURCHASE_PRODUCT, OVERSEAR, NEWER_PRICE, ORDER_PROMOT_TAG
	}

	private static boolean isAsciiChar(char ch) {
		// Characters 0 to 127 divide by 128 to 0: 'A' (65) counts as ASCII, while '中' gives a
		// non-zero quotient.
		return ch / 128 == 0;
	}
}
