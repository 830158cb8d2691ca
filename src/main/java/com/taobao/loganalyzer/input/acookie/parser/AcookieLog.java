/*
 * Holds the nine fields taken from one acookie log line, as plain strings with getters and no
 * setters. Only code in the same package can build one, because the constructor is
 * package-private.
 */
package com.taobao.loganalyzer.input.acookie.parser;

public class AcookieLog {
    private String time;
    private String ip;
    private String cookie;
    private String userAgent;
    private String url;
    private String referer;
    private String urlInfo;
    private String linezingSession;
    private String cookieUid;

    /**
     * Stores each value as passed, including nulls. For older lines, AcookieLogParser passes null
     * for linezingSession and cookieUid.
     */
    AcookieLog(String time, String ip, String cookie, String userAgent,
            String url, String referer, String urlInfo,
            String linezingSession, String cookieUid) {
        this.time = time;
        this.ip = ip;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.url = url;
        this.referer = referer;
        this.urlInfo = urlInfo;
        this.linezingSession = linezingSession;
        this.cookieUid = cookieUid;
    }

    public String getCookie() {
        return cookie;
    }

    public String getCookieUid() {
        return cookieUid;
    }

    public String getIp() {
        return ip;
    }

    public String getLinezingSession() {
        return linezingSession;
    }

    public String getReferer() {
        return referer;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
