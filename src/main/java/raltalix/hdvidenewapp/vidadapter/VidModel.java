/*
 * Holds one video's file path, thumbnail path and a selected flag; VidFolAdapter reads the
 * thumbnail path to load each row's image.
 */
package raltalix.hdvidenewapp.vidadapter;

public class VidModel {

    /**
     * Package-private fields, so classes in vidadapter can read them directly as well as through
     * the getters.
     */
    String str_path;
    String str_thumb;
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

}
