/*
 * RecyclerView adapter listing File entries by name in downloaded_item rows, with getItem, addItem
 * and deleteItem working on the list passed to the constructor and redrawing the whole list after
 * each change. Row clicks go from a static holder to a listener stored in a static field.
 */
package raltalix.hdvidenewapp.vidadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.utilities.LogUtil;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.DataObjectHolder> {

    private static String LOG_TAG = "MListadapter";
    /**
     * Static, so it is shared by every MusicAdapter instance and the listener set last applies to
     * rows of all of them.
     */
    private static MyClickListener myClickListener;
    private List<File> fileList;
    private Context context;

    public File getItem(int location) {
        return fileList.get(location);
    }

    public void setOnItemClickListener(MyClickListener clickListener) {
        MusicAdapter.myClickListener = clickListener;
    }

    public void deleteItem(int location) {
        fileList.remove(location);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }


    public MusicAdapter(Context context, List<File> fileList) {
        this.context = context;
        // The list is kept by reference, so addItem and deleteItem change the caller's list too,
        // and outside changes show after the next notify.
        this.fileList = fileList;
    }


    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataObjectHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.downloaded_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Only the file name is bound; for a path like /music/song.mp3 the row shows song.mp3.
        holder.txtCategoryName.setText(fileList.get(position).getName());
    }

    public void addItem(File dataObj, int index) {
        fileList.add(index, dataObj);
        notifyDataSetChanged();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtCategoryName;
        ImageView imgCategory;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.itemMedia_img_category);
            txtCategoryName = itemView.findViewById(R.id.itemMedia_txt_name);
            LogUtil.i(LOG_TAG + ": Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the static listener, so it must be set before a row is clicked.
            myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}
