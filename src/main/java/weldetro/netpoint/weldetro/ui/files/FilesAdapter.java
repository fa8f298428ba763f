package weldetro.netpoint.weldetro.ui.files;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;

public class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnCategoryClickListener {
        void onCategoryClick(DownloadableFile file);
    }

    private List<DownloadableFile> data = Collections.emptyList();
    private OnCategoryClickListener listener;

    @Inject
    public FilesAdapter() {
    }

    public void setData(List<DownloadableFile> data) {
        this.data = data;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            listener.onCategoryClick(position == RecyclerView.NO_POSITION ? null : data.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
