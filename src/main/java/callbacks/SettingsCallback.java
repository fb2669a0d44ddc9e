package callbacks;

/**
 * Listener of the settings dialogs (SettingDialog). The dialogs hand their result to the
 * listening SettingsFragment directly, so the listener declares no callback.
 */
public interface SettingsCallback {
}
