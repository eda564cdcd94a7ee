/*
 * Checks that EsErrorCodeUtil.getErrorMessage names a code in three ways: by a declared constant,
 * by a family name with a suffix taken from the low bits, and as bare hex when nothing matches.
 */
package f;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EsErrorCodeUtilTest {

    private static void assertNamed(String name, int code) {
        // Named results share one format, eight lower-case hex digits and then the name after two
        // spaces, so a change of label or spacing fails every named case at once.
        assertEquals("错误码: " + String.format("0x%08x", code) + "  错误信息: " + name, EsErrorCodeUtil.getErrorMessage(code));
    }

    @Test
    public void namedConstantsOfEachClass() {
        assertNamed("ERROR_COS_INS_NOT_SUPPORTED", 0xE0616D00);
        assertNamed("ERROR_KEY_PIN_LOCKED", 0xE0616983);
        assertNamed("ERROR_COS_FILE_NOT_FOUND", 0xE0616A82);
    }

    @Test
    public void familiesCarryTheirLowBits() {
        // Suffixes differ by family: 63C3 gives 3 from the low digit, 9112 gives 18 from the low
        // byte in decimal, 930A keeps 0A in upper-case hex, and 61FF keeps the whole status word.
        assertNamed("ERROR_KEY_RETRY_PIN_3", 0xE06163C3);
        assertNamed("ERROR_COS_NEED_CONFIRM_PIN_RETRY_5", 0xE0619095);
        assertNamed("ERROR_COS_STK_FINESH_18", 0xE0619112);
        assertNamed("ERROR_COS_WRONG_LE_16", 0xE0616710);
        assertNamed("ERROR_COS_SIM_DOWNLOAD_FAILED_7", 0xE0619E07);
        assertNamed("ERROR_COS_GET_FLASH_CAPACITY_ERROR_0A", 0xE061930A);
        assertNamed("ERROR_COS_END_WITH_DATA_LAST_61FF", 0xE06161FF);
    }

    @Test
    public void unknownCodesGiveHex() {
        assertEquals("ErrorCode(0xffffffff)", EsErrorCodeUtil.getErrorMessage(-1));
        // This is one above the named 0xE0616A82, which shows that no nearby code is taken as a
        // match.
        assertEquals("ErrorCode(0xe0616a83)", EsErrorCodeUtil.getErrorMessage(0xE0616A83));
    }
}
