package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.presentation.failedVerification.FailedVerificationFragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen

/**
 * Скрин FailedVerificationFragment
 */
object FailedVerificationScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект FailedVerificationFragment
     */
    override fun createFragment(): Fragment = FailedVerificationFragment()
}
