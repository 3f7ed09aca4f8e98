/*
 * Plain holder pairing an id string with a label string, each read and written only through its
 * getter and setter.
 */
package raltalix.hdvidenewapp.models;

public class GlobalVidLinks {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
