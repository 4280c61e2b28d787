/*
 * Binds the map_search_list layout. Its RelativeLayout root holds a results ListView, a
 * search-hint group, an empty-state group with an image and a text, a progress RelativeLayout with
 * a VipProgressBar, and a repeat button. Callers either go through inflate, which builds the view
 * tree and delegates to bind, or call bind on a tree that already exists. bind resolves the eight
 * child views in a fixed order. It either returns a fully populated binding or throws an exception
 * naming the first view it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class MapSearchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  /**
   * Here progress is a RelativeLayout, and the VipProgressBar is the separate progressBar field.
   * In MapPanelBinding the same R.id.progress resolves to a VipProgressBar, so each binding's
   * field type follows its own layout, not the ID.
   */
  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final VipProgressBar progressBar;

  @NonNull
  public final AppCompatButton repeatButton;

  @NonNull
  public final LinearLayout searchHint;

  private MapSearchListBinding(@NonNull RelativeLayout rootView, @NonNull ListView content,
      @NonNull LinearLayout empty, @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull RelativeLayout progress, @NonNull VipProgressBar progressBar,
      @NonNull AppCompatButton repeatButton, @NonNull LinearLayout searchHint) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.repeatButton = repeatButton;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. The root is attached below only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.map_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Because id is updated before
    // each search, the code after the block reports the right view. For example, if content, empty
    // and empty_img are found but empty_text is absent, the block ends with id equal to
    // R.id.empty_text.
    missingId: {
      id = R.id.content;
      ListView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, R.id.empty_img);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = ViewBindings.findChildViewById(rootView, R.id.repeat_button);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.search_hint;
      LinearLayout searchHint = ViewBindings.findChildViewById(rootView, R.id.search_hint);
      if (searchHint == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast still throws if the root is not
      // a RelativeLayout.
      return new MapSearchListBinding((RelativeLayout) rootView, content, empty, emptyImg,
          emptyText, progress, progressBar, repeatButton, searchHint);
    }
    // The numeric ID becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
