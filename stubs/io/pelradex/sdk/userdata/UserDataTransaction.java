// Stand-in for the Pelradex SDK's user data transactions: changes queued in a sequence and applied
// together by the SDK, all or none.
package io.pelradex.sdk.userdata;

import android.content.Context;

import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;

import java.util.ArrayList;
import java.util.List;

public class UserDataTransaction {

    /** One entry as ActionScript sends it; the field names are its JSON keys. */
    public static class Transaction {
        public String source;
        public String type;
        public String operation;
        public int entityId;
        public int amount;
        public UniquePlayerItem uniquePlayerItem;
    }

    /** One queued change: what it does, to which id, by how much, or to which unique item. */
    public static class Change {
        public final String kind;
        public final int id;
        public final int amount;
        public final UniquePlayerItem uniqueItem;

        Change(String kind, int id, int amount, UniquePlayerItem uniqueItem) {
            this.kind = kind;
            this.id = id;
            this.amount = amount;
            this.uniqueItem = uniqueItem;
        }
    }

    public static class TransactionSequence {
        private final PelradexSDK sdk;
        private final List<Change> changes = new ArrayList<>();
        private final List<UserDataCallbacks> callbacks = new ArrayList<>();

        public TransactionSequence(PelradexSDK sdk) {
            this.sdk = sdk;
        }

        public void addCurrency(int id, int amount) {
            changes.add(new Change("currency", id, amount, null));
        }

        public void subtractCurrency(int id, int amount) {
            changes.add(new Change("currency", id, -amount, null));
        }

        public void addItem(int id, int amount) {
            changes.add(new Change("item", id, amount, null));
        }

        public void subtractItem(int id, int amount) {
            changes.add(new Change("item", id, -amount, null));
        }

        public void addUniqueItem(UniquePlayerItem item) {
            changes.add(new Change("uniqueAdd", 0, 0, item));
        }

        public void updateUniqueItem(UniquePlayerItem item) {
            changes.add(new Change("uniqueUpdate", 0, 0, item));
        }

        public void removeUniqueItem(UniquePlayerItem item) {
            changes.add(new Change("uniqueRemove", 0, 0, item));
        }

        public void openGacha(int id) {
            changes.add(new Change("gacha", id, 0, null));
        }

        public void addCustomCallback(UserDataCallbacks callback) {
            callbacks.add(callback);
        }

        public List<Change> getChanges() {
            return changes;
        }

        /** Applies the queued changes as one; the messages are only logged, as no progress is shown. */
        public void submit(Context context, String startMessage, String failureMessage, String successMessage, String timeoutMessage) {
            sdk.applyTransaction(changes, startMessage, failureMessage, successMessage);
        }
    }
}
