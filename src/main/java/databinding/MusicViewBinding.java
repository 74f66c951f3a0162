/*
 * A binding for the music controls. inflate builds the layout and optionally adds it to parent,
 * then the constructor looks up the container, the icon, three playback buttons and two texts
 * once. getRoot returns the container view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.R;

/**
 * View binding of music_view.
 */
public final class MusicViewBinding implements ViewBinding {
    public final LinearLayout container;
    public final ImageView iconButton;
    public final ImageButton previousButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final TextView titleText;
    public final TextView artistText;

    private MusicViewBinding(View root) {
        container = root.findViewById(R.id.music_container);
        iconButton = root.findViewById(R.id.icon_button);
        previousButton = root.findViewById(R.id.previous_button);
        playButton = root.findViewById(R.id.play_button);
        nextButton = root.findViewById(R.id.next_button);
        titleText = root.findViewById(R.id.title_text);
        artistText = root.findViewById(R.id.artist_text);
    }

    public static MusicViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root that the lookups
        // search; inflating with attach would return parent instead.
        View root = inflater.inflate(R.layout.music_view, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MusicViewBinding(root);
    }

    @Override
    public View getRoot() {
        return container;
    }
}
