/*
 * Contract that supplies NpdLoginInfo to the self-employed web view screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed

import ru.taltavia.faktura.multibank.model.NpdLoginInfo

interface ISelfEmployedWebViewFragmentViewModel {
	fun npdLoginInfoData(): NpdLoginInfo

}
