package chat.format;

import android.content.Context;

/**
 * Handles local resources format.
 *
 */
public abstract class TemplateResources {

    /**
     * Set by the constructor, so it holds the most recently constructed subclass, and it is null
     * until one exists.
     */
    private static TemplateResources instance;

    // Three Contexts may be set. The primary context is picked whenever it
    // exists, then the secondaryContext, then the tertiaryContext.

    private Context context, secondaryContext, tertiaryContext;

    protected TemplateResources() {
        instance = this;
    }

    /**
     * Get instance
     */
    public static TemplateResources getInstance() {
        return instance;
    }

    /**
     * Format a String resource of the primary context, replacing each #{n}
     * placeholder with params[n]. The listener, if given, is told of every
     * replacement.
     *
     */
    public final String formatString(int id, String[] params,
            PlaceholderListener listener) {
        // Reads only the primary context, never the fallbacks; throws NullPointerException if
        // setContext never received a non-null context.
        String original = context.getString(id);
        int start, end, from = 0;
        // Each round searches on from the last placeholder handled
        while ((start = original.indexOf("#{", from)) >= 0) {
            from = start + 2;
            end = original.indexOf("}", start + 2);
            // An unclosed "#{" ends the scan, and the rest of the string is returned unchanged.
            if (end == -1) {
                break;
            }
            String param = original.substring(start + 2, end);
            int index;
            try {
                if ((index = Integer.parseInt(param)) < 0
                        || index >= params.length) {
                    continue;
                }
            }
            catch (Exception e) {
                continue;
            }

            String replacement = params[index];
            if (listener != null) {
                // The offset is measured in the string after earlier replacements; e.g. "Hi #{0}!"
                // with {"Bob"} reports {3, 3} and yields "Hi Bob!".
                listener.found(new int[] {
                        start, replacement.length()
                }, index, replacement);
            }

            original = original.substring(0, start) + replacement
                    + original.substring(end + 1);
            from = start + replacement.length();
        }

        return original;
    }

    public final void setTertiaryContext(Context context) {
        tertiaryContext = context;
    }

    /**
     * Gets the primary context.
     *
     */
    public final Context getContext() {
        return context;
    }

    public final void setSecondaryContext(Context context) {
        secondaryContext = context;
    }

    /**
     * Get any available context.
     *
     * @return Picked Context, or <b>null</b> if none are picked.
     */
    public final Context getAvailableContext() {
        return context != null ? context
                : (secondaryContext != null ? secondaryContext
                        : tertiaryContext);
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
