/*
 * Plays a chosen video in an embedded player, lists related videos below it, and lets the user
 * download the current video in a chosen quality. The selected item arrives as the "users"
 * argument. onCreateView fetches that item's download links and searches for related items by its
 * title; Retrofit callbacks then fill globalReceiveList and rebuild the list adapter. onResume
 * loads the item into the player once for each new view, and a click on a related item switches
 * the player, the links and the list to that item. The download button goes through
 * askForPermission, which opens a quality dialog built from globalReceiveList; the chosen link is
 * queued with the system DownloadManager.
 */
package raltalix.hdvidenewapp.Fragmnt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.models.Feed;
import raltalix.hdvidenewapp.models.GetDownloadLinks;
import raltalix.hdvidenewapp.models.GetVidLinks;
import raltalix.hdvidenewapp.models.GlobalVidLinks;
import raltalix.hdvidenewapp.models.Users;
import raltalix.hdvidenewapp.rest.ApiClient;
import raltalix.hdvidenewapp.rest.ApiInterface;
import raltalix.hdvidenewapp.root.RootFragment;
import raltalix.hdvidenewapp.utilities.LogUtil;
import raltalix.hdvidenewapp.utilities.NetworkConnection;
import raltalix.hdvidenewapp.vidadapter.MListadapter;

/**
 * Lifecycle methods and callbacks share state through fields: users is the item shown,
 * globalReceiveList holds its links, vidURL and isQuality hold the quality choice, and
 * isPermission records that storage permission was already seen as granted.
 */
public class SelectedVideoFragment extends RootFragment implements View.OnClickListener {

    @BindView(R.id.fragmentPlayer_fab)
    FloatingActionButton btn_download;

    @BindView(R.id.fragmentPlayer_wv_player)
    PlayerWebView myPlayerWebView;

    @BindView(R.id.fragmentPlayer_recyclerView_songs)
    RecyclerView rvSongs;

    //for permission
    static final int STORAGE = 1;
    /**
     * Current item; an item click replaces it, so later link fetches and searches use the new one.
     */
    Users users;
    DownloadManager myDownloadManager;
    Activity activity;
    ArrayList<Users> songList;
    private ProgressDialog progressDialog;
    private RecyclerView.Adapter adapter;
    private int loadVideoOnResume = 1;
    private int vidPosition;
    ArrayList<GetVidLinks> vidList;
    /**
     * Null until VidCallback succeeds for the current item; passed as it stands to the quality
     * dialog.
     */
    ArrayList<GlobalVidLinks> globalReceiveList;
    /**
     * Sent as the result count of each related-video search.
     */
    int limit = 100;
    /**
     * Field list requested for each search result, sent as the thumbnail parameter.
     */
    String thumb = "thumbnail_360_url,id,title";
    /**
     * Link picked in the quality dialog; startDownload reads it.
     */
    String vidURL = null;
    /**
     * Makes only the first search of this instance show the progress dialog.
     */
    private boolean isFirst = true;
    /**
     * Set once permission is seen as granted, so the next askForPermission call opens the dialog
     * instead of only setting the flag.
     */
    private boolean isPermission = false;
    /**
     * True only between picking a quality and either downloading or closing the dialog.
     */
    private boolean isQuality = false;
    /**
     * Title returned with the download links, used as the download notification's title.
     */
    String title;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private com.google.android.gms.ads.InterstitialAd vInterstitialAd = null;

    public static SelectedVideoFragment newInstance() {
        return new SelectedVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_vid_player, container, false);
        activity = getActivity();
        StartAppAd.showAd(activity);

