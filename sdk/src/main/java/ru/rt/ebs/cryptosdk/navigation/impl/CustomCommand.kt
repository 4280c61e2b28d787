package ru.rt.ebs.cryptosdk.navigation.impl

import ru.rt.ebs.cryptosdk.navigation.models.Command

/**
 * A command the fragment navigator does not carry out.
 */
open class CustomCommand : Command
