/*
 * Lets the host activity gate fragment setup and receive finish requests.
 */
package ru.rt.ebs.cryptosdk.presentation.base

interface FragmentHostListener {
    fun isAccepting(fragment: BaseFragment): Boolean
    fun onFinish()
}
