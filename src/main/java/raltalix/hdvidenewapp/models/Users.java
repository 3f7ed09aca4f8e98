/*
 * Holds one video record that Gson fills from the API's own field names, and is Parcelable so it
 * can travel in a fragment's arguments bundle under "users". writeToParcel and CREATOR must handle
 * the three strings in the same order, id, title, thumbnail_360_url, or the fields come back
 * swapped.
 */
package raltalix.hdvidenewapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the API: its id, title and thumbnail URL, under the API's own field names.
 */
public class Users implements Parcelable {
    private String id;
    private String title;
    private String thumbnail_360_url;

    public static final Creator<Users> CREATOR = new Creator<Users>() {
        @Override
        public Users createFromParcel(Parcel in) {
            // Fields are set directly rather than through a constructor, so a new field has to be
            // added to both this read sequence and writeToParcel.
            Users users = new Users();
            users.id = in.readString();
            users.title = in.readString();
            users.thumbnail_360_url = in.readString();
            return users;
        }

        @Override
        public Users[] newArray(int size) {
            return new Users[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_360_url() {
        return thumbnail_360_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail_360_url);
    }
}
