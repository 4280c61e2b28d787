/*
 * Lists the devices that receive notifications: a header row, one row per push device and, when
 * the list has OTP phones, a final SMS row. getItemViewType picks each row's kind from its
 * position, and rows are bound from DevicesList. Push rows carry the device's mdseRef as a view
 * tag. The adapter listens for clicks on rows and delete buttons, walks up from the clicked view
 * to that tag, and reports a select or delete to the Host. Rows are clickable only when
 * DevicesList.getSize is above 1.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.DevicesList;
import ru.taltavia.faktura.multibank.model.NotificationDevice;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class NotificationDevicesAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private static final int TYPE_TITLE = 0;
	private static final int TYPE_OTP = 1;
	private static final int TYPE_PUSH = 2;

	private LayoutInflater inflater;
	private DevicesList devicesList;
	private Host host;

	public interface Host {
		Context getContext();

		void onSelectDevice(String mdseRef);

		void onDeleteDevice(String mdseRef);
	}

	public NotificationDevicesAdapter(DevicesList devicesList, Host host){
		// The inflater is null when the host has no context; getItemCount then reports 0 rows, so
		// the null inflater is never used.
		inflater = host.getContext() == null ? null : LayoutInflater.from(host.getContext());
		this.devicesList = devicesList;
		this.host = host;
	}

	@Override
	public int getItemCount() {
		int size = devicesList.getSize();
		// One extra row holds the header: a size of 3 gives 4 rows, with the header at 0 and
		// entries at 1 to 3.
		return inflater == null || size <= 0 ? 0 :
				size + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the header; the OTP row can only be the last one, and every other
		// position is a push device.
		if (position == 0)
			return TYPE_TITLE;
		else if (position == getItemCount() - 1 && devicesList.hasOtpPhones())
			return TYPE_OTP;
		else
			return TYPE_PUSH;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_OTP:
				// Click handling is added only when there is more than one entry, so a single
				// entry cannot be selected.
				return OtpHolder.createHolder(inflater, parent, this, devicesList.getSize() > 1);
			case TYPE_PUSH:
				return PushHolder.createHolder(inflater, parent, this, devicesList.getSize() > 1);
		}
		return HeaderHolder.createHolder(inflater, parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_TITLE: {
				HeaderHolder header = (HeaderHolder) holder;
				header.headerName.setText(R.string.connected_devices);
				break;
			}

			case TYPE_PUSH: {
				PushHolder push = (PushHolder) holder;
				// Push rows map to device index position - 1 to skip the header; a null device
				// leaves the texts empty and the radio unchecked.
				NotificationDevice device = devicesList.getDevice(position - 1);
				push.name.setText(device == null ? null : device.getDeviceName());
				String pushEnabledDate = device == null ? null : device.getPushEnabledDate();
				push.date.setText(TextUtils.isEmpty(pushEnabledDate) ? null : inflater.getContext().getString(R.string.notification_connection_date, pushEnabledDate));
				push.appName.setText(device == null ? null : device.getName());
				push.check.setChecked(device != null && device.isActive());
				// The delete button shows for a missing or inactive device, or when getDevicesSize
				// is at most 1, and is hidden otherwise.
				push.deleteBtn.setVisibility(device == null || !device.isActive() || devicesList.getDevicesSize() <= 1 ? View.VISIBLE : View.GONE);
				// This is the tag onClick resolves; it is set on every bind because holders are
				// recycled.
				push.itemView.setTag(R.id.tag_device, device == null ? null : device.getMdseRef());
				break;
			}

			case TYPE_OTP: {
				OtpHolder otp = (OtpHolder) holder;
				otp.name.setText(devicesList.getOtpPhonesName());
				if (devicesList.hasDevices()) { // the check is shown only when push devices exist too
					otp.check.setVisibility(View.VISIBLE);
					// The OTP row is shown as selected exactly when no push device is active.
					otp.check.setChecked(!devicesList.hasActivePushDevices());
				} else {
					otp.check.setVisibility(View.GONE);
				}

				otp.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
				break;
			}
		}
	}

	private Object getMdseRefByView(View view) {
		// Climbs from the clicked view, such as the delete button, through its ancestors until one
		// carries tag_device, stopping at the first parent that is not a View. It returns null if
		// none of them has the tag.
		while (view.getTag(R.id.tag_device) == null && view.getParent() instanceof View)
			view = (View) view.getParent();
		return view.getTag(R.id.tag_device);
	}

	@Override
	public void onClick(View v) {
		Object tag = getMdseRefByView(v);
		String mdseRef = tag == null ? null : tag.toString();
		// A click on the delete button goes to onDeleteDevice; any other click, such as on a row,
		// goes to onSelectDevice. Either may receive null.
		switch (v.getId()) {
			case R.id.delete_btn:
				host.onDeleteDevice(mdseRef);
				return;
		}

		host.onSelectDevice(mdseRef);
	}

	private static class HeaderHolder extends RecyclerView.ViewHolder {

		TextView headerName;

		private static HeaderHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
			View view = inflater.inflate(R.layout.header, parent, false);
			return new HeaderHolder(view);
		}

		private HeaderHolder(View itemView) {
			super(itemView);
			headerName = itemView.findViewById(R.id.header_name);
		}
	}

	private static class PushHolder extends RecyclerView.ViewHolder {

		RadioButton check;
		TextView name;
		TextView date;
		TextView appName;
		View deleteBtn;
		View divider;

		private static PushHolder createHolder(LayoutInflater inflater, ViewGroup parent, View.OnClickListener l, boolean addOnClickListener) {
			View view = inflater.inflate(R.layout.select_deivce, parent, false);
			return new PushHolder(view, l, addOnClickListener);
		}

		private PushHolder(View itemView, View.OnClickListener l, boolean addOnClickListener) {
			super(itemView);
			check = itemView.findViewById(R.id.check);
			name = itemView.findViewById(R.id.text1);
			date = itemView.findViewById(R.id.text2);
			appName = itemView.findViewById(R.id.text3);
			divider = itemView.findViewById(R.id.divider);
			deleteBtn = itemView.findViewById(R.id.delete_btn);
			deleteBtn.setOnClickListener(l);
			// A row without click handling gets the item_bg background instead.
			if (addOnClickListener) {
				itemView.setOnClickListener(l);
			} else {
				UiUtils.setBackgroundResource(itemView, R.drawable.item_bg);
			}
		}
	}

	/**
	 * Uses the push row layout with an SMS icon and hides the app name, date and delete button;
	 * onBindViewHolder never sets tag_device on it.
	 */
	private static class OtpHolder extends PushHolder {
		private static OtpHolder createHolder(LayoutInflater inflater, ViewGroup parent, View.OnClickListener l, boolean addOnClickListener) {
			View view = inflater.inflate(R.layout.select_deivce, parent, false);
			return new OtpHolder(view, l, addOnClickListener);
		}

		private OtpHolder(View itemView, View.OnClickListener l, boolean addOnClickListener) {
			super(itemView, l, addOnClickListener);
			ImageView icon = itemView.findViewById(R.id.device_type);
			icon.setImageResource(R.drawable.ic_sms);
			appName.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.GONE);
		}
	}
}
