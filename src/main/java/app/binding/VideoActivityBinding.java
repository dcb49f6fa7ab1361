/*
 * Inflates and binds the video screen: a FrameLayout root with a toolbar and a YouTubePlayerView.
 * The inflate overloads build the tree from activity_video and pass it to bind. bind requires the
 * toolbar, then the player, and throws NullPointerException naming the first missing id. The
 * constructor stores both views along with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ro.galnevo.discover.albaiulia.R;

public final class VideoActivityBinding implements ViewBinding {
  private final FrameLayout root;

  public final Toolbar toolbar;

  public final YouTubePlayerView player;

  private VideoActivityBinding(
      @NonNull FrameLayout root,
      @NonNull Toolbar toolbar,
      @NonNull YouTubePlayerView player) {
    this.root = root;
    this.toolbar = toolbar;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null and
    // receives the root below.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    // Records which id is being looked up for the error message.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      // The player field is looked up under youtube_player_view.
      YouTubePlayerView player = ViewBindings.findChildViewById(rootView, R.id.youtube_player_view);
      if (player == null) {
        break missingId;
      }

      return new VideoActivityBinding((FrameLayout) rootView, toolbar, player);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
