package ro.galnevo.zonizbeacon.util

import io.reactivex.rxjava3.subjects.a_2

class ActiveScreenTracker {

    private val classNames: MutableList<String> = mutableListOf()
    private val subject: a_2<List<String>> = a_2.s0()

    fun addClassName(className: String) {
        classNames.add(className)
        subject.e(classNames)
    }

    /**
     * remove() drops only the first matching entry, so a name added twice needs two removals.
     */
    fun removeClassName(className: String) {
        classNames.remove(className)
        subject.e(classNames)
    }

}
