package ru.taltavia.faktura.multibank.ui.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Progress, error and content state of a screen, driven by its requests.
 */
public interface ViewStateInterface {
    void saveState(Bundle outState);

    void setProgressAdd();

    void setProgressRemove();

    void progressShow();

    void progressHide();

    void showError(String errorText, FragmentActivity activity, boolean isError);

    View getRepeatBtn();
}
