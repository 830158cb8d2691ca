package com.taobao.loganalyzer.common.util.logtransformadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class P4PPVLogParserTest {

    private static final String LINE = "t\u0001p\u0001mp3\u00013\u00014\u00015\u00016\u00017\u00018\u00019\u000110\u000111";

    @Test
    public void keywordIsThirdSection() {
        assertEquals("mp3", P4PPVLogParser.process(LINE).getKeyword());
    }

    @Test
    public void rejectsElevenSections() {
        assertNull(P4PPVLogParser.process(LINE.substring(0, LINE.lastIndexOf('\u0001'))));
    }

    @Test
    public void skippedKeywordIsNull() {
        boolean[] flags = new boolean[12];
        java.util.Arrays.fill(flags, true);
        flags[2] = false;
        assertNull(P4PPVLogParser.process(LINE, flags).getKeyword());
    }
}
