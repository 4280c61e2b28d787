package ru.rt.ebs.cryptosdk.verification

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.di.ICoreComponent
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.navigation.provider.NavigationProvider
import ru.rt.ebs.cryptosdk.verification.di.IVerificationComponent

/**
 * Компонент модуля Верификация
 */
internal interface VerificationComponent : IComponent {

    /**
     * Компонент Core для взаимодействия с основным функционалом
     */
    val coreComponent: ICoreComponent

    /**
     * Компонент Presentation для взаимодействия с UI
     */
    val presentationComponent: IVerificationComponent

    /**
     * Компонент Navigation для взаимодействия с навигацией
     */
    val navigationComponent: NavigationProvider

    /**
     * Вызов компонента Core для инициации верификации по 115-ФЗ
     *
     * @param request - Запрос на верификацию
     */
    fun startFz115Verification(request: FZ115VerificationRequest)

    /**
     * Производит освобождение данных по верификации
     */
    fun clearVerification()

}
