/*
 * Runs a lambda inside one Room transaction, wrapped as a Runnable.
 */
package app.rx

import androidx.room.RoomDatabase

class DatabaseTransactor(private val database: RoomDatabase) {

    fun runInTransaction(run: () -> Unit) {
        database.runInTransaction(Runnable {
            run()
        })
    }
}
