/*
 * Backs a growable random-access list with a plain Object array and a separate size, so array
 * slots at or past size are spare capacity. Every mutating method calls a() first and increments
 * modCount afterwards, while reads only check the index against size. A single shared
 * zero-capacity instance is made immutable at class load and handed out by emptyList.
 */
package com.google.protobuf;

import java.util.Arrays;
import java.util.RandomAccess;

final class ProtobufArrayList<E> extends AbstractProtobufList<E> implements RandomAccess {
    private static final ProtobufArrayList<Object> EMPTY_LIST = new ProtobufArrayList<>(new Object[0], 0);
    static {
        EMPTY_LIST.makeImmutable();
    }
    private E[] array;
    private int size;

    private ProtobufArrayList(E[] elements, int size) {
        array = elements;
        this.size = size;
    }

    private static <E> E[] newArray(int capacity) {
        return (E[]) new Object[capacity];
    }

    public static <E> ProtobufArrayList<E> emptyList() {
        // One shared instance serves every element type because it holds no elements.
        return (ProtobufArrayList<E>) EMPTY_LIST;
    }

    /**
     * Valid indices run from 0 to size - 1; spare capacity beyond size does not count.
     */
    private void checkIndex(int index) {
        if (index >= 0 && index < size) {
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    private String outOfBoundsMessage(int index) {
        StringBuilder sb = new StringBuilder();
        sb.append("Index:");
        sb.append(index);
        sb.append(", Size:");
        sb.append(size);
        return sb.toString();
    }

    @Override
    public boolean add(E element) {
        a();
        int i = size;
        E[] array = this.array;
        if (i == array.length) {
            // Grows by half plus one, so capacities run 0, 1, 2, 4, 7, 11 as elements are
            // appended.
            int newCapacity = (i * 3) / 2 + 1;
            this.array = Arrays.copyOf(array, newCapacity);
        }
        this.array[i] = element;
        size++;
        modCount++;
        return true;
    }

    @Override
    public E get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public ProtobufArrayList<E> mutableCopyWithCapacity(int capacity) {
        // The copy has the same size and at least that capacity, with the extra slots null. A
        // capacity below size throws IllegalArgumentException.
        if (capacity >= size) {
            E[] newArr = Arrays.copyOf(array, capacity);
            return new ProtobufArrayList<>(newArr, size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public E remove(int index) {
        a();
        checkIndex(index);
        E[] array = this.array;
        E value = array[index];
        int size = this.size;
        // Shifts the elements after index one place left; removing the last element needs no copy.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        this.size--;
        modCount++;
        return value;
    }

    @Override
    public E set(int index, E element) {
        a();
        checkIndex(index);
        E[] array = this.array;
        E originalValue = array[index];
        array[index] = element;
        modCount++;
        return originalValue;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, E element) {
        a();
        // Accepts 0 to size inclusive, where index == size appends; anything else throws
        // IndexOutOfBoundsException.
        if (index >= 0) {
            int size = this.size;
            if (index <= size) {
                E[] array = this.array;
                if (size < array.length) {
                    System.arraycopy(array, index, array, index + 1, size - index);
                } else {
                    // When full, builds a larger array with a gap at index. With size 3 and add(1,
                    // x), capacity becomes 5, old [0] stays at 0, old [1..2] move to [2..3], and x
                    // lands at 1.
                    int newCapacity = (size * 3) / 2 + 1;
                    E[] newArray = newArray(newCapacity);
                    System.arraycopy(this.array, 0, newArray, 0, index);
                    System.arraycopy(this.array, index, newArray, index + 1, this.size - index);
                    this.array = newArray;
                }
                this.array[index] = element;
                this.size++;
                modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
}
