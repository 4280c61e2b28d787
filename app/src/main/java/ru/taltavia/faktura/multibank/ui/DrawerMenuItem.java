/*
 * Describes one navigation drawer entry: an int name, an int logo, a fragment class, and a flag
 * that hides the entry until the user logs in. The entry can be passed through a Parcel. The
 * fragment class is written by its name and loaded again by reflection. Equality rests only on the
 * fragment class.
 */
package ru.taltavia.faktura.multibank.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DrawerMenuItem implements Parcelable {

  private int name;
  private int logo;
  private Class fragment;
  private boolean showOnlyAfterLogin;

  /**
   * This constructor leaves showOnlyAfterLogin false, so the item is shown whether or not the user
   * is logged in.
   */
  public DrawerMenuItem(int name, int logo, Class fragment) {
    this.name = name;
    this.logo = logo;
    this.fragment = fragment;
  }

  public DrawerMenuItem(int name, int logo, Class fragment, boolean showOnlyAfterLogin) {
    this.name = name;
    this.logo = logo;
    this.fragment = fragment;
    this.showOnlyAfterLogin = showOnlyAfterLogin;
  }

  public int getName() {
    return name;
  }

  public void setName(int name) {
    this.name = name;
  }

  public int getLogo() {
    return logo;
  }

  public Class getFragment() {
    return fragment;
  }

  public void setFragment(Class fragment) {
    this.fragment = fragment;
  }

  /**
   * Example: with the flag set and isLogged false, the result is false, so the item is hidden
   * until login.
   */
  public boolean isShown(boolean isLogged) {
    return isLogged || !showOnlyAfterLogin;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order (name, logo, class name, flag byte) must match the read order in the Parcel
   * constructor.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.name);
    dest.writeInt(this.logo);
    if (fragment == null) {
      dest.writeString(null);
    } else {
      dest.writeString(fragment.getName());
    }
    dest.writeByte(this.showOnlyAfterLogin ? (byte) 1 : (byte) 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DrawerMenuItem that = (DrawerMenuItem) o;

    // Two items are equal when both fragments are null or both are the same class. Items that
    // differ only in name, logo or flag still match.
    return !(fragment != null ? !fragment.equals(that.fragment) : that.fragment != null);

  }

  @Override
  public int hashCode() {
    return fragment != null ? fragment.hashCode() : 0;
  }

  private DrawerMenuItem(final Parcel in) {
    this.name = in.readInt();
    this.logo = in.readInt();
    final String fragmentName = in.readString();
    // An empty or null name, or a class that fails to load, leaves fragment null. The failure is
    // recorded and reading goes on, so the flag byte is still read in order.
    if (!TextUtils.isEmpty(fragmentName)) {
      try {
        fragment = Class.forName(fragmentName);
      } catch (ClassNotFoundException e) {
        FakturaApp.crashlytics.recordException(e);
        e.printStackTrace();
      }
    }
    this.showOnlyAfterLogin = in.readByte() == 1;
  }

  public static final Parcelable.Creator<DrawerMenuItem> CREATOR = new Parcelable.Creator<DrawerMenuItem>() {
    @Override
    public DrawerMenuItem createFromParcel(final Parcel in) {
      return new DrawerMenuItem(in);
    }

    @Override
    public DrawerMenuItem[] newArray(final int size) {
      return new DrawerMenuItem[size];
    }
  };
}
