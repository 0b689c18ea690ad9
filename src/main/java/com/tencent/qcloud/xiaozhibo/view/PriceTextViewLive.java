/*
 * A plain TextView subclass with the same price handling as PriceTextView: raw text is normalised
 * by showSinglePriceNormal (two decimals when overlong, trailing zeros and a bare dot removed),
 * formatText treats "low-high" ranges, and setPriceText renders a bold ¥ string whose sign,
 * integer digits and decimal digits get separate absolute sizes. Span bounds are found by
 * searching the prefixed string for dots and the dash, so they assume the ¥ sign sits at index 0.
 * isCover checks on-screen clipping, and formatPrice is an independent static formatter.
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
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Description 自定义textview
 */

public class PriceTextViewLive extends TextView {
    /**
     * Constructors only delegate to TextView; no custom attributes are read.
     */
    public PriceTextViewLive(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PriceTextViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextViewLive(Context context) {
        super(context);
    }

    /**
     * 判断是否被覆盖
     */
    public boolean isCover() {
        boolean covered = false;
        // 可视范围的坐标
        Rect rect = new Rect();
        // False means the view has no on-screen area; true still allows partial clipping, which
        // the width and height comparison detects, e.g. 300 measured wide but 180 visible counts
        // as covered.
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
     * Overload picked for String arguments; it shows the text as given, with no price
     * normalisation.
     */
    public void setText(String content) {
        super.setText(content);
    }

    public void setTextContent(String text) {
        // e.g. "5.00" becomes "5" and then "¥ 5"; text already starting with ¥ gets no second
        // sign.
        text = formatText(text);
        if (!text.startsWith("¥")) {
            text = "¥ " + text;
        }
        super.setText(text);
    }

    public void setTextViewContent(String text) {
        // Normalised text without a currency sign, e.g. "8.80-12.00" shows as "8.8-12".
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
        // Null is treated as empty, which renders as a lone "¥ ".
        if (price == null) {
            price = "";
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (price.contains("-")) {
            int splitPosition = price.indexOf("-");
            String firstPrice = price.substring(0, splitPosition);
            // Taking the substring from the dash index keeps the dash at the front of the second
            // half, e.g. "-12.00", which normalises to "-12" and is appended directly.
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
            // Positions are searched in the final string, where after the "¥ " prefix index 1 is
            // the space; an integer span starting at 1 therefore includes it. Patterns other than
            // the four below get no digit sizing.
            if (integerFontSize > 0 || decimalFontSize > 0) {
                //先找出小数点的位置
                int pointPosition01 = price.indexOf(".");
                int pointPositionSplit = price.indexOf("-");
                int pointPosition02 = price.indexOf(".", price.indexOf(".") + 1);
                // Decimals on both sides, e.g. "¥ 8.8-12.5": first dot 3, dash 5, second dot 8, so
                // sizes alternate integer 1–3, decimal 3–5, integer 5–8, decimal 8–10.
                if ((pointPosition01 > 1) && (pointPositionSplit > pointPosition01) && (pointPosition02 > pointPositionSplit)) { // 包括两个小数点
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, pointPositionSplit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), pointPositionSplit, pointPosition02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition02, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPosition01 > 1) && (pointPositionSplit > pointPosition01) && (pointPosition02 == -1)) {
                    // Decimal only before the dash, e.g. "¥ 8.8-12": the decimal span ends at the
                    // dash and "-12" takes the integer size.
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, pointPositionSplit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), pointPositionSplit, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPositionSplit > 1) && (pointPositionSplit < pointPosition01) && (pointPosition02 == -1)) {
                    // Decimal only after the dash, e.g. "¥ 8-12.5" (dash 3, dot 6): the integer
                    // span 1–6 also covers the first price and the dash.
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, pointPosition01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置小数点字体大小
                    ss.setSpan(new AbsoluteSizeSpan(decimalFontSize), pointPosition01, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((pointPosition01 == -1) && (pointPositionSplit > 1) && (pointPosition02 == -1)) {
                    // Whole-number range such as "¥ 8-12": one integer span after the sign.
                    ss.setSpan(new AbsoluteSizeSpan(integerFontSize), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(ss);
        } else {
            // Single-price path: normalise, then add "¥ " unless a ¥ is already there.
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
                // e.g. "¥ 0.5" has its dot at 3, giving the integer size to " 0" and the decimal
                // size to ".5"; with no dot the integer size runs to the end.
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
            // Both flags are summed into one replacement flag set; when strikethrough is false
            // nothing here touches the paint.
            getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    + Paint.ANTI_ALIAS_FLAG);// 设置删除线
            getPaint().setAntiAlias(true);// 设置抗锯齿
        }
    }

    //格式化字符串
    public String formatText(String text) {
        // Returns empty text for null; a range is split at its first dash only.
        if (text == null) {
            text = "";
        }
        if (text.contains("-")) {
            int splitPosition = text.indexOf("-");
            String firstPrice = text.substring(0, splitPosition);
            // The dash itself is skipped here and reinserted when the halves are joined.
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
        // Without a dot the text is returned unchanged, so "120" keeps its zero.
        if (priceInitial.contains(".")) {
            // 小数部分过长则先格式化
            if ((priceInitial.length() - priceInitial.indexOf(".")) > 10) {
                priceInitial = formatFloatNumber(Double.parseDouble(priceInitial));
            }
            // 最后一位是0则去除0
            if (priceInitial.contains(".") && priceInitial.endsWith("0")) {
                // The lazy quantifier still removes the whole trailing zero run because of the end
                // anchor, e.g. "7.250" gives "7.25" and "7.000" gives "7.", whose bare dot is then
                // dropped.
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
            // A null or non-numeric price throws inside the try and is returned unchanged; a
            // negative digit count also returns the input as is.
            double a = Double.parseDouble(price);
            if (doubleDecimal < 0) return price;
            // The pattern grows as "0", "0.0", "0.00" and so on: three decimals gives "0.000", so
            // "1.23456" becomes "1.235" with DecimalFormat's half-even rounding.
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
        // Exact zero short-circuits to "0"; anything else is printed with two fixed decimals, e.g.
        // 99.999 gives "100.00", and values under 1 have no leading zero because every integer
        // digit is optional.
        if (value != 0.00) {
            java.text.DecimalFormat df = new java.text.DecimalFormat(
                    "########.00");
            return df.format(value);
        } else
            return "0";
    }
}
