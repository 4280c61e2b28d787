/*
 * Requests accounts and debts of the selected bank for one type mode. The bank id and mode are
 * kept in fields and written to the Parcel, so a restored request parses with the same values it
 * was sent with. parse builds a ProductsInfo, marks it cacheable for some modes, updates payment
 * banners for the returned accounts, and returns the bank id alongside. The two factory methods
 * create ALL-mode requests with data caching on or off.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрашиваем список счетов и задолженнотей.
 */
public class GetFinancesRequest extends Request {

	/**
	 * Ключ для передачи запрашиваемой
	 * сущности в качестве результата работы запроса.
	 */
	public static final String BUNDLE_EXTRA_PRODUCT_RESPONSE = "com.ftc.faktura.extra.productResponse";
	public static final String URL = "json/getMyFinancesPage";

	private final ProductsInfo.TypeMode typeMode;
	private final long bankId;

	public static final Parcelable.Creator<GetFinancesRequest> CREATOR = new Parcelable.Creator<GetFinancesRequest>() {
		@Override
		public GetFinancesRequest createFromParcel(final Parcel source) {
			return new GetFinancesRequest(source);
		}

		@Override
		public GetFinancesRequest[] newArray(final int size) {
			return new GetFinancesRequest[size];
		}
	};

	/**
	 * Наиболее частый запрос - запрос счетов.
	 *
	 * @return GetFinancesRequest.
	 */
	public static Request newAccountsRequest() {
		// The common case: all product types, with data caching enabled on the base request.
		Request request = new GetFinancesRequest(ProductsInfo.TypeMode.ALL);
		request.setCacheDataEnabled(true);
		return request;
	}

	/**
	 * Запрос счетов без кэширования.
	 *
	 * @return GetFinancesRequest.
	 */
	public static Request newAccountsRequestWithoutCache() {
		// Same ALL-mode request but with caching turned off.
		final GetFinancesRequest request = new GetFinancesRequest(ProductsInfo.TypeMode.ALL);
		request.setCacheDataEnabled(false);
		return request;
	}

	/**
	 * Запрашиваем список счетов и задолженнотей.
	 *
	 * @param type тип возвращаемых данных
	 */
	public GetFinancesRequest(final ProductsInfo.TypeMode type) {
		super(URL, NetworkConnection.Method.POST);
		// Captured once, so both the sent parameter and the bankId later used by parse refer to
		// the same bank even if the selection changes in between.
		bankId = BanksHelper.getSelectedBankId();
		typeMode = type;

		appendParameter("bankId", bankId);
		appendParameter("type", type.name());
	}

	@Override
	public Bundle parse(final String response) throws JSONException, CustomRequestException {

		Bundle bundle = new Bundle();
		ProductsInfo productsInfo = ProductsInfo.parse(ErrorHandler.processErrors(response), bankId, typeMode);
		// True only for ALL or ACCOUNTS: a request in ALL mode yields a cacheable result, while
		// any other mode yields false.
		productsInfo.setCanCacheAccounts(ProductsInfo.TypeMode.ALL == typeMode || ProductsInfo.TypeMode.ACCOUNTS == typeMode);
		bundle.putParcelable(BUNDLE_EXTRA_PRODUCT_RESPONSE, productsInfo);
		// A side effect of parsing: banner state for this bank is updated from the accounts just
		// parsed.
		BannerContainer.definePaysBanners(bankId, productsInfo.accounts);
		bundle.putLong("bankId", bankId);

		return bundle;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// Must stay in the same order as the reads in the Parcel constructor: mode name first,
		// then bank id.
		dest.writeString(typeMode.name());
		dest.writeLong(bankId);
	}

	private GetFinancesRequest(final Parcel source) {
		super(source);
		// Turns the stored enum name back into a TypeMode through getTypeMode.
		typeMode = ProductsInfo.TypeMode.getTypeMode(source.readString());
		bankId = source.readLong();
	}
}
