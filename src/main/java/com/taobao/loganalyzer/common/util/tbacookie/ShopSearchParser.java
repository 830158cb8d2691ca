/*
 * Maps a dash-separated shop-search path onto named parameters and also reads query strings.
 * parseInlineParam gives the whole path to doParse, which drops the suffix after the last ".",
 * splits on "-" and assigns segments from right to left to inlineParam's names. doParse
 * Base32-decodes the names that shouldEncode flags. parseOutlineParam reads "&"-joined key=value
 * pairs. Both only add entries to the caller's map, and main runs a sample path through the inline
 * parser and prints the result.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * shop search parser
 *
 */
class ShopSearchParser {

    public static final String EQ = "=";
    public static final String EAND = "&amp;";
    public static final String AND = "&";
    public static final String QMARK = "?";
    public static final String IMARK = "/";
    public static final String SEPARATOR = "-";
    public static final String SEMICOLON = ";";
    public static final String COLON = ":";
    public static final String DOT = ".";
    public static final String PAGE_SEPARATOR = "...";
    public static final String COMMA = ",";
    public static final String VERTICAL = "|";
    public static final String EMPTY_STRING = "";
    public static final String LEFT_BRACKET = "[";
    public static final String RIGHT_BRACKET = "]";
    public static final String WHITESPACE = " ";
    public static final String UNDERLINE = "_";
    public static final String POUND = "#";
    public static final String[] inlineParam = {
        "s",
        "n",
        "title",
        "nick",
        "tag",
        "filterProtection1",
        "filterProtection2",
        "filterProtection3",
        "filterProtection4",
        "filterPromotion1",
        "filterPromotion2",
        "filterPromotion3",
        "filterPromotion4",
        "filterService1",
        "filterService2",
        "filterShopType1",
        "filterShopType2",
        "q",
        "isprepay",
        "isb",
        "olu",
        "loc",
        "cat",
        "catName",
        "sort",
        "filterPromotionPointCond",
        "filterPromotionPointBonus",
        "filterPromotionMoneyCond",
        "filterPromotionMoneyBonus",
        "tab",
        "shoptype",
        "at_topsearch",
        "hidq",
        "ratesum",
        "wp",
        "rootCat",
        "shopf",
        "filterShopType3",
    };
    /**
     * Only these four names are Base32-decoded.
     */
    public static final String[] mustEncodeParam = {
        "q",
        "loc",
        "catName",
        "hidq",};
    public static final boolean[] shouldEncode = new boolean[inlineParam.length];

    static {
        // Precomputed so that doParse needs one array lookup per segment instead of a search.
        for (int i = 0; i < inlineParam.length; i++) {
            shouldEncode[i] = false;
            for (int j = 0; j < mustEncodeParam.length; j++) {
                if (inlineParam[i].equals(mustEncodeParam[j])) {
                    shouldEncode[i] = true;
                    break;
                }
            }
        }

    }

    private ShopSearchParser() {
    }

    /**
     * Unlike the search parsers, there is no "/" split and no "t-"/"n-" prefix check: the whole
     * path, slashes included, reaches doParse.
     */
    public static void parseInlineParam(String pathInfo, Map<String, String> lr) {
        if (pathInfo == null || pathInfo.equals(EMPTY_STRING)) {
            return;
        }
        doParse(pathInfo, lr);
    }

    public static void parseOutlineParam(String pathInfo, Map<String, String> lr) {
        if (pathInfo == null || EMPTY_STRING.equals(pathInfo)) {
            return;
        }
        for (int begin = 0, end = 0; begin < pathInfo.length(); begin = end + 1) {
            end = pathInfo.indexOf('&', begin);
            if (end == -1) {
                end = pathInfo.length();
            }
            // Needs exactly two non-empty parts, so "k=" and "a=b=c" are skipped; the key is
            // lowercased.
            String[] fs = pathInfo.substring(begin, end).split(EQ);
            if (fs.length != 2) {
                continue;
            }
            if (EMPTY_STRING.equals(fs[0]) || EMPTY_STRING.equals(fs[1])) {
                continue;
            }
            lr.put(fs[0].toLowerCase(), fs[1]);
        }
    }

    private static void doParse(String path, Map<String, String> lr) {
        if (path == null) {
            return;
        }
        int dotIndex = path.lastIndexOf(DOT);
        if (dotIndex != -1) {
            path = path.substring(0, dotIndex);
        }
        String[] paraList = path.split(SEPARATOR, -1);
        int paraIndex = paraList.length - 1;
        // The last segment fills "s", the one before it "n", then "title". There is no "+" run
        // shorthand, so every empty segment uses up one name.
        for (int i = 0; i < inlineParam.length && paraIndex >= 0; i++) {
            if (shouldEncode[i]) {
                String s = Base32.decodeString(paraList[paraIndex]);
                lr.put(inlineParam[i], s == null ? EMPTY_STRING : s.trim());
            } else {
                lr.put(inlineParam[i], paraList[paraIndex] == null ? EMPTY_STRING : paraList[paraIndex].trim());
            }
            paraIndex--;
        }
    }

    public static void main(String[] args) {
        // After ".htm" is cut, the last five segments give s=0, n=40, title="title", nick="nick"
        // and tag="tag"; runs of dashes produce empty values for the names in between.
        String pathInfo = "s-g,zp45huga4dcl6------g,nfygq33omu---2----------tag-nick-title-40-0.htm";
        Map<String, String> lr = new HashMap<String, String>();
        ShopSearchParser.parseInlineParam(pathInfo, lr);
        Iterator<String> iter = lr.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            System.out.println(key + "=" + lr.get(key));
        }

    }
}
