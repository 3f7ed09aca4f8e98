/*
 * Lets the Robolectric tests drive the app as a user would. serveSearches has to run before start,
 * because it points ApiClient.BASE_URL at the local server and the app reads that setting whenever
 * it builds a client. start then launches MainActivity from the launcher intent and drains the
 * main looper. The view helpers lay a RecyclerView out so that its rows exist as children. waitFor
 * polls the looper because network answers arrive on other threads and are posted back to it. The
 * server and controller fields are shared with the tests, which shut the server down afterwards.
 */
package raltalix.hdvidenewapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import raltalix.hdvidenewapp.Activity.MainActivity;
import raltalix.hdvidenewapp.rest.ApiClient;

/**
 * Starts the launcher as the host does, with the API setting pointed at a local MockWebServer
 * that answers a search by its query, and waits for the app's callbacks on the main looper.
 */
public class AppTestSupport {
    /** A links service answer: a title and one URL per quality label. */
    public static final String LINKS = "{\"title\":\"Cat one\",\"urls\":["
            + "{\"id\":\"http://host/cat 360.mp4\",\"label\":\"360p\"},"
            + "{\"id\":\"http://host/cat 720.mp4\",\"label\":\"720p\"}]}";
    public final MockWebServer server = new MockWebServer();
    public ActivityController<MainActivity> controller;

    /** Serves {"list":[...]} with one video per title; ids are the titles lower-cased without spaces. */
    public static String feed(String... titles) {
        // For feed("Cat one") the result is {"list":[{"id":"catone","title":"Cat
        // one","thumbnail_360_url":"/thumb.jpg"}]}; titles go in unescaped, so they must not
        // contain quotes.
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < titles.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(titles[i].toLowerCase().replace(" ", ""))
                    .append("\",\"title\":\"").append(titles[i])
                    .append("\",\"thumbnail_360_url\":\"/thumb.jpg\"}");
        }
        return json.append("]}").toString();
    }

    /** Answers GET /videos?search=Q with the feed given for Q, anything else with 404. */
    public void serveSearches(final String... queryAndFeed) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String search = request.getRequestUrl().queryParameter("search");
                // Arguments alternate query and body, so the loop steps by two; a request without
                // a search parameter reads null, matches nothing and falls through to 404.
                for (int i = 0; i < queryAndFeed.length; i += 2) {
                    if (queryAndFeed[i].equals(search)) {
                        return new MockResponse().setBody(queryAndFeed[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start so the URL carries the port the server actually took; BASE_URL is
        // static, so it stays pointed here until something sets it again.
        ApiClient.BASE_URL = server.url("/").toString();
    }

    /** The manifest's launcher intent, as the host starts the app. */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("raltalix.hdvidenewapp");
    }

    public MainActivity start() {
        // Sets up PicassoProvider so that Picasso has the application context before any row loads
        // a thumbnail.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs the activity through create, start, resume and visible, so the options menu
        // and its search action exist once it returns.
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        // Runs fragment transactions and other work posted to the main looper during launch, so
        // Home is in the container when start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static SearchView searchView(MainActivity activity) {
        return (SearchView) MenuItemCompat.getActionView(
                shadowOf(activity).getOptionsMenu().findItem(R.id.homeMenu_search));
    }

    public static Fragment top(MainActivity activity) {
        // Idles first so that transactions posted by a click or a back press are applied before
        // the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    /** Lays the rows out on a tall screen, so that every row is a child view. */
    public static void layOut(RecyclerView recyclerView) {
        // With a fixed height of 4000 pixels every row of these short lists fits, so RecyclerView
        // creates a child for each; at a phone-sized height only the visible rows would exist.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
    }

    /** The texts of the given TextView in each laid-out row. */
    public static List<String> rowTexts(RecyclerView recyclerView, int textId) {
        layOut(recyclerView);
        List<String> texts = new ArrayList<>();
        // Children come in layout order from the top, so child i here is adapter position i
        // because every row was laid out.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds, as callbacks come from OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds with 10 ms sleeps, about five seconds plus the condition's own time;
        // the sleep gives OkHttp's threads time to post their results.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
