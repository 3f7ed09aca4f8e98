/*
 * Checks every ApiInterface call against a MockWebServer. Five replies are queued in call order;
 * each call's recorded path shows how its parameters are encoded, and its body shows what Gson
 * fills in. MockWebServer hands queued replies out first in, first out, so the calls must keep
 * this order.
 */
package raltalix.hdvidenewapp.rest;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltalix.hdvidenewapp.AppTestSupport;
import raltalix.hdvidenewapp.models.Feed;
import raltalix.hdvidenewapp.models.GetDownloadLinks;
import raltalix.hdvidenewapp.models.Users;

@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {
    @Test
    public void everyCallMapsToItsPathAndParses() throws Exception {
        MockWebServer server = new MockWebServer();
        String feed = "{\"list\":[{\"id\":\"x1\",\"title\":\"Cat one\",\"thumbnail_360_url\":\"http://host/1.jpg\"}]}";
        // The fourth body answers list(), whose fixed id and fields sit in the interface, and
        // LINKS answers getLinks.
        for (String body : new String[]{feed, feed, feed, "{\"id\":\"x5kbb77\",\"title\":\"Fixed\"}", AppTestSupport.LINKS}) {
            server.enqueue(new MockResponse().setBody(body));
        }
        server.start();
        ApiClient.BASE_URL = server.url("/").toString();
        // BASE_URL is set first because getClient reads it when building.
        ApiInterface api = ApiClient.getClient(null).create(ApiInterface.class);

        Users found = api.searchVideo("cats", 100, "id,title").execute().body().getList().get(0);
        // The comma in fields is percent-encoded as %2C in the query.
        assertEquals("/videos?search=cats&limit=100&fields=id%2Ctitle", server.takeRequest().getPath());
        assertEquals("x1", found.getId());
        assertEquals("Cat one", found.getTitle());
        assertEquals("http://host/1.jpg", found.getThumbnail_360_url());

        Feed related = api.searchRelated("x1", 5, "id").execute().body();
        assertEquals("/video/x1/related?limit=5&fields=id", server.takeRequest().getPath());
        assertEquals("x1", related.getList().get(0).getId());

        assertEquals(1, api.alllist().execute().body().getList().size());
        assertEquals("/videos?limit=5", server.takeRequest().getPath());

        assertEquals("Fixed", api.list().execute().body().getTitle());
        // list() takes no arguments: the id and the fields come from the interface itself, and
        // there the comma stays unencoded.
        assertEquals("/video/x5kbb77?fields=title,id", server.takeRequest().getPath());

        // getLinks takes a full URL that replaces the base URL; here it points back at the same
        // server.
        GetDownloadLinks links = api.getLinks(server.url("/process/?url=x1").toString()).execute().body();
        assertEquals("/process/?url=x1", server.takeRequest().getPath());
        assertEquals("Cat one", links.getTitle());
        // The space in the file URL comes back unchanged from the parsed body.
        assertEquals("http://host/cat 720.mp4", links.getUrls().get(1).getId());
        assertEquals("720p", links.getUrls().get(1).getLabel());
        server.shutdown();
    }
}
