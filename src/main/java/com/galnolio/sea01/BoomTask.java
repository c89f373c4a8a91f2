package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;

/**
 * Runnable meant to be posted to a thread or handler. The constructor runs native initialisation
 * first.
 */
public final class BoomTask implements Runnable {
    public BoomTask() {
        JniLib1614238016.cV(this, 25);
    }

    @Override
    public void run() {
        // calls the container's boomApk hook by reflection; failures are ignored
        try {
            // The static method has no arguments. Exceptions, including a missing class, are
            // swallowed, so running this is a no-op without the container.
            Class.forName("com.bangcle.safecontainer.Utils").getMethod("boomApk").invoke(null);
        } catch (Exception e) {
        }
    }
}
