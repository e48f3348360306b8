/*
 * Stand-in for the Chainway device API's com.rscja.deviceapi.exception.ConfigurationException
 * (thrown by Module.getInstance).
 */
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
