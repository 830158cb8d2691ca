/*
 * Decodes a base32 URL value into text, choosing GBK when the value carries the "g," prefix and
 * UTF-8 otherwise.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import java.nio.charset.Charset;

/**
 * 解码url参数中的base32值：小写、不带填充，以"g,"开头的是GBK文本
 *
 */
class Base32 {

    private static final String GBK_MARK = "g,";
    private static final org.apache.commons.codec.binary.Base32 CODEC = new org.apache.commons.codec.binary.Base32();

    private Base32() {
    }

    /**
     * 不是base32时返回null
     */
    static String decodeString(String value) {
        Charset charset = Charset.forName("UTF-8");
        if (value.startsWith(GBK_MARK)) {
            value = value.substring(GBK_MARK.length());
            charset = Charset.forName("GBK");
        }
        // Any character outside the codec's alphabet makes the result null. A null value fails
        // earlier, at startsWith.
        if (!CODEC.isInAlphabet(value)) {
            return null;
        }
        return new String(CODEC.decode(value), charset);
    }
}
