/*
 * Holds one tune tool row. A tap makes it the selected row, passes its AlgorithmEntry and index to
 * the adapter's listener, which must be a TuneFragment, and then refreshes the whole list.
 */
package editor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaro.simpleeditor.view.ProgressView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.editor.TuneFragment;
import editor.model.AlgorithmEntry;

public final class TuneViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final TuneAdapter tuneAdapter;
    public final TextView labelView;
    public final ProgressView progressView;
    public final AppCompatTextView pointView;

    public TuneViewHolder(TuneAdapter adapter, View itemView) {
        super(itemView);
        this.tuneAdapter = adapter;
        TextView label = (TextView)itemView.findViewById(R.id.editor_categoryItemText);
        this.labelView = label;
        ProgressView progress = (ProgressView)itemView.findViewById(R.id.editor_categoryItemIcon);
        this.progressView = progress;
        AppCompatTextView point = (AppCompatTextView)itemView.findViewById(R.id.adapter_tune_point);
        this.pointView = point;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        TuneAdapter adapter = this.tuneAdapter;
        int index = this.getBindingAdapterPosition();
        // Assigned before the -1 check, so a tap on an unbound holder stores -1 and the refresh
        // below leaves no row highlighted.
        adapter.selectedIndex = index;
        if (index != -1) {
            AlgorithmEntry entry = (AlgorithmEntry)adapter.items.get(index);
            TuneListener listener = adapter.listener;
            if (listener != null) {
                ((TuneFragment)listener).showItem(entry, index);
            }
        }

        // Rebinding every row also restyles the row that lost the selection.
        adapter.notifyDataSetChanged();
    }
}
