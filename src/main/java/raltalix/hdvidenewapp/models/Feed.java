/*
 * Gson fills list from the "list" array of a search or related-videos reply; it stays null when
 * that key is absent.
 */
package raltalix.hdvidenewapp.models;

import java.util.ArrayList;

/**
 * Response body of the video searches: the API's list of videos.
 */
public class Feed {
    private ArrayList<Users> list;

    public ArrayList<Users> getList() {
        return list;
    }
}
