package ru.taltavia.faktura.multibank.model.forms;

import android.text.TextUtils;

public enum AccountComboboxType {
	/**
	 * Аккаунт для Возмещения средств по операции
	 */
	ACCOUNTS("accounts", -1, -1, true),

	/**
	 * Списания для перечисления с расчетного счета ПФР на счет банка
	 */
	P_FSG("pfr", 0, 7, true),

	/**
	 * Аккаунт списания для перевода внутри свяазнного счета
	 */
	P_LOAN("p", 1, 6, true),

	/**
	 * Аккаунт списания для перевода между счетами и вкладами
	 */
	P_A_OWN("pr", 1, 0, true),

	/**
	 * Аккаунт списания для оплаты заявления на перевод
	 */
	OWN_ACC_WRITE_OFF("p", 1, 0, true),

	/**
	 * Списания для пополнения вклада
	 */
	OWN_ACC_WRITE_OFF_DEPOSIT_REPLENISH("p", 1, 5, true),

	/**
	 * Аккаунт списания для обмена валют между вкладами
	 */
	OWN_ACC_WRITE_OFF_DEPOSIT_EXCHANGE("e", 1, 0, true),

	/**
	 * Аккаунт зачисления для перевода между счетами и вкладами
	 * и для оплаты заявления на перевод
	 */
	OWN_ACC_WRITE_ON("", 2, -1, false),

	/**
	 * Списание для перевода на произвольный счет (по реквизитам) своего банка
	 */
	P_B_OWN("prc", 3, 1, true),

	/**
	 * Аккаунт списания для перевода на произвольный счет (по реквизитам) другого Банка
	 */
	P_B_OTH("prb", 3, 3, true),

	/**
	 * Списание для оплаты услуг
	 */
	P_B_ORG("prt", 3, 3, true),

	/**
	 * Аккаунт списания для перечисления с карты на расчетный счет ПФР
	 */
	TR_DP("pfr", 8, 7, true),

	/**
	 * Списания (для перевода между счетами)
	 */
	CUR_TR("p", 9, -1, true),

	/**
	 * Списания (для конвертации валют)
	 */
	CUR_COMM_TR("p", 10, -1, true),

	/**
	 * Все банковские карты для списания в платеже с карты на карту своего банка
	 */
	C2C_INNER_WRITE_OFF("p", 4, 2, true),

	/**
	 * Все банковские карты для зачисления в платеже с карты на карту своего банка
	 */
	C2C_INNER_WRITE_ON(null, -1, 100, false),

	/**
	 * Все банковские карты, у которых нет сохраненных реквизитов для зачисления в платеже с карты на карту своего банка
	 */
	C2C_INNER_WRITE_ON_NOT_SAVED_CARDS(null, -1, 101, false),

	/**
	 * Все банковские карты для списания в платеже с карты на карту другого банка
	 */
	C2C_OTHER_WRITE_OFF("p", 5, 4, true),

	/**
	 * Все платежные и кредитные банковские карты для списания в платеже с карты на карту другого банка
	 */
	C2C_OTHER_WRITE_OFF_ONLY_CARD("pn", 5, 4, true),

	/**
	 * Все банковские карты для зачисления в платеже с карты на карту другого банка
	 */
	C2C_OTHER_WRITE_ON(null, -1, 100, false),

	/**
	 * Все банковские карты для зачисления в платеже с карты на карту другого банка
	 */
	C2C_OTHER_WRITE_ON_ONLY_CARD("n", 7, 100, false),

	/**
	 * Все банковские карты, у которых нет сохраненных реквизитов для зачисления в платеже с карты на карту другого банка
	 */
	C2C_OTHER_WRITE_ON_NOT_SAVED_CARDS(null, -1, 101, false),

	/**
	 * Все банковские карты и ля перевода по номеру телефона в МФД
	 */
	TRANSFER_BY_PHONE("prc", 6, 1, true),

	/**
	 * Списания для Перевода по номеру телефона физическому лицу (для оставления денежных средств в качетстве остатка и зачисления на счет Получателю в другом банке)
	 */
	FPS("prb", 11, 3, true),

	/**
	 *Списания для Перевода по номеру телефона физическому лицу. Внутри банка
	 */
	FPS_ME2ME("prb", 11, 3, true),

	/**
	 * Списания для Снятия денежных средств с расчётного счета Клиента для зачисления на счет другого юридического лица
	 */
	FPS_ORGANIZATION("prt", 13, 3, true),

	/**
	 * Счета для списания бонусов (счета качестве остатка на расчетном счете)
	 */
	CARD_BONUS_TRANSFER_OFF("p", 12, 0, true),

	/**
     * Счета для зачисления бонусов
     */
	CARD_BONUS_TRANSFER_ON("", 12, -1, false),

	/**
	 * Списания для погашения задолженности (конкретизированные категории услуг, только юр. лица)
	 */
	FPS_SUBSCRIPTIONS("rt", 13, 3, true);

	/**
	 * The fields are set only in the constructor and never changed.
	 */
	private String filter;
	private int accountSettings;
	private int b2pCardSettings;
	private boolean writeOff;

	/**
	 * The first argument is the filter string, which may be null or empty for write-on types. -1
	 * in either settings value is never checked here; 100 and 101 in b2pCardSettings mark the card
	 * write-on lists, and 101 is the list of cards without saved details.
	 */
	AccountComboboxType(String field, int accountSettings, int b2pCardSettings, boolean isWriteOff) {
		this.filter = field;
		this.accountSettings = accountSettings;
		this.b2pCardSettings = b2pCardSettings;
		this.writeOff = isWriteOff;
	}

	public String getFilter() {
		return filter;
	}

	public int getAccountSettings() {
		return accountSettings;
	}

	public int getB2pCardSettings() {
		return b2pCardSettings;
	}

	public boolean isWriteOff() {
		return writeOff;
	}

	public static AccountComboboxType getType(String v) {
		if (TextUtils.isEmpty(v)) return null;
		// Matches by enum constant name, ignoring case, not by the filter string; several
		// constants share the same filter. Empty or null input and unknown names give null.
		AccountComboboxType[] types = values();
		for (AccountComboboxType accountComboboxType : types) {
			if (v.equalsIgnoreCase(accountComboboxType.toString())) {
				return accountComboboxType;
			}
		}
		return null;
	}
}
