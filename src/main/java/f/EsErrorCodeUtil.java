/*
 * Turns an int error code into a readable message. getErrorMessage tries the masked retry families
 * first, then the masked COS families, then a reflective search of three constant classes, and
 * finally a bare hex form. The first match wins, so order matters: a code inside a masked family
 * never reaches the constant lookup, even if a constant has that exact value. Matched messages
 * share one label-prefixed layout built around Hex.ofInt of the full code.
 */
package f;

import java.lang.reflect.Field;

import e.EsLog;

public abstract class EsErrorCodeUtil {

    /**
     * Returns the name of the first declared field whose int value equals code, or null when none
     * does. getDeclaredFields has no defined order, so duplicate values may resolve to either
     * name.
     */
    private static String findConstantName(int code, Class clazz) {
        Field[] fds = clazz.getDeclaredFields();
        for (Field f : fds) {
            try {
                int value = f.getInt(clazz);
                if (value == code) {
                    return "错误码: " + Hex.ofInt(code) + "  错误信息: " + f.getName();
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the search goes on.
                EsLog.e("EsErrorCodeUtil", e);
            }
        }
        return null;
    }

    // Error families whose low byte carries an additional value
    private static String describeCosError(int errorCode) {
        // The mask keeps the upper 24 bits as the family, and the low byte becomes a decimal
        // suffix. For example, a low byte of 0x0C gives the suffix 12.
        if ((errorCode & 0xffffff00) == -530476800) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_STK_FINESH_" + (errorCode & 0xff);
        } else if ((errorCode & 0xffffff00) == -530487552) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_WRONG_LE_" + (errorCode & 0xff);
        } else if ((errorCode & 0xffffff00) == -530473472) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_SIM_DOWNLOAD_FAILED_" + (errorCode & 0xff);
        } else if ((errorCode & 0xffffff00) == -530476288) {
            // In this family and the next, the low byte goes through Hex.ofByte and is upper-cased
            // instead of being printed in decimal.
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_GET_FLASH_CAPACITY_ERROR_" + Hex.ofByte((byte) (errorCode & 0xff)).toUpperCase();
        } else if ((errorCode & 0xffffff00) == -530489088) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_END_WITH_DATA_LAST_61" + Hex.ofByte((byte) (errorCode & 0xff)).toUpperCase();
        }
        return null;
    }

    private static String formatUnknownCode(int errorCode) {
        // %08x pads to eight digits and prints negatives in two's complement: 255 gives
        // "ErrorCode(0x000000ff)" and -1 gives "ErrorCode(0xffffffff)".
        return String.format("ErrorCode(0x%08x)", errorCode);
    }

    public static String getErrorMessage(int errorCode) {
        String info;

        // Retry families go first because their 4-bit mask is narrower than the 8-bit COS mask.
        if ((info = describeRetryError(errorCode)) != null) {
            return info;
        }
        if ((info = describeCosError(errorCode)) != null) {
            return info;
        }

        if ((info = findConstantName(errorCode, b.CosCommandErrorCodes.class)) != null) {
            return info;
        }

        if ((info = findConstantName(errorCode, b.KeyErrorCodes.class)) != null) {
            return info;
        }

        if ((info = findConstantName(errorCode, b.CosFileErrorCodes.class)) != null) {
            return info;
        }

        return formatUnknownCode(errorCode);
    }

    // Error families whose low nibble carries the retry count
    private static String describeRetryError(int errorCode) {
        // The mask clears only the low nibble, so the suffix is a count from 0 to 15. A low nibble
        // of 0x3 gives "_3".
        if ((errorCode & 0xfffffff0) == -530488384) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_KEY_RETRY_PIN_" + (errorCode & 0xf);
        } else if ((errorCode & 0xfffffff0) == -530476912) {
            return "错误码: " + Hex.ofInt(errorCode) + "  错误信息: " + "ERROR_COS_NEED_CONFIRM_PIN_RETRY_" + (errorCode & 0xf);
        }
        return null;
    }

}
