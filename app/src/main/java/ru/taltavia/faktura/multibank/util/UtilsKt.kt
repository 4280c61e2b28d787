/*
 * Collects stateless helpers shared across the app: form-field lookups, building the visible
 * product list from ProductsInfo, phone and card number checks and formatting, remote-config reads
 * that fall back to bundled resources, text and analytics for group-payment totals, and builders
 * for context menus and tooltip balloons. getFilteredProducts is the main data path. It
 * concatenates the results of the private ProductsInfo extensions in a fixed order and then
 * removes duplicates. Every remote-config helper reads through
 * FakturaApp.getInstance().firebaseRemoteConfig, so the application singleton must be initialised
 * before any of them is called. No function here keeps state between calls.
 */
@file:JvmName("UtilsKt")

package ru.taltavia.faktura.multibank.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.model.DepositProductTerm
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Pairs
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.VariantItem
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DataOrder
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.stub.getSafeAnswerJsonAsString

/**
 * Returns the first field flagged as a sub-service sum, or null when no field is flagged or the
 * list is empty.
 */
fun findFirstWithSubSum(cells: List<Field>) = cells.firstOrNull { it.isSubServiceSumField }

/**
 * A validator counts as required if it is the shared REQUIRED_VALIDATOR instance or if its type is
 * REQUIRED. A null list gives false, and so does an empty one.
 */
fun isHaveRequiredValidator(validators: List<Validator>?) = validators?.any {
    it == Validator.REQUIRED_VALIDATOR || it.type == Validator.ValidatorType.REQUIRED
} ?: false

/**
 * The result follows the order of the hard-coded whitelist, not the order of the input. For
 * example, input [QR_PAY, FPS] in the regular build returns [FPS, QR_PAY]. Categories missing from
 * the current build's whitelist are dropped, and each whitelisted category appears at most once
 * even if the input repeats it.
 */
fun filterCategoryTypes(list: List<CategoryType>): List<CategoryType> {

    // The Expo build and the regular build allow different category sets. Adding a category to the
    // screen means adding it to the matching list here.
    val availableCategories = if (FakturaApp.isExpo()) {
        mutableListOf(
            CategoryType.TO_MY_ACCOUNTS, CategoryType.TRANSFER_BY_PHONE,
            CategoryType.C2C_B2P, CategoryType.C2C_B2P_EXPO, CategoryType.QR_PAY, CategoryType.BILLING_ITEM1
        )
    } else {
        mutableListOf(
            CategoryType.TRANSFER_BY_PHONE, CategoryType.FPS, CategoryType.OTHER, CategoryType.MYSELF,
            CategoryType.BILLING_ITEM1, CategoryType.FPS_ME2ME, CategoryType.QR_PAY,
            CategoryType.CASH_WITHDRAWAL, CategoryType.SBER_C2C, CategoryType.SBER_C2B,
        )
    }

    return availableCategories.filter { list.contains(it) }
}

/**
 * Нахождение Шаблона по orderId
 * @return Template - если нашли, null - если нет
 */
fun findTemplateByOrderId(templates: ArrayList<Template>, templateOrderId: Long) =
    templates.firstOrNull { it.orderId == templateOrderId }

/**
 * The result order is: active cards (not-activated ones first), deposits, loans, accounts without
 * cards, brokerage accounts, other cards, then B2P cards. Getters that return null are skipped.
 * distinct keeps the first occurrence, so a card returned by both card getters stays in its
 * active-card position.
 */
fun getFilteredProducts(productsInfo: ProductsInfo): ArrayList<Product> {
    val products = ArrayList<Product>()
    products.addAll(productsInfo.getActiveCards())
    productsInfo.getDeposits()?.let { products.addAll(it) }
    productsInfo.getLoans()?.let { products.addAll(it) }
    products.addAll(productsInfo.getAccountWithoutCards())
    productsInfo.getBrokerageAccountList()?.let { products.addAll(it) }
    products.addAll(productsInfo.getOtherCards())
    productsInfo.getB2P()?.let { products.addAll(it) }
    val list = products.distinct()

    // Empty and single-element results are wrapped in newly built lists. Larger results are cast
    // to ArrayList as returned by distinct.
    return when {
        list.size == 1 -> arrayListOf(list.first())
        list.isEmpty() -> ArrayList()
        else -> list as ArrayList<Product>
    }
}

