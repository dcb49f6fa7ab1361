/*
 * Keeps class names in add order and pushes the list to a BehaviorSubject after every add or
 * remove, so new subscribers get the latest list.
 */
package ro.galnevo.zonizbeacon.util

import io.reactivex.rxjava3.subjects.BehaviorSubject

class ActiveScreenTracker {

    private val classNames: MutableList<String> = mutableListOf()
    private val subject: BehaviorSubject<List<String>> = BehaviorSubject.create()

    fun addClassName(className: String) {
        classNames.add(className)
        subject.onNext(classNames)
    }

    fun removeClassName(className: String) {
        classNames.remove(className)
        subject.onNext(classNames)
    }

}
