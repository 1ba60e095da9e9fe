/*
 * Callback from TemplateResources.formatString per replacement: {start, length}, parameter index,
 * inserted text.
 */
package chat.format;

public interface PlaceholderListener {
    public void found(int[] info, int i, String data);
}
