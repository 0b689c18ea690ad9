/*
 * Formats price strings for display: ranges are cut at the first '-', each side loses trailing
 * zeros and very long decimals, and a yen sign goes in front, followed by a space or not depending
 * on hasDistance. setPriceText also bolds the text, sizes the sign, integer and decimal parts with
 * pixel spans, and turns the strike-through flag on or off on the view's own paint. When the
 * stored font scale is "1.15", each requested span size grows by one. Call setHasDistance before
 * setting text, since the flag is read only while the text is built.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.SPUtilCore;

import java.text.DecimalFormat;

public class PriceTextView extends TextView {

    /**
     * Defaults to true, giving "¥ 12.5"; false gives "¥12.5". Span indices are found in the built
     * string, so they follow either form.
     */
    boolean hasDistance=true;
    public void setHasDistance(boolean hasDistance) {
        this.hasDistance = hasDistance;
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context) {
        super(context);
    }

    /**
     * True when the view is entirely off screen or its visible rectangle is smaller than its
     * measured size in either direction.
     */
    public boolean isCover() {
        Rect rect = new Rect();
        return !this.getGlobalVisibleRect(rect) ||
                (rect.width() < this.getMeasuredWidth() || rect.height() < this.getMeasuredHeight()); }


    public void setText(String text) {
        super.setText(text);
    }


    /**
     * Always adds "¥ " with a space, whatever hasDistance says; only setPriceText reads that flag.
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

        // With the stored font scale "1.15", every size asked for gets one more pixel; a size of 0
        // stays 0, so that part keeps the view's own size.
        if(SPUtilCore.getString(getContext(),"HJY_FONTSCALE","fontscale","").equals("1.15")){
            headFontSize+=headFontSize>0?1:0;
            integerFontSize+=integerFontSize>0?1:0;
            decimalFontSize+=decimalFontSize>0?1:0;
        }

        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The second half keeps its dash, so "12.50-30.00" becomes "12.5" + "-30".
        if (priceStr.contains("-")) {

            int lineIndex = priceStr.indexOf("-");
            String line1 = priceStr.substring(0, lineIndex);
            String line2 = priceStr.substring(lineIndex, priceStr.length());

            line1 = showSinglePriceNormal(line1);
            line2 = showSinglePriceNormal(line2);

            priceStr = line1 + line2;

            // With hasDistance false, "12.5-30" becomes "¥12.5-30".
            if (!priceStr.startsWith(("¥"))) {
                if (hasDistance) {
                    priceStr = "¥ " + priceStr;
                } else {
                    priceStr = "¥" + priceStr;
                }
            }

            spannableString = new SpannableStringBuilder(priceStr);

            // The head span covers only index 0, the sign. Integer spans begin at 1, so when
            // hasDistance is true they include the space.
            if (headFontSize > 0) {
                AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(headFontSize);
                spannableString.setSpan(headSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // A positive value for either size sets both kinds of span. In "¥12.5-30" the first
            // point is 3, the dash 5 and there is no later point, so the second branch gives "12"
            // and "-30" the integer size and ".5" the decimal size.
            if (integerFontSize > 0 || decimalFontSize > 0) {

                int firstPointIndex = priceStr.indexOf(".");
                int centerLine = priceStr.indexOf("-");
                // Searched after the first point; with no point at all the search starts at 0 and
                // still returns -1.
                int lastPointIndex = priceStr.indexOf(".", priceStr.indexOf(".") + 1);

                // Both sides have a point, as in "¥12.5-30.8": integer 1..3, decimal 3..5, integer
                // 5..8, decimal 8..end. Shapes that match none of the four branches get only the
                // head span.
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

                    // The first point lies after the dash, as in "¥12-30.5": "12-30" gets the
                    // integer size and ".5" the decimal size.
                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, firstPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan firstDecimalSpan = new AbsoluteSizeSpan(decimalFontSize);
                    spannableString.setSpan(firstDecimalSpan, firstPointIndex, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (firstPointIndex == -1 && centerLine > 1 && lastPointIndex == -1) {

                    // No point anywhere: the integer size runs from 1 to the end.
                    AbsoluteSizeSpan firstIntegerSpan = new AbsoluteSizeSpan(integerFontSize);
                    spannableString.setSpan(firstIntegerSpan, 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            this.setText(spannableString);
        } else {

            // Example: "0.50" becomes "0.5", then "¥0.5" or "¥ 0.5" depending on hasDistance.
            priceStr = showSinglePriceNormal(priceStr);

            if (!priceStr.startsWith(("¥"))) {
                if (hasDistance) {
                    priceStr = "¥ " + priceStr;
                } else {
                    priceStr = "¥" + priceStr;
                }
            }

            spannableString = new SpannableStringBuilder(priceStr);
            if (headFontSize > 0) {
                AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(headFontSize);
                spannableString.setSpan(headSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((integerFontSize > 0 || decimalFontSize > 0)) {
                int pointIndex = priceStr.indexOf(".");
                // The point must lie past index 1. With no point, or a value that starts with the
                // point as in "¥.5", the integer size covers everything after the sign.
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
        // The strike flag is set on the shared paint, keeping its other flags; passing false clears it.
        if (paintFlags) {
            Paint paint = this.getPaint();
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
        } else {
            getPaint().setFlags(getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    /**
     * Null counts as empty. The dash is dropped from both halves and written back once, and no
     * sign is added, so "10.0-20.50" gives "10-20.5".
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
     * Ten or more characters after the point trigger reparsing to two places, so "0.12345678901"
     * becomes ".12"; a non-numeric string then throws NumberFormatException. Trailing zeros after
     * a point are cut next, together with a bare point, so "5.000" gives "5", while "500" without
     * a point stays as it is.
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
        try {
            d = Double.parseDouble(price);
            if (limit < 0)
                return price;
        } catch (Exception e) {
            return price;
        }
        // Limit 1 builds "0.0" and limit 3 builds "0.000"; 2.345 with limit 1 gives "2.3" under
        // the default half-even rounding.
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
     * Zero gives "0". Otherwise the result has two fixed decimals and no forced integer digit, so
     * 0.456 gives ".46", which showSinglePriceNormal passes on without a leading zero.
     */
    public String formatFloatNumber(double value) {
        if (value != 0.00) {
            java.text.DecimalFormat df = new java.text.DecimalFormat("########.00");
            return df.format(value);
        } else {
            return "0";
        }
    }
}
