/*
 * A single listener class for settings rows that picks its action by kind.
 */
package clicks;

import android.view.View;

import androidx.fragment.app.Fragment;

import gallery.photomanager.photogallery.hidepictures.R;

/** Click listener of the settings rows; kind 3: "more apps" opens the developer's page in the store. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 3 does nothing.
        if (kind == 3) {
            // For kind 3 the target must be a Fragment, or the cast throws.
            android.content.Context context = ((Fragment) target).getContext();
            // A fragment that is not attached has no context, so the click is ignored.
            if (context != null) {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/developer?id="
                                + context.getString(R.string.more_apps_developer_id)));
                // Needed when the context is not an activity, so the store page can start in its
                // own task.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // With no app able to open the page, the click is only logged and does not
                    // crash.
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    android.util.Log.w("ClickDispatcher", "No app opens the store page", e);
                }
            }
        }
    }
}
