package app.errors;

import n7.m_2;

public class MessageException extends m_2 {
    /**
     * Only a message is passed to the superclass; no cause is attached.
     */
    public MessageException(String s) {
        super(s);
    }
}
