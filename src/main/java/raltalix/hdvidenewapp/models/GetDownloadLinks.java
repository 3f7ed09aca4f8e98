/*
 * Holds a title and a list of GetVidLinks entries; ApiInterface.getLinks declares it as the
 * response body type for a request to a full URL.
 */
package raltalix.hdvidenewapp.models;

import java.util.ArrayList;

public class GetDownloadLinks {
    private String title;
    private ArrayList<GetVidLinks> urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GetVidLinks> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<GetVidLinks> urls) {
        this.urls = urls;
    }
}
