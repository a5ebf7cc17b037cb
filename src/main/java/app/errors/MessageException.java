package app.errors;

import com.google.firebase.FirebaseException;

public class MessageException extends FirebaseException {
    /**
     * Only a message is passed to the superclass; no cause is attached.
     */
    public MessageException(String s) {
        super(s);
    }
}