        // Requires a Parcelable "users" argument; the toString call on the next line assumes it is
        // present.
        users = getArguments().getParcelable("users");
        LogUtil.v("Selected Item.  " + users.toString());
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, rootView);
        // The view and its player are new, so onResume loads the video into it.
        loadVideoOnResume = 1;
        RegisterListenerOnViews();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading....");
        myDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // At creation this either requests storage permission or, if it is already granted, only
        // sets isPermission, so no dialog opens yet.
        askForPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE);
        //fetch download links and related videos for the selected item
        if (users != null) {
            getDownloadLinks();
            searchVideo(users.getTitle(), limit, thumb);
        }
        //arraylist initalize only once
        if (songList == null) {
            // songList outlives the view, so the adapter is built here only for a new fragment
            // instance; SearchVidCallBack later replaces both the list and the adapter.
            songList = new ArrayList<>();
            setModules(songList);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Value 1 means the player is new, so it loads the video on resume and the flag is
        // cleared; returning to the screen later does not restart playback.
        if (loadVideoOnResume == 1) {
            ((MListadapter) adapter).setOnItemClickListener(new SelectVidClick());
            myPlayerWebView.load(users.getId());
            myPlayerWebView.play();
            loadVideoOnResume = 0;
        }
        // WebView gained its own onPause and onResume at HONEYCOMB, so the player follows the
        // fragment only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myPlayerWebView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myPlayerWebView.onPause();
        }
        //show action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's WebView with its view, also when the fragment stays on the back
        // stack, so it stops loading and playing.
        if (myPlayerWebView != null) {
            myPlayerWebView.stopLoading();
            myPlayerWebView.release();
        }
    }

    /**
     * Each call builds a new adapter and sets the click listener on it.
     */
    private void setModules(List results) {
        // A failure while wiring the list is printed, and the RecyclerView keeps its previous
        // adapter.
        try {
            rvSongs.setHasFixedSize(true);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (1, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setReverseLayout(false);
            rvSongs.setLayoutManager(staggeredGridLayoutManager);
            adapter = new MListadapter(getActivity(), results);
            rvSongs.setAdapter(adapter);
            ((MListadapter) adapter).setOnItemClickListener(new SelectVidClick());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void RegisterListenerOnViews() {

        btn_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The download button does not open the dialog directly; it goes through the permission
        // check, which opens the dialog only when permission is in place.
        switch (view.getId()) {
            case R.id.fragmentPlayer_fab:
                askForPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE);
                break;
        }
    }

    /**
     * this method is use for fetch video from website
     *
     * @param data       query parameter
     * @param limit      number of search item in list
     * @param thumbnail  fields requested for each video
     *
     */

    @SuppressLint("WrongConstant")
    public void searchVideo(String data, int limit, String thumbnail) {

        // Without a connection no request is sent and only a toast appears.
        if (NetworkConnection.isInternetAvailable(getActivity())) {
            if (isFirst) {
                progressDialog.show();
                isFirst = false;
            }
            ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
            Call<Feed> call = apiService.searchVideo(data, limit, thumbnail);
            // SearchVidCallBack handles the reply later on the callback thread and dismisses the
            // progress dialog.
            call.enqueue(new SearchVidCallBack());
        } else {
            Toast.makeText(getActivity(), getString(R.string.all_error_internetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void getDownloadLinks() {
        // The previous video's links go first, so a failed request leaves none to download.
        globalReceiveList = null;
        if (NetworkConnection.isInternetAvailable(getActivity())) {
            ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
            // The current item's id is appended to a page address on the player's site and sent to
            // a link-extraction service; VidCallback fills vidList, title and globalReceiveList
            // from the reply.
            Call<GetDownloadLinks> call = apiService.getLinks("https://www.saveitoffline.com/process/?url=http://www.dailymotion.com/video/" + users.getId());
            call.enqueue(new VidCallback());
        } else {
            Toast.makeText(getActivity(), getString(R.string.all_error_internetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public ArrayList getVideosPlz() {
        ArrayList<GlobalVidLinks> videos = new ArrayList<>();
        // Copies only id and label from each link; an entry that throws shows a toast and is
        // skipped. For example, three links with a failing second one give two entries. Only
        // VidCallback calls this, and its catch covers a null vidList.
        for (int i = 0; i < vidList.size(); i++) {
            try {
                GlobalVidLinks link = new GlobalVidLinks();
                link.setId(vidList.get(i).getId());
                link.setLabel(vidList.get(i).getLabel());
                videos.add(link);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            }

        }
        return videos;
    }


    @SuppressLint("WrongConstant")
    private void showRadioButtonDialog(final ArrayList<GlobalVidLinks> radioList) {
        try {
            // custom dialog
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.download_option);
            RadioGroup rg = dialog.findViewById(R.id.radio_group);
            Button btnDownload = dialog.findViewById(R.id.btn_download);

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // Keeps onResume from reloading the player when the screen comes back after
                    // the download starts.
                    loadVideoOnResume = 0;
                    if (isQuality) {
                        startDownload();
                        dialog.dismiss();
                        isQuality = false;
                    } else {
                        Toast.makeText(getActivity(), "Please Select the Video Quality first.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Buttons are added in list order, so child index x in the group matches index x in
            // radioList; the change listener relies on this.
            for (int i = 0; i < radioList.size(); i++) {
                RadioButton rb = new RadioButton(getActivity()); // dynamically creating RadioButton and adding to RadioGroup.
                rb.setText(radioList.get(i).getLabel());
                rg.addView(rb);
            }

            dialog.show();
            rg.check(0);
            // Closing the dialog in any way clears isQuality, so a later dialog needs a new
            // choice.
            dialog.setOnDismissListener(new SelectQuality());
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Scans the children for the checked id. With three entries, checking the
                    // second button sets vidURL to the second entry's id and marks a quality as
                    // chosen.
                    int childCount = group.getChildCount();
                    for (int x = 0; x < childCount; x++) {
                        RadioButton btn = (RadioButton) group.getChildAt(x);
                        if (btn.getId() == checkedId) {
                            isQuality = true;
                            vidURL = radioList.get(x).getId();
                            btn.setChecked(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A null radioList throws in the loop above and ends here with the server-processing
            // toast, for example when the links have not arrived yet.
            e.printStackTrace();
            Toast.makeText(getContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    private void startDownload() {
        try {
            // Only spaces are encoded, so "a b.mp4" becomes "a%20b.mp4"; other characters are
            // passed through unchanged.
            vidURL = vidURL.replace(" ", "%20");
            Uri Download_Uri = Uri.parse(vidURL);
            // The name is "downloader_" plus the current time down to the second, in the default
            // locale, plus ".mp4".
            String fileName = "downloader_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".mp4";
            final File myDir = new File("/All_Video_Downloader");
            myDir.mkdirs();
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setTitle(title);
            request.setDescription(getString(R.string.downloadingFile));
            // The file is saved in this folder under the public external storage root.
            request.setDestinationInExternalPublicDir("/All_Video_Downloader", fileName);
            // The notification stays visible while the download runs and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            myDownloadManager.enqueue(request);
            Toast.makeText(getActivity(),"Downloading start in background And Found in All Video Downloader Folder in Storage",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A null vidURL throws on the replace call above and ends here with the server-down
            // toast.
            Toast.makeText(getActivity(), getString(R.string.serverDown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * this method is call when all request done and data show in list
     */
    private void dismissProgress() {
        try {
            // Dismisses only if the dialog is showing, so later searches, which never show it, do
            // nothing here.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this method is use for check permission of store
     *
     * @param permission permission name
     * @param requestid  request code
     */
    @SuppressLint("WrongConstant")
    private void askForPermission(String permission, Integer requestid) {
        // There are three outcomes. If permission is missing, it is requested, and both branches
        // send the same request. If it is granted and isPermission is set, the quality dialog
        // opens. If it is granted the first time, only isPermission is set. For example, when
        // onCreateView runs on a device that already granted it, the flag is set, and the first
        // button press opens the dialog.
        if (ContextCompat.checkSelfPermission(activity,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestid);

            } else {

                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestid);

            }
        } else if (isPermission) {

            try {
                showRadioButtonDialog(globalReceiveList);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
            }
        } else {
            isPermission = true;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state instead of grantResults.
        if (ContextCompat.checkSelfPermission(activity,
                permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            // Only STORAGE is handled; any other request code does nothing, even when permission
            // is granted.
            switch (requestCode) {
                case STORAGE:
                    isPermission = true;
                    // Passes globalReceiveList as it is now; if the links have not arrived,
                    // showRadioButtonDialog catches the failure and shows a toast.
                    showRadioButtonDialog(globalReceiveList);
                    break;
            }

        } else {

            Toast.makeText(activity, getString(R.string.all_permissionDenied), Toast.LENGTH_SHORT).show();
        }

    }

    class SearchVidCallBack implements Callback<Feed> {
        /**
         * call backs when data is receive from server
         */
        @Override
        public void onResponse(Call<Feed> call, Response<Feed> response) {
            try {
                //clear all list
                if (songList.size() != 0) {
                    // Clears the list the current adapter holds before the reply's list replaces
                    // the field.
                    songList.clear();
                }

                // A null body throws here and is caught, so setModules is skipped.
                songList = response.body().getList();
                //set Module after getting videos
                setModules(songList);

            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success and after caught errors alike, and onFailure also dismisses, so
            // the progress dialog closes after any reply.
            dismissProgress();
        }

        @Override
        public void onFailure(Call<Feed> call, Throwable t) {
            dismissProgress();
        }
    }

    class VidCallback implements Callback<GetDownloadLinks> {

        @Override
        public void onResponse(Call<GetDownloadLinks> call, Response<GetDownloadLinks> response) {
            try {
                // A null body throws here and is caught, and globalReceiveList stays null.
                vidList = response.body().getUrls();
                // Read only after getUrls succeeds; a null body skips both this line and the
                // rebuild of globalReceiveList.
                title = response.body().getTitle();
                globalReceiveList = getVideosPlz();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<GetDownloadLinks> call, Throwable t) {

        }
    }

    class SelectQuality implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {

            // Pairs with the button handler: a download needs a quality picked during the same
            // showing of the dialog.
            isQuality = false;
        }
    }

    class SelectVidClick implements MListadapter.MyClickListener {

        @Override
        public void onItemClick(int position, View view) {
            // The player loads the clicked item here, so onResume does not reload it. The download
            // links, related list and player all switch to the clicked item.
            loadVideoOnResume = 0;
            vidPosition = position;
            try {
                // Takes the item at the clicked position from the adapter. A stale position throws
                // and is caught before any request, so the player stays on the old item.
                users = ((MListadapter) adapter).getItem(position);
                getDownloadLinks();
                searchVideo(users.getTitle(), limit, thumb);
                myPlayerWebView.load(users.getId());
                myPlayerWebView.play();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getTitle() {
        // Fixed title for this screen, supplied to RootFragment.
        return "Videos";
    }
}
