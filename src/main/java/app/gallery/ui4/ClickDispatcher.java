/*
 * Routes clicks from MediaListAdapter rows to the adapter's optional callbacks, fixed at
 * construction. Kind 0 invokes tipsClickListener, and any other kind calls
 * headerClickListener.onAction.
 */
package app.gallery.ui4;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.jvm.functions.Function0;

import app.ui.callback.FragmentCallback;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final MediaListAdapter adapter;

    public ClickDispatcher(MediaListAdapter mediaListAdapter, int kind) {
        this.kind = kind;
        this.adapter = mediaListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MediaListAdapter mediaListAdapter = this.adapter;
        switch (kind) {
            case 0:
                m0_2.i(mediaListAdapter, "this$0");
                Function0 initializer = mediaListAdapter.tipsClickListener;
                // The adapter may hold no tips callback, in which case the click is ignored.
                if (initializer == null) {
                    return;
                }
                initializer.invoke();
                return;
            // Kind 1, used by the header's search button, and every other non-zero kind arrive
            // here.
            default:
                int headerInit = HeaderViewHolder.INIT_MARKER;
                m0_2.i(mediaListAdapter, "this$0");
                FragmentCallback fragmentCallback = mediaListAdapter.headerClickListener;
                // A null header callback likewise turns the click into a no-op.
                if (fragmentCallback == null) {
                    return;
                }
                fragmentCallback.onAction();
                return;
        }
    }
}
