package raltalix.hdvidenewapp.root;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.utilities.LogUtil;

/**
 * Adds fragments to home_content and reads back the top one, using the back stack entry name as
 * the fragment tag.
 */
public class AddCurrentFragment {

    @NonNull
    private final FragmentManager fragmentManager;

    public AddCurrentFragment(@NonNull final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * @return the current fragment in the view.
     */
    @Nullable
    public RootFragment getCurrentFragment() {
        // With an empty back stack there is no top entry to look up, so null is returned.
        if (fragmentManager.getBackStackEntryCount() == 0) return null;

        // Relies on add() using the title both as tag and back stack name; the cast throws if that
        // tag holds a non-RootFragment.
        return (RootFragment) fragmentManager.findFragmentByTag(
                fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).
                        getName());
    }

    public void add(final RootFragment fragment) {
        final RootFragment mFragment = getCurrentFragment();

        // If the fragment is the same, don't add it
        if (mFragment != null && mFragment.getClass() == fragment.getClass()) {
            LogUtil.i("Fragment Manager: Tried to add a " +
                    "fragment of the same type to the backstack. This may be done on purpose in " +
                    "some circumstances but generally should be avoided.");
            return;
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace loads the fragment into the View
        // addToBackStack() adds the fragment to the backstack so it can later be popped.
        fragmentTransaction.replace(R.id.home_content, fragment, fragment.getTitle());
        // Same title as the tag, which getCurrentFragment needs to find this fragment again.
        fragmentTransaction.addToBackStack(fragment.getTitle());
        // A commit after state is saved is not rejected, but it may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
