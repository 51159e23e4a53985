// Part of the IM SDK stand-in: a failed call to the IM server.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
