/*
 * Formats price strings for display and shows them in a TextView, optionally with separate font
 * sizes for the symbol, integer part and decimal part. Each price goes through formatText or
 * showSinglePriceNormal, which trim trailing fractional zeros and shorten very long fractions to
 * two places. A single hyphen marks a price range, and each end is formatted separately.
 * setTextContent and setPriceText add the ¥ sign when it is missing. setPriceText then sizes the
 * parts with AbsoluteSizeSpans and sets the strike-through paint flag.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * <b>TextView for price;</b><br>
 * 
 */
public class PriceTextViewWithNoMargin extends TextView {

	public PriceTextViewWithNoMargin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PriceTextViewWithNoMargin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriceTextViewWithNoMargin(Context context) {
		super(context);
	}

	public boolean isCover() {
		Rect rect = new Rect();
		// Reports covered when the view has no visible area on screen, or when its visible
		// rectangle is narrower or shorter than its measured size, meaning part of it is clipped.
		if (!this.getGlobalVisibleRect(rect) || rect.width() < getMeasuredWidth() || rect.height() < getMeasuredHeight()) {
			// cover
			return true;
		} else {
			// not cover
			return false;
		}
	}

	/**
	 * set the content for this textview;
	 * 
	 * @param content
	 */
	public void setText(String content) {

		// This is an overload taking String, so it only catches calls whose argument is statically
		// a String; spannable text goes to TextView's CharSequence version.
		super.setText(content);
	}

	/**
	 * set the content for this textview;
	 * 
	 * @param content
	 */
	public void setTextContent(String content) {
		// Example: "10.50-20.00" becomes "10.5-20" and is shown as "¥ 10.5-20"; a result already
		// starting with ¥ is left as it is.
		String result = formatText(content);
		if (!result.startsWith("¥")) {
			// seperate the display price string;
			result = "¥" + " " + result;
		}
		super.setText(result);
	}

	public void setTextViewContent(String content) {
		// Same formatting as setTextContent, but no currency symbol is added.
		String result = formatText(content);
		super.setText(result);

	}

