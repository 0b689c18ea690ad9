/*
 * Formats price strings and shows them in a text view, either as plain normalised text or as a
 * bold ¥-prefixed styled string for single prices and "low-high" ranges. Every text path runs
 * through showSinglePriceNormal, which rounds overlong decimals to two places and strips trailing
 * zeros, so "12.50" becomes "12.5"; formatText applies it to each side of a range. setPriceText
 * then builds a SpannableStringBuilder and gives the ¥ sign, the integer runs and the decimal runs
 * their own sizes by finding dot and dash positions in the final string. isCover reports on-screen
 * clipping, and formatPrice is a standalone static helper.
 */
package com.tencent.qcloud.xiaozhibo.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * Description 自定义textview
 */

public class PriceTextView extends AppCompatTextView {
    /**
     * The three constructors only forward to the base class; no attributes are read, so all
     * formatting comes from the setter calls.
     */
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
     * 判断是否被覆盖
     */
    public boolean isCover() {
        boolean covered = false;
        // 可视范围的坐标
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when nothing is on screen and otherwise fills rect
        // with the clipped visible area; comparing its size with the measured size is what catches
        // partial clipping, e.g. a 200×60 view showing only 200×40 counts as covered.
        boolean visible = this.getGlobalVisibleRect(rect);
        if (!visible
                || rect.width() < getMeasuredWidth()
                || rect.height() < getMeasuredHeight()) {
            // 如果不在屏幕上 或者已经被遮挡（有部分不可见）
            covered = true;
        }
        return covered;
    }

    /**
     * A String argument resolves to this overload rather than TextView.setText(CharSequence); it
     * adds no formatting, unlike setTextContent and setTextViewContent below.
     */
    public void setText(String content) {
        super.setText(content);
    }

    public void setTextContent(String text) {
        // Normalises first, then adds "¥ " unless the result already starts with ¥, so "¥9.90"
        // becomes "¥9.9" while "9.90" becomes "¥ 9.9".
        text = formatText(text);
        if (!text.startsWith("¥")) {
            text = "¥ " + text;
        }
        super.setText(text);
    }

    public void setTextViewContent(String text) {
        // Same normalisation with no currency sign, e.g. "10.00-20.50" shows as "10-20.5".
        super.setText(formatText(text));
    }

