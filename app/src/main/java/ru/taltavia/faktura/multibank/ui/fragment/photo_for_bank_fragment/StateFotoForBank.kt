/*
 * Holds, for each of two screen states, a drawable resource ID and three string resource IDs
 * (title, body text and button label), so one screen layout can render either state from a single
 * value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import ru.taltavia.faktura.multibank.R

enum class StateFotoForBank(
    val image: Int,
    val title: Int,
    val text: Int,
    val textButton: Int
) {
    NO_ACCES_CAMERA(
        image = R.drawable.ic_acces_camera,
        title = R.string.perm_camera_shot,
        text = R.string.perm_camera_avto,
        textButton = R.string.allow
    ),
    SUCCESS(
        image = R.drawable.ic_success_send,
        title = R.string.send_bank,
        text = R.string.expect_to_bank,
        textButton = R.string.close
    )
}
