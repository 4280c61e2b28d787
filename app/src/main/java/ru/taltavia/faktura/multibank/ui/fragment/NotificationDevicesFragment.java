/*
 * Shows the user's notification devices. The list is fetched with GetNotificationDevices unless a
 * copy was kept in the saved state. The adapter calls back into onSelectDevice and onDeleteDevice,
 * which send their requests with a ChangedListener. That listener fetches the list again, and
 * DevicesListener hands the answer to showDevices. showDevices renders the list and hides the
 * block for connecting this device when the device is already listed. The last shown list is held
 * in devicesList and saved under DEVICES_KEY, so a recreated screen shows it without a new
 * request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteDeviceRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetNotificationDevices;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegisterPushRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SelectChannelRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationDevicesBinding;
import ru.taltavia.faktura.multibank.model.DevicesList;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.adapter.NotificationDevicesAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Where the bank's notifications and confirmation codes go: the user's devices with push
 * notifications and the SMS phone. The user picks the receiving channel, deletes a device, or
 * connects this device under a name of his choice.
 */
public class NotificationDevicesFragment extends DataDroidFragment implements NotificationDevicesAdapter.Host {

    /**
     * One key serves two places: the saved-state entry and the entry DevicesListener reads from
     * request results.
     */
    private static final String DEVICES_KEY = "com.ftc.faktura.extra.devicesResponse";

    private FragmentNotificationDevicesBinding binding;
    private ViewState viewState;
    private DevicesList devicesList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationDevicesBinding.inflate(inflater, container, false);
        viewState = new ViewState(binding.getRoot(), savedInstanceState, true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setNestedScrollingEnabled(false);
        binding.title.setText(UtilsKt.getStringFromRemote(R.string.notifications));
        // The name field starts out filled with Build.MODEL, the device's model string.
        binding.newDeviceName.setField(Field.newTextbox(null, R.string.empty, R.string.empty, Build.MODEL));
        binding.newDeviceBtn.setOnClickListener(v -> registerThisDevice());
        // With no saved state, or a state saved before any list arrived, the list is fetched;
        // otherwise it is rendered at once.
        devicesList = savedInstanceState == null ? null : savedInstanceState.getParcelable(DEVICES_KEY);
        if (devicesList == null) {
            sendRequest(new GetNotificationDevices().addListener(new DevicesListener(this)));
        } else {
            showDevices(devicesList);
        }
        return binding.getRoot();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.notifications);
    }

    void showDevices(DevicesList list) {
        // Stored so onSaveInstanceState saves whatever list was last shown.
        devicesList = list;
        viewState.setContentShow();
        binding.list.setAdapter(new NotificationDevicesAdapter(list, this));
        // This device can be connected only while it is not among the user's devices.
        boolean canAddThisDevice = !list.isContainsThisDevice();
        // Example: when isContainsThisDevice() is true, canAddThisDevice is false and both the add
        // block and the hint become GONE.
        binding.newContainer.setVisibility(canAddThisDevice ? View.VISIBLE : View.GONE);
        binding.missDeviceHint.setVisibility(canAddThisDevice ? View.VISIBLE : View.GONE);
    }

    private void registerThisDevice() {
        String name = binding.newDeviceName.getValue();
        // A cleared field falls back to the device model, so registration never sends an empty
        // name.
        if (TextUtils.isEmpty(name)) {
            name = Build.MODEL;
        }
        Analytics.logEvent("notification_devices_register");
        // The reply goes to DevicesListener, so it must carry the updated list under DEVICES_KEY
        // to refresh the screen.
        sendRequest(new RegisterPushRequest(getContext(), name, null).addListener(new DevicesListener(this)));
    }

    /**
     * A device (or the SMS phone, null) becomes the channel for notifications and codes.
     */
    @Override
    public void onSelectDevice(String mdseRef) {
        Analytics.logEvent("notification_devices_select");
        // ChangedListener ignores the answer's content and fetches the whole list again.
        sendRequest(new SelectChannelRequest(mdseRef).addListener(new ChangedListener(this)));
    }

    @Override
    public void onDeleteDevice(String mdseRef) {
        Analytics.logEvent("notification_devices_delete");
        // Same path as selection: after a delete the list is fetched again, not edited locally.
        sendRequest(new DeleteDeviceRequest(mdseRef).addListener(new ChangedListener(this)));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the first fetch is still pending, so a recreated screen sends the
        // request again.
        if (devicesList != null) {
            outState.putParcelable(DEVICES_KEY, devicesList);
        }
    }

    private static class DevicesListener extends InsteadOfContentRequestListener<NotificationDevicesFragment> {

        DevicesListener(NotificationDevicesFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            DevicesList list = resultData.getParcelable(DEVICES_KEY);
            // An answer without a list leaves the screen as it was.
            if (list != null) {
                fragment.showDevices(list);
            }
        }
    }

    /**
     * After a change the list is read again from the bank.
     */
    private static class ChangedListener extends OverContentRequestListener<NotificationDevicesFragment> {

        ChangedListener(NotificationDevicesFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Each refresh gets a new DevicesListener, so the list shown after a change is the one
            // the bank returns.
            fragment.sendRequest(new GetNotificationDevices().addListener(new DevicesListener(fragment)));
        }
    }
}
