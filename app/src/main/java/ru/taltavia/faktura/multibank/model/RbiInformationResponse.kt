/*
 * Gson-mapped response carrying an enabled flag and an RbiSettingsTO object.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

data class RbiInformationResponse(

	@SerializedName("rbiMobileEnabled")
	val rbiMobileEnabled: Boolean,
	@SerializedName("rbiSettingsTO")
	val rbiSettingsTO: RbiSettingsTO

)
