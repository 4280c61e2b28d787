package ru.rt.ebs.cryptosdk.navigation.impl

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen
import ru.rt.ebs.cryptosdk.videoflow.VideoRecordingFragment

/**
 * Скрин VideoRecordingFragment
 */
object VideoRecordingScreen : FragmentScreen() {

    /**
     * Создание фрагмента
     *
     * @return возвращает объект VideoRecordingFragment
     */
    override fun createFragment(): Fragment = VideoRecordingFragment()
}
