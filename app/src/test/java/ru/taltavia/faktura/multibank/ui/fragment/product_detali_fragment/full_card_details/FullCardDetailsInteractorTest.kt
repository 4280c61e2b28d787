/*
 * Tests the card-details interactor end to end over a local HTTP server. Before each test the app
 * is started and the server is given a handler that answers every call with the current payload
 * sealed as a JWE. It seals to otherKey when that is set, or else to the cliPub the client sent.
 * The request base URL is then pointed at the server, and the interactor is built over a
 * repository whose API comes from the Dagger module's Retrofit chain. The handler reads payload
 * and otherKey at reply time, so each test sets them before the call it checks.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.taltavia.cs.cam_rs.crypto.session.GetCardDataCryptoSession
import ru.taltavia.cs.cam_rs.crypto.session.cmn.CryptoSessionDefault
import ru.taltavia.faktura.LocalServer
import ru.taltavia.faktura.NewAppStart
import ru.taltavia.faktura.multibank.model.PanExpDateModel
import ru.taltavia.faktura.multibank.network.ApiDaggerModule
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception.GetSecretPayloadDataException
import ru.taltavia.faktura.network.request.Request

/**
 * Job C2: the interactor, over the repository and the Retrofit API as Hilt joins them, sends its
 * session's ephemeral key to a local server that answers as the bank stand-in does (its Cards.jwe:
 * ECDH-ES, Concat KDF, A256GCM to the "cliPub" sent) and returns the decrypted card details.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FullCardDetailsInteractorTest {

    /**
     * Found by reflection with access forced on and invoked with a null receiver, as a static
     * method that takes the public key and the payload text.
     */
    private val jwe = Class.forName("ru.taltavia.faktura.stub.bank.Cards")
        .getDeclaredMethod("jwe", String::class.java, String::class.java).apply { isAccessible = true }
    private var payload = ""
    /**
     * When set, replies are sealed to this key instead of the client's own, so the client cannot
     * open them.
     */
    private var otherKey: String? = null
    private lateinit var server: LocalServer
    private lateinit var interactor: FullCardDetailsInteractor

    @Before
    fun start() {
        NewAppStart.start()
        server = LocalServer { call, ex ->
            val reply = jwe.invoke(null, otherKey ?: call.params["cliPub"], payload)
            LocalServer.sendOk(ex, JSONObject().put("encryptedCardDetails", reply).toString())
        }
        Request.setBaseUrl(server.url("/"))
        val module = ApiDaggerModule()
        interactor = FullCardDetailsInteractor(FullCardDetailsRepository(
            module.getApiFullCardDetails(module.getUpdatedRetrofit(module.getRetrofit()))))
    }

    @After
    fun stop() = server.close()

    @Test
    fun showsCvvAndFormattedPanAndExpiry() = runBlocking {
        payload = """{"cvc2":"417"}"""
        assertEquals("417", interactor.getCvv("40817810000000000001", "C1"))
        payload = """{"pan":"4276380012345678","expDate":"202812"}"""
        // The 16-digit pan is split into groups of four, and "202812", year then month, becomes
        // "12/28".
        assertEquals(PanExpDateModel("4276 3800 1234 5678", "12/28"), interactor.getCardPanExpDate("40817810000000000001", "C1", "1234"))
        // Index 1 is the second recorded request, the one for pan and expiry; getCvv made the one
        // at index 0.
        val call = server.calls[1]
        assertEquals("/json/getCardPanExpDate", call.path.substring(call.path.lastIndexOf("/json/")))
        assertEquals("1234", call.params["verificationCode"])
        assertEquals("C1", call.params["auxInfoCode"])
    }

    @Test
    fun rejectsReplyForAnotherKeyAndShortPan() = runBlocking<Unit> {
        payload = """{"cvc2":"417"}"""
        // A fresh session's ephemeral key, exported as the client exports its own, is a key the
        // interactor does not hold, so opening the reply fails with GetSecretPayloadDataException.
        otherKey = GetCardDataCryptoSession(CryptoSessionDefault(), null).exportEphemeralPublicKeyAsJwkInB64u().toInsecureString()
        assertThrows(GetSecretPayloadDataException::class.java) { runBlocking { interactor.getCvv("1", "C1") } }
        // Cleared so the reply is sealed to the client's key again; the failure must then come
        // from the 12-digit pan.
        otherKey = null
        payload = """{"pan":"427638001234","expDate":"202812"}"""
        val e = assertThrows(Exception::class.java) { runBlocking { interactor.getCardPanExpDate("1", "C1", null) } }
        assertEquals("Incorrect number of characters in pan or expDate.", e.message)
    }
}
