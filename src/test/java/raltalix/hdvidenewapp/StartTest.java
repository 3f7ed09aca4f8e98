/*
 * Checks how MainActivity starts and ends. The launcher intent names it, and it opens on Home with
 * the arrow hint, the action bar and the search action. Back leaves the downloads screen before it
 * finishes the activity.
 */
package raltalix.hdvidenewapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltalix.hdvidenewapp.Activity.MainActivity;
import raltalix.hdvidenewapp.Fragmnt.HomeFragment;
import raltalix.hdvidenewapp.Fragmnt.MyGalleryFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithSearchAction() {
        assertEquals(MainActivity.class.getName(), AppTestSupport.launchIntent().getComponent().getClassName());
        MainActivity activity = new AppTestSupport().start();

        assertTrue(AppTestSupport.top(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentHome_layout_arrow).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertNotNull(AppTestSupport.searchView(activity));
    }

    @Test
    public void backPopsThenFinishes() {
        MainActivity activity = new AppTestSupport().start();
        shadowOf(activity).clickMenuItem(R.id.mainMenu_downloads);
        assertTrue(AppTestSupport.top(activity) instanceof MyGalleryFragment);
        // Opening downloads a second time leaves two back stack entries, yet the assertions below
        // require one back press to return to Home.
        shadowOf(activity).clickMenuItem(R.id.mainMenu_downloads);
        assertTrue(AppTestSupport.top(activity) instanceof MyGalleryFragment);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        assertTrue(AppTestSupport.top(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        // With Home the only screen left, back finishes the activity instead of emptying the
        // container.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
