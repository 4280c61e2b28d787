package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.esia.auth.EsiaAuthFragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen

/**
 * Скрин EsiaAuthFragment
 */
object EsiaAuthorizationScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект EsiaAuthFragment
     */
    override fun createFragment(): Fragment = EsiaAuthFragment()
}
