/*
 * Lists the video files in the All_Video_Downloader folder of external storage and opens a tapped
 * one in StartPlayActivity. onCreateView asks for write and read storage permission. Each
 * permission already granted runs localPhoneData at once, and each later grant reported to
 * onRequestPermissionsResult runs it too, so the scan can run more than once and rebuild the
 * adapter each time. The scan fills fileArrayList, which ItemListener sends to the player along
 * with the tapped position. The view also loads an interstitial ad that is shown one second after
 * it loads. Each detach adds a new HomeFragment.
 */
package raltalix.hdvidenewapp.Fragmnt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import raltalix.hdvidenewapp.Activity.StartPlayActivity;
import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.root.RootFragment;
import raltalix.hdvidenewapp.vidadapter.MusicAdapter;

public class MyGalleryFragment extends RootFragment {
    Activity activity;
    File myDirectory;
    ArrayList<File> fileArrayList;
    @BindView(R.id.fragmentPlayer_recyclerView_songs)
    RecyclerView rvSongs;
    private RecyclerView.Adapter adapter;
    /**
     * Both permission requests share this request code, which onRequestPermissionsResult matches.
     */
    static final int STORAGE = 0x1;
    AdView adView;
    private InterstitialAd interstitialAd;
    public static MyGalleryFragment newInstance() {
        return new MyGalleryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Every detach pushes a fresh HomeFragment through the inherited add.
        add(HomeFragment.newInstance());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_videos, container, false);
        // activity and the bound views must be ready before the permission requests, because a
        // granted permission scans immediately and fills rvSongs.
        activity = getActivity();
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, rootView);
        // Both requests share STORAGE. When both are already granted, localPhoneData runs twice
        // and the second scan replaces the first adapter.
        askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE);
        askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE);

        // The placement id comes from string resources. The listener is set before loadAd so that
        // onAdLoaded is received.
        interstitialAd = new InterstitialAd(getActivity(),getString(R.string.fb_inter));
        try{
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Toast toast = Toast.makeText(getActivity(), "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The Handler is created on the thread running onAdLoaded and shows the ad
                    // after 1000 ms, but only if it is still loaded and not invalidated at that
                    // moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                                interstitialAd.show();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Any exception while setting up or loading the ad is swallowed without output.
            interstitialAd.loadAd();
        }catch (Exception e){

        }
        return rootView;
    }
@Override
    public void onResume() {
        // Attaches the click listener to whichever adapter the last scan built. If no scan has
        // built one yet, the exception is printed and nothing is attached until a later resume.
        super.onResume();
    try {
        ((MusicAdapter)adapter).setOnItemClickListener(new ItemListener());
    } catch (Exception e) {
        e.printStackTrace();
    }
}
    /**
     * A granted permission scans right away. Otherwise the request is made under requestCode, in
     * the same way whether or not a rationale should be shown.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            localPhoneData();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the first requested permission instead of reading grantResults, and scans only
        // for the STORAGE request code.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case STORAGE:
                    localPhoneData();
                    break;
            }
        } else {
            Toast.makeText(activity, getString(R.string.all_permissionDenied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the tapped index together with the whole scanned fileArrayList, so the player can
     * index into the same list the rows were built from.
     */
    class ItemListener implements MusicAdapter.MyClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(int position, View v) {
            try {
                ((MusicAdapter)adapter).getItem(position);
                Intent i = new Intent(getActivity(), StartPlayActivity.class);
                i.putExtra("pos",position);
                i.putExtra("songlist", fileArrayList);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Sorry try again Request not complete", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new vertical-list adapter over results. The click listener is attached separately
     * in onResume.
     */
    private void setMyModules(List results) {
        try {
            rvSongs.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
            rvSongs.setLayoutManager(linearLayoutManager);
            adapter = new MusicAdapter(getActivity(), results);
            rvSongs.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the direct children of root/All_Video_Downloader are checked, with no descent into
     * subfolders. If the folder is missing or unreadable, listFiles returns null and the loop
     * throws; localPhoneData catches that and shows its toast.
     */
    private ArrayList<File> getInternalData(File root) {
        ArrayList<File> al = new ArrayList<>();
        File Dir = new File(root + "/All_Video_Downloader");
        File[] filesAndFolders = Dir.listFiles();
        for (File singleFile : filesAndFolders) {
            // Only an all-caps extension is folded to lower case: "clip.MP4" becomes "clip.mp4"
            // and matches, while a mixed-case "clip.Mp4" is left unchanged and is not listed.
            if (singleFile.getName().replace(".MP4", ".mp4").endsWith(".mp4")
                    || singleFile.getName().replace(".AVI", ".avi").endsWith(".avi")
                    || singleFile.getName().replace(".FLV", ".flv").endsWith(".flv")
                    || singleFile.getName().replace(".MOV", ".mov").endsWith(".mov")
                    || singleFile.getName().replace(".WMV", ".wmv").endsWith(".wmv")
                    || singleFile.getName().replace(".WEBM", ".webm").endsWith(".webm")
                    || singleFile.getName().replace(".MKV", ".mkv").endsWith(".mkv")
                    || singleFile.getName().replace(".ASF", ".asf").endsWith(".asf")
                    || singleFile.getName().replace(".MPG", ".mpg").endsWith(".mpg")
                    || singleFile.getName().replace(".MPEG-4", ".mpeg-4").endsWith(".mpeg-4")
                    || singleFile.getName().replace(".H.264", ".h.264").endsWith(".h.264")
                    || singleFile.getName().replace(".MPEG", ".mpeg").endsWith(".mpeg")
                    ) {
                al.add(singleFile);
            }
        }
        return al;
    }


    public void localPhoneData() {
        try {
            // If the scan throws, fileArrayList stays this empty list and the adapter from any
            // earlier scan stays in place.
            fileArrayList = new ArrayList<>();
            myDirectory = Environment.getExternalStorageDirectory();
            fileArrayList = getInternalData(myDirectory);
            setMyModules(fileArrayList);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),"No Downloaded Videos Found",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getTitle() {
        return "Download Video List";
    }

}
