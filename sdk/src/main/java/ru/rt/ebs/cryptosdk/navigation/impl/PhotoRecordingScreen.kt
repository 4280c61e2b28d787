package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen
import ru.rt.ebs.cryptosdk.photoflow.PhotoRecordingFragment

/**
 * Скрин PhotoRecordingFragment
 */
object PhotoRecordingScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект PhotoRecordingFragment
     */
    override fun createFragment(): Fragment = PhotoRecordingFragment()
}
