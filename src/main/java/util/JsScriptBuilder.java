package util;

/**
 * Puts JavaScript snippets and javascript: URLs together from their parts.
 */
public class JsScriptBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
