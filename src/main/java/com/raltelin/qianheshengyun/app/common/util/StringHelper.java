/*
 * Groups independent, stateless string helpers: pinyin conversion through pinyin4j, a charset
 * round trip, price formatting, a password check, and an EditText filter that rejects overlong
 * input with a toast.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalsaza.libs.core.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 是一些关于字符串的操作类
 */
public class StringHelper {

    /**
     * 获取汉字的拼音，如果是汉字就转化为拼音，否则不用转化 比如:我 wo ,三 san,石 shi,那么拼音就是:wosanshi
     *
     * @param chinese 汉字
     * @return 返回字符串的拼音
     */
    public static String getPingYin(String chinese) {
        char[] ch = chinese.toCharArray();
        String[] pinyin = new String[ch.length];
        HanyuPinyinOutputFormat hanypy = new HanyuPinyinOutputFormat();
        hanypy.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanypy.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanypy.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Characters from U+4E00 to U+9FA5 become their first listed reading in lower case, with
        // no tone and with ü written as v; other characters are kept, e.g. "我3" gives "wo3".
        String str = "";
        try {
            int count = 0;
            for (char c : ch) {
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {// 汉字
                    pinyin[count] = PinyinHelper.toHanyuPinyinStringArray(c,
                            hanypy)[0];
                } else {
                    pinyin[count] = Character.toString(c);
                }
                str += pinyin[count];
                count++;
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取单个汉字的首字母
     *
     * @return
     */
    public static String getHeadChar(String str) {
        // Only the first character is used, and an empty string makes charAt throw. Readings come
        // with tone numbers such as "shi2", so only their first letter is kept; a character with
        // no reading is kept as it is, e.g. "a" gives "A".
        char ch = str.charAt(0);
        String[] buf = PinyinHelper.toHanyuPinyinStringArray(ch);
        String headChar = "";
        if (buf != null) {
            headChar += buf[0].charAt(0); // 汉字的首字母
        } else {
            headChar += ch;
        }
        return headChar.toUpperCase();
    }


    /**
     * 获取汉字的拼音首字符
     *
     * @param chinese 汉字
     * @return 汉字的拼音首字符
     */
    public static String getPinYinHeadChar(String chinese) {
        // Applies getHeadChar's rule to every character, e.g. "石a" gives "SA"; an empty string
        // gives "".
        String pinyinName = "";
        for (int i = 0; i < chinese.length(); i++) {
            char ch = chinese.charAt(i);
            String[] buf = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (buf != null) {
                pinyinName += buf[0].charAt(0); // 汉字的首字母
            } else {
                pinyinName += ch;
            }
        }
        return pinyinName.toUpperCase();
    }


    /**
     * 这个是改变字符编码
     *
     * @param str
     * @return
     */
    public static String changeCharType(String str) {
        if (TextUtils.isEmpty(str)) return "";
        String s="";
        try {
            // Encodes with the platform default charset and decodes the bytes as UTF-8; if that
            // fails, "" is returned.
            s = new String(str.getBytes(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String double2Price(double price) {
        // Formats in the default locale, rounding half up, e.g. 3.456 gives "3.46"; some locales
        // use a comma as the decimal separator.
        return String.format("%.2f", price);
    }

    /**
     * 密码验证，密码满足6-16个数字或字母
     *
     * @param pwd
     * @return
     */
    public static boolean isValidPwd(String pwd) {
        // The nested class is a union, so any mix of 6 to 16 ASCII letters or digits matches; a
        // null pwd makes matcher throw.
        String pwdRegex = "[[a-zA-Z][\\d]]{6,16}";
        Pattern p = Pattern.compile(pwdRegex);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }


    /**
     * 长度限制
     *
     * @param context
     * @param max_length 最大长度
     * @param msg
     */
    public static void lengthFilter(final Context context, EditText editText, final int max_length, final String msg) {
        InputFilter lengthfilter = new InputFilter.LengthFilter(max_length) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                String sourceStr = source.toString();
                String destStr = dest.toString();
                // 获取原字符串的字符串长度
                int destLen = destStr.length() - (dend - dstart);
                // 获取将要追加的字符串的长度，
                int sourceLen = sourceStr.length();
                // Input that would exceed the limit is rejected whole rather than cut short, and a
                // toast is shown. The replaced range dstart..dend is not counted in the length.
                if ((destLen + sourceLen) > max_length) {
                    // E.g. with max_length 10 and 8 characters in the field, pasting 3 with
                    // nothing selected gives 11 and is dropped, while pasting them over a
                    // 2-character selection gives 9 and is kept.
                    ToastUtils.showToast(context, msg);
                    source = "";
                }
                return source;
            }
        };
        // This replaces the field's whole filter array, and filter is fully overridden, so
        // LengthFilter's own truncation never runs.
        editText.setFilters(new InputFilter[]{lengthfilter});
    }
}
