/*
 * Checks that TaomiDecoder's encrypt and decrypt reverse each other, and that a URL-encoded
 * encrypted string yields its item id and parameter map.
 */
package com.taobao.loganalyzer.common.util.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;

public class TaomiDecoderTest {

    @Test
    public void encryptsAndDecrypts() {
        TaomiDecoder decoder = new TaomiDecoder();
        String text = "q=所有类目&n=40";
        assertNotEquals(text, decoder.encrypt(text));
        assertEquals(text, decoder.decrypt(decoder.encrypt(text)));
    }

    @Test
    public void readsItemIdAndParameters() throws Exception {
        // The value is URL-encoded before the getters see it, so they must URL-decode before
        // decrypting.
        String taomi = URLEncoder.encode(new TaomiDecoder().encrypt("itemid=123&Cat=5"), "UTF-8");
        assertEquals("123", new TaomiDecoder().getItemId(taomi));
        Map<String, String> params = new TaomiDecoder().getTaomiHashMap(taomi);
        assertEquals("123", params.get("itemid"));
        // "Cat" is read back as "cat", so keys are lower-cased.
        assertEquals("5", params.get("cat"));
    }

    @Test
    public void missingItemIdAndUndecodableTaomi() throws Exception {
        TaomiDecoder decoder = new TaomiDecoder();
        assertEquals("123", decoder.getItemId(URLEncoder.encode(decoder.encrypt("itemid=123"), "UTF-8")));
        // With no itemid, the result is an empty string, not null.
        assertEquals("", decoder.getItemId(URLEncoder.encode(decoder.encrypt("cat=5"), "UTF-8")));
        // "%zz" is a malformed percent escape and must come back unchanged.
        assertEquals("%zz", new TaomiDecoder().getDecoderTaomi("%zz"));
    }
}
