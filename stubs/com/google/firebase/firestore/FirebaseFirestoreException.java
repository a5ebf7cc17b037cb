// Stand-in for Cloud Firestore (com.google.firebase.firestore): error of a failed operation; this store never fails.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
