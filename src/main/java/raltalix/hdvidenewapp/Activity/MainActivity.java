/*
 * Decides which screen goes into the home_content container and relays results to it, and keeps no
 * screen state of its own. On a fresh start it adds Home, and the downloads item adds the gallery
 * on top through add from CustomeRootActivity. Permission answers reach the screen the fragment
 * manager currently holds in that container, so only the screen on top can receive them.
 */
package raltalix.hdvidenewapp.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import raltalix.hdvidenewapp.Fragmnt.HomeFragment;
import raltalix.hdvidenewapp.Fragmnt.MyGalleryFragment;
import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.root.CustomeRootActivity;

/**
 * Launcher: shows Home in home_content, and My Downloads from the options menu.
 */
public class MainActivity extends CustomeRootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragments itself, and adding Home again would stack a second copy over them.
        if (savedInstanceState == null) {
            add(HomeFragment.newInstance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the downloads item as handled; every other item, including ones the
        // fragments add to the menu, goes on to the base class.
        if (item.getItemId() == R.id.mainMenu_downloads) {
            add(MyGalleryFragment.newInstance());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragments ask for permissions through the activity, so the answer arrives here and is
     * handed on to the fragment on screen. Empty arrays mean the request was cancelled, as when a
     * second request comes while one is still open: there is no answer to hand on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment found by the container id is the one on top, so a screen hidden under it
        // never gets an answer meant for another request.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (fragment != null && permissions.length > 0) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
