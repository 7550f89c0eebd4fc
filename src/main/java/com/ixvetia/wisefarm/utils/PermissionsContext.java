/*
 * Keeps one process-wide instance that stores the current user's permission names as a string set
 * in a private SharedPreferences file and answers whether a given name is present. init must run
 * before getInstance, which returns null until then. The five constants are the names to pass to
 * checkPermission.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PermissionsContext {
    private static final String TAG = "FCAppContext";
    private Context mContext;
    private static PermissionsContext mPermissionsContext;

    public final static String add_permission = "add";
    public final static String edit_permission = "edit";
    public final static String delete_permission = "delete";
    public final static String switch_permission = "switch";
    public final static String enable_permission = "enable";

    /**
     * Public, so further instances can be made; each reads and writes the same preferences file.
     */
    public PermissionsContext(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: the first context passed is kept, and later calls with another
     * context change nothing.
     */
    public static void init(Context context) {
        if (mPermissionsContext == null) {
            synchronized (PermissionsContext.class) {
                if (mPermissionsContext == null) {
                    mPermissionsContext = new PermissionsContext(context);
                }
            }
        }
    }

    public static PermissionsContext getInstance() {
        return mPermissionsContext;
    }

    /**
     * Replaces any stored set and returns commit's result. An empty set is stored as empty, which
     * checkPermission treats the same as no set.
     */
    public boolean setPermissions(Set<String> permissions) {
        boolean result = false;
        // A null set clears the stored one, so no previous user's set stays in place.
        if (permissions != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("permissionsConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet("permissions", permissions);
            result = editor.commit();
        } else {
            result = mContext.getSharedPreferences("permissionsConfig", Context.MODE_PRIVATE).edit().remove("permissions").commit();
        }
        return result;
    }

    /**
     * Reads storage on every call, so a newly stored set takes effect at once. A missing or empty
     * set makes every check false, e.g. after setPermissions(null).
     */
    public boolean checkPermission(String permission) {
        boolean result = false;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("permissionsConfig", Context.MODE_PRIVATE);
        Set<String> permissions = sharedPreferences.getStringSet("permissions", null);
        if (permissions != null && permissions.size() > 0) {
            result = permissions.contains(permission);
        }
        return result;
    }
}
