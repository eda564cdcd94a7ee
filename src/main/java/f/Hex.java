/*
 * Formats codes as fixed-width lower-case hex.
 */
package f;

/**
 * Hex text of error codes for EsErrorCodeUtil.
 */
public abstract class Hex {

    /**
     * The whole code in hex, for example 0xe0616a82.
     */
    public static String ofInt(int code) {
        // A negative int is shown unsigned, so -1 gives 0xffffffff.
        return String.format("0x%08x", code);
    }

    /**
     * Two hex digits of the byte, for example 0a. The caller upper-cases them.
     */
    public static String ofByte(byte value) {
        // The mask gives 0 to 255, so byte -1 becomes ff.
        return String.format("%02x", value & 0xff);
    }
}
