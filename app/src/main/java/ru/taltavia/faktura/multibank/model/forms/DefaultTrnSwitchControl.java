/*
 * Switch control with its own layout that enables or disables the switch and its label together.
 * It can also show a subtitle whose deep links are handed to the host fragment.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;

public class DefaultTrnSwitchControl extends TrnSwitchControl implements Callable {
  public DefaultTrnSwitchControl(Context context) {
    super(context);
  }

  public DefaultTrnSwitchControl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DefaultTrnSwitchControl(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  protected int getLayout() {
    return R.layout.form_switch_default;
  }

  @Override
  protected void setReadOnly(boolean readOnly) {
    // Both views are looked up in the container on each call. Read-only disables both, so neither
    // reacts to taps.
    SwitchMaterial value = container.findViewById(R.id.value);
    TextView name = container.findViewById(R.id.name);
    if (readOnly) {
      value.setEnabled(false);
      name.setEnabled(false);

    } else {
      value.setEnabled(true);
      name.setEnabled(true);
    }
  }

  protected void setSubtitle(String subtitle) {
    TextView subtitleView = container.findViewById(R.id.subtitle);
    // An empty subtitle leaves the subtitle view as the layout set it.
    if (!TextUtils.isEmpty(subtitle)) {
      subtitleView.setVisibility(View.VISIBLE);
      ViewUtilsKt.setDeeplinkSpannableText(subtitleView, subtitle,
          link -> {
            // A tapped link goes to the fragment's innerClick, so a fragment must be set before
            // any link is tapped. Unit.INSTANCE is returned because the callback is a Kotlin
            // function type.
            fragment.innerClick(link);
            return Unit.INSTANCE;
          });
    }

  }
}
