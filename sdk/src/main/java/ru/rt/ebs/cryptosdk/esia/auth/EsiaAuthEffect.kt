package ru.rt.ebs.cryptosdk.esia.auth

import android.net.Uri

import ru.rt.ebs.cryptosdk.entities.models.ViewEffect

/**
 * One-shot actions the fragment performs on the WebView or system, delivered through the effect
 * channel.
 */
internal sealed class EsiaAuthEffect : ViewEffect {

    /**
     * Открыть ссылку в браузере
     *
     * @property uri ссылка для открытия
     */
    data class OpenLinkInBrowser(
        val uri: Uri
    ) : EsiaAuthEffect()

    /**
     * Скорректировать URL страницы
     *
     * @property redirectFrom откуда идет редирект
     * @property redirectTo куда идет редирект
     */
    data class ChangeUrlByRedirect(
        val redirectFrom: String,
        val redirectTo: String
    ) : EsiaAuthEffect()
}
