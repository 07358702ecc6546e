/* Stand-in for the EaseMob chat SDK (chat server not available): the SDK's checked exception. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private static final long serialVersionUID = 1L;

    public EaseMobException(String message) {
        super(message);
    }
}
