/*
 * Wraps the page_lesson layout, exposing its NestedScrollView root and the single TextView
 * pageContent. inflate produces the view tree and passes it to bind, which finds page_content
 * beneath the root and throws NullPointerException carrying that resource name if the view is
 * absent.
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

public final class PageLessonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView pageContent;

  private PageLessonBinding(@NonNull NestedScrollView rootView, @NonNull TextView pageContent) {
    this.rootView = rootView;
    this.pageContent = pageContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates the root without parent layout parameters and leaves
    // it detached; the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLessonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required child, the block exits either through the return or through the
    // break, so id is always page_content when the error message is built.
    missingId: {
      id = R.id.page_content;
      TextView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView.
      return new PageLessonBinding((NestedScrollView) rootView, pageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
