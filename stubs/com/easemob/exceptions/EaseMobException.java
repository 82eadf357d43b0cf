// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
