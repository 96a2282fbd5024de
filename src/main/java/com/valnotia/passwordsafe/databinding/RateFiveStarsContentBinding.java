/*
 * Inflates or wraps a rating prompt layout whose RelativeLayout root holds a title LinearLayout, a
 * RatingBar, two TextViews and a plain View. inflate loads the layout and passes the new root to
 * bind, which resolves all five children by id. A binding is built only when every child is found;
 * otherwise bind throws NullPointerException naming the first absent id.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class RateFiveStarsContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Plain View, so any widget class with the id view binds here.
   */
  @NonNull
  public final View view;

  private RateFiveStarsContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutTitle, @NonNull RatingBar ratingBar, @NonNull TextView text,
      @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ratingBar = ratingBar;
    this.text = text;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateFiveStarsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateFiveStarsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's own RelativeLayout root, which bind casts; the
    // parent only shapes layout params, and attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.rate_five_stars_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateFiveStarsContentBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    // The lookups run layout_title, ratingBar, text, title, then view; if both text and view are
    // missing, the error reports text, because the block exits at the first null.
    missingId: {
      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView really is a RelativeLayout.
      return new RateFiveStarsContentBinding((RelativeLayout) rootView, layoutTitle, ratingBar,
          text, title, view);
    }
    // The message carries the resolved resource name, such as the one for ratingBar, rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
