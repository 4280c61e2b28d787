/*
 * Actions LoansWebChromeClient delegates: camera permission requests and returning home.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.webkit.PermissionRequest

interface LoansWebChromeHandler {
    fun requestPermission(request: PermissionRequest)
    fun backHome()
}
