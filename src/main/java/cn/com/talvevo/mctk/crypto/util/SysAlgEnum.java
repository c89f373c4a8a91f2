/*
 * Names SM4, AES-128/192/256 and triple-DES ciphers in ECB or CBC mode, each with a string form:
 * hyphenated for AES, and the constant name otherwise.
 */
package cn.com.talvevo.mctk.crypto.util;

public enum SysAlgEnum
{
    SM4_ECB("SM4_ECB"),
    SM4_CBC("SM4_CBC"),
    AES128ECB("AES-128-ECB"),
    AES128CBC("AES-128-CBC"),
    AES192ECB("AES-192-ECB"),
    AES192CBC("AES-192-CBC"),
    AES256ECB("AES-256-ECB"),
    AES256CBC("AES-256-CBC"),
    DES3_ECB("DES3_ECB"),
    DES3_CBC("DES3_CBC");
    
    public String alg;

    private SysAlgEnum(String alg)
    {
        this.alg = alg;
    }

    public String getAlg()
    {
        return alg;
    }
}
