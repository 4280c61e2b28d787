package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

/**
 * Supplies the client's phone number, which may be null.
 */
interface SaveContact {

	/**
	 * Информация о телефоне клиента
	 */
	fun getPhoneNumber(): String?
}
