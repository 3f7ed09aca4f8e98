package raltalix.hdvidenewapp.root;

import android.support.v4.app.Fragment;

/**
 * Base of every screen: its title names it in the back stack, and add() shows another screen
 * through the activity.
 */
public abstract class RootFragment extends Fragment {

    /**
     * @return the tag and back stack name of this fragment.
     */
    protected abstract String getTitle();

    /**
     * Shows the given fragment in place of this one, through the activity's fragment handler.
     */
    public void add(RootFragment fragment) {
        ((CustomeRootActivity) getActivity()).add(fragment);
    }
}
