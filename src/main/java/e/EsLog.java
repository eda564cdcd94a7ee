/*
 * Static logging entry points whose bodies are all empty, so every call, flush included, returns
 * at once and its tag, text, arguments and throwable are ignored.
 */
package e;

/**
 * Logging facade; all output is disabled.
 */
public abstract class EsLog {

    public static void v(String tag, String text) {
    }

    public static void d(String tag, String text) {
    }

    public static void i(String tag, String text) {
    }

    public static void w(String tag, String text) {
    }

    public static void e(String tag, String text, Throwable tr) {
    }

    public static void w(String tag, String text, Throwable tr) {
    }

    public static void format(String tag, Object... args)
    {
    }

    public static void e(String tag, Throwable tr) {
    }

    public static void flush() {
    }
}
