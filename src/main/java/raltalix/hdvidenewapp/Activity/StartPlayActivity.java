/*
 * Plays one downloaded video. It reads the serialized file list and an index from its intent,
 * takes the file at that index, and starts a VideoView with standard media controls on that file's
 * absolute path.
 */
package raltalix.hdvidenewapp.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

import raltalix.hdvidenewapp.R;

/**
 * Plays the downloaded file at "pos" of the "songlist" extra.
 */
public class StartPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_play);
        ArrayList<File> songList = (ArrayList<File>) getIntent().getSerializableExtra("songlist");
        // "pos" defaults to 0 when absent; an index outside the list, or an intent without
        // "songlist", makes this line throw.
        File file = songList.get(getIntent().getIntExtra("pos", 0));
        VideoView videoView = findViewById(R.id.startPlay_videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.start();
    }
}
