/*
 * Two overloads report a result: one with an int code and a Bundle, the other with a request code
 * and any object.
 */
package com.pridevio;

import android.os.Bundle;

public interface ActionResultListener {
    void onActionResult(int result, Bundle data);

    void onActionResult(int requestCode, Object data);
}
