/*
 * Splits one log line on Control-A (0x01) characters into an AcookieLog, or returns null when the
 * line is malformed. parse drives a private cursor, LogParser, calling getNextCA once per field in
 * order. Each call moves the shared position past the delimiter. The first missing delimiter sets
 * an error flag that stays set and is checked at the end.
 */
package com.taobao.loganalyzer.input.acookie.parser;

public class AcookieLogParser {

    public static AcookieLog parse(String log) {
        LogParser parser = new LogParser(log);

        String time = null;
        String ip = null;
        String cookie = null;
        String userAgent = null;
        String url = null;
        String referer = null;
        String urlInfo = null;
        String linezingSession = null;
        String cookieUid = null;

        // The first six fields must each end with a delimiter. If one is missing, later getNextCA
        // calls also return null and the error check below makes parse return null.
        time = parser.getNextCA();
        ip = parser.getNextCA();
        cookie = parser.getNextCA();
        userAgent = parser.getNextCA();
        url = parser.getNextCA();
        referer = parser.getNextCA();
        // Newer lines carry linezing session and cookie uid after the url info;
        // older lines end with the url info.
        if (parser.hasNextCA()) {
            urlInfo = parser.getNextCA();
            linezingSession = parser.getNextCA();

            // Another delimiter after the session field means too many fields, for example
            // "...^Ainfo^Asess^Auid^Aextra", so the line is rejected.
            if (parser.hasNextCA()) {
                return null;
            }

            // The tail after the last delimiter is taken as is. An empty tail, as in a line ending
            // with a delimiter, gives null rather than an empty string.
            cookieUid = parser.getAllRemained();
        } else {
            urlInfo = parser.getAllRemained();
        }

        if (parser.isError()) {
            return null;
        }

        return new AcookieLog(time, ip, cookie, userAgent, url,
                referer, urlInfo, linezingSession, cookieUid);
    }

    private static class LogParser {
        /**
         * Field separator, the ASCII Control-A character.
         */
        public static final char CONTROL_A = 0x01;
        private String log = null;
        private int pos = 0;
        private int length = 0;
        private boolean error = false;
        private String errMsg = null;

        LogParser(String log, int pos) {
            this.log = log;
            this.pos = pos;
            this.length = log.length();
        }

        private LogParser(String log) {
            this(log, 0);
        }

        public boolean hasNextChar() {
            return ++pos < length;
        }

        public boolean hasNextField(char ch) {
            return log.indexOf(ch, pos) != -1;
        }

        public boolean hasNextCA() {
            return hasNextField(CONTROL_A);
        }

        /**
         * Returns the text from pos up to the next ch and moves pos just past it. For "ab^Acd" at
         * pos 0 it returns "ab" and leaves pos at 3. When ch is absent it returns null and keeps
         * only the first error message.
         */
        public String getNextField(char ch) {
            int previousPos = pos;
            pos = log.indexOf(ch, pos);
            if (pos != -1) {
                return log.substring(previousPos, pos++);
            } else {
                if (!error) {
                    error = true;
                    errMsg = "error: expected " + ch + " from " + previousPos;
                }
                // Pushing pos past length makes getAllRemained return null and hasNextField return
                // false for the rest of the line.
                pos = length + 1;
                return null;
            }
        }

        public String getNextCA() {
            return getNextField(CONTROL_A);
        }

        public String getAllRemained() {
            // Returns null at or past the end, so an empty last field is reported as null.
            if (pos < length) {
                return log.substring(pos);
            } else {
                return null;
            }
        }

        public String getLog() {
            return log;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public boolean isError() {
            return error;
        }
    }
}
