/*
 * Lists the results a password-strength check can report. The last two constants overlap the
 * general length-and-type cases, so the constant order is not a strict ranking from weak to
 * strong.
 */
package cn.lanriza.keyboard.constant;

public enum PasswordStrength {
    /**
     * 口令为空
     */
    PasswordIsEmpty,
    /**
     * 口令长度小于6
     */
    PasswordLenLessThanSix,
    /**
     * 口令长度大于5, 数字,字串和其他三种组合中仅包含一种
     */
    PasswordLenMoreThanFiveIncludeOneOfThreeCharacterType,
    /**
     * 口令长度大于5,数字,字串和其他三种组合中有两种组合,如数字和字串, 数字和其他
     */
    PasswordLenMoreThanFiveIncludeTwoOfThreeCharacterType,
    /**
     * 口令长度大于5, 数字,字串和其他三种组合都包含
     */
    PasswordLenMoreThanFiveIncludeAllCharacterType,
    /**
     * 口令长度等于6, 仅包含数字
     */
    PasswordLenEqualToSixIncludeOnlyNumber,
    /**
     * 口令长度大于5,仅包含字母和数字。
     */
    PasswordLenMoreThanFiveIncludeNumberAndLetter
}
