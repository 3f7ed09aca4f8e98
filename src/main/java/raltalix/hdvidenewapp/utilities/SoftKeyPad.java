/*
 * Hides the on-screen keyboard through the system InputMethodManager, either for an activity's
 * whole window or for the window holding one EditText.
 */
package raltalix.hdvidenewapp.utilities;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyPad {

    /**
     * Helper method to hide keyboard.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static void hide(Activity activity) {
        // getSystemService returns Object, hence the cast to InputMethodManager.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The root view's window token identifies the activity window, so this works without
        // knowing which view has focus; 0 passes no hide flags.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getRootView().getWindowToken(),
                0);

    }

    /**
     * Helper method to hide keyboard opened for the given input widget.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static void hide(Activity activity, EditText inputWidget) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Here the token comes from the field itself, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(inputWidget.getWindowToken(), 0);
    }
}
