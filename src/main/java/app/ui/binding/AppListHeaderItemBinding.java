/*
 * Wraps the app_list_header_item layout, whose root card is the only view it exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

public final class AppListHeaderItemBinding {
  public final MaterialCardView root;

  public final MaterialCardView cardView;

  public AppListHeaderItemBinding(MaterialCardView rootView, MaterialCardView cardView) {
    this.root = rootView;
    this.cardView = cardView;
  }

  public MaterialCardView getRoot() {
    return root;
  }

  public static AppListHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup happens here, so null is checked explicitly. This makes bind fail with a
   * NullPointerException naming rootView instead of building a binding whose fields are null.
   */
  public static AppListHeaderItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardView is the root cast again, so root and cardView are the same object; a root that is
    // not a MaterialCardView throws ClassCastException.
    MaterialCardView cardView = (MaterialCardView) rootView;

    return new AppListHeaderItemBinding((MaterialCardView) rootView, cardView);
  }
}
