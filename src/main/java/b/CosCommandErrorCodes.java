/*
 * Gathers the card's command failures as int constants, so that a code can be named by its field.
 */
package b;

/**
 * Error codes of the card's operating system: 0xE061 followed by the ISO 7816-4 status word.
 * EsErrorCodeUtil reads every declared field as an int, so this class holds nothing else.
 */
public class CosCommandErrorCodes {
    /**
     * The top bit is set, so each of these values is negative as a Java int.
     */
    public static final int ERROR_COS_WRONG_P1P2 = 0xE0616B00;
    public static final int ERROR_COS_INS_NOT_SUPPORTED = 0xE0616D00;
    public static final int ERROR_COS_CLA_NOT_SUPPORTED = 0xE0616E00;
    public static final int ERROR_COS_NO_PRECISE_DIAGNOSIS = 0xE0616F00;
}
