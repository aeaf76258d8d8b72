package app.debug;

/**
 * Debug switches. Debug logging is off unless enabled.
 */
public class DebugConfig {
    public static boolean enabled = false;
}
