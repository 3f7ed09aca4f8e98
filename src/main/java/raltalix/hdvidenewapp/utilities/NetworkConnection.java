/*
 * Tells whether the device is online by asking the connectivity service for its active network
 * before the app makes a request.
 */
package raltalix.hdvidenewapp.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

    /**
     * @return true when the device has an active network that is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, as the search test
        // sets up, so null counts as offline rather than failing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
