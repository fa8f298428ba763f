/*
 * Shows downloadable files as one-line text rows in a RecyclerView and hands the tapped file to a
 * listener.
 */
package weldetro.netpoint.weldetro.ui.files;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;

public class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the list has no rows before data arrives.
     */
    private List<DownloadableFile> data = Collections.emptyList();
    private Consumer<DownloadableFile> onFileClickListener;

    @Inject
    public FilesAdapter() {
    }

    /**
     * Sends no change notification, so the list redraws only when the caller notifies the adapter.
     */
    public void setData(List<DownloadableFile> data) {
        this.data = data;
    }

    public void setOnFileClickListener(Consumer<DownloadableFile> onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time. A holder no longer bound reports NO_POSITION,
            // which is passed on as null. The listener must be set before the first click.
            int position = holder.getAdapterPosition();
            onFileClickListener.accept(position == RecyclerView.NO_POSITION ? null : data.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
