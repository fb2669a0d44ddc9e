/*
 * Holds a timeline group title row and turns taps on its checkbox into selecting or clearing the
 * rows of that group. A click flips the box, then hands the rows after the title to the fragment
 * behind the adapter's ItemSelectionAdapter, whose kind decides how far the range runs.
 * MediaListAdapter.onBindViewHolder later sets the box again from the fragment's grouped
 * selections.
 */
package app.gallery.ui4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.album.DisplayItem;
import app.album.MediaItem2;
import app.album.TimeLineGroupItem;

import app.clean.CleanMediaFragment;

import app.gallery.fragment.BaseMediaFragment;

import app.album4.PhotosFragment;

import app.ui.ItemSelectionAdapter;

public final class TimeLineTitleViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final AppCompatImageView checkBox;
    public final TextView titleView;

    public TimeLineTitleViewHolder(MediaListAdapter mediaListAdapter, View view) {
        super(view);
        this.adapter = mediaListAdapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.check_box);
        this.checkBox = appCompatImageView;
        // The holder is the box's listener, and onClick acts only on clicks whose view id is
        // check_box; a null view is ignored.
        appCompatImageView.setOnClickListener(this);
        appCompatImageView.setBackgroundResource(R.drawable.cgallery_checkbox_title_btn);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int extraIndex = 0;
        boolean isCheckBox = false;
        if (view != null && view.getId() == R.id.check_box) {
            isCheckBox = true;
        }
        if (isCheckBox) {
            DisplayItem displayItem = this.adapter.getItem(getAdapterPosition());
            if (displayItem instanceof TimeLineGroupItem) {
                AppCompatImageView appCompatImageView = this.checkBox;
                // The box is flipped first and its new state is applied to every row, so tapping a
                // selected box clears the group.
                appCompatImageView.setSelected(!appCompatImageView.isSelected());
                // start is the first row after the title and end is exclusive: a title at 4 with
                // count 3 gives start 5 and end 8, covering rows 5 to 7.
                int start = getAdapterPosition() + 1;
                int end = getAdapterPosition() + ((TimeLineGroupItem) displayItem).count + 1;
                boolean isSelected = appCompatImageView.isSelected();
                ItemSelectionAdapter itemSelectionAdapter = (ItemSelectionAdapter) this.adapter.checkDayListener;
                int kind = itemSelectionAdapter.kind;
                BaseMediaFragment baseMediaFragment = itemSelectionAdapter.target;
                switch (kind) {
                    case 0:
                        {
                            // Kind 0 ignores end and keeps setting rows until it reaches the next
                            // TimeLineGroupItem, which is itself set before the loop stops, or
                            // until the list ends. With the next title at 8, rows 5 through 8 are
                            // set.
                            PhotosFragment photosFragment = (PhotosFragment) baseMediaFragment;
                            int stateVersion = PhotosFragment.STATE_VERSION;
                            int itemCount = photosFragment.getAdapter().getItemCount();
                            for (; start < itemCount; start++) {
                                photosFragment.setItemSelected(start, isSelected);
                                if (photosFragment.getAdapter().getItem(start) instanceof TimeLineGroupItem) {
                                    break;
                                }
                            }
                            break;
                        }
                    default:
                        {
                            CleanMediaFragment cleanMediaFragment = (CleanMediaFragment) baseMediaFragment;
                            int defaultType = CleanMediaFragment.DEFAULT_TYPE;
                            cleanMediaFragment.getClass();
                            int mediaCount = 0;
                            // Other kinds set rows start to end minus one and count the MediaItem2
                            // rows among them. They then set that many further rows from end on:
                            // if rows 5 to 7 hold two MediaItem2 items, rows 8 and 9 are set too.
                            for (; start < end; start++) {
                                cleanMediaFragment.setItemSelected(start, isSelected);
                                if (cleanMediaFragment.getAdapter().getItem(start) instanceof MediaItem2) {
                                    mediaCount++;
                                }
                            }
                            if (mediaCount > 0) {
                                for (; extraIndex < mediaCount; extraIndex++) {
                                    cleanMediaFragment.setItemSelected(end + extraIndex, isSelected);
                                }
                            }
                            break;
                        }
                }
            }
        }
    }
}
