/*
 * Joins byte arrays into one and cuts one array into chunks of at most 100 bytes, the split and
 * rejoin used by the chunked RSA encryption in this package.
 */
package com.chinaums.smk.library.utils.encrypt;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteArrayUtils {
    /**
     * 将多个byte数组连接为一个byte数组
     *
     * @param args 多个byte数组
     * @return 一个byte数组(合并后的)
     */
    public static final byte[] concat(byte[][] args) {
        // Null entries are skipped in both passes, so they add no bytes.
        int length = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                length += args[i].length;
            }
        }
        ByteBuffer buff = ByteBuffer.allocate(length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                buff.put(args[i]);
            }
        }
        ((Buffer) buff).flip();
        // The backing array is returned as is; it was sized to the exact total, so it holds no
        // unused tail.
        byte[] contents = buff.array();
        ((Buffer) buff).clear();
        return contents;
    }

    /**
     * 将一个byte数组分割为多个byte数组, 每个块的大小不超过100
     *
     * @param data byte数组
     * @return 多个byte数组
     */
    public static final byte[][] split(byte[] data) {
        // Ceiling division by 100: 250 bytes gives 3 chunks, and an empty array gives none.
        int x = data.length % 100 == 0 ? data.length / 100 : data.length / 100 + 1;
        byte[][] args = new byte[x][];
        ByteBuffer buff = ByteBuffer.wrap(data);
        for (int i = 0; i < x; i++) {
            int size;
            // Only the last chunk can be short: 250 bytes ends with 50, while 200 ends with a full
            // 100.
            if (i == x - 1) {
                if (data.length % 100 == 0) {
                    size = 100;
                } else {
                    size = data.length % 100;
                }
            } else {
                size = 100;
            }
            args[i] = new byte[size];
            buff.get(args[i]);
        }
        ((Buffer) buff).clear();
        return args;
    }

}
