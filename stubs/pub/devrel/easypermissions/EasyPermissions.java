// Stands in for pub.devrel:easypermissions: the served 3.0.0 is on AndroidX and lacks the two
// public members Play_AudioActivity calls, so only those are written here.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class EasyPermissions {

    /**
     * Refuses a caller that is neither an Activity nor a (support or framework) Fragment.
     */
    public static void checkCallingObjectSuitability(Object object) {
        if (!(object instanceof Activity || object instanceof Fragment
                || object instanceof android.app.Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }

    /**
     * Requests the permissions through the calling Activity or Fragment; the answer arrives in its
     * onRequestPermissionsResult.
     */
    public static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        checkCallingObjectSuitability(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }
}
