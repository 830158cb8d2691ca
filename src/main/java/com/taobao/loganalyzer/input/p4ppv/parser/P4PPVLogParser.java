package com.taobao.loganalyzer.input.p4ppv.parser;

import com.taobao.loganalyzer.input.p4ppv.common.LogRecord;

/**
 * 解析p4p pv log：一行12段，以Control-A (0x01)分隔
 */
public class P4PPVLogParser {
	public static final String CONTROL_A = "\u0001";
	public static final int FIELD_COUNT = 12;

	/**
	 * 段数不是12时返回null；flags[i]为false的段不记录
	 */
	public static LogRecord parseP4PPV(String line, boolean[] flags) {
		String[] fields = line.split(CONTROL_A, -1);
		if (fields.length != FIELD_COUNT) {
			return null;
		}
		for (int i = 0; i < FIELD_COUNT; i++) {
			if (!flags[i]) {
				fields[i] = null;
			}
		}
		return new LogRecord(fields);
	}
}
