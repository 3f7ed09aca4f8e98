/*
 * Drives the player screen from a real search. Home searches "cats", and tapping the first row
 * opens SelectedVideoFragment, which loads the video into PlayerWebView and fills its related list
 * by searching the video's title. Later tests switch to a related video, return to the player
 * after the activity is stopped, and choose a quality to download. Links are never fetched from
 * the server: receiveLinks parses LINKS and hands the result to the fragment's VidCallback
 * directly.
 */
package raltalix.hdvidenewapp.Fragmnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import raltalix.hdvidenewapp.Activity.MainActivity;
import raltalix.hdvidenewapp.AppTestSupport;
import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.models.GetDownloadLinks;
import raltalix.hdvidenewapp.models.Users;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SelectedVideoTest {
    private final AppTestSupport app = new AppTestSupport();
    private MainActivity activity;

    @After
    public void stopServer() throws Exception {
        app.server.shutdown();
    }

    /** Searches "cats" on Home, taps the first row and returns the player screen. */
    private SelectedVideoFragment openFirstVideo() throws Exception {
        // Query and reply pairs: "cats" lists two videos, and the titles "Cat one" and "Related
        // two" are the searches that fill the related list after each of them is opened.
        app.serveSearches("cats", AppTestSupport.feed("Cat one", "Cat two"),
                "Cat one", AppTestSupport.feed("Related one", "Related two"),
                "Related two", AppTestSupport.feed("Related three"));
        activity = app.start();
        AppTestSupport.searchView(activity).setQuery("cats", true);
        final RecyclerView rows = activity.findViewById(R.id.fragmentHome_recyclerView_category);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Called for its layout, so that child 0 exists to be clicked.
        AppTestSupport.rowTexts(rows, R.id.itemModule_txt_name);
        rows.getChildAt(0).performClick();
        return (SelectedVideoFragment) AppTestSupport.top(activity);
    }

    private RecyclerView relatedRows() {
        return activity.findViewById(R.id.fragmentPlayer_recyclerView_songs);
    }

    private String playerUrl() {
        return shadowOf((PlayerWebView) activity.findViewById(R.id.fragmentPlayer_wv_player)).getLastLoadedUrl();
    }

    private void receiveLinks(SelectedVideoFragment fragment) {
        GetDownloadLinks links = new Gson().fromJson(AppTestSupport.LINKS, GetDownloadLinks.class);
        // Created through the fragment instance because VidCallback is an inner class; the Call
        // argument is passed as null.
        fragment.new VidCallback().onResponse(null, Response.success(links));
    }

    @Test
    public void openedVideoPlaysAndSwitchesToRelatedOne() throws Exception {
        SelectedVideoFragment fragment = openFirstVideo();
        assertEquals("Cat one", fragment.getArguments().<Users>getParcelable("users").getTitle());
        // The player URL ends in the video id, which feed made from the title: "Cat one" becomes
        // catone.
        assertTrue(playerUrl().endsWith("/catone"));
        AppTestSupport.waitFor(() -> relatedRows().getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Related one", "Related two"),
                AppTestSupport.rowTexts(relatedRows(), R.id.itemModule_txt_name));

        // Tapping a related row loads that video in the same player and refills the list by
        // searching its title, whose served reply holds only "Related three".
        relatedRows().getChildAt(1).performClick();
        assertTrue(playerUrl().endsWith("/relatedtwo"));
        AppTestSupport.waitFor(() -> relatedRows().getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Related three"),
                AppTestSupport.rowTexts(relatedRows(), R.id.itemModule_txt_name));

        // Back leaves the player, and Home still shows the first search's rows, so Home keeps its
        // results across the round trip.
        activity.onBackPressed();
        assertTrue(AppTestSupport.top(activity) instanceof HomeFragment);
        assertEquals(Arrays.asList("Cat one", "Cat two"), AppTestSupport.rowTexts(
                (RecyclerView) activity.findViewById(R.id.fragmentHome_recyclerView_category), R.id.itemModule_txt_name));
    }

    @Test
    public void returningToThePlayerDoesNotRestartTheVideo() throws Exception {
        openFirstVideo();
        PlayerWebView player = activity.findViewById(R.id.fragmentPlayer_wv_player);
        // Stands for the page having moved on since the video was loaded; a reload would replace it.
        player.loadUrl("about:blank");
        // A stop and restart must leave the page alone; if the video were loaded again on resume,
        // the URL would end in /catone again.
        app.controller.pause().stop().restart().resume();
        assertEquals("about:blank", playerUrl());

        AppTestSupport.waitFor(() -> relatedRows().getAdapter().getItemCount() == 2);
        AppTestSupport.rowTexts(relatedRows(), R.id.itemModule_txt_name);
        // The same must hold after switching to a related video: its URL is not loaded again after
        // a restart either.
        relatedRows().getChildAt(1).performClick();
        assertTrue(playerUrl().endsWith("/relatedtwo"));
        player.loadUrl("about:blank");
        app.controller.pause().stop().restart().resume();
        assertEquals("about:blank", playerUrl());
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void chosenQualityIsDownloadedIntoAppFolder() throws Exception {
        // Granted up front, so the download button can go straight to the quality dialog without a
        // permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectedVideoFragment fragment = openFirstVideo();
        receiveLinks(fragment);

        activity.findViewById(R.id.fragmentPlayer_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup qualities = dialog.findViewById(R.id.radio_group);
        // One radio button per link in the reply, in the reply's order, so child 1 is the 720p
        // link.
        assertEquals(2, qualities.getChildCount());
        assertEquals("720p", ((TextView) qualities.getChildAt(1)).getText().toString());
        qualities.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_download).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The space in the link arrives percent-encoded as %20 in the request's URI.
        assertEquals("http://host/cat%20720.mp4", shadowOf(request).getUri().toString());
        // The download title comes from the links reply's title.
        assertEquals("Cat one", shadowOf(request).getTitle().toString());
        File target = new File(shadowOf(request).getDestination().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "All_Video_Downloader"), target.getParentFile());
        // The file name is downloader_ followed by one four-digit group and five two-digit groups,
        // ending in .mp4.
        assertTrue(target.getName().matches("downloader_\\d{4}(_\\d\\d){5}\\.mp4"));
        assertFalse(dialog.isShowing());
        // startsWith, because the toast text goes on past this opening.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloading start in background"));
    }

    @Test
    public void downloadNeedsPermissionAndAChoice() throws Exception {
        SelectedVideoFragment fragment = openFirstVideo();
        receiveLinks(fragment);
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without a grant, opening the video leads to a request for write storage only.
        assertEquals(Arrays.asList(write), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(SelectedVideoFragment.STORAGE, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.all_permissionDenied), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        // Once granted, the dialog opens; pressing download with no quality chosen keeps it open
        // and asks for a choice.
        activity.onRequestPermissionsResult(SelectedVideoFragment.STORAGE, write, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_download).performClick();
        assertEquals("Please Select the Video Quality first.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /**
     * A device gives this app (targetSdk 28) legacy storage, where DownloadManager takes the app's own
     * folder under external storage; Robolectric's Request shadow refuses all but the standard
     * folders from SDK 29 on, so here the host does as that device does.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Resolves the destination as external storage, then dirType, then subPath, so a
            // folder name given as dirType becomes the parent of the file, which the download test
            // checks.
            setDestinationFromBase(new File(Environment.getExternalStorageDirectory(), dirType), subPath);
            // Returns the real Request so that chained builder calls keep working.
            return request;
        }
    }
}
