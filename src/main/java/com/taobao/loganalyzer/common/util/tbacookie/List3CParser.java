/*
 * Reads list-page parameters out of a URL into a caller-supplied map. doParse drops the text from
 * the last '.', splits the rest on '-' and pairs segments from the end with inlineParam names from
 * the start. Slots flagged in shouldEncode are Base32-decoded. parseOutlineParam reads
 * '&'-separated key=value pairs into the same map.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 外部url中&之前的部分做tba_cookie的列表页解析
 * 
 *
 * 
 */
class List3CParser {

	public static final String EQ = "=";
	public static final String EAND = "";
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
	
	/**
	 * 内含参数，需要在内部处进行手动添加
	 */	
	public static final String[] inlineParam = {"", //0
		"",										//1
		"",											//2
		"",											//3
		"",											//4
		"",											//5
		"",											//6
		"",											//7
		"",										//8
		"",										//9
		""};									    //10
	
	/**
	 * 以上内含参数中需要做解密操作的进行手动添加
	 */
	public static final String[] mustEncodeParam= {"","",""};
	
	/**
	 * Built once in the static block: shouldEncode[i] is true when inlineParam[i] equals some
	 * mustEncodeParam entry, so its indices line up with inlineParam.
	 */
	public static final boolean[] shouldEncode;
	
	static {
		shouldEncode = new boolean[inlineParam.length];
		for ( int i= 0; i < inlineParam.length; i++){
			shouldEncode[i] = false;
			for ( int j=0; j <mustEncodeParam.length; j++){
				if (inlineParam[i].equals(mustEncodeParam[j])){
					shouldEncode[i] = true;
					break;
				}
			}

		}
	}
		
	/** 不需要实例化 */
	private List3CParser() {
	}

	public static void parseInlineParam(String pathInfo, Map<String, String> params) {
		if (pathInfo != null && !pathInfo.equals(EMPTY_STRING)) 
			doParse(pathInfo, params);
	}
	
	public  static void  parseOutlineParam(String pathInfo, Map<String, String> params){
		int start, next;
		if (pathInfo == null || EMPTY_STRING.equals(pathInfo))	
			return;
		
		// Splitting is done by hand, so "a=1&&B=2" gives segments "a=1", "" and "B=2"; the empty
		// one is skipped, and the result is a → 1, b → 2.
		for (start = 0; start < pathInfo.length(); start = next+1){
			next = pathInfo.indexOf('&', start);
			if(next == -1)
				next = pathInfo.length();
			String[] fs = pathInfo.substring(start, next).split("=");
			// "x=" splits to one element and "x=y=z" to three, so both are dropped.
			if(fs.length != 2 || EMPTY_STRING.equals(fs[0]) || EMPTY_STRING.equals(fs[1]))
				continue;
			params.put(fs[0].toLowerCase(), fs[1]);
		}
	}

	private static void doParse(String path, Map<String, String> params) {
		if (path == null) {
			return;
		}
		
		// 去掉最后的后缀
		int dotIndex = path.lastIndexOf(DOT);
		if (dotIndex != -1) {
			path = path.substring(0, dotIndex);
		}
		// Limit -1 keeps empty segments, so "a--b" yields three entries and later positions stay
		// aligned.
		String[] paraList = path.split(SEPARATOR, -1);
		int j = paraList.length - 1;
		// Reverse pairing: "x-y-z.htm" becomes "x-y-z", so slot 0 gets z, slot 1 gets y and slot 2
		// gets x; the loop stops when names or segments run out.
		for (int i = 0; i < inlineParam.length && j >= 0; j--, i++) {
			if (shouldEncode[i]) {
				// A null decode result is stored as an empty string.
				String s = Base32.decodeString(paraList[j]);
				params.put(inlineParam[i], s == null ? EMPTY_STRING : s.trim());
			} else {
				params
						.put(inlineParam[i],
								paraList[j] == null ? EMPTY_STRING : paraList[j]
										.trim());
			}
		}
	}

	public static void main(String[] args)  {
		String pathInfo = "";
		Map<String, String> params = new HashMap<String, String>();
		List3CParser.parseInlineParam(pathInfo, params);
		Iterator<String> iter = params.keySet().iterator();
		while (iter.hasNext() ){
			String key = iter.next();
			System.out.println(key+"="+params.get(key));
		}
	}
}
