/*
 * Gathers failures of the card's files and memory as int constants, so that a code can be named by
 * its field.
 */
package b;

/**
 * Error codes of files and memory on the card: 0xE061 followed by the ISO 7816-4 status word.
 * EsErrorCodeUtil reads every declared field as an int, so this class holds nothing else.
 */
public class CosFileErrorCodes {
    public static final int ERROR_COS_MEMORY_FAILURE = 0xE0616581;
    public static final int ERROR_COS_WRONG_DATA = 0xE0616A80;
    /**
     * The test expects this value to be named back, while the next one up, 0xE0616A83, comes back
     * only as hex.
     */
    public static final int ERROR_COS_FILE_NOT_FOUND = 0xE0616A82;
    public static final int ERROR_COS_NOT_ENOUGH_SPACE = 0xE0616A84;
}
