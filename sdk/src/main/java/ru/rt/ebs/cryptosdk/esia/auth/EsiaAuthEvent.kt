package ru.rt.ebs.cryptosdk.esia.auth

import ru.rt.ebs.cryptosdk.entities.models.ViewEvent

/**
 * Sent by the fragment: ShowWebView from setupView, LoadAuthPage once the WebView has been set up.
 */
internal sealed class EsiaAuthEvent : ViewEvent {

    /**
     * Event для старта ЕСИА авотризации
     */
    object ShowWebView : EsiaAuthEvent()

    /**
     * Event, отправляемый после инициализации WebView
     */
    object LoadAuthPage : EsiaAuthEvent()
}
