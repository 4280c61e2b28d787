/*
 * A masked phone field that looks a user up once the entered number passes validation.
 * onChangeEvent resets the previous result. When the host fragment implements IFindUserListener,
 * it then shows the progress bar, asks the fragment to find the user and disables the field. The
 * fragment answers through setRequestData, setRequestError or cancelRequest, and each of these
 * re-enables the field and hides the progress bar. validate passes only when a user name has been
 * found; otherwise it reports the self error, the request error or the base validation result.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;

/**
 * Поле телефона с поиском пользователя по номеру.
 */
public class SearchUserByPhoneControl extends MaskControl implements OverViewRequestListener.IView {

    private TextView userName;
    private VipProgressBar progressBar;

    /**
     * Outcome of the last lookup, reset on every change; validate uses these to choose which error
     * to show.
     */
    private boolean selfError;
    private String requestError;

    public SearchUserByPhoneControl(@NonNull Context context) {
        super(context);
    }

    public SearchUserByPhoneControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchUserByPhoneControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Reports focus when any child view, such as the input, has it.
        return super.isChildrenFocused();
    }

    @Override
    protected void findViews() {
        super.findViews();
        userName = findViewById(R.id.user_name);
        progressBar = findViewById(R.id.progress_in_field);
    }

    public String getUserName() {
        return userName.getText().toString();
    }

    @Override
    public boolean validate() {
        // A found user name makes the field valid whatever the base validators would say.
        if (userName.getText().length() > 0) {
            hideError(value.hasFocus());
            return true;
        } else if (progressBar.getVisibility() != VISIBLE) {
            if (selfError) {
                ((IFindUserListener) fragment).showSelfErrorDialog();
            } else if (!TextUtils.isEmpty(requestError)) {
                showError(requestError);
            } else {
                super.validate(); // common field validation
            }
        }
        return false;
    }

    public void setSelfError() {
        this.selfError = true;
    }

    @Override
    public void cancelRequest() {
        setEnabled();
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setRequestData(String data) {
        setEnabled();
        progressBar.setVisibility(GONE);
        // The number turns white when a user is found, and the found name is shown beneath it.
        value.setTextColor(getContext().getResources().getColor(R.color.white));
        userName.setText(data);
        userName.setVisibility(VISIBLE);
    }

    @Override
    public void setRequestError(String error) {
        setEnabled();
        progressBar.setVisibility(GONE);
        requestError = error;
        showError(error);
    }

    @Override
    protected void onChangeEvent() {
        userName.setText(null);
        requestError = null;
        selfError = false;

        // The input's alpha is reset only while it is not focused.
        if (!value.hasFocus()) {
            value.setAlpha(1.0f);
        }

        // super.validate runs the base validators without the found-name shortcut, so an
        // incomplete number, for example, sends no request.
        if (super.validate() && fragment instanceof IFindUserListener) {
            progressBar.setVisibility(VISIBLE);
            ((IFindUserListener) fragment).findUser(getValue());
            setDisabled();
        }
    }

    @CallSuper
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // While editing, the name is hidden; on leaving focus it is shown again only when a name
        // exists.
        if (hasFocus) {
            value.setTextColor(getContext().getResources().getColor(R.color.text_3D4047));
            userName.setVisibility(GONE);
        } else if (userName.getText().length() > 0) {
            value.setTextColor(getContext().getResources().getColor(R.color.white));
            userName.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_search_by_phone;
    }

    public interface IFindUserListener {

        void findUser(String phoneNumber);

        void showSelfErrorDialog();
    }
}
