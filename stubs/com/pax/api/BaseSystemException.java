/*
 * Stand-in for the PAX SDK's com.pax.api.BaseSystemException (thrown by BaseSystemManager).
 */
package com.pax.api;

public class BaseSystemException extends Exception {
    public BaseSystemException(String message) {
        super(message);
    }
}
