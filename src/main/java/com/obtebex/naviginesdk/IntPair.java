/*
 * Mutable pair of ints; Zone keeps its cells as a list of these.
 */
package com.obtebex.naviginesdk;

class IntPair {
    int first;
    int second;

    IntPair(int first_, int second_) {
        first = first_;
        second = second_;
    }
}