/**
 * Uses the active-only branch of getCards.
 */
private fun ProductsInfo.getActiveCards() = this.getCards(true)

@Suppress("UNCHECKED_CAST")
private fun ProductsInfo.getCards(showOnlyActiveCards: Boolean): ArrayList<Product> {
    val filterHelper = ProductsFilterHelper<Product>(1)
    val result = ArrayList<Product>()
    var isAccount = false
    (filterHelper.getVisibleProducts(accounts as List<Product>, 4) as List<Account>?)
        ?.forEach { account ->
            account.limits.forEach { limit ->
                limit.cards.forEach { card ->
                    if (if (showOnlyActiveCards) filterHelper.isShowCard(card, showOnlyActiveCards)
                        else filterHelper.isShowCard(
                            card,
                            ObjectsFilterDialog.getValueOfCheckbox(0),
                            showOnlyActiveCards
                        )
                    ) {
                        if (account.isCRD && !isAccount) {
                            isAccount = true
                        }
                        // неактивированные карты показываем первыми
                        if (card.status == Card.Status.NOT_ACTIVATED) {
                            // Putting not-activated cards at the head keeps them above active
                            // cards in the final list.
                            result.add(0, card)
                        } else {
                            result.add(card)
                        }
                    }
                }
            }
        }
    return result
}

/**
 * Returns whatever the filter helper yields for the loans list. A null result is skipped by
 * getFilteredProducts.
 */
private fun ProductsInfo.getLoans(): List<Product>? {
    return ProductsFilterHelper<Product>(1).getVisibleProducts(
        loans as List<Product>,
        2
    )
}

/**
 * Same pattern as getLoans, applied to the deposits list with its own filter argument.
 */
private fun ProductsInfo.getDeposits(): List<Product>? {
    return ProductsFilterHelper<Product>(1).getVisibleProducts(
        deposits as List<Product>,
        1
    )
}

/**
 * Same pattern, applied to the brokerage-account list.
 */
private fun ProductsInfo.getBrokerageAccountList(): List<Product>? {
    return ProductsFilterHelper<Product>(1).getVisibleProducts(
        brokerageAccount as List<Product>,
        4
    )
}

/**
 * Keeps visible accounts that are not CRD and whose activeCards is null. An account whose card
 * list is empty but not null is excluded.
 */
@Suppress("UNCHECKED_CAST")
private fun ProductsInfo.getAccountWithoutCards(): List<Product> {
    val filterHelper = ProductsFilterHelper<Product>(1)
    val result = ArrayList<Product>()
    (filterHelper.getVisibleProducts(accounts as List<Product>, 4) as List<Account>?)
        ?.forEach { account ->
            val activeCards = account.activeCards
            if (!account.isCRD && activeCards == null) {
                result.add(account)
            }
        }
    return result
}

/**
 * The broader filter can return cards already taken by getActiveCards; getFilteredProducts removes
 * those repeats through distinct.
 */
private fun ProductsInfo.getOtherCards() = this.getCards(false)

/**
 * Unlike the other getters, this builds the helper with 0 and calls the overload that takes a
 * Boolean.
 */
private fun ProductsInfo.getB2P(): List<Product>? {
    return ProductsFilterHelper<Product>(0).getVisibleProducts(
        b2pCards as List<Product>, true
    )
}

/**
 * With an empty auxInfoCode, returns every code that does not contain "CARD_COMMISS". Otherwise it
 * keeps only commission codes that contain the part after the first dot. For example, "x.TRANSFER"
 * keeps "CARD_COMMISS_TRANSFER". If there is no dot, substringAfter returns the whole auxInfoCode
 * and that whole string is matched.
 */
fun filterCodes(accountCodes: List<AccountCode>, auxInfoCode: String): List<AccountCode> {
    return if (auxInfoCode.isEmpty()) {
        accountCodes.filter { !it.code.contains("CARD_COMMISS") }
    } else {
        val operation = auxInfoCode.substringAfter(".")
        accountCodes.filter { it.code.contains(operation) && it.code.contains("CARD_COMMISS") }
    }
}

/**
 * Mutates the first field whose reqKey is "op2", replacing its variants with 100, 200 and 500,
 * each flagged false. If no field has that key, nothing changes.
 */
