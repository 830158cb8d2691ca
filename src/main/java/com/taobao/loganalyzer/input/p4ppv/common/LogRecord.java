/*
 * Keeps one parsed log line's sections in place and returns them by position.
 */
package com.taobao.loganalyzer.input.p4ppv.common;

/**
 * 一条p4p pv日志：按位置保存各段，没有记录的段为null
 */
public class LogRecord {
	private String[] fields;

	public LogRecord(String[] fields) {
		this.fields = fields;
	}

	public String getField(int index) {
		// No bounds check, so an index beyond the array throws.
		return fields[index];
	}
}
