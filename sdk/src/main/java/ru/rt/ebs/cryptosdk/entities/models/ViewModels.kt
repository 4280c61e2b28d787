package ru.rt.ebs.cryptosdk.entities.models

/** Something a screen sends to its view model. */
interface ViewEvent

/** A one-off thing a view model asks its screen to do. */
interface ViewEffect

/** What a screen shows. */
interface BaseViewState

/** State of a screen whose view model copies it on each change. */
interface ViewState : BaseViewState

/** Back was pressed or the header's cancel tapped. */
object BackAction : ViewEvent

/** The user cancels the verification. */
object CancelEvent : ViewEvent

/** The screen's primary button, when it has nothing else to do. */
object PrimaryButtonEvent : ViewEvent

/** Close the verification's screens. */
object CloseEffect : ViewEffect

/** A failure of a screen (SSL, page, permission, camera) that ends the verification with it. */
class SslErrorEffect(val exception: Exception) : ViewEvent

/** A view that takes the colours and flags of a custom design. */
interface ViewElement {
    fun applyDesign(design: CryptoSdkDesign)

    fun decorate(design: CryptoSdkDesign) = applyDesign(design)
}
