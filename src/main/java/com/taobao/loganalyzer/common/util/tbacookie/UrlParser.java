/*
 * Reads search parameters out of a URL into a map supplied by the caller. parseInlineParam takes a
 * three-piece "/"-path and accepts its last piece when it starts with "n-" (also saving the middle
 * piece as "path"), starts with "t-", or contains no "-". It passes that piece to doParse, which
 * lines the "-"-segments up, rightmost first, with the names in inlineParam and Base32-decodes
 * those marked in shouldEncode. A "k=v&..." query string goes through parseOutlineParam instead.
 * Nothing but the tables built at class load is shared.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import java.util.Map;

/**
 * 解析S=的参数列表
 *
 */
class UrlParser {

    private static final String OLD_MARK = "t-";
    private static final String NEW_MARK = "n-";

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
    //FIXME 如果谁知道这里面的东西，更新一下吧
    public static final String[] inlineParam = {
        "cat",
        "commend",
        "s",
        "sort",
        "style",
        "n",
        "strade",
        "atype",
        "ratesum",
        "price",
        "oney",
        "properties",
        "stype",
        "counts",
        "isnew",
        "shipping",
        "have_invoice",
        "have_guarantee",
        "promote",
        "o",
        "user",
        "q",
        "loc",
        "nick",
        "filter",
        "pay",
        "prop",
        "ext",
        "ppath",
        "_cat",
        "_nick",
        "_loc",
        "_ratesum",
        "_commend",
        "_promote",
        "olu",
        "auto_post",
        "has_bid",
        "spercent",
        "product_id",
        "product_name",
        "product_cat",
        "search_by_product_id",
        "random",
        "yp4p_page",
        "bulk_param",
        "isprepay",
        "promoted_service2",
        "promoted_service4",
        "promoted_service8",
        "promoted_service16",
        "is_onsale",
        "onsale_bonusid",
        "onsale_vipcard",
        "onsale_actcard",
        "is_oncharity",
        "charity_bonusid",
        "uchar",
        "isprepaySort",
        "pic_style",
        "market",
        "catalog",
        "_wapPrepay",
        "wapSpic",
        "spuId",
        "tags",
        "viewIndex",
        "spugroupid",
        "redirect"};
    /**
     * A name here decodes its segment only if inlineParam contains the identical spelling.
     */
    public static final String[] mustEncodeParam = {
        "q",
        "loc",
        "nick",
        "filter",
        "pay",
        "prop",
        "ext",
        "_nick",
        "_loc",
        "ppath",
        "product_name",
        "is_onsale",
        "onsale_bonusid",
        "onsale_vipcard",
        "onsale_actcard",
        "is_oncharity",
        "charity_bonusid",
        "spuId"
    };
    public static final boolean[] shouldEncode = new boolean[inlineParam.length];

    static {
        // Runs once when the class loads; e.g. "ppath" at index 28 ends up true.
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

    private UrlParser() {
    }

    public static void parseInlineParam(String pathInfo, Map<String, String> lr) {
        if (pathInfo == null || pathInfo.equals(EMPTY_STRING)) {
            return;
        }
        // "/list/t-abc.htm" splits into "", "list" and "t-abc.htm"; once "t-" and ".htm" are
        // removed, "cat" receives "abc".
        String[] pathList = pathInfo.split(IMARK);
        if (pathList.length != 3) {
            return;
        }
        if (pathList[2].startsWith(NEW_MARK)) {
            lr.put("path", pathList[1]);
            doParse(pathList[2].substring(NEW_MARK.length()), lr);
        } else if (pathList[2].startsWith(OLD_MARK)) {
            doParse(pathList[2].substring(OLD_MARK.length()), lr);
        } else if (pathList[2].indexOf(SEPARATOR) == -1) {
            doParse(pathList[2], lr);
        }
    }

    public static void parseOutlineParam(String pathInfo, Map<String, String> lr) {
        // Only "&"-pieces with one non-empty key and one non-empty value are kept. The key is
        // lowercased, the value is stored undecoded, and a later duplicate replaces an earlier
        // one.
        if (pathInfo == null || EMPTY_STRING.equals(pathInfo)) {
            return;
        }
        for (int begin = 0, end = 0; begin < pathInfo.length(); begin = end + 1) {
            end = pathInfo.indexOf('&', begin);
            if (end == -1) {
                end = pathInfo.length();
            }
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
        // Splitting with limit -1 keeps empty segments, so "a--" gives "a", "", "", and both "cat"
        // and "commend" receive "" while "s" gets "a".
        String[] paraList = path.split(SEPARATOR, -1);
        int paraIndex = paraList.length - 1;
        // A segment's meaning is its distance from the right end, so the order of inlineParam must
        // not change; the loop ends when either the names or the segments run out.
        for (int i = 0; i < inlineParam.length && paraIndex >= 0; i++) {
            // "+<base36>" marks a run of empty parameters
            if(paraList[paraIndex]!=null && paraList[paraIndex].length()>1 && paraList[paraIndex].charAt(0) == '+'){
                try{
                    // "+N" (base 36) stands for N-1 empty names: "+3" gives count 1, blanking the
                    // current name and the next one. Numbers that do not parse fall through the
                    // empty catch and are stored like any other segment.
                    int count = Integer.parseInt(paraList[paraIndex].substring(1),36) - 2;
                    lr.put(inlineParam[i], EMPTY_STRING);
                    for(int j=0;j<count;j++) {
                        i++;
                        // Running off the end of inlineParam returns immediately.
                        if(i>= inlineParam.length){
                            return;
                        }
                        lr.put(inlineParam[i], EMPTY_STRING);
                    }
                    paraIndex--;
                    continue;
                }catch(Exception ex) {

                }
            }
            // Flagged names turn a null decode result into ""; plain segments are only trimmed.
            if (shouldEncode[i]) {
                String s = Base32.decodeString(paraList[paraIndex]);
                lr.put(inlineParam[i], s == null ? EMPTY_STRING : s.trim());
            } else {
                lr.put(inlineParam[i], paraList[paraIndex] == null ? EMPTY_STRING : paraList[paraIndex].trim());
            }
            paraIndex--;
        }
    }
}
