/*
 * Binds the page_practice layout to two TextViews, practiceContent and title, under a
 * NestedScrollView root. inflate creates the tree from the layout resource and delegates to bind.
 * bind checks practice_content first and then title, and only when both exist does it wrap them in
 * a new binding; otherwise it throws, naming the first missing ID.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class PagePracticeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView practiceContent;

  @NonNull
  public final TextView title;

  private PagePracticeBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView practiceContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.practiceContent = practiceContent;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets a non-null parent supply layout
    // parameters; the addView that follows attaches the root only when the caller asked for it.
    View root = inflater.inflate(R.layout.page_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that the code after the block can report the ID that
    // failed, for example title when practice_content exists but title does not.
    missingId: {
      id = R.id.practice_content;
      TextView practiceContent = ViewBindings.findChildViewById(rootView, id);
      if (practiceContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both lookups succeeded, so the binding is built; a root of any type other than
      // NestedScrollView makes this cast throw ClassCastException.
      return new PagePracticeBinding((NestedScrollView) rootView, practiceContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
