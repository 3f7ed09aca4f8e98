package raltalix.hdvidenewapp.root;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base activity that offers back presses to the top fragment first and finishes once the back
 * stack is empty.
 */
public abstract class CustomeRootActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;
    private AddCurrentFragment fragmentHandler;
    FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangeListener();

    /**
     * Called when the backstack state changes.
     */
    private void onBackStackChangedEvent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get fragment manager and create fragment handler
        fragmentManager = getSupportFragmentManager();
        fragmentHandler = new AddCurrentFragment(fragmentManager);
        // Paired with the removal in onDestroy.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
    }

    @Override
    protected void onDestroy() {
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
        // fragmentManager is null from here on, so nothing may use it after onDestroy.
        fragmentManager = null;
        super.onDestroy();
    }

    /**
     * Pops one back stack entry per click, for a navigation back control.
     */
    final View.OnClickListener navigationBackPressListener = new BackStackListener();

    /**
     * Add a new fragment to the view
     *
     * @param fragment the new fragment that we will now display
     */
    public void add(RootFragment fragment) {
        fragmentHandler.add(fragment);
    }

    /**
     * Handle the back button if possible. Let's first pass the back button into our fragments if
     * possible.
     */
    @Override
    public void onBackPressed() {
        if (!sendBackPressToFragmentOnTop()) {
            super.onBackPressed();

            // No fragments left in the view; finish the application.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            }
        }
    }


    /**
     * @return true if a fragment on top of the container handled the back button event. In this scenario where {@link BackButtonFragment} is a fragment that extends {@link RootFragment} this
     * will work like onBackPressed() for that {@link RootFragment} class if this is called
     * before {@link CustomeRootActivity#onBackPressed()}
     */
    private boolean sendBackPressToFragmentOnTop() {
        final RootFragment fragmentOnTop = fragmentHandler.getCurrentFragment();
        // False when no fragment is on top or it does not implement BackButtonFragment, so the
        // activity handles the press.
        return fragmentOnTop != null
                && fragmentOnTop instanceof BackButtonFragment
                && ((BackButtonFragment) fragmentOnTop).onBackPressed();
    }

    class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

        @Override
        public void onBackStackChanged() {
            onBackStackChangedEvent();
        }
    }

    class BackStackListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            fragmentManager.popBackStack();
        }
    }
}
