/*
 * Checks b.a and b.b as a round trip on strings and JSON, plus their null, empty and too-short
 * cases.
 */
package com.bytedance.tools.b;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void decryptsItsOwnOutput() {
        for (String s : new String[]{"hello", "加密的消息 é ✓ over one block"}) {
            String out = b.a(s);
            // Requires a 3, then 48 lowercase hex digits, then Base64 characters.
            assertTrue(out, out.matches("3[0-9a-f]{48}[A-Za-z0-9+/=]+"));
            assertEquals(s, b.b(out));
            // A second call on the same input must give different text.
            assertNotEquals(out, b.a(s));
        }
    }

    @Test
    public void encryptsJson() throws Exception {
        JSONObject json = new JSONObject().put("k", "v").put("n", 1);
        JSONObject res = b.a(json);
        assertEquals(3, res.getInt("cypher"));
        assertEquals(json.toString(), b.b(res.getString("message")));
        assertEquals(0, b.a((JSONObject) null).length());
    }

    @Test
    public void leavesEmptyAndShortTextAlone() {
        assertEquals("", b.a(""));
        assertNull(b.a((String) null));
        // This is 48 characters, one short of the 49-character prefix above, and b.b must return
        // it unchanged.
        String shorter = "3" + "0".repeat(47);
        assertEquals(shorter, b.b(shorter));
    }
}
