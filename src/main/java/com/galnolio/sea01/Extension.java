/*
 * Describes one extension built from a primary and a secondary Loadable, each a .so or .dex file
 * under the extension's directory, plus a Descriptor. Construction, init, the state queries and
 * both verify overloads run through native calls. The Java logic here is the version comparison in
 * `compare` and the path building in Loadable. `compare` must pass verify before it reads the
 * versions of both loadables of both extensions.
 */
package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Extension implements Compatible {
    public String error;
    public boolean loaded;

    public int state;
    public String name;
    public String label;
    public String directory;
    public ExtensionSource source;
    public Descriptor descriptor;

    public Loadable primary;
    public Loadable secondary;

    public Extension(ExtensionSource source, String name, String label, String directory, List<String> fileNames, boolean initialLoad, String host) {
        JniLib1614238016.cV(this, source, name, label, directory, fileNames, initialLoad, host, 47);
    }

    public void init() {
        JniLib1614238016.cV(this, 38);
    }

    // 10010 only when all versions are known and differ, 10013 otherwise
    public int compare(Compatible other) {
        // Nothing is compared unless verify with prefix "compare" and flag 2 succeeds; failure
        // gives the same 10013 as an incomparable pair.
        if (!this.verify("compare", 2)) {
            return 10013;
        } else if (!(other instanceof Extension)) {
            return 10013;
        } else {
            Extension other_ext = (Extension)other;
            int p_ver_one = this.primary.getVersion();
            int s_ver_one = this.secondary.getVersion();
            int p_ver_two = other_ext.primary.getVersion();
            int s_ver_two = other_ext.secondary.getVersion();
            String.format(Locale.CHINA, "Extension version comparing<%s>(so : %d, java : %d), <%s>(so : %d, java : %d)", this.name, s_ver_one, p_ver_one, other_ext.name, s_ver_two, p_ver_two);
            // A -1 version on any of the four loadables makes the pair incomparable, e.g. this
            // primary 3 with secondary -1 gives 10013 whatever the other extension holds.
            if(p_ver_one == -1 || s_ver_one == -1 || p_ver_two == -1 || s_ver_two == -1) {
                return 10013;
            }

            // Equal pairs give 10013, e.g. (3,5) against (3,5); (3,5) against (3,6) gives 10010,
            // and the result never says which side is newer.
            if(p_ver_one == p_ver_two && s_ver_one == s_ver_two) {
                return 10013;
            }

            return 10010;
        }
    }

    public boolean isLoaded() {
        return JniLib1614238016.cZ(this, 41);
    }

    public boolean isSameAs(Compatible other) {
        return JniLib1614238016.cZ(this, other, 42);
    }

    public boolean isValid() {
        return JniLib1614238016.cZ(this, 43);
    }

    public boolean isReady() {
        return JniLib1614238016.cZ(this, 44);
    }

    public boolean isInstalled() {
        return JniLib1614238016.cZ(this, 45);
    }

    public boolean needsUpdate() {
        return JniLib1614238016.cZ(this, 46);
    }

    public final boolean verify(String error_prefix, int flag) {
        return JniLib1614238016.cZ(this, error_prefix, flag, 40);
    }

    public final boolean verify(Source source, String error_prefix, int flag) {
        return JniLib1614238016.cZ(this, source, error_prefix, flag, 39);
    }

    /**
     * An inner class, so its paths come from the enclosing Extension's directory as it stands when
     * the Loadable is built.
     */
    public class Loadable extends Base {
        public final String target;
        public final String optDir;
        public String loadName;
        public String error;

        public Loadable(String loadName, String fileName) {
            if (!fileName.endsWith(".so") && !fileName.endsWith(".dex")) {
                throw new RuntimeException("loadable name invalid : " + fileName);
            } else {
                // With directory "/data/x" and "a.so", target is "/data/x/a.so" and optDir is
                // "/data/x/.opt"; both are final, so a later change to directory does not move
                // them.
                this.target = String.format("%s/%s", Extension.this.directory, fileName);
                this.optDir = String.format("%s/%s", Extension.this.directory, ".opt");
                this.loadName = loadName;
            }
        }

        @Override
        public boolean check() {
            return JniLib1614238016.cZ(this, 34);
        }

        public boolean isSame(Loadable other) {
            return JniLib1614238016.cZ(this, other, 35);
        }

        public final boolean isPresent() {
            return JniLib1614238016.cZ(this, 36);
        }

        public int getVersion() {
            return JniLib1614238016.cI(this, 37);
        }
    }

    /**
     * Keyed by a final id; hash and meta start as null, and check is a native call.
     */
    public class Descriptor extends Base {
        public String tag;
        public final String id;
        public String hash;
        public JSONObject meta;

        public Descriptor(String id) {
            this.id = id;
            this.hash = null;
            this.meta = null;
        }

        @Override
        public boolean check() {
            return JniLib1614238016.cZ(this, 33);
        }
    }

    /**
     * Shared base holding the loaded and valid flags, with a native constructor and isUsable;
     * Loadable and Descriptor each implement check.
     */
    public abstract static class Base {
        public boolean loaded;
        public boolean valid;

        public Base() {
            JniLib1614238016.cV(this, 32);
        }

        public boolean isUsable() {
            return JniLib1614238016.cZ(this, 31);
        }

        public abstract boolean check();
    }

    /**
     * Supplies an extension name together with a validity test; implemented by NativeNameSource
     * and StoredNameSource and accepted by the three-argument verify.
     */
    public interface Source {
        boolean isValid();

        String getName();
    }
}
