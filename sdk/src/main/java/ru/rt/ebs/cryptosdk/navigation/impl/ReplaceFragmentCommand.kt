package ru.rt.ebs.cryptosdk.navigation.impl

import ru.rt.ebs.cryptosdk.navigation.models.Command
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen

/**
 * Команда замены фрагмента
 *
 * @param screen Компонент следующего фрагмента
 */
class ReplaceFragmentCommand(private val screen: FragmentScreen) : Command {

    /**
     * Публичный геттер для получения скрина следующего фрагмента
     */
    fun getScreen() = screen

    /**
     * Equality depends only on the screen, so two commands for the same screen object are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplaceFragmentCommand) return false
        return screen == other.screen
    }

    /**
     * This is kept consistent with equals by hashing only the screen.
     */
    override fun hashCode(): Int = screen.hashCode()

    override fun toString(): String {
        return "ReplaceFragment(fragmentScreen=$screen)"
    }
}
