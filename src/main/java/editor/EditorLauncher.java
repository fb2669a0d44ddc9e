package editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import java.util.List;

/**
 * The app's layout mode (the screens choose their variant from it; nothing sets it, so it stays 0),
 * the reverse geocoding of a media location, and the store prompt for the video editor.
 */
public final class EditorLauncher {
    public static int mode;

    private EditorLauncher() {
    }

    /** The first address Android's Geocoder gives for the point, or null when it has none or fails. */
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the store page of the video editor app, which edits the videos. */
    public static void showInstallPrompt(Activity activity) {
        String query = "?id=videoeditor.effect.videomaker";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + query)));
        }
    }

    /**
     * Hands the images to the collage editor module, which the host app provides; without one
     * installed nothing opens.
     */
    public static void launch(Activity activity, String from, java.util.ArrayList<Uri> uris) {
        Intent intent = new Intent(activity.getPackageName() + ".action.COLLAGE");
        intent.putExtra("from", from);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no collage module
        }
    }
}
