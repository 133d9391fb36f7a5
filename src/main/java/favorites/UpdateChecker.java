/*
 * Decides whether to tell a listener that a different app version is available, using Firebase
 * Remote Config. checkForUpdate reads the boolean isUpdate from the handler's activated cache,
 * then its defaults; when true, it compares the remote version with the installed versionName and,
 * if they differ, passes updateUrl and updateBody to listener. listener must be set before the
 * call, or nothing is reported.
 */
package favorites;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import firebase.FirebaseApp;

import remoteconfig.FirebaseRemoteConfig;
import remoteconfig.RemoteConfigComponent;

import remoteconfig.internal.ConfigGetParameterHandler;

public final class UpdateChecker {
    public Context context;
    public UpdateListener listener;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public final void checkForUpdate() {
        Context context = this.context;
        // listener is read once here, so setting it mid-call has no effect.
        UpdateListener updateListener = this.listener;
        FirebaseRemoteConfig remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).get("firebase");
        ConfigGetParameterHandler handler = remoteConfig.getHandler;
        // Boolean "isUpdate": activated values first, then defaults; missing or unparsable means false
        String activated = ConfigGetParameterHandler.getStringFromCache(handler.activatedConfigsCache, "isUpdate");
        // Stays true only where a value matches TRUE_REGEX; every other path sets it false.
        boolean showUpdate = true;
        check: {
            if (activated != null) {
                if (ConfigGetParameterHandler.TRUE_REGEX.matcher(activated).matches()) {
                    // Listeners hear about the value only when it comes from the activated cache;
                    // a default-derived value notifies none.
                    handler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(handler.activatedConfigsCache), "isUpdate");
                    break check;
                }
                if (ConfigGetParameterHandler.FALSE_REGEX.matcher(activated).matches()) {
                    handler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(handler.activatedConfigsCache), "isUpdate");
                    showUpdate = false;
                    break check;
                }
            }
            // Reached when nothing is activated or the activated text matches neither regex.
            String defaultValue = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, "isUpdate");
            if (defaultValue != null) {
                if (!ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultValue).matches()) {
                    if (!ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultValue).matches()) {
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "isUpdate");
                    }
                    showUpdate = false;
                }
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "isUpdate");
                showUpdate = false;
            }
        }

        if (showUpdate) {
            String version = remoteConfig.getString("version");
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Removes any letter followed by a space and every hyphen: 2.1-beta becomes
                // 2.1beta, and v 2.0 becomes 2.0.
                versionName = versionName.replaceAll("[a-zA-Z] |-", "");
            } catch (PackageManager.NameNotFoundException e) {
                // On failure versionName stays empty, so any non-empty remote version counts as
                // different.
                e.printStackTrace();
            }

            String updateUrl = remoteConfig.getString("updateUrl");
            String updateBody = remoteConfig.getString("updateBody");
            // TextUtils.equals is null-safe; any difference, not only a newer remote version,
            // fires the callback.
            if (!TextUtils.equals(version, versionName) && updateListener != null) {
                updateListener.onUpdate(updateUrl, updateBody);
            }
        }
    }
}
