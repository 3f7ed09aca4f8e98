/*
 * RecyclerView adapter that shows video entries as thumbnail rows, loading each Users record's 360
 * thumbnail URL with Picasso and its title as text. It works on its own copy of the constructor's
 * list, redrawing the whole list after each add or delete, and passes row clicks with their
 * adapter position to the listener set through setOnItemClickListener.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.models.Users;
import raltalix.hdvidenewapp.utilities.LogUtil;

public class MListadapter extends RecyclerView.Adapter<MListadapter.DataObjectHolder> {
    private static String LOG_TAG = "MListadapter";
    /**
     * Per adapter, so each new adapter needs its listener set; a static one would keep the last
     * screen that set it.
     */
    private MyClickListener myClickListener;
    private List<Users> usersList;
    private Context context;

    public Users getItem(int location) {
        return usersList.get(location);
    }

    /**
     * Removing shifts later rows up by one; location must be within 0..size-1 or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int location) {
        usersList.remove(location);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    public void setOnItemClickListener(MyClickListener clickListener) {
        this.myClickListener = clickListener;
    }


    public MListadapter(Context context, List<Users> dataset) {
        this.context = context;
        // Copying means later additions or removals in the caller's list do not reach the adapter,
        // and addItem or deleteItem here do not touch the caller's list.
        this.usersList = new ArrayList<>(dataset);
    }

    /**
     * Non-static so each holder reaches the listener of the adapter that created it.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtCategoryName;
        ImageView imgCategory;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.itemModule_img_category);
            txtCategoryName = itemView.findViewById(R.id.itemModule_txt_name);
            LogUtil.i(LOG_TAG + ": Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before a click arrives; getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while an update is pending.
            myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataObjectHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_thumbnail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        Picasso.get().load(usersList.get(position).getThumbnail_360_url()).into(holder.imgCategory);
        holder.txtCategoryName.setText(usersList.get(position).getTitle());
    }

    public void addItem(Users dataObj, int index) {
        usersList.add(index, dataObj);
        notifyDataSetChanged();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
