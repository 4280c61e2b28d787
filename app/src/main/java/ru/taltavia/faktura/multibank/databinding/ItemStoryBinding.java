/*
 * Binds item_story, a CardView holding three ImageViews and a title TextView. inflate builds the
 * tree from R.layout.item_story and calls bind, which looks up story_foreground, story_image,
 * story_marker and story_title in that order, stops at the first one absent and reports its
 * resource name in a NullPointerException. The four views found are stored in public final fields.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView storyForeground;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final ImageView storyMarker;

  @NonNull
  public final TextView storyTitle;

  private ItemStoryBinding(@NonNull CardView rootView, @NonNull ImageView storyForeground,
      @NonNull ImageView storyImage, @NonNull ImageView storyMarker, @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.storyForeground = storyForeground;
    this.storyImage = storyImage;
    this.storyMarker = storyMarker;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it names exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.story_foreground;
      // The assignment to ImageView is unchecked: if the view with this id has another type, the
      // failure is a ClassCastException here rather than the missing-view error below.
      ImageView storyForeground = ViewBindings.findChildViewById(rootView, id);
      if (storyForeground == null) {
        break missingId;
      }

      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.story_marker;
      ImageView storyMarker = ViewBindings.findChildViewById(rootView, id);
      if (storyMarker == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all four lookups pass, so a missing child is
      // reported before a wrong root type.
      return new ItemStoryBinding((CardView) rootView, storyForeground, storyImage, storyMarker,
          storyTitle);
    }
    // Only the first absent id is reported; if story_image and story_title were both missing, the
    // message would name story_image alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
