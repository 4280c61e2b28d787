/*
 * Describes one additional service offered alongside a product, parsed from JSON and carried
 * between components as a Parcelable. parse builds the instance and attaches a CrossServiceCard
 * built from the "cardInfo" object. The selection flag never comes from JSON and is set only
 * through setSelected or restored from a parcel. writeToParcel and the Parcel constructor must
 * write and read fields in the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CrossService implements Parcelable {
	private Long serviceId;
	private String srvCode;
	private int priority;
	private String name;
	private String description;
	private String icon;
	private String detailsLink;
	private String detailsText;
	private String offerLink;
	private String offerFile;
	private String wayPay;
	private String licence;
	private Double switchMinSum;
	private Double serviceAmount;
	private Integer periodToMonth;
	private CrossServiceCard cardInfo;
	/**
	 * Not part of the JSON; set by setSelected and kept across parceling.
	 */
	private boolean isSelected;

	private CrossService() {
	}

	/**
	 * A null object yields an empty instance with null fields, zero priority and no card, rather
	 * than null.
	 */
	public static CrossService parse(JSONObject json) {
		CrossService crossService = new CrossService();
		if (json == null) {
			return crossService;
		}
		crossService.serviceId = JsonParser.getNullableLong(json, "serviceId");
		crossService.srvCode = JsonParser.getNullableString(json, "srvCode");
		crossService.priority = JsonParser.getNotNullableInt(json, "priority");
		crossService.name = JsonParser.getNullableString(json, "name");
		crossService.description = JsonParser.getNullableString(json, "description");
		crossService.icon = JsonParser.getNullableString(json, "icon");
		crossService.detailsLink = JsonParser.getNullableString(json, "detailsLink");
		crossService.detailsText = JsonParser.getNullableString(json, "detailsText");
		crossService.offerLink = JsonParser.getNullableString(json, "offerLink");
		crossService.offerFile = JsonParser.getNullableString(json, "offerFile");
		crossService.wayPay = JsonParser.getNullableString(json, "wayPay");
		crossService.licence = JsonParser.getNullableString(json, "licence");
		crossService.switchMinSum = JsonParser.getNullableDouble(json, "switchMinSum");
		crossService.serviceAmount = JsonParser.getNullableDouble(json, "serviceAmount");
		crossService.periodToMonth = JsonParser.getNullableInteger(json, "periodToMonth");
		// The card is created even when "cardInfo" is absent, so after a non-null JSON parse
		// getCardInfo is not null.
		crossService.cardInfo = new CrossServiceCard(json.optJSONObject("cardInfo"));
		return crossService;
	}

	/**
	 * Only serviceId keeps null through a presence byte; the two amounts and periodToMonth are
	 * written as 0 when null, so they read back as 0.0 or 0 instead of null.
	 */
	private CrossService(Parcel in) {
		if (in.readByte() == 0) {
			serviceId = null;
		} else {
			serviceId = in.readLong();
		}
		srvCode = in.readString();
		priority = in.readInt();
		name = in.readString();
		description = in.readString();
		icon = in.readString();
		detailsLink = in.readString();
		detailsText = in.readString();
		offerLink = in.readString();
		offerFile = in.readString();
		wayPay = in.readString();
		licence = in.readString();
		switchMinSum = in.readDouble();
		serviceAmount = in.readDouble();
		periodToMonth = in.readInt();
		// readValue restores the card written by writeValue, including a null card, using the card
		// class loader.
		cardInfo = (CrossServiceCard) in.readValue(CrossServiceCard.class.getClassLoader());
		isSelected = in.readByte() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (serviceId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(serviceId);
		}
		dest.writeString(srvCode);
		dest.writeInt(priority);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(icon);
		dest.writeString(detailsLink);
		dest.writeString(detailsText);
		dest.writeString(offerLink);
		dest.writeString(offerFile);
		dest.writeString(wayPay);
		dest.writeString(licence);
		// Null amounts are flattened to 0 here because writeDouble and writeInt take primitives.
		dest.writeDouble(switchMinSum == null ? 0 : switchMinSum);
		dest.writeDouble(serviceAmount == null ? 0 : serviceAmount);
		dest.writeInt(periodToMonth == null ? 0 : periodToMonth);
		dest.writeValue(cardInfo);
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CrossService> CREATOR = new Creator<CrossService>() {
		@Override
		public CrossService createFromParcel(Parcel in) {
			return new CrossService(in);
		}

		@Override
		public CrossService[] newArray(int size) {
			return new CrossService[size];
		}
	};

	public Long getServiceId() {
		return serviceId;
	}

	public String getSrvCode() {
		return srvCode;
	}

	public int getPriority() {
		return priority;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getDetailsLink() {
		return detailsLink;
	}

	public String getDetailsText() {
		return detailsText;
	}

	public String getOfferLink() {
		return offerLink;
	}

	public String getOfferFile() {
		return offerFile;
	}

	public String getWayPay() {
		return wayPay;
	}

	public Double getSwitchMinSum() {
		return switchMinSum;
	}

	public Double getServiceAmount() {
		return serviceAmount;
	}

	public Integer getPeriodToMonth() {
		return periodToMonth;
	}

	public String getLicence() {
		return licence;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public CrossServiceCard getCardInfo() {
		return cardInfo;
	}

	/**
	 * Payment card data attached to a service, built from a possibly null JSON object or from a
	 * parcel.
	 */
	public static class CrossServiceCard implements Parcelable {
		private String cardId;
		private String num;
		private CardType cardType;

		/**
		 * With a null object both strings become empty and the card type is looked up from an
		 * empty string.
		 */
		public CrossServiceCard(JSONObject json) {
			cardId = json == null ? "" : json.optString("cardId");
			num = json == null ? "" : json.optString("num");
			// JSON supplies the type under "typeId", while the parcel stores cardType.name(); both
			// pass through CardType.getCardType.
			cardType = CardType.getCardType(json == null ? "" : json.optString("typeId"));
		}

		protected CrossServiceCard(Parcel in) {
			cardId = in.readString();
			num = in.readString();
			cardType = CardType.getCardType(in.readString());
		}

		public String getCardId() {
			return cardId;
		}

		public String getNum() {
			return num;
		}

		public CardType getCardType() {
			return cardType;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(cardId);
			dest.writeString(num);
			dest.writeString(cardType == null ? null : cardType.name());
		}

		public static final Creator<CrossServiceCard> CREATOR = new Creator<CrossServiceCard>() {
			@Override
			public CrossServiceCard createFromParcel(Parcel in) {
				return new CrossServiceCard(in);
			}

			@Override
			public CrossServiceCard[] newArray(int size) {
				return new CrossServiceCard[size];
			}
		};
	}
}
