package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen
import ru.rt.ebs.cryptosdk.processing.ProcessingFragment

/**
 * Скрин ProcessingFragment
 */
object ProcessingScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект ProcessingFragment
     */
    override fun createFragment(): Fragment = ProcessingFragment()
}
