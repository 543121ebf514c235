// Stand-in for Firebase Firestore (no registry here serves it): a small in-memory document store
// under the SDK's own names, with only the members the app calls. A batch or transaction works on a
// copy of the store that replaces it only when all its work succeeds; its Tasks come from the served
// play-services-tasks, so listeners run on the main thread as with the real SDK.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private typealias Store = HashMap<String, HashMap<String, Map<String, Any?>>>

class FirebaseFirestore private constructor() {
    private var store = Store()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun runBatch(function: WriteBatch.Function): Task<Void> = commit { function.apply(WriteBatch(it)); null }

    fun <TResult> runTransaction(function: Transaction.Function<TResult>): Task<TResult> =
        commit { function.apply(Transaction(it)) }

    internal fun read(ref: DocumentReference) = DocumentSnapshot(synchronized(this) { store[ref.collection]?.get(ref.id) })

    @Synchronized
    private fun <T> commit(work: (Store) -> T?): Task<T> {
        val copy = Store()
        store.forEach { (name, documents) -> copy[name] = HashMap(documents) }
        return try {
            val result = work(copy)
            store = copy
            Tasks.forResult(result)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String) = DocumentReference(firestore, path, documentPath)
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    internal val collection: String,
    internal val id: String
) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.read(this))
}

class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?) {
    fun exists() = data != null
    fun getString(field: String) = data?.get(field) as? String
    fun getLong(field: String) = (data?.get(field) as? Number)?.toLong()
    fun getBoolean(field: String) = data?.get(field) as? Boolean
}

class WriteBatch internal constructor(private val store: Store) {
    fun set(documentRef: DocumentReference, data: Any): WriteBatch {
        @Suppress("UNCHECKED_CAST")
        store.getOrPut(documentRef.collection) { HashMap() }[documentRef.id] = HashMap(data as Map<String, Any?>)
        return this
    }

    fun interface Function {
        fun apply(batch: WriteBatch)
    }
}

class Transaction internal constructor(private val store: Store) {
    fun get(documentRef: DocumentReference) = DocumentSnapshot(store[documentRef.collection]?.get(documentRef.id))

    fun update(documentRef: DocumentReference, data: Map<String, Any>): Transaction {
        val documents = store[documentRef.collection]
        val document = documents?.get(documentRef.id)
            ?: throw IllegalStateException("NOT_FOUND: No document to update: ${documentRef.collection}/${documentRef.id}")
        documents[documentRef.id] = document + data
        return this
    }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
