/*
 * Extends RegistrationEbsException, not SecurityEbsException. It uses the fixed code KPM-0001 and
 * a Russian message that embeds the numeric root check code.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

import ru.rt.ebs.cryptosdk.core.registration.entities.exceptions.RegistrationEbsException

public class RootAvailableSecurityEbsException(rootErrorCode: Int) :
    RegistrationEbsException(
        "KPM-0001",
        "Обнаружены признаки jailbreak (root-прав) доступа к корневой файловой системе ОС: code[$rootErrorCode]"
    )
