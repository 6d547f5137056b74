/*
 * Gives the tutorial screen a typed handle on its back arrow, and fails at bind time when the
 * layout lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

/**
 * Binding for activity_widgets_tutorial: only the back arrow is bound.
 */
public final class WidgetsTutorialBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  public WidgetsTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand; attachToParent needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_widgets_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsTutorialBinding bind(@NonNull View rootView) {
    // With one required view, a plain check replaces the labelled block that WidgetsBinding uses.
    int id = R.id.widgets_tutorial_back;
    ImageView backButton = (ImageView) BindingUtils.findChildViewById(rootView, id);
    if (backButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout and the back view an ImageView, or the casts throw
    // ClassCastException.
    return new WidgetsTutorialBinding((LinearLayout) rootView, backButton);
  }
}
