package com.galnolio.sea01;

/**
 * A loadable extension part whose version can be compared with another one.
 */
public interface Compatible {
    int compare(Compatible other);

    boolean isSameAs(Compatible other);
}
