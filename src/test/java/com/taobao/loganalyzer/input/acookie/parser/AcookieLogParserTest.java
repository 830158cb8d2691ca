package com.taobao.loganalyzer.input.acookie.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AcookieLogParserTest {

    private static String line(String... fields) {
        StringBuilder sb = new StringBuilder(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            sb.append('\u0001').append(fields[i]);
        }
        return sb.toString();
    }

    @Test
    public void parsesNineFieldLine() {
        AcookieLog log = AcookieLogParser.parse(line("t", "ip", "c", "ua", "u", "r", "info", "lz", "uid"));
        assertEquals("t", log.getTime());
        assertEquals("r", log.getReferer());
        assertEquals("info", log.getUrlInfo());
        assertEquals("lz", log.getLinezingSession());
        assertEquals("uid", log.getCookieUid());
    }

    @Test
    public void parsesSevenFieldLine() {
        AcookieLog log = AcookieLogParser.parse(line("t", "ip", "c", "ua", "u", "r", "info"));
        assertEquals("info", log.getUrlInfo());
        assertNull(log.getLinezingSession());
        assertNull(log.getCookieUid());
    }

    @Test
    public void rejectsNinthSeparatorAndMissingSeparator() {
        assertNull(AcookieLogParser.parse(line("t", "ip", "c", "ua", "u", "r", "info", "lz", "uid", "x")));
        assertNull(AcookieLogParser.parse(line("t", "ip", "c", "ua", "u")));
    }
}
