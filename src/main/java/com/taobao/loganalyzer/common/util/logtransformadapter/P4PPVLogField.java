/*
 * Pulls the search keyword out of a parsed p4p pv log record once and keeps it.
 */
package com.taobao.loganalyzer.common.util.logtransformadapter;

import com.taobao.loganalyzer.input.p4ppv.common.LogRecord;

/**
 * p4p pv log中用到的字段
 *
 */
public class P4PPVLogField {
	/** 第3段 (index 2) 是搜索关键词 */
	private static final int KEYWORD = 2;

	private String keyword;

	public P4PPVLogField(LogRecord log) {
		// Section 2 is null here when the parser was told to skip it.
		this.keyword = log.getField(KEYWORD);
	}

	public String getKeyword() {
		return keyword;
	}
}
