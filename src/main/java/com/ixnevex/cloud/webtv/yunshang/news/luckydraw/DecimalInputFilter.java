/*
 * Input filter that lets a field hold only a non-negative decimal with at most two digits after
 * the point and a value no greater than Integer.MAX_VALUE. Returning sourceText accepts the edit,
 * "" drops it, and returning the replaced span of dest leaves the field unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * Matches the whole source only when it is made of digits and dots, so pasted text such as
     * "1a" is dropped.
     */
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");
    private static final int MAX_DECIMAL_DIGITS = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final String DOT = ".";
    private static final String ZERO = "0";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = numberPattern.matcher(source);
        if (destText.contains(DOT)) {//已经输入了'.'，限制小数位数
            if (!matcher.matches()) {
                return "";
            } else {
                if (DOT.equals(source.toString())) {//已经存在一个'.'
                    return "";
                } else {
                    // dend is the edit position. With dest "12.34" and the cursor at the end, 5 -
                    // 2 = 3 > 2, so the digit is refused. With "12.3", 4 - 2 = 2, so it is
                    // accepted.
                    if (dend - destText.indexOf(DOT) > MAX_DECIMAL_DIGITS) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        } else {//没有输入'.'
            if (!matcher.matches()) {
                return "";
            } else {
                if (DOT.equals(source.toString()) && TextUtils.isEmpty(destText)) {//首位输入'.'直接返回空字符串
                    return "";
                } else if (!DOT.equals(source.toString()) && ZERO.equals(destText)) {//输入一位之后不能继续为0直到输入'.'
                    return "";
                }
            }
        }
        Double result;
        try {
            // The text is joined as if the edit appends. Pasting "1.2" after "1.2" gives "1.21.2",
            // which fails to parse, so the edit is undone.
            result = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (result > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
