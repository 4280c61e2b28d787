package ru.rt.ebs.cryptosdk.navigation.impl

import ru.rt.ebs.cryptosdk.navigation.models.Command

/**
 * Команда закрытия основного фрагмента
 */
object CloseVerificationCommand : Command
