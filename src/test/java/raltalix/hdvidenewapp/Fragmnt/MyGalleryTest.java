/*
 * Checks the downloads screen against real files that it creates in the All_Video_Downloader
 * folder of Robolectric's external storage. The cases cover listing only video files once storage
 * permission is granted, the toasts for a denied permission or a missing folder, and a tapped row
 * starting StartPlayActivity, which then plays that file. With no permission dialog in
 * Robolectric, answers are delivered by calling MainActivity.onRequestPermissionsResult directly,
 * the same path a real answer takes.
 */
package raltalix.hdvidenewapp.Fragmnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import raltalix.hdvidenewapp.Activity.MainActivity;
import raltalix.hdvidenewapp.Activity.StartPlayActivity;
import raltalix.hdvidenewapp.AppTestSupport;
import raltalix.hdvidenewapp.R;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * mkdirs returns false when the folder already exists, so this helper can be used only once in
     * a test.
     */
    private static void makeDownloads(String... names) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "All_Video_Downloader");
        assertTrue(folder.mkdirs());
        for (String name : names) {
            assertTrue(new File(folder, name).createNewFile());
        }
    }

    private static MainActivity openMyDownloads() {
        MainActivity activity = new AppTestSupport().start();
        shadowOf(activity).clickMenuItem(R.id.mainMenu_downloads);
        assertTrue(AppTestSupport.top(activity) instanceof MyGalleryFragment);
        return activity;
    }

    /**
     * Sorted so the assertions do not depend on the order in which the fragment lists the files.
     */
    private static List<String> sortedRows(MainActivity activity) {
        List<String> rows = AppTestSupport.rowTexts(
                (RecyclerView) activity.findViewById(R.id.fragmentPlayer_recyclerView_songs), R.id.itemMedia_txt_name);
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void grantListsOnlyVideoFiles() throws Exception {
        makeDownloads("clip.mp4", "film.MKV", "notes.txt");
        MainActivity activity = openMyDownloads();
        // Opening the screen without the grant sent a permission request with code 1; the answer
        // to it is delivered by hand below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The shadow's grant and the result array both say granted, so the outcome is the same
        // whichever of the two the fragment reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(MyGalleryFragment.STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // notes.txt is left out while film.MKV, with an upper-case extension, is kept, so the
        // extension filter ignores case.
        assertEquals(Arrays.asList("clip.mp4", "film.MKV"), sortedRows(activity));
    }

    @Test
    public void deniedOrNoFolderSaysWhy() {
        MainActivity activity = openMyDownloads();
        // Here no folder is created: the denied answer gives the permission toast, and the granted
        // answer then finds no folder and reports that nothing was downloaded.
        activity.onRequestPermissionsResult(MyGalleryFragment.STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.all_permissionDenied), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(MyGalleryFragment.STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("No Downloaded Videos Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedDownloadPlays() throws Exception {
        makeDownloads("one.mp4", "two.mp4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both permissions are granted before the screen opens, so the fragment lists the folder
        // at once with no permission answer needed.
        MainActivity activity = openMyDownloads();
        RecyclerView rows = activity.findViewById(R.id.fragmentPlayer_recyclerView_songs);
        // Row 1 is tapped so that the index passed on is non-zero and cannot pass by matching
        // StartPlayActivity's default of 0.
        String tapped = AppTestSupport.rowTexts(rows, R.id.itemMedia_txt_name).get(1);
        rows.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
        // The file at that index in the passed list must carry the tapped row's name, which ties
        // the index to the list order the rows were shown in.
        File file = ((ArrayList<File>) intent.getSerializableExtra("songlist")).get(1);
        assertEquals(tapped, file.getName());

        // The intent the gallery built is given to a real StartPlayActivity; ShadowVideoView
        // records the path and the START state without decoding anything.
        StartPlayActivity player = Robolectric.buildActivity(StartPlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.startPlay_videoView));
        assertEquals(file.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
