/*
 * Stand-in for UpdateAppUtils 1.x (package util), which no registry serves. Only its switch for
 * showing the download progress as a notification is used here.
 */
package util;

public class UpdateAppUtils {
    /** Whether the app's download progress is shown in a notification. */
    public static boolean showNotification = true;
}