    /**
     * <展示价格格式>
     *
     * @param price              设置的金额字符串 ，设置范围价时 以"-"隔开
     * @param firstPriceFontSize ￥符号的字体大小
     * @param integerFontSize    整数部分字体大小
     * @param decimalFontSize    小数部分字体大小
     * @param strikethrough      是否需要加删除线，原价和划线价传true，实际价格传false
     */
    public void setPriceText(String price, int firstPriceFontSize, int integerFontSize,
                             int decimalFontSize, boolean strikethrough) {
        // A null price is treated as empty and ends up displayed as just "¥ ".
        if (price == null) {
            price = "";
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (price.contains("-")) {
            int splitPosition = price.indexOf("-");
            String firstPrice = price.substring(0, splitPosition);
            // The second half keeps its leading dash, so showSinglePriceNormal sees e.g. "-20.50"
            // and the join below needs no separator: "10.50-20.50" becomes "10.5-20.5" before the
            // ¥ prefix.
            String secondPrice = price.substring(splitPosition, price.length());
            firstPrice = showSinglePriceNormal(firstPrice);
            secondPrice = showSinglePriceNormal(secondPrice);
            price = firstPrice + secondPrice;
            if (!price.startsWith("¥")) {
                price = "¥ " + price;
            }
            SpannableStringBuilder ss = new SpannableStringBuilder(price);
            if (firstPriceFontSize > 0) {
                ss.setSpan(new AbsoluteSizeSpan(firstPriceFontSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 修改“¥”字体大小
            }
            // Index 0 is the ¥ sign and, after the "¥ " prefix, index 1 is the space, so integer
            // spans start at 1 and include it. The four cases are chosen by where the first dot,
            // the dash and a second dot fall; a layout matching none of them keeps only the ¥
            // sizing.
            if (integerFontSize > 0 || decimalFontSize > 0) {
                //先找出小数点的位置
                int pointPosition01 = price.indexOf(".");
                int pointPositionSplit = price.indexOf("-");
                int pointPosition02 = price.indexOf(".", price.indexOf(".") + 1);
                // Both ends have decimals. For "¥ 10.5-20.5": first dot 4, dash 6, second dot 9,
                // giving integer size on 1–4, decimal on 4–6, integer on 6–9 and decimal on 9–11;
                // the dash takes the second integer size.
                if ((pointPosition01 > 1) && (pointPositionSplit > pointPosition01) && (pointPosition02 > pointPositionSplit)) { // 包括两个小数点
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, pointPositionSplit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), pointPositionSplit, pointPosition02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition02, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPosition01 > 1) && (pointPositionSplit > pointPosition01) && (pointPosition02 == -1)) {
                    // Only the lower price has decimals, e.g. "¥ 10.5-20": integer on 1–4, decimal
                    // on 4–6 for ".5", integer on 6–9 for "-20".
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, pointPositionSplit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), pointPositionSplit, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPositionSplit > 1) && (pointPositionSplit < pointPosition01) && (pointPosition02 == -1)) {
                    // Only the upper price has decimals, e.g. "¥ 10-20.5" (dash 4, dot 7): the
                    // integer size runs across 1–7 including the dash, the decimal size on 7–9.
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPosition01 == -1) && (pointPositionSplit > 1) && (pointPosition02 == -1)) {
                    // No dots at all, e.g. "¥ 10-20": the whole text after the ¥ gets the integer
                    // size.
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(ss);
        } else {
            // Single price: normalised, then prefixed the same way as in setTextContent.
            price = showSinglePriceNormal(price);
            if (!price.startsWith("¥")) {
                price = "¥ " + price;
            }
            SpannableStringBuilder ss = new SpannableStringBuilder(price);
            if (firstPriceFontSize > 0) {
                //修改￥字体大小
                ss.setSpan(new AbsoluteSizeSpan(firstPriceFontSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (integerFontSize > 0 || decimalFontSize > 0) {
                // For "¥ 99.9" the dot is at 4, so the integer size covers 1–4 and the decimal
                // size covers ".9"; with no dot, or a dot at index 0 or 1, the integer size covers
                // everything after the ¥.
                int pointPosition = price.indexOf(".");
                if (pointPosition > 1) {
                    // 设置整数部分字体大小
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(ss);
        }
        if (strikethrough) {
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing;
            // when strikethrough is false the paint is left as it is.
            getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    + Paint.ANTI_ALIAS_FLAG);// 设置删除线
            getPaint().setAntiAlias(true);// 设置抗锯齿
        }
    }

    //格式化字符串
    public String formatText(String text) {
        // Null becomes empty, so the result is never null; only the first "-" splits, and any
        // later dash stays inside the second half.
        if (text == null) {
            text = "";
        }
        if (text.contains("-")) {
            int splitPosition = text.indexOf("-");
            String firstPrice = text.substring(0, splitPosition);
            // Unlike setPriceText, the dash is cut off here and put back between the normalised
            // halves.
            String secondPrice = text.substring(splitPosition + 1, text.length());
            firstPrice = showSinglePriceNormal(firstPrice);
            secondPrice = showSinglePriceNormal(secondPrice);
            text = firstPrice + "-" + secondPrice;
            return text;
        } else {
            text = showSinglePriceNormal(text);
            return text;
        }
    }

    // 小数位过长时先保留两位小数，再去掉末尾多余的零和小数点
    private String showSinglePriceNormal(String priceInitial) {
        // Only strings with a dot change; integers like "100" pass through untouched, and a null
        // argument throws NullPointerException.
        if (priceInitial.contains(".")) {
            // 小数部分过长则先格式化
            if ((priceInitial.length() - priceInitial.indexOf(".")) > 10) {
                priceInitial = formatFloatNumber(Double.parseDouble(priceInitial));
            }
            // 最后一位是0则去除0
            if (priceInitial.contains(".") && priceInitial.endsWith("0")) {
                // The pattern is anchored at the end, so the whole trailing zero run goes:
                // "10.500" becomes "10.5" and "100.0" becomes "100.", whose bare dot the next step
                // removes; zeros before the dot are kept because a dot is required to get here.
                priceInitial = priceInitial.replaceAll("0+?$", "");    //去掉后面无用的零
                priceInitial = priceInitial.replaceAll("[.]$", "");    //去掉多余的点
            }
        }
        return priceInitial;
    }


    /**
     * 价格格式化：按指定的小数位数格式化价格，无法解析或位数为负时原样返回
     *
     * @param price         价格字符串
     * @param doubleDecimal 保留的小数位数
     * @return the string
     */
    public static String formatPrice(String price, int doubleDecimal) {
        try {
            // Parsing first means an unparseable or null price falls into the catch and comes back
            // as given.
            double a = Double.parseDouble(price);
            if (doubleDecimal < 0) return price;
            // Builds "0" followed by a dot and doubleDecimal zeros, e.g. 2 gives "0.00", so
            // "3.14159" formats to "3.14"; 0 decimals gives "0", rounding "2.5" to "2" under
            // DecimalFormat's default half-even rounding.
            StringBuilder pn = new StringBuilder("0");
            for (int j = 0; j < doubleDecimal; j++) {
                if (j == 0) {
                    pn.append(".0");
                } else {
                    pn.append("0");
                }
            }
            DecimalFormat df = new DecimalFormat(pn.toString());
            price = df.format(a);

        } catch (Exception e) {
            return price;
        }
        return price;
    }

    public String formatFloatNumber(double value) {
        // Zero returns "0"; other values get exactly two decimals with the default locale's
        // symbols, e.g. 12.3456 gives "12.35", and since every integer digit is optional 0.5 gives
        // ".50".
        if (value != 0.00) {
            java.text.DecimalFormat df = new java.text.DecimalFormat(
                    "########.00");
            return df.format(value);
        } else
            return "0";
    }
}
