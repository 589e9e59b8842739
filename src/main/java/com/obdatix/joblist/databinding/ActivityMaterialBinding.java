/*
 * Binds the activity_material layout, whose root is a LinearLayout, to final fields that hold each
 * required child view, each found once by id. The inflate methods inflate the layout and pass its
 * root to bind, and bind can also be called directly on an existing root. bind checks the ids in
 * the order they are listed. If one is absent, it throws with that id's resource name instead of
 * building the object.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.obdatix.joblist.R;

/**
 * Only bind creates instances, through the private constructor, after each lookup has succeeded.
 */
public final class ActivityMaterialBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmAllIncoming;

  @NonNull
  public final MaterialButton btnRefreshMaterial;

  @NonNull
  public final TextInputEditText etMaterialFilter;

  @NonNull
  public final LinearLayout layoutIncomingCards;

  @NonNull
  public final LinearLayout layoutMaterialTable;

  @NonNull
  public final ProgressBar progressMaterial;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyIncoming;

  @NonNull
  public final TextView tvEmptyMaterial;

  @NonNull
  public final TextView tvTotalItem;

  @NonNull
  public final TextView tvTotalJenis;

  /**
   * Copies the references and performs no checks of its own.
   */
  private ActivityMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmAllIncoming, @NonNull MaterialButton btnRefreshMaterial,
      @NonNull TextInputEditText etMaterialFilter, @NonNull LinearLayout layoutIncomingCards,
      @NonNull LinearLayout layoutMaterialTable, @NonNull ProgressBar progressMaterial,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptyIncoming, @NonNull TextView tvEmptyMaterial,
      @NonNull TextView tvTotalItem, @NonNull TextView tvTotalJenis) {
    this.rootView = rootView;
    this.btnConfirmAllIncoming = btnConfirmAllIncoming;
    this.btnRefreshMaterial = btnRefreshMaterial;
    this.etMaterialFilter = etMaterialFilter;
    this.layoutIncomingCards = layoutIncomingCards;
    this.layoutMaterialTable = layoutMaterialTable;
    this.progressMaterial = progressMaterial;
    this.toolbar = toolbar;
    this.tvEmptyIncoming = tvEmptyIncoming;
    this.tvEmptyMaterial = tvEmptyMaterial;
    this.tvTotalItem = tvTotalItem;
    this.tvTotalJenis = tvTotalJenis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's root, which bind casts
    // to LinearLayout. A parent, when passed, still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_material, parent, false);
    // A true attachToParent needs a non-null parent, which then receives the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null. If only tvTotalJenis were missing,
   * the ten earlier views would all be found, id would end as R.id.tvTotalJenis, and no binding
   * would be returned.
   */
  @NonNull
  public static ActivityMaterialBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnConfirmAllIncoming;
      MaterialButton btnConfirmAllIncoming = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAllIncoming == null) {
        break missingId;
      }

      id = R.id.btnRefreshMaterial;
      MaterialButton btnRefreshMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshMaterial == null) {
        break missingId;
      }

      id = R.id.etMaterialFilter;
      TextInputEditText etMaterialFilter = ViewBindings.findChildViewById(rootView, id);
      if (etMaterialFilter == null) {
        break missingId;
      }

      id = R.id.layoutIncomingCards;
      // findChildViewById is generic, so this assignment casts to LinearLayout; a view of another
      // class under this id throws ClassCastException here instead of taking the null path.
      LinearLayout layoutIncomingCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncomingCards == null) {
        break missingId;
      }

      id = R.id.layoutMaterialTable;
      LinearLayout layoutMaterialTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialTable == null) {
        break missingId;
      }

      id = R.id.progressMaterial;
      ProgressBar progressMaterial = ViewBindings.findChildViewById(rootView, id);
      if (progressMaterial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyIncoming;
      TextView tvEmptyIncoming = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIncoming == null) {
        break missingId;
      }

      id = R.id.tvEmptyMaterial;
      TextView tvEmptyMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMaterial == null) {
        break missingId;
      }

      id = R.id.tvTotalItem;
      TextView tvTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItem == null) {
        break missingId;
      }

      id = R.id.tvTotalJenis;
      TextView tvTotalJenis = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalJenis == null) {
        break missingId;
      }

      // Requires rootView itself to be a LinearLayout; any other type makes this cast throw.
      return new ActivityMaterialBinding((LinearLayout) rootView, btnConfirmAllIncoming,
          btnRefreshMaterial, etMaterialFilter, layoutIncomingCards, layoutMaterialTable,
          progressMaterial, toolbar, tvEmptyIncoming, tvEmptyMaterial, tvTotalItem, tvTotalJenis);
    }
    // Control gets here only by breaking out of the block. id is then the id of the failed lookup,
    // turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the error here means a layout without a required id fails as soon as it is bound,
    // instead of handing out a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