fun addVariantItemsToSum(fields: List<Field>) {
    fields.firstOrNull { it.reqKey == "op2" }?.apply {
        variants = arrayListOf(
            VariantItem(100.toDouble(), false),
            VariantItem(200.toDouble(), false),
            VariantItem(500.toDouble(), false)
        )
    }
}

/**
 * Returns the fakeCommission value of the first warning that has a non-null one, or null if none
 * does.
 */
fun findFakeCommission(warnings: ArrayList<Warning>) =
    warnings.firstOrNull { it.params["fakeCommission"] != null }?.params?.get(
        "fakeCommission"
    )

/**
 * Метод проверяет что строка это телефонный номер
 */
fun isPhoneNumber(text: CharSequence): Boolean {
    val localThis = text

    if (localThis.any { it.isLetter() }) {
        return false
    }

    val onlyDigits = localThis.filter { it.isDigit() }

    if ((onlyDigits.startsWith("7") || onlyDigits.startsWith("8")) && onlyDigits.length == 11) {
        return true
    } else if (onlyDigits.startsWith("9") && onlyDigits.length == 10) {
        return true
    }

    return false
}

/**
 * Uses the same letter rejection as isPhoneNumber, then accepts exactly 16 digits with no checksum
 * test. For example, "4000 0000 0000 0002" returns true.
 */
fun isCardPan(text: CharSequence): Boolean {
    val localThis = text

    if (localThis.any { it.isLetter() }) {
        return false
    }

    val onlyDigits = localThis.filter { it.isDigit() }

    if (onlyDigits.length == 16) {
        return true
    }
    return false
}

/**
 * Метод формирует из строки номер карты понятный для пользователи
 */
fun formatCardPan(text: CharSequence): String {
    // After whitespace is removed, the text is split into groups at indices 0-4, 4-8, 8-12 and
    // 12-end, joined by non-breaking spaces. Fewer than 12 remaining characters makes substring
    // throw, so pass a complete number. Longer input, such as 19 digits, keeps the extra digits in
    // the last group.
    val localThis = text.filterNot { it.isWhitespace() }

    return join(
        arrayListOf(
            localThis.substring(0, 4),
            localThis.substring(4, 8),
            localThis.substring(8, 12),
            localThis.substring(12, localThis.length)
        ), "\u00A0"
    )
}

/**
 * Приведение номер телефона в формат для отправки на сервер
 */
fun formatPhoneForSave(phone: CharSequence): String {
    // Exactly ten digits are returned as they are. Otherwise the result is "9" plus everything
    // after the first 9, which drops a leading 7 or 8. For example, "+7 (912) 345-67-89" becomes
    // "79123456789", then "9123456789".
    val onlyDigits = phone.filter { it.isDigit() }
    return if (onlyDigits.length == 10) {
        onlyDigits.toString()
    } else {
        "9" + onlyDigits.toString().substringAfter("9")
    }
}

fun join(list: List<String>, delimiter: String) = list.joinToString(delimiter)

/**
 * Resolves the text through the remote lookup with resource fallback, then fills its placeholders
 * with String.format.
 */
fun getStringFromRemote(@StringRes res: Int, vararg args: Any) =
    getStringFromRemote(res).format(*args)

/**
 * Hilt wraps fragment contexts in FragmentContextWrapper, and this helper unwraps it to its base
 * context. Any other context, or null, is returned unchanged.
 */
fun getContextForToolTip(context: Context?): Context? = if (context is ViewComponentManager.FragmentContextWrapper) (context).baseContext else context

@Suppress("KDocUnresolvedReference")
/**
 * Получить из RemoteConfig и если его там нет, достать из strings.xml
 */
fun getStringFromRemote(@StringRes resId: Int): String {
    val context = FakturaApp.getContext()
    val name = context.resources.getResourceEntryName(resId)

    var value = FakturaApp.getInstance().firebaseRemoteConfig.getString(name)
    if (TextUtils.isEmpty(value)) {
        value = context.resources.getString(resId)
    }

    return value
}

/**
 * A remote value of 0.0, which is also the default for a missing key, falls back to the resource
 * dimension converted to dp. For example, 32px at density 2.0 gives 16. Remote values are
 * truncated, so 12.7 becomes 12.
 */
fun getSizeFromRemote(@DimenRes resId: Int): Int {
    val context = FakturaApp.getContext()
    val name = context.resources.getResourceEntryName(resId)

    val value = FakturaApp.getInstance().firebaseRemoteConfig.getDouble(name)
    return if (value == 0.0) {
        val densityDpi = context.resources.displayMetrics.density
        (context.resources.getDimension(resId) / densityDpi).toInt()
    } else {
        value.toInt()
    }
}

