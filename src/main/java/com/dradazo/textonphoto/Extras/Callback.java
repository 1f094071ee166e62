/*
 * Listener with one call for success and one for failure.
 */
package com.dradazo.textonphoto.Extras;

public interface Callback {
    void onSuccess();
    void onFailed();
}
