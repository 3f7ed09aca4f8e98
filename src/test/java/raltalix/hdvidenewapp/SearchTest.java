/*
 * Checks the Home search started from the SearchView's submit. A served query fills the rows and
 * hides the arrow hint, and its request carries the search, limit and fields parameters. Offline,
 * empty and unparseable replies each end in their own toast, leaving the arrow visible and no
 * dialog showing.
 */
package raltalix.hdvidenewapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import raltalix.hdvidenewapp.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final AppTestSupport app = new AppTestSupport();

    @After
    public void stopServer() throws Exception {
        app.server.shutdown();
    }

    @Test
    public void submittedQueryShowsServedVideos() throws Exception {
        app.serveSearches("cats", AppTestSupport.feed("Cat one", "Cat two"));
        MainActivity activity = app.start();

        AppTestSupport.searchView(activity).setQuery("cats", true);
        final RecyclerView rows = activity.findViewById(R.id.fragmentHome_recyclerView_category);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        assertEquals(Arrays.asList("Cat one", "Cat two"), AppTestSupport.rowTexts(rows, R.id.itemModule_txt_name));
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentHome_layout_arrow).getVisibility());
        // takeRequest gives the first recorded request, the only one this test makes.
        RecordedRequest request = app.server.takeRequest();
        assertEquals("/videos", request.getRequestUrl().encodedPath());
        assertEquals("cats", request.getRequestUrl().queryParameter("search"));
        // The app asks for 100 results and only the three fields that Users reads.
        assertEquals("100", request.getRequestUrl().queryParameter("limit"));
        assertEquals("thumbnail_360_url,id,title", request.getRequestUrl().queryParameter("fields"));
    }

    @Test
    public void offlineEmptyAndFailedSearchesSayNoResult() throws Exception {
        app.serveSearches("nothing", "{\"list\":[]}", "broken", "not json");
        MainActivity activity = app.start();
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The current network info is kept so that it can be put back after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app does not search at all: the connection toast shows and
        // the server records no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppTestSupport.searchView(activity).setQuery("nothing", true);
        assertEquals(activity.getString(R.string.all_error_internetConnection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.server.getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        AppTestSupport.searchView(activity).setQuery("nothing", true);
        // An empty list parses but has no rows, which gives one message.
        AppTestSupport.waitFor(() -> "Sorry No result Found !".equals(ShadowToast.getTextOfLatestToast()));

        AppTestSupport.searchView(activity).setQuery("broken", true);
        // A body that is not JSON fails to parse and takes the failure path, whose message
        // differs; it also closes the dialog and shows the arrow again.
        AppTestSupport.waitFor(() -> "No result Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentHome_layout_arrow).getVisibility());
    }
}
