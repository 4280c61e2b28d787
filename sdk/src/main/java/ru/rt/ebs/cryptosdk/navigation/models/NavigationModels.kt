package ru.rt.ebs.cryptosdk.navigation.models

import androidx.fragment.app.Fragment
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/** A navigation step the navigator carries out. */
interface Command

/** Executes commands on the screens of an activity. */
interface Navigator {
    fun executeCommands(commands: Array<out Command>)
}

/** Keeps commands while no navigator is attached (the activity is paused or not yet created). */
interface CommandBuffer {
    fun attachNavigator(navigator: Navigator)
    fun detachNavigator()
    fun dispatch(vararg commands: Command)
}

/** A screen shown as a fragment. */
abstract class FragmentScreen {
    abstract fun createFragment(): Fragment
}

/** Moves between the verification's screens. */
interface Router : IVerificationRouter
