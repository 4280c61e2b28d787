/*
 * Builds plain-text account descriptions from an account number, bank details, a currency, a
 * recipient and, for the currency variant, extra currency properties. Each part is added only when
 * its value is present, as a "Title: value" line ending in a newline, with titles read from string
 * resources through the given Context. The bank-id overload of getAccountDetails resolves the bank
 * through BanksHelper and passes it to the BankDetails overload. The constructor is private, so
 * callers use the static methods.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankDetails;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyProperty;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetails;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetailsWithGroup;

public class AccountInfoHelper extends PropsHelper {

  private AccountInfoHelper(LinearLayout accountLayout) {
    super(accountLayout);
  }

  /**
   * Looks up the bank by id first; if the lookup yields null, the bank block is left out because
   * the overload below skips a null bankInfo.
   */
  public static String getAccountDetails(Context context, String number, long bankId, Currency currency,
      String recipient, int recipientTitle) {
    return getAccountDetails(context, number, BanksHelper.getBankInfo(bankId), currency, recipient, recipientTitle);
  }

  /**
   * recipientTitle is a string resource id, so callers choose the recipient label. Example: number
   * set, null bank, currency set and empty recipient gives two lines, the number and then the
   * currency. If every input is empty or null, the result is an empty string.
   */
  public static String getAccountDetails(Context context, String number, BankDetails bankInfo, Currency currency,
      String recipient, int recipientTitle) {
    StringBuilder info = new StringBuilder();

    if (!TextUtils.isEmpty(number)) {
      info.append(context.getString(R.string.account_props_number)).append(": ").append(number).append("\n");
    }

    if (bankInfo != null) {
      info.append(bankInfo.getDetails(context)).append("\n");
    }

    if (currency != null) {
      info.append(context.getString(R.string.account_props_currency_long)).append(": ").append(currency).append("\n");
    }

    if (!TextUtils.isEmpty(recipient)) {
      info.append(context.getString(recipientTitle)).append(": ").append(recipient).append("\n");
    }

    return info.toString();
  }

  /**
   * Differs from getAccountDetails in three ways: bank details come from getDetailsWithoutInnKpp,
   * the recipient label is fixed, and the bank's English name and address follow the recipient
   * line.
   */
  public static String getAccountCurrencyDetails(Context context, String number, BankDetails bankInfo, Currency currency,
      String recipient, CurrencyProperty currencyProperty) {
    StringBuilder info = new StringBuilder();

    if (!TextUtils.isEmpty(number)) {
      info.append(context.getString(R.string.account_props_number)).append(": ").append(number).append("\n");
    }

    if (bankInfo != null) {
      info.append(bankInfo.getDetailsWithoutInnKpp(context)).append("\n");
    }

    if (currency != null) {
      info.append(context.getString(R.string.account_props_currency_long)).append(": ").append(currency).append("\n");
    }

    if (!TextUtils.isEmpty(recipient)) {
      info.append(context.getString(R.string.account_props_recipient)).append(": ")
        .append(recipient).append("\n");
    }

    if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getEnName())) {
      info.append(context.getString(R.string.cur_payee_bank)).append(": ")
          .append(bankInfo.getEnName()).append("\n");
    }
    if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getEnLegalAddress())) {
      info.append(context.getString(R.string.cur_payee_bank_address)).append(": ")
          .append(bankInfo.getEnLegalAddress()).append("\n");
    }

    // With currency properties present, the flat details come first. Each group then follows as a
    // blank line, the group name and its entries indented by two spaces.
    if (currencyProperty != null) {
      List<CurrencyPropertyDetails> details = currencyProperty.getCurPropertyDetails();
      if (details != null) {
        for (CurrencyPropertyDetails curDetail : details) {
          info.append(curDetail.getName()).append(": ")
              .append(curDetail.getValue()).append("\n");
        }
      }

      List<CurrencyPropertyDetailsWithGroup> groupedDetails = currencyProperty.getCurPropertyDetailsWithGroup();
      if (groupedDetails != null) {
        for (CurrencyPropertyDetailsWithGroup detailsWithGroup : groupedDetails) {
          info.append("\n").append(detailsWithGroup.getGroupName()).append("\n");
          // The inner list is read without a null check, so each group must carry a non-null
          // detail list.
          for (CurrencyPropertyDetails curDetail : detailsWithGroup.getCurPropertyDetails()) {
            info.append("  ").append(curDetail.getName()).append(": ")
                .append(curDetail.getValue()).append("\n");
          }
        }
      }
    } else if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getSwift())) {
      // Insert SWIFT only if we have no more details
      info.append(context.getString(R.string.cur_payee_bank_swift)).append(": ")
          .append(bankInfo.getSwift()).append("\n");
    }
    return info.toString();
  }

  /**
   * Returns a new string with one "title: info" line appended. A null oldInfo becomes the text
   * "null" through Java string concatenation.
   */
  public static String addInfo(String title, String info, String oldInfo) {
    return oldInfo + title + ": " + info + "\n";
  }

}
