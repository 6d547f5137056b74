/*
 * Holds typed references to the back arrow and the five cards of the widgets screen. Instances
 * come from bind, which first checks that every required view exists. Both inflate methods inflate
 * the layout and hand its root to bind. bind throws NullPointerException naming the first missing
 * id.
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
 * Binding for activity_widgets: the back arrow and the five widget preview cards.
 */
public final class WidgetsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View coreCard;

  @NonNull
  public final View batterySaverCard;

  @NonNull
  public final View cpuCoolerCard;

  @NonNull
  public final View junkCleanCard;

  @NonNull
  public final View memBoostCard;

  public WidgetsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull View coreCard, @NonNull View batterySaverCard, @NonNull View cpuCoolerCard,
      @NonNull View junkCleanCard, @NonNull View memBoostCard) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.coreCard = coreCard;
    this.batterySaverCard = batterySaverCard;
    this.cpuCoolerCard = cpuCoolerCard;
    this.junkCleanCard = junkCleanCard;
    this.memBoostCard = memBoostCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only supplies layout parameters and attaching is done
    // by hand. attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsBinding bind(@NonNull View rootView) {
    // The first absent view is reported; the rest are not looked up.
    int id;
    // A labelled block: each failed lookup breaks out to the throw below, leaving id set to the id
    // just tried.
    missingId: {
      id = R.id.widgets_back;
      // The cast throws ClassCastException if the view with this id is not an ImageView.
      ImageView backButton = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.widgets_core_card;
      View coreCard = BindingUtils.findChildViewById(rootView, id);
      if (coreCard == null) {
        break missingId;
      }

      id = R.id.widgets_battery_saver_card;
      View batterySaverCard = BindingUtils.findChildViewById(rootView, id);
      if (batterySaverCard == null) {
        break missingId;
      }

      id = R.id.widgets_cpu_cooler_card;
      View cpuCoolerCard = BindingUtils.findChildViewById(rootView, id);
      if (cpuCoolerCard == null) {
        break missingId;
      }

      id = R.id.widgets_junk_clean_card;
      View junkCleanCard = BindingUtils.findChildViewById(rootView, id);
      if (junkCleanCard == null) {
        break missingId;
      }

      id = R.id.widgets_mem_boost_card;
      View memBoostCard = BindingUtils.findChildViewById(rootView, id);
      if (memBoostCard == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root itself must be a LinearLayout or the
      // cast throws.
      return new WidgetsBinding((LinearLayout) rootView, backButton, coreCard, batterySaverCard,
          cpuCoolerCard, junkCleanCard, memBoostCard);
    }
    // getResourceName gives the package-qualified name, in the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
