/*
 * Inflates or wraps a list row layout whose LinearLayout root holds a TextView named
 * categoryNameTextView and a plain View named colorRectangle. inflate loads the layout and hands
 * the root to bind, which finds both children by id before building the holder, so neither field
 * is ever null.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ListCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryNameTextView;

  /**
   * Typed as plain View, so whatever widget carries this id binds, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View colorRectangle;

  private ListCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryNameTextView, @NonNull View colorRectangle) {
    this.rootView = rootView;
    this.categoryNameTextView = categoryNameTextView;
    this.colorRectangle = colorRectangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the row's root for bind; the parent only supplies layout
    // params, and attaching is done below if asked.
    View root = inflater.inflate(R.layout.list_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCategoryLayoutBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    // The children are checked in the order written, so if both are missing the error names
    // categoryNameTextView, the first one.
    missingId: {
      id = R.id.categoryNameTextView;
      TextView categoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.colorRectangle;
      View colorRectangle = ViewBindings.findChildViewById(rootView, id);
      if (colorRectangle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ListCategoryLayoutBinding((LinearLayout) rootView, categoryNameTextView,
          colorRectangle);
    }
    // Only a failed lookup reaches here, with id still holding that child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
