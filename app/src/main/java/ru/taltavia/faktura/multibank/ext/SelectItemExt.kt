package ru.taltavia.faktura.multibank.ext

import ru.taltavia.faktura.multibank.model.forms.SelectItem

fun List<SelectItem>.convertToNameList(): List<String> = map { it.name }
