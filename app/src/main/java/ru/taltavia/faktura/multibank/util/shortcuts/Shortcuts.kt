/*
 * Rebuilds the app's dynamic launcher shortcuts from a JSON list of shortcut ids. setUp first
 * clears every dynamic shortcut and parses the JSON into StringList. It then builds three explicit
 * intents to MainActivity, each with its own fixed deep-link URI, and one ShortcutInfo per intent
 * with labels from getStringFromRemote. Only shortcuts whose ids appear in the parsed list are
 * published, so any shortcut not named stays removed.
 */
package ru.taltavia.faktura.multibank.util.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri

import androidx.core.content.ContextCompat

import com.google.gson.Gson

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.util.getStringFromRemote

object Shortcuts {
    /**
     * One Gson instance is held here, and getGson returns that same instance to other callers.
     */
    private val gson: Gson = Gson()
    fun getGson(): Gson {
        return gson
    }

    /**
     * These ids are both the ShortcutInfo ids and the strings matched against the JSON list, so
     * renaming one changes which input enables it.
     */
    private val shortcutFpsId = "fps_shortcut"
    private val shortcutPhoneId = "phone_shortcut"
    private val shortcutQRId = "qr_shortcut"

    fun setUp(context: Context, shortcutListStr: String) {
        val shortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
        // Clearing comes before parsing and building, so any later early exit (null class name,
        // null parse result or missing list) leaves no dynamic shortcuts; a null manager skips
        // both clearing and publishing.
        shortcutManager?.removeAllDynamicShortcuts()

        // Expects JSON such as {"list":["fps_shortcut","qr_shortcut"]}; malformed JSON throws
        // here, after shortcuts were already cleared.
        val shortcuts = gson.fromJson(shortcutListStr, StringList::class.java)

        val fpsIntent =
            Intent("shortcut_deep_link")
        val phoneIntent =
            Intent("shortcut_deep_link")
        val qrIntent =
            Intent("shortcut_deep_link")
        var fpsShortcut = Uri.parse("http://links.example/linksPage/otherOtherBankByPhone")
        var transferShortcut = Uri.parse("http://links.example/linksPage/transferByPhone")
        var byQRShortcut = Uri.parse("http://links.example/linksPage/QRcode")
        fpsIntent.data = fpsShortcut
        phoneIntent.data = transferShortcut
        qrIntent.data = byQRShortcut

        val mainActivity = MainActivity::class.java.canonicalName
        // setClassName makes each intent explicit to MainActivity in this package; without a class
        // name nothing is built or published.
        if (mainActivity != null) {
            fpsIntent.setClassName(context.packageName, mainActivity)
            phoneIntent.setClassName(context.packageName, mainActivity)
            qrIntent.setClassName(context.packageName, mainActivity)

            val builderFps = ShortcutInfo.Builder(context, shortcutFpsId)
                .setShortLabel(getStringFromRemote(R.string.compose_shortcut_short_label_fps))
                .setLongLabel(getStringFromRemote(R.string.compose_shortcut_short_label_fps))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_fps))
                .setDisabledMessage(getStringFromRemote(R.string.compose_disabled_message1))
                .setIntent(fpsIntent)
                .setCategories(setOf("android.shortcut.conversation"))
                .build()

            val builderPhone = ShortcutInfo.Builder(context, shortcutPhoneId)
                .setShortLabel(getStringFromRemote(R.string.compose_shortcut_short_label_phone))
                .setLongLabel(getStringFromRemote(R.string.compose_shortcut_short_label_phone))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_phone))
                .setDisabledMessage(getStringFromRemote(R.string.compose_disabled_message1))
                .setIntent(phoneIntent)
                .setCategories(setOf("android.shortcut.conversation"))
                .build()

            val builderQR = ShortcutInfo.Builder(context, shortcutQRId)
                .setShortLabel(getStringFromRemote(R.string.with_qr))
                .setLongLabel(getStringFromRemote(R.string.with_qr))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_type_qr))
                .setDisabledMessage(getStringFromRemote(R.string.compose_disabled_message1))
                .setIntent(qrIntent)
                .setCategories(setOf("android.shortcut.conversation"))
                .build()

            // Publish order follows these checks, not the input: ["qr_shortcut","fps_shortcut"]
            // yields fps then QR; duplicate or unknown ids add nothing, and an empty list
            // publishes none.
            shortcuts?.list?.let { shortcutList ->
                val shortcutInfo = mutableListOf<ShortcutInfo>()

                if (shortcutList.contains(shortcutFpsId)) {
                    shortcutInfo.add(builderFps)
                }

                if (shortcutList.contains(shortcutPhoneId)) {
                    shortcutInfo.add(builderPhone)
                }

                if (shortcutList.contains(shortcutQRId)) {
                    shortcutInfo.add(builderQR)
                }

                shortcutManager?.setDynamicShortcuts(shortcutInfo)
            }
        }
    }
}
