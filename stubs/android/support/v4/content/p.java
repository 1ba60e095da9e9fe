// Stands for the Support Library's Loader under the short name of the app's shrunk copy: the type
// the app's loader callbacks return; its one implementation, h, is a served CursorLoader.
package android.support.v4.content;

public interface p {
}
