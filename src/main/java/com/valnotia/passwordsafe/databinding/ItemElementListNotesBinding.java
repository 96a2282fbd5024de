/*
 * Holds typed references to the root and three child views of one inflated item_element_list_notes
 * layout. Both inflate overloads funnel into bind, the only path that builds an instance. bind
 * checks the three IDs in a fixed order before constructing anything, so a partly bound object is
 * never created.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopyNotes;

  @NonNull
  public final TextView etCatElementNotes;

  @NonNull
  public final TextView tvCatElementNotes;

  private ItemElementListNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyNotes, @NonNull TextView etCatElementNotes,
      @NonNull TextView tvCatElementNotes) {
    this.rootView = rootView;
    this.btnCopyNotes = btnCopyNotes;
    this.etCatElementNotes = etCatElementNotes;
    this.tvCatElementNotes = tvCatElementNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent. The root is inflated detached and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as the layout root rather than the parent. addView then
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.item_element_list_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListNotesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so on a break it holds the first ID not found. With
    // btnCopyNotes present but etCatElementNotes absent, the exception names etCatElementNotes,
    // and tvCatElementNotes is never looked up.
    missingId: {
      id = R.id.btnCopyNotes;
      Button btnCopyNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyNotes == null) {
        break missingId;
      }

      id = R.id.etCatElementNotes;
      TextView etCatElementNotes = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementNotes == null) {
        break missingId;
      }

      id = R.id.tvCatElementNotes;
      TextView tvCatElementNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementNotes == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemElementListNotesBinding((ConstraintLayout) rootView, btnCopyNotes,
          etCatElementNotes, tvCatElementNotes);
    }
    // The thrown type is NullPointerException, not a resource exception, so a caller that wants to
    // handle a missing view has to catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
