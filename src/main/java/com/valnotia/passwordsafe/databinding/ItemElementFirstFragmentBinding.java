/*
 * Binds the item_element_first_fragment tile. It can be inflated on its own, or bound to the view
 * that FragmentSecondBinding finds for its include. bind() takes the root as itemCategory without
 * a lookup, then requires the three text views by id and throws a NullPointerException naming the
 * first one absent. Because the root is cast to ConstraintLayout, a layout whose top element
 * changes type fails with ClassCastException before any id is checked.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

/**
 * One category tile: its name, the stored (raw) name and the item count.
 */
public final class ItemElementFirstFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; taken from the root because an include may give it another id.
   */
  @NonNull
  public final ConstraintLayout itemCategory;

  @NonNull
  public final TextView textViewCategoryName;

  @NonNull
  public final TextView textViewCategoryNameReal;

  @NonNull
  public final TextView textViewCountItem;

  private ItemElementFirstFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCategory, @NonNull TextView textViewCategoryName,
      @NonNull TextView textViewCategoryNameReal, @NonNull TextView textViewCountItem) {
    this.rootView = rootView;
    this.itemCategory = itemCategory;
    this.textViewCategoryName = textViewCategoryName;
    this.textViewCategoryNameReal = textViewCategoryNameReal;
    this.textViewCountItem = textViewCountItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Binds the inflated root directly. FragmentSecondBinding calls bind() on its included view
    // instead, so both paths go through the same checks.
    View root = inflater.inflate(R.layout.item_element_first_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementFirstFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up: the root itself, a ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout itemCategory = (ConstraintLayout) rootView;

      // The three text views are looked up in this order, so a layout missing several of them
      // reports textView_category_name first.
      id = R.id.textView_category_name;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      id = R.id.textView_category_name_real;
      TextView textViewCategoryNameReal = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryNameReal == null) {
        break missingId;
      }

      id = R.id.textView_count_item;
      TextView textViewCountItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountItem == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as itemCategory, so both fields refer to the
      // same view.
      return new ItemElementFirstFragmentBinding((ConstraintLayout) rootView, itemCategory,
          textViewCategoryName, textViewCategoryNameReal, textViewCountItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
