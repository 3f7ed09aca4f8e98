package raltalix.hdvidenewapp.root;

/**
 * Lets the top RootFragment consume back presses before the activity handles them.
 */
public interface BackButtonFragment {
    /**
     * Called from within the overridden Activity OnBackPressed() method so you can handle
     * pressing the back button in a fragment.
     *
     * @return true if the press was handled, false if the event should still propagate up the chain.
     */
    boolean onBackPressed();
}
