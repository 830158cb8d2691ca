/*
 * Reads list-page parameters out of a URL into a caller-supplied map. doParse drops the text from
 * the last '.', splits the rest on '-' and pairs segments from the end with inlineParam names from
 * the start. Slots flagged in shouldEncode are Base64-decoded. parseOutlineParam reads
 * '&'-separated key=value pairs. getBase64String rewrites "_x" pairs into upper-case letters.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import biz.source_code.base64Coder.Base64Coder;

/**
 * 外部url中&之前的部分做tba_cookie的列表页解析
 * 
 *
 * 
 */
class ListHitaoParser {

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
		"",										//2
		"style",								//3
		"",									    //4
		"sort",									//5
		"start_price",							//6
		"end_price",							//7
		"",									    //8
		"support_cod",							//9
		"support_xcard",						//10
		"limitPromotion",					    //11
		"vip_card",								//12
		"coupon",								//13
		"filterd_q"};							//14
	
	/**
	 * 以上内含参数中需要做解密操作的进行手动添加
	 */
	public static final String[] mustEncodeParam= {"",""};
	
	/**
	 * shouldEncode[i] is true when inlineParam[i] matches some mustEncodeParam entry; it is filled
	 * once by the static block.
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
	private ListHitaoParser() {
	}

	public static void parseInlineParam(String pathInfo, Map<String, String> params) {
		if (pathInfo != null && !pathInfo.equals(EMPTY_STRING)) 
			doParse(pathInfo, params);
	}
	
	public  static void  parseOutlineParam(String pathInfo, Map<String, String> params){
		int start, next;
		if (pathInfo == null || EMPTY_STRING.equals(pathInfo))	
			return;
		
		// A key=value piece with an empty side or a second '=' yields a split length other than 2
		// and is skipped; keys are lower-cased.
		for (start = 0; start < pathInfo.length(); start = next+1){
			next = pathInfo.indexOf('&', start);
			if(next == -1)
				next = pathInfo.length();
			String[] fs = pathInfo.substring(start, next).split("=");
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
		// Limit -1 keeps empty segments so that positions after a "--" stay aligned.
		String[] paraList = path.split(SEPARATOR, -1);
		int j = paraList.length - 1;
		// Last segment goes to slot 0: for "a-b-c.htm", slot 0 gets c, slot 1 gets b and slot 2
		// gets a.
		for (int i = 0; i < inlineParam.length && j >= 0; j--, i++) {
			if (shouldEncode[i]) {
				String s =EMPTY_STRING; 
				// Unnamed slots are decoded as UTF-8 bytes, and a decode error leaves them empty;
				// named slots use decodeString and fall back to the raw segment on error.
				if(inlineParam[i].equals("")){
					try {
						s = new  String(Base64Coder.decode(paraList[j]),"UTF-8");
					} catch (Exception e) {		
					}
				}else {
					try {
						s = Base64Coder.decodeString(paraList[j]);
					} catch (Exception e) {
						s = paraList[j];
					}	
				}
				
				params.put(inlineParam[i], s == null ? EMPTY_STRING : s.trim());
			} else {
				params
						.put(inlineParam[i],
								paraList[j] == null ? EMPTY_STRING : paraList[j]
										.trim());
			}
		}
	}
	/**
	 * 将“_”加字母的组合替换为该字母的大写形式
	 */
	public static String getBase64String(String str){
		// Each "_" with a following character replaces every "_c" in the result with C. For
		// example, "a_bc_d" gives "aBcD", and a trailing "_" is left as it is.
		String result = str;
		int len = str.length();
		String c1,c2 ;
		for(int i =0;i<len;i++){
			c1 = String.valueOf(str.charAt(i));		
			if(c1.equals("_") && i + 1 < len){				
				c2 = String.valueOf(str.charAt(i+1));			
				// replace acts on the whole result string, so repeated pairs are all changed on
				// their first occurrence.
				result = result.replace(UNDERLINE+c2, c2.toUpperCase());			
			}
		}		
		return result;
	}
	public static void main(String[] args)  {
		String pathInfo = "";
		Map<String, String> params = new HashMap<String, String>();
		ListHitaoParser.parseInlineParam(pathInfo, params);
		Iterator<String> iter = params.keySet().iterator();
		while (iter.hasNext() ){
			String key = iter.next();
			System.out.println(key+"="+params.get(key));
		}
	}
}
