package cloud;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Removes a user's documents from Firestore: the profile document and its "data" document.
 */
public class UserHelper {

    public static Task<Void> deleteUser(String uid) {
        DocumentReference userDocument = FirebaseFirestore.getInstance().collection("users").document(uid);
        return Tasks.whenAll(userDocument.collection("system").document("data").delete(),
                userDocument.delete());
    }
}
