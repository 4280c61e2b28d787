package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models

import java.net.URI
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * Модель данных для хранения данных сессии из ЕБС
 * @property ebsLocation URI
 * @property sessionId Token
 */
internal data class EbsSessionData(
    val ebsLocation: URI,
    val sessionId: Token
)
