/*
 * Shared precompiled patterns plus an email check. The image pattern has no anchors, so find
 * locates an extension anywhere in a string.
 */
package com.cydavo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则相关工具类（正则匹配，筛选图片，筛选后缀名，筛选主机地址）
 *
 */
public class RegexUtils {
    //图片后缀匹配
    public static final Pattern imagePattern = Pattern.compile("\\.(png|gif|jpg|jpeg|bmp)");
    //URL最后一段路径匹配
    public static final Pattern lastSegmentPattern = Pattern.compile("/((?!/).)*$");
    //主机匹配
    public static final Pattern hostPattern = Pattern.compile("^https?://[^/]*");

    /**
     * 判断邮箱的正则匹配
     */
    public static boolean isEmail(String email) {
        // matches() needs the whole string to fit. The local part is letters or digits, joined by
        // '-', '.' or '_'. After '@' comes a domain name, then one or more dot-and-letters
        // suffixes, so a suffix with digits fails.
        String expression = "^[a-zA-Z\\d]+([-._][a-zA-Z\\d]+)*@[a-zA-Z\\d]+((-[a-zA-Z\\d]+)?)+([\\.][a-zA-Z]+)+$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
