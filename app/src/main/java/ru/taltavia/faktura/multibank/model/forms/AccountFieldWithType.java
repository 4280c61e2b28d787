/*
 * Carries a form field whose list of accounts comes from one AccountComboboxType, and carries that
 * type through a Parcel after the base Field data: the writer appends the constant's name, and the
 * reading constructor looks it up again.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountFieldWithType extends Field {

	protected AccountComboboxType valuesSrc;

	protected AccountFieldWithType(Parcel in) {
		super(in);
		// The order matches writeToParcel. A null or empty string gives a null type, so a field
		// parceled without a type comes back without one.
		this.valuesSrc = AccountComboboxType.getType(in.readString());
	}

	protected AccountFieldWithType(AccountComboboxType valuesSrc) {
		super();
		this.valuesSrc = valuesSrc;
	}

	public AccountComboboxType getValuesSrc() {
		return valuesSrc;
	}

	public static final Parcelable.Creator<AccountFieldWithType> CREATOR = new Parcelable.Creator<AccountFieldWithType>() {
		@Override
		public AccountFieldWithType createFromParcel(final Parcel in) {
			return new AccountFieldWithType(in);
		}

		@Override
		public AccountFieldWithType[] newArray(final int size) {
			return new AccountFieldWithType[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(valuesSrc == null ? null : valuesSrc.name());
	}
}
