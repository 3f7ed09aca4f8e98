/*
 * Gson maps each object of a links reply's "urls" array onto these two fields, for example id a
 * file URL and label "720p".
 */
package raltalix.hdvidenewapp.models;

/**
 * One link entry of GetDownloadLinks: the video URL as id, and its quality label.
 */
public class GetVidLinks {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
