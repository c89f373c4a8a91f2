/*
 * Groups the activity and session singletons so that one init call sets up both, and one destroy
 * call tears them down in the order listed.
 */
package com.chinaums.smk.library.manager;

public class CompositeManager implements IManager {
    private static CompositeManager instance;
    private static IManager[] managers;


    synchronized public static CompositeManager getInstance() {
        if (instance == null) {
            instance = new CompositeManager();
        }
        return instance;
    }

    @Override
    public void destroy() {
        // init must run first, because managers is assigned only there and is null until then.
        for (IManager manager : managers) {
            if (manager != null) {
                manager.destroy();
            }
        }
    }

    @Override
    public void init() {
        managers = new IManager[]{ActivityManager.getInstance(), SessionManager.getInstance()};
        for (IManager manager : managers) {
            manager.init();
        }
    }
}
