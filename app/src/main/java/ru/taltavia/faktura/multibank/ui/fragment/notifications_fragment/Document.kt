/*
 * Holds one bank document or offer as Gson parses it from JSON, and turns it into list titles,
 * short names, offer status texts and banner data for the notification screens. The kind field
 * decides which name field feeds getProductName, getListName, getName and
 * setProductNameForAccountDoc: subject, deposit, loan, account product or card name. Those methods
 * take their string resources from the app context. The object also passes between screens as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. A document may point to a parent, whose childDoc back-link is set by setChildForParent
 * and cleared while parceling. Through StateView.StateChangeable it converts its state to and from
 * the model State.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.ui.ColoredText
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.UiUtils

/**
 * Every property is nullable with a null default, so Gson can leave any JSON key out; the helper
 * methods below treat a missing Boolean as false unless noted.
 */
data class Document(

	@SerializedName("date")                 val date: String? = null,
	@SerializedName("fromBank")             val fromBank: Boolean? = null,
	@SerializedName("id")                   val id: Long? = null,
	@SerializedName("kind")                 var kind: DocKind? = null,
	@SerializedName("number")               val number: String? = null,
	@SerializedName("subject")              val subject: String? = null,
	@SerializedName("depositName")          val depositName: String? = null,
	@SerializedName("loanName")             val loanName: String? = null,
	@SerializedName("loanEarlyRepaymentType") val loanEarlyRepaymentType: LoanEarlyRepaymentType? = null,
	@SerializedName("state")                val state_2: State? = null,
	@SerializedName("productName")          private val productName: String? = null,
	@SerializedName("cardName")             val cardName: String? = null,
	@SerializedName("onlineOfferId")        val onlineOfferId: String? = null, //id онлайн документа
	@SerializedName("offer")                val offer: Boolean? = null,
	@SerializedName("imageId")              val imageId: String? = null, //маленькая картинка для оффера
	@SerializedName("image2Id")             val image2Id: String? = null, //раширенная картинка для нового оффера
	@SerializedName("remainDays")           val remainDays: Long? = null, //кода действует оффер дней
	@SerializedName("validFromS")           val validFrom: String? = null,
	@SerializedName("validToS")             val validToS: String? = null,
	@SerializedName("answered")             val answered: Boolean? = null,
	@SerializedName("showExpanded")         val showExpanded: Boolean? = null,
	@SerializedName("content")              val content: String? = null,
	@SerializedName("type")                 val type: InputType? = null,
	@SerializedName("unread")               var unread: Boolean? = null,
	@SerializedName("urgent")               val urgent: Boolean? = null,
	@SerializedName("hasAttach")            val hasAttach: Boolean? = null,
	@SerializedName("parentDoc")            val parentDoc: Document? = null,
	@SerializedName("actions")              val actions: List<Item>? = null,
	@SerializedName("pageName")             var pageName: String? = null,
	@SerializedName("childDoc")             var childDoc: Document? = null,
	@SerializedName("absId")                var absId: String? = null,
	@SerializedName("isGraphic")            var isGraphic: Boolean? = null,
	@SerializedName("isMask")               var isMask: Boolean? = null
) : Parcelable, StateView.StateChangeable, BannerSmall {

	// Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
	// side without the other shifts every later value. Flags are read as readInt() == 1, so a flag
	// that was null before parceling comes back as false, not null.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt() == 1,
		parcel.readValue(Long::class.java.classLoader) as? Long,
		DocKind.getKind(parcel.readString()),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		LoanEarlyRepaymentType.getType(parcel.readString()),
		parcel.readParcelable(State::class.java.classLoader),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt() == 1,
		parcel.readString(),
		parcel.readString(),
		parcel.readValue(Long::class.java.classLoader) as? Long,
		parcel.readString(),
		parcel.readString(),
		parcel.readInt() == 1,
		parcel.readInt() == 1,
		parcel.readString(),
		parcel.readParcelable(InputType::class.java.classLoader),
		parcel.readInt() == 1,
		parcel.readInt() == 1,
		parcel.readInt() == 1,
		parcel.readParcelable(Document::class.java.classLoader),
		parcel.createTypedArrayList(Item.CREATOR),
		parcel.readString(),
		parcel.readParcelable(Document::class.java.classLoader),
		parcel.readString(),
		parcel.readInt() == 1,
		parcel.readInt() == 1

	)

	override fun writeToParcel(parcel: Parcel, flag: Int) {
		parcel.writeString(date)
		// A null flag is written as 0, so after a round trip it becomes false; this holds for
		// every Boolean written with writeInt here.
		parcel.writeInt(if (fromBank == true) 1 else 0)
		// writeValue keeps a null id as null, unlike the flags; the same holds for remainDays.
		parcel.writeValue(id)
		// The kind travels as its enum name and is turned back into a DocKind by DocKind.getKind;
		// a null kind is written as a null string.
		parcel.writeString(kind?.name)
		parcel.writeString(number)
		parcel.writeString(subject)
		parcel.writeString(depositName)
		parcel.writeString(loanName)
		parcel.writeString(loanEarlyRepaymentType?.name)
		parcel.writeParcelable(state_2, flag)
		parcel.writeString(productName)
		parcel.writeString(cardName)
		parcel.writeString(onlineOfferId)
		parcel.writeInt(if (offer == true) 1 else 0)
		parcel.writeString(imageId)
		parcel.writeString(image2Id)
		parcel.writeValue(remainDays)
		parcel.writeString(validFrom)
		parcel.writeString(validToS)
		parcel.writeInt(if (answered == true) 1 else 0)
		parcel.writeInt(if (showExpanded == true) 1 else 0)
		parcel.writeString(content)
		// The type is written as a Parcelable here, and the constructor reads it with readParcelable,
		// so the two sides must agree on the format.
		parcel.writeParcelable(type, flag)
		parcel.writeInt(if (unread == true) 1 else 0)
		parcel.writeInt(if (urgent == true) 1 else 0)
		parcel.writeInt(if (hasAttach == true) 1 else 0)
		removeChildForParent() //отвязываемся от родителя, чтобы при записи родителя не записывать этот документ повторно
		// Because the parent's childDoc was cleared just above, the restored parent has no
		// back-link to this document; call setChildForParent after reading to restore it. The
		// in-memory parent also keeps the cleared link after this call.
		parcel.writeParcelable(parentDoc, flag)
		parcel.writeTypedList(actions)
		parcel.writeString(pageName)
		parcel.writeParcelable(childDoc, flag)
		parcel.writeString(absId)
		parcel.writeInt(if (isGraphic == true) 1 else 0)
		parcel.writeInt(if (isMask == true) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	// Links the parent back to this document; it does nothing when there is no parent.
	fun setChildForParent() {
		parentDoc?.childDoc = this
	}

	private fun removeChildForParent() {
		parentDoc?.childDoc = null
	}

	val imageId1: String? get() = imageId

	// Prefers the online offer id; only when it is null or empty does it fall back to the numeric
	// id as text.
	fun getAnyId(): String? = if (TextUtils.isEmpty(onlineOfferId)) id.toString() else onlineOfferId

	fun isOnlineOffer(): Boolean = !TextUtils.isEmpty(onlineOfferId)

	fun isNewOffer(): Boolean = !TextUtils.isEmpty(image2Id)

	fun isGraphicOffer(): Boolean = isGraphic == true

	// Only distinguishes opening from closing: any kind other than ACCOUNT_OPEN gets the closing
	// texts. Without a productName the title is the plain resource plus " №" and the number; with
	// a productName, the detail resource is filled with productName and number.
	fun setProductNameForAccountDoc() {
		val context = FakturaApp.getContext()
		pageName = if (TextUtils.isEmpty(productName)) {
			StringBuilder().append(context.getString(if (kind === DocKind.ACCOUNT_OPEN) R.string.application_for_opening_of_account else R.string.application_for_closing_of_account)).append(" №").append(number).toString()
		} else {
			context.getString(if (kind === DocKind.ACCOUNT_OPEN) R.string.application_for_opening_of_account_detail else R.string.application_for_closing_of_account_detail, productName, number)
		}
	}

	// Picks the field that names the product for each kind; VCARD_ISSUE and any unlisted kind give
	// null.
	fun getProductName(): String? = when (kind) {
		DocKind.FREE_DOC -> subject
		DocKind.DEPOSIT_OPEN -> depositName
		DocKind.DEPOSIT_CLOSE -> depositName
		DocKind.LOAN_EARLY_REPAY -> loanName
		DocKind.ACCOUNT_OPEN -> productName
		DocKind.ACCOUNT_CLOSE -> productName
		DocKind.CARD_REISSUE -> cardName
		DocKind.CARD_LOCK -> subject
		DocKind.CARD_UNLOCK -> subject
		DocKind.CARD_ISSUE -> cardName
		else -> null
	}

	/**
	 * Формирует расширенное название документа. Используется в списке документов.
	 * */
	fun getListName(context: Context): String? = when (kind) {
		// A free document without a subject falls back to the enum name of its input type, or null
		// when the type is missing too.
		DocKind.FREE_DOC -> if (TextUtils.isEmpty(subject)) type?.name else subject
		DocKind.DEPOSIT_OPEN -> FakturaApp.getContext().getString(R.string.application_for_opening_of_deposit_detail, depositName, number)
		DocKind.DEPOSIT_CLOSE -> FakturaApp.getContext().getString(R.string.application_for_closing_of_deposit_detail, depositName, number)
		// The title defaults to the generic repayment text and switches only for FULL or PARTIAL;
		// the loan name is put in quotes, or replaced by an empty string when it is missing.
		DocKind.LOAN_EARLY_REPAY -> {
			var titleId: Int = R.string.any_repayment_title_detail

			if (loanEarlyRepaymentType == LoanEarlyRepaymentType.FULL)
				titleId = R.string.full_repayment_title_detail
			else if (loanEarlyRepaymentType == LoanEarlyRepaymentType.PARTIAL)
				titleId = R.string.partial_repayment_title_detail

			FakturaApp.getContext().getString(titleId, if (TextUtils.isEmpty(loanName)) "" else "\"$loanName\"", number)
		}
		DocKind.ACCOUNT_OPEN ->
			if (TextUtils.isEmpty(productName)) {
				FakturaApp.getContext().getString(R.string.application_for_opening_of_account) + " №" + number
			} else {
				FakturaApp.getContext().getString(R.string.application_for_opening_of_account_detail, productName, number)
			}
		DocKind.ACCOUNT_CLOSE -> if (TextUtils.isEmpty(productName)) {
			FakturaApp.getContext().getString(R.string.application_for_closing_of_account) + " №" + number
		} else {
			FakturaApp.getContext().getString(R.string.application_for_closing_of_account_detail, productName, number)
		}
		DocKind.CARD_REISSUE -> if (TextUtils.isEmpty(cardName)) {
			FakturaApp.getContext().getString(R.string.application_for_reissue) + " №" + number
		} else {
			FakturaApp.getContext().getString(R.string.application_for_reissue_detail, cardName, number)
		}
		DocKind.VCARD_ISSUE -> if (TextUtils.isEmpty(number)) {
			FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card)
		} else {
			FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card_detail, number)
		}
		DocKind.CARD_LOCK -> subject
		DocKind.CARD_UNLOCK -> subject
		// Joins subject and card line with a newline, e.g. subject "Issue", cardName "Visa",
		// number "12" gives "Issue" then "Visa №12".
		DocKind.CARD_ISSUE -> "${subject}\n$cardName №$number"
		else -> null
	}

	/**
	 * Формирует сокращенное название документа.
	 * */
	fun getName(context: Context): String? = when (kind) {
		// Short names leave out product names and numbers, except for virtual cards, which show
		// the number when there is one.
		DocKind.FREE_DOC -> if (TextUtils.isEmpty(subject)) type?.name else subject
		DocKind.DEPOSIT_OPEN -> FakturaApp.getContext().getString(R.string.application_for_opening_of_deposit)
		DocKind.DEPOSIT_CLOSE -> FakturaApp.getContext().getString(R.string.application_for_closing_of_deposit)
		DocKind.LOAN_EARLY_REPAY -> {
			var titleId: Int = R.string.any_repayment_title

			if (loanEarlyRepaymentType == LoanEarlyRepaymentType.FULL)
				titleId = R.string.full_repayment_title
			else if (loanEarlyRepaymentType == LoanEarlyRepaymentType.PARTIAL)
				titleId = R.string.partial_repayment_title

			FakturaApp.getContext().getString(titleId)
		}
		DocKind.ACCOUNT_OPEN -> FakturaApp.getContext().getString(R.string.application_for_opening_of_account)
		DocKind.ACCOUNT_CLOSE -> FakturaApp.getContext().getString(R.string.application_for_closing_of_account)
		DocKind.CARD_REISSUE -> FakturaApp.getContext().getString(R.string.application_for_reissue)
		DocKind.VCARD_ISSUE -> if (TextUtils.isEmpty(number)) {
			FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card)
		} else {
			FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card_detail, number)
		}
		DocKind.CARD_LOCK -> subject
		DocKind.CARD_UNLOCK -> subject
		DocKind.CARD_ISSUE -> FakturaApp.getContext().getString(R.string.application_for_issue)
		else -> null
	}

	// Elvis binds tighter than &&, so this is true only when fromBank and offer are both true.
	fun hasImageInList(): Boolean = fromBank ?: false && offer ?: false

	fun isUnread(): Boolean = unread ?: false

	//сообщение из банка неактивно, если на него уже ответили или истек срок
	fun isNotActive(): Boolean = fromBank ?: false && (!(answered?.not() ?: true) || ((remainDays ?: 1) < 1))

	//true когда в сообщении есть вложения
	fun hasAttach(): Boolean = hasAttach ?: false

	fun isUrgent(): Boolean = urgent ?: false

	// Only bank offers get a status. An answered offer shows "you answered". Otherwise a validToS
	// date wins when remainDays is null or above 7; e.g. remainDays 10 shows the date, 5 shows the
	// formatted days and 0 shows "expired". With no remainDays and no validToS, only the detail
	// view of an offer without image2Id shows a "from" date, taken from date or else validFrom;
	// every other case returns null.
	fun getFormattedRemainDays(detail: Boolean): ColoredText? {
		if (fromBank == true && offer == true) {
			val context = FakturaApp.getContext()
			if (answered == true) {
				return ColoredText(context, R.string.you_answered, R.color.green)
			} else {
				val isValidToSpecified = !TextUtils.isEmpty(validToS)
				val isLimitedMoreThanWeek = remainDays == null || remainDays!! > 7
				if (isValidToSpecified && isLimitedMoreThanWeek) {
					return ColoredText(context.getString(R.string.valid_to, validToS), R.color.accent_text)
				}
				if (remainDays != null) {
					return if ((remainDays ?: Long.MAX_VALUE) < 1) {
						ColoredText(context, R.string.period_has_expired, R.color.debit_color)
					} else {
						ColoredText(StringUtils.formatLimitDays(context, remainDays!!), R.color.green)
					}
				} else if (detail && TextUtils.isEmpty(image2Id)) {
					return ColoredText(context.getString(R.string.from_date, if (TextUtils.isEmpty(date)) validFrom else date), R.color.schedule_fact_text)
				}
			}
		}
		return null
	}

	// Returns the raw nullable flag, unlike the other is-methods.
	fun isOffer() = offer

	// A null answered counts as not answered and a null remainDays as not expired; the document
	// also needs fromBank true and at least one action.
	fun canAnswered() = (answered?.not() ?: true) && fromBank == true && !(actions.isNullOrEmpty()) && ((remainDays ?: 1) > 0)

	// Requires answered to be set, and fromBank as well when answered is true.
	fun answered(): Boolean = if (answered!!) fromBank!! else false

	// A single action is returned whatever its def flag. Among several, the first one whose def is
	// true or null wins; an empty or missing list gives null.
	fun getDefaultAction(): Item? {
		if (actions != null) {
			if (actions.size == 1) return actions[0]
			for (action in actions) if (action.def ?: true) return action
		}
		return null
	}

	fun hasSecondaryActions(): Boolean {
		if (actions != null && actions.size > 1) {
			// Needs at least two actions; then any action whose third component is true or null is
			// enough.
			for (action in actions) if (action.component3() ?: true) return true
		}
		return false
	}

	fun setUnread(unread: Boolean) {
		this.unread = unread
	}

	override fun bannerImageRes() = 0

	override fun bannerImageRef() = imageId

	override fun bannerText(context: Context) = getListName(context)

	// The graphic check comes first, so a graphic offer that also has image2Id opens the graphic
	// page; a document that is neither graphic nor new opens the plain detail page.
	override fun getBannerDetailPage(): Fragment = if (isGraphicOffer()) {
		FreeDocDetailGraphicFragment.newInstance(this)
	} else if (isNewOffer()) {
		FreeDocDetailNewFragment.newInstance(this)
	} else {
		FreeDocDetailFragment.newInstance(this)
	}

	// Requires showExpanded to be set.
	fun isShowExpanded(): Boolean = showExpanded!!

	override fun getBannerType(): Int = 6

	// The status is looked up from the code's enum name, and the stored color string is parsed by
	// UiUtils.getColor with the hold status color as fallback; a null state_2 gives a State made
	// of nulls and those defaults.
	override fun getState(): ru.taltavia.faktura.multibank.model.State = ru.taltavia.faktura.multibank.model.State(state_2?.name, state_2?.date, state_2?.comment,
			ru.taltavia.faktura.multibank.model.PaymentStatus.getPaymentStatus(state_2?.code?.name),
			UiUtils.getColor(state_2?.color, ru.taltavia.faktura.multibank.model.PaymentStatus.hold.getColor()))

	// This does nothing when state is null. A null newState sets the code from an empty name, and
	// leaves the color null.
	override fun setState(newState: ru.taltavia.faktura.multibank.model.State?) {
		state_2?.code = PaymentStatus.getPaymentStatus(newState?.code?.name ?: "")
		state_2?.name = newState?.name
		state_2?.comment = newState?.comment
		state_2?.date = newState?.date
		// The color is kept as its string form, which getState parses again through
		// UiUtils.getColor.
		state_2?.color = newState?.color?.toString()
	}

	// Changing the kind changes which name and title branches every method above takes, and it
	// also changes the kind name written to a parcel.
	fun setNewKind(newKind: DocKind) {
		kind = newKind
	}

	companion object {
		const val DOC_ID: String = "free_doc_id"
		const val DOC_HAS_SENT: String = "free_doc_is_answered"

		@JvmField
		val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
			override fun createFromParcel(parcel: Parcel): Document {
				return Document(parcel)
			}

			override fun newArray(size: Int): Array<Document?> {
				return arrayOfNulls(size)
			}
		}
	}
}
