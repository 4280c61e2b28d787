/*
 * Defines the steps of a phone input mask whose literal parts build a string like "+7 (XXX)
 * XXX-XX-XX". Each step pairs a character position with the characters allowed there and the
 * literal text inserted before it. getNextSign and getSignForPosition scan values() in declaration
 * order, so positions must ascend, and both fall back to NOTHING.
 */
package ru.taltavia.faktura.multibank.model

enum class CountInvisiblePhoneMask(val position: Int, val validateSignArray: ArrayList<String>, val additionalSign: String, val mask: String = EMPTY_MASK) {
  ZERRO(0, FOR_ZERO_SIGN_AVAILABLE, "+7 ("),
  ONE(4, FOR_ONE_SIGN_AVAILABLE, ""),
  TWO(5, ALL_SIGN_AVAILABLE, ""),
  THREE(6, ALL_SIGN_AVAILABLE, ""),
  FOUR(9, ALL_SIGN_AVAILABLE, ") "),
  FIVE(10, ALL_SIGN_AVAILABLE, ""),
  SIX(11, ALL_SIGN_AVAILABLE, ""),
  SEVEN(13, ALL_SIGN_AVAILABLE, "-"),
  EIGHT(14, ALL_SIGN_AVAILABLE, ""),
  NINE(16, ALL_SIGN_AVAILABLE, "-"),
  TEN(17, ALL_SIGN_AVAILABLE, ""),
  /**
   * NOTHING shares position 0 with ZERRO, so a lookup for 0 always returns ZERRO and NOTHING comes
   * back only as the fallback.
   */
  NOTHING(0, EMPTY_SIGN_AVAILABLE, "");

  val lastAdditionalChar: String
    get() {
      if (additionalSign.isNotEmpty()) {
        // Takes only the final character, e.g. ") " yields " ".
        return additionalSign[additionalSign.length-1].toString()
      }
      return EMPTY_MASK
    }

  companion object {
    // First mask step whose position is not below the given sign count
    fun getNextSign(currentSignCount: Int): CountInvisiblePhoneMask {
      for (value in CountInvisiblePhoneMask.values()) {
        // Example: a count of 7 returns FOUR at position 9, and 18 matches no step and returns
        // NOTHING.
        if (currentSignCount <= value.position) {
          return value
        }
      }
      return NOTHING
    }

    fun getSignForPosition(position: Int): CountInvisiblePhoneMask {
      for (value in CountInvisiblePhoneMask.values()) {
        if (position == value.position) {
          return value
        }
      }
      return NOTHING
    }

    val maxLenght: Int
      get() = TEN.position+1
  }
}
