/*
 * Checks under Robolectric that VidFolAdapter creates one row per VidModel in a RecyclerView,
 * fills each row's iv_image from the model's thumbnail path, and leaves the row's rl_select view
 * at zero alpha. A real PNG is written to the activity's cache directory so there is an image to
 * decode. The list is laid out through AppTestSupport, and the test then polls until the second
 * row's image is set before checking the alpha.
 */
package raltalix.hdvidenewapp.vidadapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltalix.hdvidenewapp.AppTestSupport;
import raltalix.hdvidenewapp.R;

@RunWith(RobolectricTestRunner.class)
public class VidFolAdapterTest {

    @Test
    public void showsEachVideoThumbnailWithOverlayCleared() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File thumb = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // A tiny 8x8 PNG is enough to decode into a drawable, and both models point at this
            // same file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<VidModel> videos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            VidModel video = new VidModel();
            video.setStr_thumb(thumb.getPath());
            videos.add(video);
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        recyclerView.setAdapter(new VidFolAdapter(activity, videos, activity));
        AppTestSupport.layOut(recyclerView);

        assertEquals(2, recyclerView.getChildCount());
        final ImageView image = recyclerView.getChildAt(1).findViewById(R.id.iv_image);
        // The drawable may only be set after layout has finished, so the condition is polled
        // rather than asserted at once.
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
        // A delta of 0f makes this an exact comparison, so any partly visible overlay fails.
        assertEquals(0f, recyclerView.getChildAt(1).findViewById(R.id.rl_select).getAlpha(), 0f);
    }
}
