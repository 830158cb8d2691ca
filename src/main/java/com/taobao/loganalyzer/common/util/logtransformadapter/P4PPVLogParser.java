package com.taobao.loganalyzer.common.util.logtransformadapter;

import com.taobao.loganalyzer.input.p4ppv.common.LogRecord;

/**
 * 解析原始的p4p pv log
 * 
 *
 */
public class P4PPVLogParser {
	
	public static P4PPVLogField process(String value) {		
		boolean[] flags = {true, true, true, true, true, true, true, true, true, true, true, true};
		return process(value, flags);
	}
	
	public static P4PPVLogField process(String value, boolean[] flags) {
		LogRecord log = com.taobao.loganalyzer.input.p4ppv.parser.P4PPVLogParser.parseP4PPV(value, flags);
		if (log == null) return null;
		return new P4PPVLogField(log);		
	}
	
	public static void main(String[] args) {
		String line = "20261212\u0001pv\u0001mp3\u00014\u00015\u00016\u00017\u00018\u00019\u000110\u000111\u000112";
		P4PPVLogField pv = process(line);
		System.out.println("key=" + pv.getKeyword());
	}

}
