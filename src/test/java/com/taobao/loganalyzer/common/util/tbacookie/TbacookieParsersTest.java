/*
 * Feeds each tbacookie URL parser an inline path and the shared outline query, then checks the map
 * it fills. The inline part is dash-separated and positional, and outline parameters are added to
 * the same map.
 */
package com.taobao.loganalyzer.common.util.tbacookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TbacookieParsersTest {

    /** ends in an empty cat; "+k" (20) is a run of 19 empty parameters, s to user, so q follows it */
    private static final String SEARCH_PATH = "/x/n-g,nfygq33omu-+k-5-.htm";
    /**
     * Mixed-case key, empty value and bare key in one string. assertOutline expects "C"
     * lower-cased and both forms of "k" left out.
     */
    private static final String OUTLINE = "a=b&C=d&k=&k";

    private static void assertOutline(Map<String, String> params) {
        assertEquals("b", params.get("a"));
        assertEquals("d", params.get("c"));
        assertFalse(params.containsKey("k"));
    }

    /**
     * The three search parsers take the same path and must fill identical maps.
     */
    private static void assertSearch(Map<String, String> lr) {
        assertEquals("x", lr.get("path"));
        // cat and user must be present with "" rather than absent, so empty sections still yield
        // keys.
        assertEquals("", lr.get("cat"));
        assertEquals("5", lr.get("commend"));
        assertEquals("", lr.get("user"));
        assertEquals("iphone", lr.get("q"));
        assertOutline(lr);
    }

    @Test
    public void urlParser() {
        Map<String, String> lr = new HashMap<String, String>();
        UrlParser.parseInlineParam(SEARCH_PATH, lr);
        UrlParser.parseOutlineParam(OUTLINE, lr);
        assertSearch(lr);
    }

    @Test
    public void search1UrlParser() {
        Map<String, String> lr = new HashMap<String, String>();
        Search1UrlParser.parseInlineParam(SEARCH_PATH, lr);
        Search1UrlParser.parseOutlineParam(OUTLINE, lr);
        assertSearch(lr);
    }

    @Test
    public void search8UrlParser() {
        Map<String, String> lr = new HashMap<String, String>();
        Search8UrlParser.parseInlineParam(SEARCH_PATH, lr);
        Search8UrlParser.parseOutlineParam(OUTLINE, lr);
        assertSearch(lr);
    }

    @Test
    public void shopSearchParser() {
        Map<String, String> lr = new HashMap<String, String>();
        // Runs of dashes keep empty sections in place, so q, catName and n land at fixed
        // positions.
        ShopSearchParser.parseInlineParam("s-g,zp45huga4dcl6------g,nfygq33omu---2----------tag-nick-title-40-0.htm", lr);
        ShopSearchParser.parseOutlineParam(OUTLINE, lr);
        assertEquals("iphone", lr.get("q"));
        assertEquals("所有类目", lr.get("catName"));
        assertEquals("40", lr.get("n"));
        assertOutline(lr);
    }

    @Test
    public void listMallParser() {
        Map<String, String> params = new HashMap<String, String>();
        // Sections map in order: "s" to sort, "200" to end_price, "100" to start_price.
        ListMallParser.parseInlineParam("s-200-100-g,nfygq33omu-x-x-x-apple-x-x.htm", params);
        ListMallParser.parseOutlineParam(OUTLINE, params);
        assertEquals("apple", params.get("brand"));
        assertEquals("iphone", params.get("prop"));
        assertEquals("100", params.get("start_price"));
        assertEquals("200", params.get("end_price"));
        assertEquals("s", params.get("sort"));
        assertOutline(params);
    }

    @Test
    public void listHitaoParser() {
        Map<String, String> params = new HashMap<String, String>();
        // The first section goes under the empty key "", and "list" in the sixth slot becomes
        // style.
        ListHitaoParser.parseInlineParam("aXBob25l-200-100-s-x-list-x-x-x.htm", params);
        ListHitaoParser.parseOutlineParam(OUTLINE, params);
        assertEquals("list", params.get("style"));
        assertEquals("s", params.get("sort"));
        assertEquals("100", params.get("start_price"));
        assertEquals("200", params.get("end_price"));
        assertEquals("iphone", params.get(""));
        assertOutline(params);
        // An underscore upper-cases the next letter and is dropped: "_abc_d" becomes "AbcD".
        assertEquals("AbcD", ListHitaoParser.getBase64String("_abc_d"));
    }

    @Test
    public void list3CParser() {
        Map<String, String> params = new HashMap<String, String>();
        // Only outline parsing is checked for this parser.
        List3CParser.parseOutlineParam(OUTLINE, params);
        assertOutline(params);
    }

    @Test
    public void spuParser() {
        Map<String, String> params = new HashMap<String, String>();
        // The first number goes under "" and the second under default_item_id. ".htm" and the text
        // after it are not kept.
        SPUParser.parseInlineParam("91389731-4502277610.htm&key=value", params);
        SPUParser.parseOutlineParam(OUTLINE, params);
        assertEquals("91389731", params.get(""));
        assertEquals("4502277610", params.get("default_item_id"));
        assertOutline(params);
        // The same map is reused, and the fifth section is stored as mallst_cat_path.
        SPUParser.parseInlineParam("1-2-3-4-g,nfygq33omu.htm", params);
        assertEquals("iphone", params.get("mallst_cat_path"));
    }

    @Test
    public void valueThatIsNotBase32IsEmpty() {
        Map<String, String> params = new HashMap<String, String>();
        // A "g," value with characters outside the base32 alphabet must be stored as "" rather
        // than null.
        SPUParser.parseInlineParam("1-2-3-4-g,0189", params);
        assertEquals("", params.get("mallst_cat_path"));
    }
}