	public void setPriceText(String priceStr, int currencySymbolSize, int intPartSize, int decimalPartSize, boolean textStrikeThrough) {

		AbsoluteSizeSpan auricularSizeSpan = null;
		AbsoluteSizeSpan auricularDecimalSizeSpan = null;

		// Null is treated as an empty price, which displays just the ¥ sign.
		priceStr = priceStr == null ? "" : priceStr;

		Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
		setTypeface(typeface);
		if (priceStr.contains("-")) {
			int index = priceStr.indexOf("-");
			String base = priceStr.substring(0, index);
			// up keeps the hyphen, so showSinglePriceNormal gets e.g. "-20.00" and returns "-20",
			// and the concatenation keeps the range separator.
			String up = priceStr.substring(index, priceStr.length());
			String result = showSinglePriceNormal(base) + showSinglePriceNormal(up);
			if (!result.startsWith("¥")) {// seperate the display price string;
				// Ranges get a space after the symbol, so the size spans that start at index 1
				// also cover that space.
				result = "¥" + " " + result;
			}
			SpannableStringBuilder style = new SpannableStringBuilder(result);
			if (currencySymbolSize > 0) {
				auricularSizeSpan = new AbsoluteSizeSpan(currencySymbolSize);
				// Index 0 is always the ¥ character, because result was forced to start with it.
				style.setSpan(auricularSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (intPartSize > 0 || decimalPartSize > 0) {
				// 分割不同的字符场景
				int sFirPointIndex = result.indexOf(".");
				int subSegIndex = result.indexOf("-");
				int sLastPointIndex = result.indexOf(".", result.indexOf(".") + 1);
				// Chooses a branch by where the first point, the hyphen and a second point fall.
				// For "¥ 10.5-20" the first point is at 4, the hyphen at 6 and there is no second
				// point, so the second branch gives " 10" and "-20" the integer size and ".5" the
				// decimal size. "¥ 10-20.5" takes the third branch. A range with no point gets one
				// integer span, and other layouts get no part spans.
				if (sFirPointIndex > 1 && subSegIndex > sFirPointIndex && sLastPointIndex > subSegIndex) {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, 1, sFirPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularDecimalSizeSpan = new AbsoluteSizeSpan(decimalPartSize);
					style.setSpan(auricularDecimalSizeSpan, sFirPointIndex, subSegIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, subSegIndex, sLastPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularDecimalSizeSpan = new AbsoluteSizeSpan(decimalPartSize);
					style.setSpan(auricularDecimalSizeSpan, sLastPointIndex, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (sFirPointIndex > 1 && subSegIndex > sFirPointIndex && sLastPointIndex == -1) {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, 1, sFirPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularDecimalSizeSpan = new AbsoluteSizeSpan(decimalPartSize);
					style.setSpan(auricularDecimalSizeSpan, sFirPointIndex, subSegIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, subSegIndex, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (subSegIndex > 1 && subSegIndex < sFirPointIndex && sLastPointIndex == -1) {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, 1, sFirPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					auricularDecimalSizeSpan = new AbsoluteSizeSpan(decimalPartSize);
					style.setSpan(auricularDecimalSizeSpan, sFirPointIndex, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (sFirPointIndex == -1 && subSegIndex > 1 && sLastPointIndex == -1) {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					// The literal 33 is the same flag value as Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					// used above.
					style.setSpan(auricularSizeSpan, 1, result.length(), 33);
				}
			}
			// Resolves to TextView's CharSequence setText, which keeps the spans.
			setText(style);
		} else {
			String result = showSinglePriceNormal(priceStr);
			if (!result.startsWith("¥")) {
				// Single prices get no space after the symbol, e.g. "99.90" becomes "¥99.9".
				result = "¥" + result;
			}
			SpannableStringBuilder style = new SpannableStringBuilder(result);
			if (currencySymbolSize > 0) {
				auricularSizeSpan = new AbsoluteSizeSpan(currencySymbolSize);
				style.setSpan(auricularSizeSpan, 0, 1, 33);
			}

			if (intPartSize > 0 || decimalPartSize > 0) {
				int sFirPointIndex = result.indexOf(".");
				// For "¥99.9" the point is at 3, so "99" gets the integer size and ".9" the
				// decimal size; without a point, everything after the symbol gets the integer
				// size.
				if (sFirPointIndex > 1) {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, 1, sFirPointIndex, 33);
					auricularDecimalSizeSpan = new AbsoluteSizeSpan(decimalPartSize);
					style.setSpan(auricularDecimalSizeSpan, sFirPointIndex, result.length(), 33);
				} else {
					auricularSizeSpan = new AbsoluteSizeSpan(intPartSize);
					style.setSpan(auricularSizeSpan, 1, result.length(), 33);
				}
			}

			setText(style);
		}

		if (textStrikeThrough) {
			// setFlags replaces all paint flags, so strike-through is set together with
			// anti-aliasing; passing false later clears it.
			getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			getPaint().setAntiAlias(true);// 抗锯齿
		} else {
			// Clears only strike-through and keeps every other paint flag.
			getPaint().setFlags(getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	public String formatText(String priceStr) {
		priceStr = priceStr == null ? "" : priceStr;

		if (priceStr.contains("-")) {
			// contains "-" need to split;
			int index = priceStr.indexOf("-");
			String base = priceStr.substring(0, index);
			String up = priceStr.substring(index + 1, priceStr.length());
			// Here the hyphen is dropped from up before formatting and added back, so both ends
			// are formatted as plain numbers.
			return showSinglePriceNormal(base) + "-" + showSinglePriceNormal(up);
		} else {
			return showSinglePriceNormal(priceStr);
		}
	}

	/**
	 * @param priceStr
	 * @return
	 */
	private String showSinglePriceNormal(String priceStr) {
		// More than nine digits after the point are rounded to two places through
		// formatFloatNumber, e.g. "3.14159265358" becomes "3.14"; non-numeric text reaching
		// parseDouble throws NumberFormatException.
		if (priceStr.contains(".") && priceStr.length() - priceStr.indexOf(".") > 10) {// 小数位过长，直接取两位小数；
			priceStr = formatFloatNumber(Double.parseDouble(priceStr));
		}
		// Strings without a point, such as "100", are returned untrimmed.
		if (priceStr.contains(".")) {
			if (priceStr.endsWith("0")) {
				// The reluctant pattern must still reach the end, so it strips every trailing
				// zero, and the second replace drops a bare point: "10.500" gives "10.5", "10.00"
				// gives "10".
				return priceStr.replaceAll("0+?$", "").replaceAll("[.]$", "");
			} else {
				return priceStr;// 特殊处理10.10结果;
			}
		} else {
			return priceStr;
		}
	}

	/**
	 * Rounds a numeric string to a fixed count of decimals with DecimalFormat's default half-even
	 * rounding: decimal 2 builds "0.00", so "3.456" becomes "3.46", and decimal 0 builds "0".
	 * Unparseable text or a negative count returns the input unchanged.
	 */
	public static String formatPrice(String text, int decimal) {

		try {
			double price = Double.parseDouble(text);
			if (decimal < 0) {
				return text;
			}

			StringBuilder pattern = new StringBuilder();
			pattern.append("0");
			for (int i = 0; i < decimal; i++) {
				if (i == 0) {
					pattern.append(".0");

				} else {
					pattern.append("0");
				}
			}

			DecimalFormat df = new DecimalFormat(pattern.toString());
			return df.format(price);
		} catch (Exception e) {
			return text;
		}
	}

	public String formatFloatNumber(double value) {
		// Exactly zero returns "0" without going through the pattern.
		if (value != 0.00) {
			// Two fixed decimals, e.g. 3.14159 gives "3.14".
			java.text.DecimalFormat df = new java.text.DecimalFormat("########.00");
			return df.format(value);
		} else {
			return "0";
		}
	}

}
