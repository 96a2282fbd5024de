/*
 * Binds the fragment_first layout to its add button, category grid and progress bar. bind() looks
 * the three up by id and stops at the first missing one, throwing a NullPointerException that
 * names it. Only when all three are found does it cast the root to RelativeLayout and build the
 * binding. inflate() adds the root to the parent only when asked and always binds the inflated
 * root itself.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.valnotia.passwordsafe.R;

/**
 * The category grid with its add button and loading indicator.
 */
public final class FragmentFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull GridView gridView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fab = fab;
    this.gridView = gridView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order fab, gridView, progressBar, so when several ids are missing
      // the message names the earliest of these.
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded; a root that is not a
      // RelativeLayout then throws ClassCastException rather than the missing-id error.
      return new FragmentFirstBinding((RelativeLayout) rootView, fab, gridView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
