/*
 * Callback for list click actions, given an integer id and an optional model.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

interface ActionListener {
    fun clickAction(idListener: Int, simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel?)
}
