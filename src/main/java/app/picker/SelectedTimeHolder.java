/*
 * Looks up the views of one selected-time slot and attaches two SelectClickListener instances that
 * share this holder: mode 0 on the delete icon clears the slot's media, and mode 1 on the time
 * text selects the slot. Because both listeners keep a reference to the holder, they read its
 * adapter position at click time.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

public final class SelectedTimeHolder extends AdapterViewHolder {
    public final View background;
    public final TextView selectedTimeText;
    public final ImageView thumb;
    public final ImageView deleteIcon;
    public final TextView selectedIndex;
    public final View timeBackground;
    public final SelectedMediaAdapter adapter;

    public SelectedTimeHolder(SelectedMediaAdapter selectedMediaAdapter, View view) {
        super(view);
        this.adapter = selectedMediaAdapter;
        this.background = view.findViewById(R.id.background);
        this.selectedTimeText = (TextView) view.findViewById(R.id.selected_time_text);
        this.thumb = (ImageView) view.findViewById(R.id.cgallery_multi_picker_thumb);
        this.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
        this.selectedIndex = (TextView) view.findViewById(R.id.selected_index);
        this.timeBackground = view.findViewById(R.id.select_video_time_bg);
        this.deleteIcon.setOnClickListener(new SelectClickListener(selectedMediaAdapter, this, 0));
        this.selectedTimeText.setOnClickListener(new SelectClickListener(selectedMediaAdapter, this, 1));
    }
}
