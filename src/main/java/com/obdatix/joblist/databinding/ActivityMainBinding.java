/*
 * Builds an object for the activity_main layout that holds each of its required child views in a
 * final field, so callers reach them without repeated id lookups. Callers get an instance from one
 * of the inflate methods, which inflate the layout and pass its root to bind, or by calling bind
 * on a root view they already have. bind looks up every required id in a fixed order. If all are
 * found, it passes the views to the private constructor; otherwise it throws with the resource
 * name of the first id it could not find. Once built, the object holds only these view references
 * and keeps no other state.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.obdatix.joblist.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot(). Only bind
 * creates instances, because the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root view given to bind, already cast to CoordinatorLayout; getRoot returns this same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each view field is non-null once the object exists, because the constructor's only caller is
   * bind, which reaches it only after every lookup has returned a view.
   */
  @NonNull
  public final MaterialButton btnAssign;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEditor;

  @NonNull
  public final MaterialButton btnInputKmz;

  @NonNull
  public final MaterialButton btnInputTiket;

  @NonNull
  public final MaterialButton btnKelola;

  @NonNull
  public final MaterialButton btnLokasi;

  @NonNull
  public final MaterialButton btnMaterial;

  @NonNull
  public final MaterialButton btnProject;

  @NonNull
  public final MaterialButton btnQodp;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores each reference as given and checks nothing itself, so the non-null guarantee on the
   * fields rests entirely on bind.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnAssign,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEditor,
      @NonNull MaterialButton btnInputKmz, @NonNull MaterialButton btnInputTiket,
      @NonNull MaterialButton btnKelola, @NonNull MaterialButton btnLokasi,
      @NonNull MaterialButton btnMaterial, @NonNull MaterialButton btnProject,
      @NonNull MaterialButton btnQodp, @NonNull CheckBox cbSelectAll,
      @NonNull TextInputEditText etSearch, @NonNull FloatingActionButton fabAdd,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnDelete = btnDelete;
    this.btnEditor = btnEditor;
    this.btnInputKmz = btnInputKmz;
    this.btnInputTiket = btnInputTiket;
    this.btnKelola = btnKelola;
    this.btnLokasi = btnLokasi;
    this.btnMaterial = btnMaterial;
    this.btnProject = btnProject;
    this.btnQodp = btnQodp;
    this.cbSelectAll = cbSelectAll;
    this.etSearch = etSearch;
    this.fabAdd = fabAdd;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, so the caller must place it in a window or
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater returns the parent instead of
    // the inflated view when asked to attach, and bind needs the layout's own root. A parent, when
    // given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adding the root by hand afterwards places it in the parent while root still points at the
    // layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order below and stops at the first lookup that returns null; the later
   * ids are not tried. For example, if btnAssign is found but btnDelete is not, id holds
   * R.id.btnDelete at the break and the exception names that entry.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so the value left in id at any break is the id
      // that just failed.
      id = R.id.btnAssign;
      MaterialButton btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEditor;
      MaterialButton btnEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnEditor == null) {
        break missingId;
      }

      id = R.id.btnInputKmz;
      MaterialButton btnInputKmz = ViewBindings.findChildViewById(rootView, id);
      if (btnInputKmz == null) {
        break missingId;
      }

      id = R.id.btnInputTiket;
      MaterialButton btnInputTiket = ViewBindings.findChildViewById(rootView, id);
      if (btnInputTiket == null) {
        break missingId;
      }

      id = R.id.btnKelola;
      MaterialButton btnKelola = ViewBindings.findChildViewById(rootView, id);
      if (btnKelola == null) {
        break missingId;
      }

      id = R.id.btnLokasi;
      MaterialButton btnLokasi = ViewBindings.findChildViewById(rootView, id);
      if (btnLokasi == null) {
        break missingId;
      }

      id = R.id.btnMaterial;
      MaterialButton btnMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnMaterial == null) {
        break missingId;
      }

      id = R.id.btnProject;
      MaterialButton btnProject = ViewBindings.findChildViewById(rootView, id);
      if (btnProject == null) {
        break missingId;
      }

      id = R.id.btnQodp;
      MaterialButton btnQodp = ViewBindings.findChildViewById(rootView, id);
      if (btnQodp == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, so bind must
      // get the root of this layout, not some other view that happens to contain these ids.
      return new ActivityMainBinding((CoordinatorLayout) rootView, btnAssign, btnDelete, btnEditor,
          btnInputKmz, btnInputTiket, btnKelola, btnLokasi, btnMaterial, btnProject, btnQodp,
          cbSelectAll, etSearch, fabAdd, recyclerView, swipeRefresh, tabLayout, toolbar, tvEmpty);
    }
    // This is reached only through a break, so id holds the id that was not found. Its name comes
    // back as package:type/entry, for example com.obdatix.joblist:id/btnAssign.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view stops construction here, at bind time, instead of surfacing later as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
