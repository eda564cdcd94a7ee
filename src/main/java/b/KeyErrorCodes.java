/*
 * Gathers key and PIN failures as int constants, so that a code can be named by its field.
 */
package b;

/**
 * Error codes of keys and PINs: 0xE061 followed by the ISO 7816-4 status word.
 * EsErrorCodeUtil reads every declared field as an int, so this class holds nothing else.
 */
public class KeyErrorCodes {
    public static final int ERROR_KEY_SECURITY_STATUS_NOT_SATISFIED = 0xE0616982;
    /**
     * The test expects 0xE0616983 to come back as ERROR_KEY_PIN_LOCKED.
     */
    public static final int ERROR_KEY_PIN_LOCKED = 0xE0616983;
    public static final int ERROR_KEY_REFERENCE_DATA_INVALID = 0xE0616984;
    public static final int ERROR_KEY_CONDITIONS_NOT_SATISFIED = 0xE0616985;
}
