/*
 * Reports a result code and a Bundle together with the BaseDialogFragment that produced them.
 */
package com.pridevio;

import android.os.Bundle;

public interface FragmentCallback {
    void onFragmentResult(int result, BaseDialogFragment fragment, Bundle data);
}
