/*
 * RecyclerView adapter that shows one adapter_videos row per VidModel, loading the model's
 * thumbnail path from local storage with Glide and resetting a selection overlay to transparent on
 * every bind.
 */
package raltalix.hdvidenewapp.vidadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import raltalix.hdvidenewapp.R;

public class VidFolAdapter extends RecyclerView.Adapter<VidFolAdapter.ViewHolder> {

    ArrayList<VidModel> model_videos;
    Context context;
    Activity mactivity;

    public VidFolAdapter(Context context, ArrayList<VidModel> android_video_folder_list, Activity mactivity) {
        // Kept by reference; the adapter never changes it, so callers that edit it must notify the
        // adapter themselves.
        this.model_videos = android_video_folder_list;
        this.context = context;
        this.mactivity = mactivity;
    }


    @NonNull
    @Override

    public VidFolAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VidFolAdapter.ViewHolder holder, int position) {

        Log.e("data_picture", "file://" + model_videos.get(position).getStr_thumb());

        String str_path = model_videos.get(position).getStr_thumb();

        Glide.with(context)
                .load("file://" + str_path)
                .skipMemoryCache(false)
                .into(holder.ivImage);

        // Rows are recycled, so the overlay is reset on each bind: a white background made fully
        // transparent with alpha 0.
        holder.Rlay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.Rlay.setAlpha(0.0f);

    }

    @Override
    public int getItemCount() {
        return model_videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        RelativeLayout Rlay;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            Rlay = view.findViewById(R.id.rl_select);
        }
    }
}