/**
 * Unlike the resource-based overload, this has no fallback and returns "" when the key is empty or
 * absent.
 */
fun getStringFromRemote(key: String): String {
    val value = FakturaApp.getInstance().firebaseRemoteConfig.getString(key)
    return if (TextUtils.isEmpty(value)) "" else value
}

/**
 * Returns Remote Config's value for the key, which is false for a key that does not exist.
 */
fun getBooleanFromRemote(key: String): Boolean {
    val localThis = FakturaApp.getInstance()
    return localThis.firebaseRemoteConfig.getBoolean(key)
}

/**
 * Sums the absolute amounts per currency, in first-seen order, and skips entries with no currency.
 * Each total is formatted with the currency's absolute roundDecimals and joined with " + ". For
 * example, 100 RUB, -50 RUB and 10 USD give the formatted 150 and 10, each followed by its symbol.
 * An empty list yields an empty sum text.
 */
fun geSumTextForGroupConfirmDialog(totalSum: ArrayList<ReconfirmGroup.TotalSum>, isCommission: Boolean, showPrefix: Boolean = true): String {
    //создаем список уникальных валют сумм
    val listOfCurrency = LinkedHashSet<Currency>()
    totalSum.forEach {
        it.currency?.let { currency ->
            listOfCurrency.add(currency)
        }
    }
    var result = ""
    //подсчитываем сумму каждой валюты
    listOfCurrency.forEach { currency ->
        var newTotalAmountInCurrency = 0.0
        totalSum.forEach {
            if (it.currency == currency) {
                newTotalAmountInCurrency += Math.abs(it.amount)
            }
        }
        // Each step appends a trailing " + ". substringBeforeLast(" +") below removes the last
        // one.
        result = "${result}${NumberUtils.formatAnySum(
            newTotalAmountInCurrency,
            Math.abs(currency.roundDecimals)
        )}\u00A0${currency.currencySymbol} + "
    }
    // With showPrefix true, the sum text is inserted into the commission or amount resource string
    // through its format placeholder.
    return if (showPrefix) {
        getStringFromRemote(
            if (isCommission) R.string.group_payment_confirm_dialog_commission else R.string.group_payment_confirm_dialog_amount,
            result.substringBeforeLast(" +")
        )
    } else result.substringBeforeLast(" +")
}

/**
 * Logs an event only when more than one distinct non-null currency is present. A null list or a
 * single currency logs nothing.
 */
fun sendGroupConfirmAnalytic(totalSum: ArrayList<ReconfirmGroup.TotalSum>?) {
    //создаем список уникальных валют сумм
    val listOfCurrency = LinkedHashSet<Currency>()
    totalSum?.forEach {
        it.currency?.let { currency ->
            listOfCurrency.add(currency)
        }
    }
    if (listOfCurrency.size > 1) {
        Analytics.logEvent("different_currency_group_confirmed")
    }
}

/**
 * Same rule as sendGroupConfirmAnalytic, applied to DataOrder items and logged under the
 * try-confirm event name.
 */
fun trySendGroupConfirmAnalytic(totalSum: ArrayList<DataOrder>?) {
    //создаем список уникальных валют сумм
    val listOfCurrency = LinkedHashSet<Currency>()
    totalSum?.forEach {
       listOfCurrency.add(it.currency)
    }
    if (listOfCurrency.size > 1) {
        Analytics.logEvent("different_currency_group_try_confirm")
    }
}

/**
 * Expects ten digits without the country code, as produced by formatPhoneForSave. For example,
 * "9123456789" becomes "+7 (912) 345-67-89". Input shorter than 8 characters makes substring
 * throw.
 */
fun getMaskedPhoneNumber(number: String): String {
    val country = number.substring(0, 3)
    val area = number.substring(3, 6)
    val num1 = number.substring(6, 8)
    val num2 = number.substring(8)
    return "+7 ($country) $area-$num1-$num2"
}

@Suppress("KDocUnresolvedReference")
fun getJsonFromRemote(@RawRes rawResourceName: Int): String {
    val context = FakturaApp.getContext()
    val name = context.resources.getResourceEntryName(rawResourceName)

    var value = FakturaApp.getInstance().firebaseRemoteConfig.getString(name)
    if (TextUtils.isEmpty(value)) {
        value = context.resources.getResourceName(rawResourceName)
        value = getSafeAnswerJsonAsString(value)
    }

    return value
}

