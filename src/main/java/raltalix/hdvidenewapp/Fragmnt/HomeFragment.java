/*
 * Searches for videos from the action-bar search box and lists the results in a single-column
 * grid; tapping a result opens SelectedVideoFragment for that video. A submitted query goes from
 * onQueryTextSubmit to searchVideo, which enqueues a Retrofit call. Its MyCallBackListener
 * replaces songList and calls setModules, which builds a new MListadapter with a
 * VideoClickListener over that list. The instance is retained across recreation, so onCreateView
 * can rebuild the list from the last results. layout_arrow is shown while there are no results.
 */
package raltalix.hdvidenewapp.Fragmnt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import raltalix.hdvidenewapp.R;
import raltalix.hdvidenewapp.models.Feed;
import raltalix.hdvidenewapp.models.Users;
import raltalix.hdvidenewapp.rest.ApiClient;
import raltalix.hdvidenewapp.rest.ApiInterface;
import raltalix.hdvidenewapp.root.RootFragment;
import raltalix.hdvidenewapp.utilities.NetworkConnection;
import raltalix.hdvidenewapp.utilities.SoftKeyPad;
import raltalix.hdvidenewapp.vidadapter.MListadapter;

public class HomeFragment extends RootFragment implements View.OnClickListener, SearchView.OnQueryTextListener {
    @BindView(R.id.fragmentHome_recyclerView_category)
    RecyclerView rvCategory;
    @BindView(R.id.fragmentHome_layout_arrow)
    LinearLayout layout_arrow;
    private Activity activity;
    private RecyclerView.Adapter adapter;
    private ProgressDialog loadProgressDialog;
    ArrayList<Users> songList;
    /**
     * Passed unchanged by onQueryTextSubmit as the result count and the comma-separated field list
     * for every search request.
     */
    int limit=100;
    String thumb="thumbnail_360_url,id,title";
    /**
     * Records the index of the last tapped result.
     */
    private int position;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps songList and adapter alive across configuration changes,
        // which lets the branch in onCreateView reuse earlier results instead of starting empty.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws, since the catch only prints the error.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_download_home, container, false);
            setHasOptionsMenu(true);
            // activity must be set here before any search, because searchVideo passes it to
            // ApiClient.getClient.
            activity = getActivity();
            ButterKnife.bind(this, view);
            RegisterListenerViews();
            StartAppAd.showAd(activity);
            // The dialog is created on every view creation; searchVideo shows it and both callback
            // paths dismiss it.
            loadProgressDialog = new ProgressDialog(getContext());
            loadProgressDialog.setTitle("Please Wait");
            loadProgressDialog.setMessage("Searching....");
            // songList is null only on the first creation: an empty list gives an adapter with
            // zero rows and a visible arrow. A retained instance takes the else branch and
            // rebuilds the adapter only when earlier results exist.
            if (songList == null) {
                songList = new ArrayList<>();
                System.out.println("singlist==3"+songList);
                setModules(songList);
                System.out.println("singlist==3"+songList);
                layout_arrow.setVisibility(View.VISIBLE);
            } else {
                if (songList.size() != 0) {
                    setModules(songList);
                    layout_arrow.setVisibility(View.GONE);
                } else {
                    layout_arrow.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("singlist==4"+songList);
        return view;
    }

    /**
     * Re-attaches the click listener to the current adapter, which setModules must already have
     * created during onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MListadapter)adapter).setOnItemClickListener(new VideoClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        MenuItem menuItem = menu.findItem(R.id.homeMenu_search);
        // The search view's submit events go to this fragment's onQueryTextSubmit; expand and
        // collapse go to MenuListener.
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuListener());
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
    }

    //it handles expanding and collapsing of the search menu item
    class MenuListener implements MenuItemCompat.OnActionExpandListener {
        /**
         * Returning true from both callbacks lets the action view expand and collapse with no
         * extra handling.
         */
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            return true;
        }
    }
    public void RegisterListenerViews() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getTitle() {
        return "Home";
    }


    /**
     * Each call replaces the adapter with a new one over the given list, laid out in one vertical
     * column, and attaches a fresh click listener. Hiding the keyboard afterwards leaves the
     * results visible after a submit. Any exception is only printed.
     */
    private void setModules(List results) {
        try{
            rvCategory.setHasFixedSize(true);
            StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setReverseLayout(false);
            rvCategory.setLayoutManager(staggeredGridLayoutManager);
            adapter = new MListadapter(getActivity(),results);
            rvCategory.setAdapter(adapter);
            ((MListadapter) adapter).setOnItemClickListener(new VideoClickListener());
            SoftKeyPad.hide(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves the tapped row to its Users item and passes it, under the key "users", to a new
     * SelectedVideoFragment shown through the inherited add.
     */
    class VideoClickListener implements MListadapter.MyClickListener {
        @Override
        public void onItemClick(int position,View v) {
            try{
                HomeFragment.this.position = position;
                try {
                    Users users = ((MListadapter)adapter).getItem(position);
                    Bundle args = new Bundle();
                    args.putParcelable("users",users);
                     SelectedVideoFragment selectedVideoFragment = SelectedVideoFragment.newInstance();
                    selectedVideoFragment.setArguments(args);
                    add(selectedVideoFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void adShow(){
    }

    /**
     * Returning true marks the submit as handled by this fragment.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        searchVideo(s,limit,thumb);
        return true;
    }
    @SuppressLint("WrongConstant")
    public void searchVideo(String search, int limit, String fields) {
        if(NetworkConnection.isInternetAvailable(getActivity())) {
            loadProgressDialog.show();
            ApiClient.getClient(activity).create(ApiInterface.class).searchVideo(search,limit,fields).enqueue(new MyCallBackListener());
        }else {
            Toast.makeText(getActivity(), getString(R.string.all_error_internetConnection), Toast.LENGTH_SHORT).show();
        }
    }
    class MyCallBackListener implements Callback<Feed> {
        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(Call<Feed> call, Response<Feed> response) {
            try{
                // The old list is emptied before songList is pointed at the new response list. If
                // response.body() is null, the NullPointerException is caught before reassignment,
                // so songList stays the emptied old list and the check below shows the no-result
                // toast.
                if(songList.size()!=0){
                    songList.clear();
                }
                songList = response.body().getList();
                System.out.println("singlist==1"+songList);
                if (songList.size() != 0) {
                    layout_arrow.setVisibility(View.GONE);
                }
                setModules(songList);
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (IllegalStateException e1){
                e1.printStackTrace();
            }
            // This runs after the try/catch, so an empty result or a caught failure both end with
            // the toast and the dialog dismissed.
            if (songList.isEmpty()){
                Toast.makeText(getContext(), "Sorry No result Found !", Toast.LENGTH_SHORT).show();
            }
            if (loadProgressDialog.isShowing()){
                loadProgressDialog.dismiss();
            }


        }
        @SuppressLint("WrongConstant")
        @Override
        public void onFailure(Call<Feed> call, Throwable t) {
            // A failed call leaves songList and the current adapter as they were; it only closes
            // the dialog and shows a toast.
            if (loadProgressDialog.isShowing()) {
                loadProgressDialog.dismiss();
            }
            Toast.makeText(getContext(), "No result Found", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
