/*
 * Callback that UpdateChecker invokes with the remote updateUrl and updateBody when versions
 * differ.
 */
package favorites;

public interface UpdateListener {
    void onUpdate(String updateUrl, String updateBody);
}
