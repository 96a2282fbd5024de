/*
 * Binds the fragment_second layout: the add button, the included category header tile, a progress
 * bar, the entry RecyclerView and the hint text. bind() checks the five ids in declaration order
 * and throws a NullPointerException naming the first missing one. The included tile is found as a
 * plain view and handed to ItemElementFirstFragmentBinding.bind, so that tile's own three text
 * views are required too. Their absence surfaces from the nested call under that layout's id.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.valnotia.passwordsafe.R;

/**
 * The entry list of one category under its header tile, with the add button and a hint line.
 */
public final class FragmentSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final ItemElementFirstFragmentBinding includedLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvMoveItem;

  private FragmentSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton fab,
      @NonNull ItemElementFirstFragmentBinding includedLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvMoveItem) {
    this.rootView = rootView;
    this.fab = fab;
    this.includedLayout = includedLayout;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.tvMoveItem = tvMoveItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind() unattached unless attachToParent is set. In that case it is
    // added to the parent first, so the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // The included header tile is found as a plain View and wrapped by its own binding.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested bind casts the included view to ConstraintLayout and can throw its own
      // missing-id exception. It runs before progressBar and the later ids are checked, so a
      // broken header is reported first even when those are missing too.
      ItemElementFirstFragmentBinding binding_includedLayout = ItemElementFirstFragmentBinding.bind(includedLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvMoveItem;
      TextView tvMoveItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five lookups have passed.
      return new FragmentSecondBinding((RelativeLayout) rootView, fab, binding_includedLayout,
          progressBar, recyclerview, tvMoveItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
