package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen
import ru.rt.ebs.cryptosdk.success.SuccessFragment

/**
 * Скрин SuccessFragment
 */
object SuccessVerificationScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект SuccessFragment
     */
    override fun createFragment(): Fragment = SuccessFragment()
}
