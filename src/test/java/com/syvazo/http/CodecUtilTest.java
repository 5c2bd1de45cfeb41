/*
 * Checks that CodecUtil and SecretCodec agree on the string codec, the hex to 64-letter conversion
 * and the binary padding, and that CodecUtil signs download URLs with a deadline. The tests share
 * no state and can run in any order.
 */
package com.syvazo.http;

import com.rinfon.secret.NativeHelper;
import com.syvazo.plugin.widget.net.SecretCodec;

import java.nio.charset.StandardCharsets;

import org.iq80.snappy.Snappy;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * CodecUtil and the widget's copy, SecretCodec.
 */
public class CodecUtilTest {

    @Test
    public void codesAndDecodesThroughTheNativeCodec() {
        String text = "{\"name\":\"Küche\"}";
        String coded = CodecUtil.getSC(text);
        // Both classes must code the same text to the same string, so either one can decode what
        // the other produced.
        assertEquals(coded, SecretCodec.getSC(text));
        assertEquals(text, CodecUtil.getReverSCWithOutSnappy(coded));
        assertEquals(text, SecretCodec.getReverSCWithOutSnappy(coded));
        // Builds by hand the form that getReverSC undoes: the text's UTF-8 bytes are
        // Snappy-compressed, passed through NativeHelper.encodeBytes and lowercased. The non-ASCII
        // letter checks that the round trip keeps UTF-8.
        String compressed = new String(NativeHelper.encodeBytes(Snappy.compress(text.getBytes(StandardCharsets.UTF_8)))).toLowerCase();
        assertEquals(text, CodecUtil.getReverSC(compressed));
        assertEquals(text, SecretCodec.getReverSC(compressed));
    }

    @Test
    public void turnsHexIntoItsOwn64LetterAlphabet() {
        assertEquals("J@", CodecUtil.hexStrToStr64("FF"));
        assertEquals("u@", CodecUtil.hexStrToStr64("A3F"));
        assertEquals("H", CodecUtil.hexStrToStr64("1"));
        // Input that isn't hex gives null rather than an exception.
        assertNull(CodecUtil.hexStrToStr64("ZZ"));
        assertEquals("J@", SecretCodec.hexStrToStr64("FF"));
        assertEquals("u@", SecretCodec.hexStrToStr64("A3F"));
        assertNull(SecretCodec.hexStrToStr64("ZZ"));
    }

    @Test
    public void signsPrivateDownloadUrls() {
        assertEquals("http://files.example/a.png?e=1700000000&token=YOUR_ACCESS_KEY:vDikyBLQLWzL6Fq3h73ShwMk2p6=",
                CodecUtil.privateDownloadUrlWithDeadline("http://files.example/a.png", 1700000000L));
        // When the URL already has a query, the deadline is joined with "&", and the signature
        // covers the whole URL including it.
        assertEquals("http://files.example/a.png?s=1&e=7&token=YOUR_ACCESS_KEY:" + CodecUtil.HmacSHA1("http://files.example/a.png?s=1&e=7"),
                CodecUtil.privateDownloadUrlWithDeadline("http://files.example/a.png?s=1", 7L));
    }

    @Test
    public void padsBinaryToTwoDigits() {
        assertEquals("01", CodecUtil.intToByte(1));
        // Only leading zeros are added: 1 is "1" and becomes "01", while 5 is already "101" and
        // stays unchanged.
        assertEquals("101", CodecUtil.intToByte(5));
        assertEquals("01", SecretCodec.intToByte(1));
        assertEquals("101", SecretCodec.intToByte(5));
    }
}
