/*
 * Turns navigation commands into fragment transactions and activity actions on the given activity.
 * A command buffer hands over each batch as an array, and the commands run in array order. A
 * ReplaceFragmentCommand puts a newly created fragment from its screen into the container view,
 * and CloseVerificationCommand finishes the activity. Any other command type throws, and commands
 * after it in the same array are not run.
 */
package ru.rt.ebs.cryptosdk.navigation.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.rt.ebs.cryptosdk.entities.exceptions.UnsupportedCommandNavigationEbsException
import ru.rt.ebs.cryptosdk.navigation.models.Command
import ru.rt.ebs.cryptosdk.navigation.models.Navigator

/**
 * Навигатор
 *
 * @property activity Активити организации
 * @property container Идентификатор контейнера
 * @property fragmentManager Менеджер фрагментов
 */
class FragmentNavigator(
    private val activity: FragmentActivity,
    private val container: Int,
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
) : Navigator {

    /**
     * Выполнение команд навигации
     *
     * @param commands Команды навигации
     */
    override fun executeCommands(commands: Array<out Command>) {
        for (command in commands) {
            // Each replace commits its own transaction, so a batch with two replaces creates and
            // commits two fragments.
            when (command) {
                is ReplaceFragmentCommand -> fragmentManager.beginTransaction()
                    .replace(container, command.getScreen().createFragment())
                    .commit()
                is CloseVerificationCommand -> {
                    // The result is set before finish so that the calling activity receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                else -> throw UnsupportedCommandNavigationEbsException(command.javaClass.name)
            }
        }
    }
}