/**
 * Returns an empty string when pairs or its list is null, when no id matches, or when the matched
 * text is null.
 */
fun findTextInPairById(id: Long, pairs: Pairs?) =
    pairs?.pairs?.find { it.id == id }?.text.orEmpty()

/**
 * Returns the first loan whose canEarlyRepayment is true, or null if none is.
 */
fun findLoanForEarlyRepayment(coincidentLoans: ArrayList<Loan>) =
    coincidentLoans.find { it.canEarlyRepayment() }

/**
 * Copies every query parameter except the one named by except, keeping URI order.
 * queryParameterNames is a set and getQueryParameter returns the first value, so "?a=1&b=2&a=3"
 * with except "b" gives {a=1}.
 */
fun getParamsFromUri(uri: Uri, except: String): HashMap<String, String?> =
    LinkedHashMap<String, String?>().apply {
        for (paramName in uri.queryParameterNames) {
            if (paramName != except) {
                this[paramName.toString()] = uri.getQueryParameter(paramName)
            }
        }
    }

@SuppressLint("SimpleDateFormat")
fun getInstallDate(): String {
    val packageManager = FakturaApp.getContext().packageManager
    val package_name = FakturaApp.getContext().packageName
    var installDate = ""
    try {
        val packageInfo = packageManager.getPackageInfo(package_name, 0)
        if (packageInfo != null) {
            val time = packageInfo.firstInstallTime
            installDate = SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Date(time))
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return installDate
}

/**
 * Offsets are pixels relative to the view. Left positions use a fixed -700 and top positions a
 * fixed -500, while right is width + 50 and bottom is height + 100, so the menu ignores the view's
 * actual size on the left and top.
 */
fun showContextMenu(view: View, place: ContextMenuPlace) {
    val containerWidth = view.width
    val containerHeight = view.height
    when(place) {
        ContextMenuPlace.LEFT_BOTTOM -> view.showContextMenu(-700.0f, containerHeight.toFloat() + 100.0f)
        ContextMenuPlace.RIGHT_BOTTOM -> view.showContextMenu(containerWidth.toFloat() + 50.0f, containerHeight.toFloat() + 100.0f)
        ContextMenuPlace.LEFT_TOP -> view.showContextMenu(-700.0f, -500.0f)
        ContextMenuPlace.RIGHT_TOP -> view.showContextMenu(containerWidth.toFloat() + 50.0f, -500.0f)
    }
}

fun createCustomContextBalloon(context: Context,
                               @LayoutRes layoutRes: Int,
                               lifecycleOwner: LifecycleOwner,
                               title: String,
                               choice1: String,
                               choice2: String?,
                               choice3: String?,
                               listener: (TextView)->Unit,
                               prefName: String): Balloon {
    // Uses a bottom arrow and the overshoot animation as defaults.
    return createCustomContextBalloon(context, layoutRes, ArrowOrientation.BOTTOM, BalloonAnimation.OVERSHOOT, lifecycleOwner, title, choice1, choice2, choice3, listener, prefName)
}

fun createCustomContextBalloon(context: Context,
                               @LayoutRes layoutRes: Int,
                               arrowOrientation: ArrowOrientation,
                               balloonAnimation: BalloonAnimation,
                               lifecycleOwner: LifecycleOwner,
                               title: String,
                               choice1: String,
                               choice2: String?,
                               choice3: String?,
                               listener: (TextView)->Unit,
                               prefName: String): Balloon {
    // The balloon library stores the show count under prefName. With a count of 1, later show
    // calls for the same name do nothing. Each dismissal logs "<prefName>_dismiss". The layout
    // must contain title, choice1Card and choice1 views.
    val balloon = Balloon.Builder(context)
        .setPreferenceName(prefName)
        .setShowCounts(1)
        .setLayout(layoutRes)
        .setArrowSize(10)
        .setHeight(BalloonSizeSpec.WRAP)
        .setWidth(BalloonSizeSpec.WRAP)
        .setArrowOrientation(arrowOrientation)
        .setArrowPosition(0.5f)
        .setWidthRatio(0.55f)
        .setCornerRadius(4f)
        .setOnBalloonDismissListener { Analytics.logEvent("${prefName}_dismiss") }
        .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        .setBalloonAnimation(balloonAnimation)
        .setLifecycleOwner(lifecycleOwner)
        .build()

    balloon.getContentView().findViewById<TextView>(R.id.title).text = title

    // The whole CardView is the click target. The listener receives the inner TextView, so callers
    // can tell which choice was tapped. The balloon is dismissed before the listener runs.
    balloon.getContentView().findViewById<CardView>(R.id.choice1Card).let {
        balloon.getContentView().findViewById<TextView>(R.id.choice1).also {chosen ->
            chosen.text = choice1
            it.setOnClickListener {
                balloon.dismiss()
                listener(chosen)
            }
        }
    }

    // When choice2 is null, its card keeps the layout's own text and gets no click handler.
    // choice3 below works the same way.
    if (choice2 != null) {
        balloon.getContentView().findViewById<CardView>(R.id.choice2Card).let {
            balloon.getContentView().findViewById<TextView>(R.id.choice2).also {chosen ->
                chosen.text = choice2
                it.setOnClickListener {
                    balloon.dismiss()
                    listener(chosen)
                }
            }
        }
    }

    if (choice3 != null) {
        balloon.getContentView().findViewById<CardView>(R.id.choice3Card).let {
            balloon.getContentView().findViewById<TextView>(R.id.choice3).also {chosen ->
                chosen.text = choice3
                it.setOnClickListener {
                    balloon.dismiss()
                    listener(chosen)
                }
            }
        }
    }

    return balloon
}

/**
 * Each city string is used as both arguments of SelectItem.
 */
fun createSelectItems(cities: ArrayList<String>) = cities.map { SelectItem(it, it) }

/**
 * Avoids repeating the manufacturer when the model already starts with it; the match is
 * case-sensitive. For example, manufacturer "acme" and model "x1" give "Acme x1".
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer)) {
        model.capitalize()
    } else {
        manufacturer.capitalize() + " " + model
    }
}

/**
 * Uppercases the first letter at the start and after each whitespace. A digit before that letter
 * does not reset the flag, so "1abc" becomes "1Abc" and "acme x1" becomes "Acme X1".
 */
private fun String.capitalize(): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }
    val arr = toCharArray()
    var capitalizeNext = true
    val phrase = StringBuilder()
    for (c in arr) {
        if (capitalizeNext && Character.isLetter(c)) {
            phrase.append(Character.toUpperCase(c))
            capitalizeNext = false
            continue
        } else if (Character.isWhitespace(c)) {
            capitalizeNext = true
        }
        phrase.append(c)
    }
    return phrase.toString()
}

