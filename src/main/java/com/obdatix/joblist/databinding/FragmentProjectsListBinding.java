/*
 * Wraps the fragment_projects_list layout as typed references to a button, a progress bar, a
 * RecyclerView and a SwipeRefreshLayout under a LinearLayout root. inflate creates the layout and
 * hands its root to bind, which checks the four ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

public final class FragmentProjectsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddProject;

  @NonNull
  public final ProgressBar progressProjects;

  @NonNull
  public final RecyclerView recyclerProjects;

  @NonNull
  public final SwipeRefreshLayout swipeProjects;

  /**
   * Only bind calls this, after all four views were found, so none of the fields is ever null.
   */
  private FragmentProjectsListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddProject, @NonNull ProgressBar progressProjects,
      @NonNull RecyclerView recyclerProjects, @NonNull SwipeRefreshLayout swipeProjects) {
    this.rootView = rootView;
    this.btnAddProject = btnAddProject;
    this.progressProjects = progressProjects;
    this.recyclerProjects = recyclerProjects;
    this.swipeProjects = swipeProjects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; setting attachToParent to true with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.fragment_projects_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.btnAddProject;
      Button btnAddProject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProject == null) {
        break missingId;
      }

      id = R.id.progressProjects;
      ProgressBar progressProjects = ViewBindings.findChildViewById(rootView, id);
      if (progressProjects == null) {
        break missingId;
      }

      id = R.id.recyclerProjects;
      RecyclerView recyclerProjects = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProjects == null) {
        break missingId;
      }

      id = R.id.swipeProjects;
      SwipeRefreshLayout swipeProjects = ViewBindings.findChildViewById(rootView, id);
      if (swipeProjects == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a LinearLayout throws
      // ClassCastException after all the child checks have passed.
      return new FragmentProjectsListBinding((LinearLayout) rootView, btnAddProject,
          progressProjects, recyclerProjects, swipeProjects);
    }
    // Turns the numeric id into its full resource name, for example
    // com.obdatix.joblist:id/swipeProjects, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
