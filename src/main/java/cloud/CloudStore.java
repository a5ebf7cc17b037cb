package cloud;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The signed-in user's space in Firestore: the user document users/{uid} (profile), its
 * "weights" collection (one document per local row, keyed by _id) and its "system" collection,
 * whose "data" document holds the cloud update time. Everything is null when signed out.
 */
public class CloudStore {

    static DocumentReference getUserDocument() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) return null;
        return FirebaseFirestore.getInstance().collection("users").document(user.getUid());
    }

    /**
     * The collection whose document "data" holds SystemData.
     */
    public static CollectionReference getSystemCollection() {
        DocumentReference userDocument = getUserDocument();
        return userDocument == null ? null : userDocument.collection("system");
    }

    static CollectionReference getWeights() {
        DocumentReference userDocument = getUserDocument();
        return userDocument == null ? null : userDocument.collection("weights");
    }
}