/**
 * Returns the first deposit product with the given id, or null if none matches.
 */
fun findDepositMatch(products: ArrayList<DepositProduct>, productId: Long) =
    products.firstOrNull { it.id == productId }

/**
 * Индекс первого условия в валюте currencyCode, 0 если такого нет
 */
fun findTermsMatch(depositProductTerms: List<DepositProductTerm>, currencyCode: String): Int {
    val term = depositProductTerms.firstOrNull { it.currencyCode == currencyCode }
    return if (term != null) depositProductTerms.indexOf(term) else 0
}

/**
 * Returns the text before the first space, or the whole name if there is no space.
 */
fun getFirstName(holderName: String) =
    holderName.substringBefore(" ")

/**
 * Returns everything after the first space, so "A B C" gives "B C". A name with no space is
 * returned whole.
 */
fun getSecondName(holderName: String) =
    holderName.substringAfter(" ")

/**
 * A null bundle gives an empty JSONObject. Nested bundles are converted recursively, and other
 * values go through JSONObject.wrap. A JSONException on one key is recorded to Crashlytics and
 * that key is skipped, so the remaining keys are still converted.
 */
fun Bundle?.convertBundleToJson(): JSONObject {
    val json = JSONObject()
    if (this == null) {
        return json
    } else {
        val keys: Set<String> = this.keySet()
        for (key in keys) {
            try {
                if (get(key) is Bundle) {
                    json.put(key, (get(key) as Bundle).convertBundleToJson())
                    continue
                } else {
                    json.put(key, JSONObject.wrap(get(key)))
                }
            } catch (e: JSONException) {
                FakturaApp.crashlytics.recordException(e)
                e.printStackTrace()
            }
        }
        return json
    }
}
