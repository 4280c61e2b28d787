/*
 * Tells whether a device name is one of a fixed set of model names treated as having the
 * fingerprint sensor on the display. The brand groups are merged into one list once, when the
 * object is built, and isFingerprintOnDisplay checks a name against that list.
 */
package ru.taltavia.faktura.multibank.storage

class FingerprintOnDisplayInteractor : IFingerprintOnDisplayInteractor {

    /**
     * Combined list filled only in init; the brand groups below are read nowhere else.
     */
    private val devicesFingerprintOnDisplay = ArrayList<String>()
    private val XIAOMI_MI_9 =
        arrayListOf("Mi 9", "Mi9", "M1902F1A", "M1902F1T", "SM-A505YN", "SM-A505GT", "Mi 9 SE", "Mi9 SE")
    private val XIAOMI_MI_8 = arrayListOf("Mi 8 Pro", "Mi8 Pro", "Mi8 UD")
    private val XIAOMI_MI_4 = arrayListOf("Mi4", "Mi 4")
    private val XIAOMI_POCO = arrayListOf("Poco F1", "Pocophone F1", "Poco F2 Pro", "Pocophone F2 Pro")
    private val MEIZU_16 =
        arrayListOf("16", "16th", "M882Q", "16th Plus", "M892Q", "16X", "M872Q", "16s", "M971Q", "16Xs", "M926Q", "16 Plus")
    private val HUAWEI_MATE_20_PRO = arrayListOf("Mate 20 Pro", "LYA-L09", "LYA-L0C", "LYA-Mate 20 Pro Dual SIM", "LYA-L29", "Mate 20 Pro UD")
    private val HUAWEI_P30 = arrayListOf("P30 Pro", "VOG-L29", "VOG-L09", "P30", "ELE-L09", "ELE-L29")
    private val Huawei_Y8P = arrayListOf("Y8P", "AQM-LX1", "AQM-LX10")
    private val HONOR_MAGIC_2 = arrayListOf("Magic 2", "TNY-AL00", "TNY-TL00", "Magic 2 3D")
    private val OPPO_R17 = arrayListOf("R17 Pro", "RX17 Pro", "R17 Neo", "CPH1893")
    private val SAMSUNG_GALAXY_A50 = arrayListOf("SM-A505FN", "SM-A505FM", "SM-A505GN", "SM-A505YN", "SM-A505GT")
    private val SAMSUNG_GALAXY_A70 = arrayListOf("SM-A705F", "SM-A7050", "SM-A705FN")
    private val SAMSUNG_GALAXY_A80 = arrayListOf("SM-A805F", "SM-A805X", "SM-A805XC", "SM-A805N")
    private val SAMSUNG_GALAXY_S10 = arrayListOf("SM-G973", "SM-G973F", "SM-G970", "SM-G970F")

    /**
     * Runs after the property initializers above, since Kotlin initializes in declaration order;
     * moved above them, it would read lists that are still null. Some codes sit in two groups and
     * are added twice, which does not change the lookup.
     */
    init {
        devicesFingerprintOnDisplay.addAll(SAMSUNG_GALAXY_A50)
        devicesFingerprintOnDisplay.addAll(SAMSUNG_GALAXY_A70)
        devicesFingerprintOnDisplay.addAll(SAMSUNG_GALAXY_A80)
        devicesFingerprintOnDisplay.addAll(SAMSUNG_GALAXY_S10)
        devicesFingerprintOnDisplay.addAll(XIAOMI_MI_9)
        devicesFingerprintOnDisplay.addAll(XIAOMI_MI_8)
        devicesFingerprintOnDisplay.addAll(XIAOMI_MI_4)
        devicesFingerprintOnDisplay.addAll(XIAOMI_POCO)
        devicesFingerprintOnDisplay.addAll(MEIZU_16)
        devicesFingerprintOnDisplay.addAll(HUAWEI_MATE_20_PRO)
        devicesFingerprintOnDisplay.addAll(Huawei_Y8P)
        devicesFingerprintOnDisplay.addAll(HONOR_MAGIC_2)
        devicesFingerprintOnDisplay.addAll(HUAWEI_P30)
        devicesFingerprintOnDisplay.addAll(OPPO_R17)
    }

    override fun isFingerprintOnDisplay(deviceName: String): Boolean {
        // Exact, case-sensitive match by a linear scan: "Mi 9" returns true, while "mi 9" or "Mi 9
        // Pro" returns false.
        return devicesFingerprintOnDisplay.contains(deviceName)
    }
}
