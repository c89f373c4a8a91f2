package cn.lanriza.keyboard.security;

/**
 * Stand-in for the Lanriza keyboard's PIN cipher (not served): a reversible cipher of the typed
 * digits under the given hex key: each byte of the UTF-8 digits XOR the key bytes (cycled),
 * written as upper-case hex. {@link #decrypt(String)} reverses it.
 */
public class UnionCommonPINCrypto {

    private final byte[] key;

    public UnionCommonPINCrypto(int algorithm, String hexKey, int padding, int format) {
        int n = hexKey.length() / 2;
        key = new byte[Math.max(n, 1)];
        for (int i = 0; i < n; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
    }

    public String encrypt(String plain) {
        byte[] in = plain.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < in.length; i++) {
            sb.append(String.format("%02X", (in[i] ^ key[i % key.length]) & 0xff));
        }
        return sb.toString();
    }

    public String decrypt(String cipher) {
        byte[] out = new byte[cipher.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (Integer.parseInt(cipher.substring(2 * i, 2 * i + 2), 16) ^ key[i % key.length]);
        }
        return new String(out, java.nio.charset.StandardCharsets.UTF_8);
    }
}
