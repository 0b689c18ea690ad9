/*
 * Turns raw price strings into display text and draws a white diagonal line over the view.
 * formatText and setPriceText both cut a range at its first '-' and pass each side through
 * showSinglePriceNormal, which drops trailing zeros and shortens very long decimals.
 * setTextContent and setPriceText then add "¥ " when it is missing. setPriceText also bolds the
 * text and sizes the sign, integer and decimal parts with pixel spans. onDraw runs after the
 * normal text drawing, so the line lies on top of whatever price was set.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.AppApplication;

import java.text.DecimalFormat;

public class PriceLineTextView extends TextView {
    /**
     * Set only by the three-argument constructor.
     */
    private Context context;
    public PriceLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PriceLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceLineTextView(Context context) {
        super(context);
    }

    /**
     * True when no part of the view is on screen, or when its visible part is narrower or shorter
     * than its measured size, meaning it is clipped.
     */
    public boolean isCover() {
            Rect rect = new Rect();
            return !this.getGlobalVisibleRect(rect) ||
                    (rect.width() < this.getMeasuredWidth() || rect.height() < this.getMeasuredHeight()); }


    public void setText(String text) {
        super.setText(text);
    }


    /**
     * Example: "12.50" becomes "12.5" and then "¥ 12.5"; a string that already starts with ¥ gets
     * no second sign.
     */
    public void setTextContent(String content) {
        content = formatText(content);

        if (!content.startsWith(("¥"))) {
            content = "¥ " + content;
        }
        super.setText(content);
    }
    public void setTextViewContent(String content){
        super.setText(formatText(content));
    }
    /**
     *
     * @param headFontSize 加粗头部的字体大小
     * @param integerFontSize 整数部分的字体大小
     * @param decimalFontSize 小数部分的字体大小
     * @param paintFlags 是否加删除线
     */
    public void setPriceText(String priceStr, int headFontSize, int integerFontSize, int decimalFontSize, boolean paintFlags) {

        SpannableStringBuilder spannableString;
        if (priceStr == null) {
            priceStr = "";
        }
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Unlike formatText, the dash stays on the second half here, so showSinglePriceNormal sees
        // "-30.00" and the joined string keeps exactly one dash.
        if (priceStr.contains("-")) {

            int lineIndex = priceStr.indexOf("-");
            String line1 = priceStr.substring(0, lineIndex);
            String line2 = priceStr.substring(lineIndex, priceStr.length());

            line1 = showSinglePriceNormal(line1);
            line2 = showSinglePriceNormal(line2);

            // Example: "12.50-30.00" becomes "12.5" + "-30", then "¥ 12.5-30".
            priceStr = line1 + line2;

            if (!priceStr.startsWith(("¥"))) {
                priceStr = "¥ " + priceStr;
            }

            spannableString = new SpannableStringBuilder(priceStr);

            // Index 0 is the ¥ sign. The integer spans below start at 1, so they also cover the
            // space after it.
            if (headFontSize > 0) {
                AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(headFontSize);
                spannableString.setSpan(headSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // A positive value for either size sets both kinds of span, and a size of 0 is then
            // applied as given.
            if (integerFontSize > 0 || decimalFontSize > 0) {

                int firstPointIndex = priceStr.indexOf(".");
                int centerLine = priceStr.indexOf("-");
                // Searches after the first point. When there is no point at all, the search starts
                // at 0 and also gets -1.
                int lastPointIndex = priceStr.indexOf(".", priceStr.indexOf(".") + 1);

                // The four branches are: a point on both sides, a point only before the dash, a
                // point only after it, and no point. For "¥ 12.5-30" the first point is 4, the
                // dash 6 and the last point -1, so the second branch gives " 12" and "-30" the
                // integer size and ".5" the decimal size. Any other shape gets only the head span.
                if (firstPointIndex > 1 && centerLine > firstPointIndex && lastPointIndex > centerLine) {

                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, firstPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan firstDecimalSpan = new AbsoluteSizeSpan(decimalFontSize);
                    spannableString.setSpan(firstDecimalSpan, firstPointIndex, centerLine, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan lastIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(lastIntegerSpan, centerLine, lastPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan lastDecimalSpan = new AbsoluteSizeSpan(decimalFontSize);
                    spannableString.setSpan(lastDecimalSpan, lastPointIndex, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (firstPointIndex > 1 && centerLine > firstPointIndex && lastPointIndex == -1) {

                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, firstPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan firstDecimalSpan = new AbsoluteSizeSpan(decimalFontSize);
                    spannableString.setSpan(firstDecimalSpan, firstPointIndex, centerLine, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan lastIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(lastIntegerSpan, centerLine, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (centerLine > 1 && centerLine < firstPointIndex && lastPointIndex == -1) {

                    // Here the first point lies after the dash, as in "¥ 12-30.5", so " 12-30"
                    // gets the integer size and ".5" the decimal size.
                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, firstPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan firstDecimalSpan = new AbsoluteSizeSpan(decimalFontSize);
                    spannableString.setSpan(firstDecimalSpan, firstPointIndex, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (firstPointIndex == -1 && centerLine > 1 && lastPointIndex == -1) {

                    // No point anywhere, as in "¥ 12-30": one integer span runs from 1 to the end.
                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            this.setText(spannableString);
        } else {

            priceStr = showSinglePriceNormal(priceStr);

            if (!priceStr.startsWith(("¥"))) {
                priceStr = "¥ " + priceStr;
            }

            spannableString = new SpannableStringBuilder(priceStr);
            if (headFontSize > 0) {
                AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(headFontSize);
                spannableString.setSpan(headSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((integerFontSize > 0 || decimalFontSize > 0)) {
                // Example: "9.90" becomes "¥ 9.9", and the point at 3 splits integer span 1..3
                // from decimal span 3..end. Without a point past index 1, the integer span runs to
                // the end.
                int pointIndex = priceStr.indexOf(".");
                if (pointIndex > 1) {

                    AbsoluteSizeSpan integerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(integerSpan, 1, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan decimalSpan = new AbsoluteSizeSpan(decimalFontSize);

                    spannableString.setSpan(decimalSpan, pointIndex, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {

                    AbsoluteSizeSpan integerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(integerSpan, 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.setText(spannableString);

        }
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias.
        // Passing false leaves the paint as it was, so a strike set by an earlier call stays.
        if (paintFlags) {
            Paint paint = this.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
        }

    }

    /**
     * Null counts as empty. Unlike setPriceText, the dash is dropped from both halves and written
     * back once between them, and no sign is added.
     */
    public String formatText(String content) {
        if (content == null) {
            content = "";
        }
        if (content.contains("-")) {

            int lineIndex = content.indexOf("-");
            String line1 = content.substring(0, lineIndex);
            String line2 = content.substring(lineIndex + 1, content.length());

            line1 = showSinglePriceNormal(line1);
            line2 = showSinglePriceNormal(line2);

            content = line1 + "-" + line2;

            return content;
        }

        return showSinglePriceNormal(content);
    }

    /**
     * The length from the point to the end counts the point, so ten or more decimals, as in
     * "1.23456789012" (12), are reparsed and cut to "1.23"; a non-numeric string then throws
     * NumberFormatException. Trailing zeros go next: the reluctant pattern still removes the whole
     * run, because matching starts at its leftmost zero. So "100.500" becomes "100.5" and "30.00"
     * becomes "30", while "100" without a point keeps its zeros.
     */
    private String showSinglePriceNormal(String price) {

        if (price.contains(".")) {
            int length = price.length();
            int elength = length - price.indexOf(".");
            if (elength > 10) {
                price = formatFloatNumber(Double.parseDouble(price));
            }
        }
        if (price.contains(".") && price.endsWith("0")) {
            price = price.replaceAll("0+?$", "");//去掉后面无用的零
            price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }

        return price;
    }

    /**
     * 格式化价格:保留limit位小数,无法解析或limit小于0时原样返回.
     */
    public static String formatPrice(String price, int limit) {

        double d = 0.0d;
        // A null or non-numeric price throws inside the try, is caught, and is returned as given,
        // null included.
        try {
            d = Double.parseDouble(price);
            if (limit < 0)
                return price;
        } catch (Exception e) {
            return price;
        }
        // The pattern is "0", then ".0", then one more "0" per extra place. Limit 2 gives "0.00",
        // so 3.14159 shows as "3.14"; limit 0 gives "0" and a whole number. DecimalFormat rounds
        // half-even by default.
        StringBuilder s = new StringBuilder();
        s.append("0");
        for (int i = 0; i < limit; i++) {
            if (i == 0) {
                s.append(".0");
            } else {
                s.append("0");
            }
        }
        DecimalFormat df = new DecimalFormat(s.toString());
        return df.format(d);
    }


    /**
     * Zero returns "0". Otherwise the result has two fixed decimals and no forced integer digit,
     * so 0.456 gives ".46" and 12.3 gives "12.30".
     */
    public String formatFloatNumber(double value) {
        if (value != 0.00) {
            java.text.DecimalFormat df = new java.text.DecimalFormat("########.00");
            return df.format(value);
        } else {
            return "0";
        }
    }

    /**
     * Draws after the text, so the line sits on top: from the left edge 5dp down to the right edge
     * 5dp above the bottom, 1dp wide and white. Sizes come from AppApplication.instance rather
     * than this view's context.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtil.dip2px(AppApplication.instance, 1));

        canvas.drawLine(0, DensityUtil.dip2px(AppApplication.instance, 5),getMeasuredWidth(),getMeasuredHeight()-DensityUtil.dip2px(AppApplication.instance, 5),paint);
    }
}
