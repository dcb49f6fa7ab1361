/*
 * Groups two kinds of constant: plain int indices and int arrays of attribute ids, where each
 * index is a position, counted from 0, into one of the arrays. An index only has meaning against
 * the array it is paired with, and it must be below that array's length. The same number can name
 * different attributes in different arrays. The class declares no methods and holds no state
 * beyond these constants, so everything here depends on the exact numbers and on the order of the
 * array elements.
 */
package app.resources;

/**
 * Android styleable attribute indices and the attribute id arrays they index into.
 */

public final class StyleableAttrs {

    /**
     * Each index is a constant expression, so Java compiles its value directly into any class that
     * reads it, and changing a number here has no effect on such a class until that class is
     * recompiled too. Indices count from 0, so 3 selects the fourth element of the array it is
     * used with; against styleableAttrsA that element would be 2130968948.
     */
    public static final int attrA = 3;
    public static final int attrA0 = 37;
    public static final int attrA1 = 0;
    public static final int attrA3 = 6;
    public static final int attrA4 = 8;
    /**
     * 44 is past the end of every array below except styleableAttrsH4. The next longest,
     * styleableAttrsO, has 42 entries (positions 0 to 41), while styleableAttrsH4 has 65, so any
     * index of 42 or more can only be in range for styleableAttrsH4.
     */
    public static final int attrA5 = 44;
    public static final int attrB = 4;
    public static final int attrB0 = 39;
    public static final int attrB1 = 1;
    public static final int attrB2 = 0;
    public static final int attrB3 = 9;
    /**
     * attrB3 and attrB4 are both 9, as attrC3 and attrC4 are both 10. Equal values do not tie
     * constants together, because a position only identifies an attribute once the array it
     * indexes is known.
     */
    public static final int attrB4 = 9;
    public static final int attrB5 = 45;
    public static final int attrC = 5;
    public static final int attrC0 = 40;
    public static final int attrC1 = 2;
    public static final int attrC2 = 1;
    public static final int attrC3 = 10;
    public static final int attrC4 = 10;
    public static final int attrC5 = 46;
    public static final int attrD = 6;
    public static final int attrD0 = 41;
    public static final int attrD4 = 12;
    public static final int attrD5 = 47;
    public static final int attrE = 7;
    /**
     * attrE1, attrE2 and attrE3 are all 0, the first position. 0 is in range for every array in
     * this class, since even the shortest ones, such as styleableAttrsU and styleableAttrsD1,
     * still hold one entry.
     */
    public static final int attrE1 = 0;
    public static final int attrE2 = 0;
    public static final int attrE3 = 0;
    public static final int attrE4 = 14;
    public static final int attrE5 = 48;
    public static final int attrF = 8;
    public static final int attrF0 = 0;
    public static final int attrF2 = 1;
    public static final int attrF3 = 1;
    public static final int attrF5 = 49;
    public static final int attrG = 9;
    public static final int attrG0 = 1;
    public static final int attrG1 = 0;
    public static final int attrG3 = 2;
    public static final int attrG4 = 0;
    public static final int attrG5 = 50;
    public static final int attrH = 10;
    public static final int attrH0 = 2;
    public static final int attrH1 = 1;
    public static final int attrH2 = 0;
    public static final int attrH3 = 3;
    public static final int attrH5 = 51;
    public static final int attrI = 11;
    public static final int attrI0 = 3;
    public static final int attrI1 = 2;
    public static final int attrI2 = 1;
    public static final int attrI3 = 4;
    public static final int attrI4 = 0;
    public static final int attrI5 = 52;
    public static final int attrJ = 12;
    public static final int attrJ0 = 4;
    public static final int attrJ1 = 3;
    public static final int attrJ2 = 2;
    public static final int attrJ3 = 5;
    public static final int attrJ4 = 1;
    public static final int attrJ5 = 53;
    public static final int attrK = 13;
    public static final int attrK0 = 5;
    public static final int attrK1 = 4;
    public static final int attrK3 = 6;
    public static final int attrK4 = 2;
    public static final int attrK5 = 54;
    public static final int attrL = 14;
    public static final int attrL0 = 6;
    public static final int attrL1 = 5;
    public static final int attrL2 = 0;
    public static final int attrL3 = 7;
    public static final int attrL4 = 3;
    /**
     * Across every constant whose name ends in 5, the values are 0 to 2 (attrU5, attrV5, attrW5)
     * and then 18 to 64 with no repeats. The one exception is a jump from 54 at attrK5 to 57 here,
     * which leaves positions 55 and 56 unnamed.
     */
    public static final int attrL5 = 57;
    public static final int attrM = 15;
    public static final int attrM1 = 6;
    public static final int attrM2 = 1;
    public static final int attrM4 = 4;
    public static final int attrM5 = 58;
    public static final int attrN = 16;
    public static final int attrN0 = 0;
    public static final int attrN1 = 7;
    public static final int attrN2 = 2;
    public static final int attrN3 = 0;
    public static final int attrN4 = 5;
    public static final int attrN5 = 59;
    public static final int attrO0 = 1;
    public static final int attrO1 = 8;
    public static final int attrO3 = 1;
    public static final int attrO4 = 6;
    public static final int attrO5 = 60;
    public static final int attrP = 0;
    public static final int attrP1 = 9;
    public static final int attrP2 = 0;
    public static final int attrP3 = 2;
    public static final int attrP4 = 7;
    public static final int attrP5 = 61;
    public static final int attrQ = 1;
    public static final int attrQ0 = 0;
    public static final int attrQ1 = 10;
    public static final int attrQ2 = 1;
    public static final int attrQ4 = 8;
    public static final int attrQ5 = 62;
    public static final int attrR = 2;
    public static final int attrR0 = 1;
    public static final int attrR1 = 11;
    public static final int attrR2 = 2;
    public static final int attrR3 = 0;
    public static final int attrR4 = 9;
    public static final int attrR5 = 63;
    public static final int attrS = 3;
    public static final int attrS0 = 2;
    public static final int attrS1 = 12;
    public static final int attrS3 = 1;
    public static final int attrS4 = 10;
    /**
     * 64 is the largest index in the class and is exactly the last position of the 65-entry
     * styleableAttrsH4. An index of 65 would be out of range for every array here.
     */
    public static final int attrS5 = 64;
    public static final int attrT = 4;
    public static final int attrT1 = 13;
    public static final int attrT2 = 0;
    public static final int attrT3 = 2;
    public static final int attrT4 = 11;
    public static final int attrU = 5;
    public static final int attrU0 = 0;
    public static final int attrU1 = 14;
    public static final int attrU2 = 1;
    public static final int attrU3 = 3;
    public static final int attrU4 = 12;
    /**
     * After the run ending at attrS5 = 64, the suffix-5 values restart at 0 with attrU5. Neither
     * alphabetical order nor a shared suffix therefore implies that values increase.
     */
    public static final int attrU5 = 0;
    public static final int attrV = 6;
    public static final int attrV0 = 1;
    public static final int attrV1 = 15;
    public static final int attrV2 = 2;
    public static final int attrV3 = 4;
    public static final int attrV4 = 13;
    public static final int attrV5 = 1;
    public static final int attrW = 7;
    public static final int attrW0 = 2;
    public static final int attrW1 = 16;
    public static final int attrW2 = 3;
    public static final int attrW3 = 5;
    public static final int attrW4 = 14;
    public static final int attrW5 = 2;
    public static final int attrX = 8;
    public static final int attrX0 = 3;
    public static final int attrX1 = 19;
    public static final int attrX2 = 4;
    public static final int attrX3 = 6;
    public static final int attrX4 = 15;
    public static final int attrY = 9;
    public static final int attrY0 = 4;
    public static final int attrY1 = 20;
    public static final int attrY2 = 5;
    public static final int attrY3 = 7;
    public static final int attrY4 = 16;
    public static final int attrZ = 10;
    public static final int attrZ0 = 5;
    public static final int attrZ2 = 6;
    public static final int attrZ3 = 8;
    public static final int attrZ4 = 17;
    public static final int attrSmallA0 = 11;
    public static final int attrSmallA1 = 6;
    public static final int attrSmallA2 = 0;
    public static final int attrSmallA3 = 7;
    public static final int attrSmallA4 = 9;
    /**
     * From here to attrSmallZ5 the suffix-5 values rise by exactly one per letter, from 18 to 43,
     * and attrA5 continues the count at 44.
     */
    public static final int attrSmallA5 = 18;
    public static final int attrSmallB = 0;
    public static final int attrSmallB0 = 12;
    public static final int attrSmallB1 = 7;
    public static final int attrSmallB2 = 1;
    public static final int attrSmallB3 = 8;
    public static final int attrSmallB4 = 10;
    public static final int attrSmallB5 = 19;
    public static final int attrSmallC = 1;
    public static final int attrSmallC0 = 13;
    public static final int attrSmallC1 = 8;
    public static final int attrSmallC2 = 2;
    public static final int attrSmallC3 = 9;
    public static final int attrSmallC4 = 11;
    public static final int attrSmallC5 = 20;
    public static final int attrSmallD = 2;
    public static final int attrSmallD0 = 14;
    public static final int attrSmallD1 = 9;
    public static final int attrSmallD3 = 10;
    public static final int attrSmallD4 = 12;
    public static final int attrSmallD5 = 21;
    public static final int attrSmallE = 3;
    public static final int attrSmallE0 = 15;
    public static final int attrSmallE1 = 10;
    public static final int attrSmallE2 = 1;
    public static final int attrSmallE4 = 13;
    public static final int attrSmallE5 = 22;
    public static final int attrSmallF = 4;
    public static final int attrSmallF0 = 16;
    public static final int attrSmallF1 = 11;
    public static final int attrSmallF2 = 2;
    public static final int attrSmallF3 = 0;
    public static final int attrSmallF4 = 14;
    public static final int attrSmallF5 = 23;
    public static final int attrSmallG = 5;
    public static final int attrSmallG0 = 17;
    public static final int attrSmallG1 = 12;
    public static final int attrSmallG2 = 3;
    public static final int attrSmallG4 = 15;
    public static final int attrSmallG5 = 24;
    public static final int attrSmallH = 6;
    public static final int attrSmallH0 = 18;
    public static final int attrSmallH1 = 13;
    public static final int attrSmallH2 = 4;
    public static final int attrSmallH3 = 0;
    public static final int attrSmallH4 = 16;
    public static final int attrSmallH5 = 25;
    public static final int attrSmallI = 7;
    public static final int attrSmallI0 = 19;
    public static final int attrSmallI1 = 14;
    public static final int attrSmallI2 = 6;
    public static final int attrSmallI4 = 17;
    public static final int attrSmallI5 = 26;
    public static final int attrSmallJ0 = 20;
    public static final int attrSmallJ1 = 15;
    public static final int attrSmallJ2 = 7;
    public static final int attrSmallJ3 = 0;
    public static final int attrSmallJ4 = 18;
    public static final int attrSmallJ5 = 27;
    public static final int attrSmallK = 0;
    public static final int attrSmallK0 = 21;
    public static final int attrSmallK1 = 16;
    public static final int attrSmallK2 = 8;
    public static final int attrSmallK3 = 1;
    public static final int attrSmallK4 = 19;
    public static final int attrSmallK5 = 28;
    public static final int attrSmallL = 1;
    public static final int attrSmallL0 = 22;
    public static final int attrSmallL1 = 17;
    public static final int attrSmallL2 = 9;
    public static final int attrSmallL3 = 2;
    public static final int attrSmallL4 = 20;
    public static final int attrSmallL5 = 29;
    public static final int attrSmallM0 = 23;
    public static final int attrSmallM1 = 18;
    public static final int attrSmallM3 = 3;
    public static final int attrSmallM4 = 21;
    public static final int attrSmallM5 = 30;
    public static final int attrSmallN = 0;
    public static final int attrSmallN0 = 24;
    public static final int attrSmallN1 = 19;
    public static final int attrSmallN2 = 0;
    public static final int attrSmallN3 = 4;
    public static final int attrSmallN4 = 22;
    public static final int attrSmallN5 = 31;
    public static final int attrSmallO = 1;
    public static final int attrSmallO0 = 25;
    public static final int attrSmallO2 = 1;
    public static final int attrSmallO3 = 5;
    public static final int attrSmallO4 = 23;
    public static final int attrSmallO5 = 32;
    public static final int attrSmallP = 2;
    public static final int attrSmallP0 = 26;
    /**
     * Among the suffix-1 constants from attrSmallP1 on, only 0 and 1 occur, so each of them is in
     * range for any array with at least two entries.
     */
    public static final int attrSmallP1 = 0;
    public static final int attrSmallP2 = 2;
    public static final int attrSmallP3 = 6;
    public static final int attrSmallP4 = 24;
    public static final int attrSmallP5 = 33;
    public static final int attrSmallQ = 3;
    public static final int attrSmallQ0 = 27;
    public static final int attrSmallQ1 = 1;
    public static final int attrSmallQ2 = 3;
    public static final int attrSmallQ3 = 7;
    public static final int attrSmallQ4 = 25;
    public static final int attrSmallQ5 = 34;
    public static final int attrSmallR = 4;
    public static final int attrSmallR0 = 28;
    public static final int attrSmallR2 = 4;
    public static final int attrSmallR3 = 8;
    public static final int attrSmallR5 = 35;
    public static final int attrSmallS = 5;
    public static final int attrSmallS0 = 29;
    public static final int attrSmallS1 = 0;
    public static final int attrSmallS2 = 5;
    public static final int attrSmallS3 = 9;
    /**
     * From attrSmallS4 through attrSmallZ4 the suffix-4 values count up from 0 to 7, one per
     * letter. The highest of them, 7, therefore needs an array of at least 8 entries, such as
     * styleableAttrsA.
     */
    public static final int attrSmallS4 = 0;
    public static final int attrSmallS5 = 36;
    public static final int attrSmallT = 6;
    public static final int attrSmallT0 = 30;
    public static final int attrSmallT1 = 1;
    public static final int attrSmallT2 = 6;
    public static final int attrSmallT4 = 1;
    public static final int attrSmallT5 = 37;
    public static final int attrSmallU0 = 31;
    public static final int attrSmallU2 = 7;
    public static final int attrSmallU3 = 0;
    public static final int attrSmallU4 = 2;
    public static final int attrSmallU5 = 38;
    public static final int attrSmallV = 0;
    public static final int attrSmallV0 = 32;
    public static final int attrSmallV1 = 0;
    public static final int attrSmallV2 = 8;
    public static final int attrSmallV3 = 1;
    public static final int attrSmallV4 = 3;
    public static final int attrSmallV5 = 39;
    public static final int attrSmallW0 = 33;
    public static final int attrSmallW2 = 9;
    public static final int attrSmallW3 = 2;
    public static final int attrSmallW4 = 4;
    public static final int attrSmallW5 = 40;
    public static final int attrSmallX = 0;
    public static final int attrSmallX0 = 34;
    public static final int attrSmallX1 = 0;
    public static final int attrSmallX3 = 3;
    public static final int attrSmallX4 = 5;
    public static final int attrSmallX5 = 41;
    public static final int attrSmallY = 1;
    public static final int attrSmallY0 = 35;
    public static final int attrSmallY1 = 1;
    public static final int attrSmallY2 = 0;
    public static final int attrSmallY3 = 4;
    public static final int attrSmallY4 = 6;
    public static final int attrSmallY5 = 42;
    public static final int attrSmallZ = 2;
    public static final int attrSmallZ0 = 36;
    public static final int attrSmallZ2 = 1;
    public static final int attrSmallZ3 = 5;
    public static final int attrSmallZ4 = 7;
    public static final int attrSmallZ5 = 43;

    /**
     * final fixes only which array the field refers to; its elements stay writable, and every
     * reader shares the one array object, so any write through this field is seen everywhere.
     * Every array in this class lists its ids in ascending numeric order. Because the index
     * constants are positions, inserting or removing an element shifts all later positions:
     * removing the first entry of this 8-entry array would move 2130968948 from position 3 to
     * position 2.
     */
    public static final int[] styleableAttrsA = {16842964, 16843919, 16844096, 2130968948, 2130968974, 2130969206, 2130969207, 2130969534};
    public static final int[] styleableAttrsJ = {2130969203, 2130969204};
    public static final int[] styleableAttrsM = {2130968653, 2130968665, 2130968667, 2130969065, 2130969262, 2130969343, 2130969717};
    public static final int[] styleableAttrsU = {2130969101};
    /**
     * 18 entries, so any index used with it must lie between 0 and 17.
     */
    public static final int[] styleableAttrsW = {16843039, 16843840, 2130968663, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969041, 2130969359, 2130969361, 2130969362, 2130969365, 2130969462, 2130969465};
    /**
     * 42 entries, positions 0 to 41. As the second-longest array here, it cannot take any of the
     * index values from 42 to 64.
     */
    public static final int[] styleableAttrsO = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968757, 2130968758, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968779, 2130968780, 2130968781, 2130968783, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968965, 2130969056, 2130969069, 2130969074, 2130969433, 2130969462, 2130969465, 2130969472, 2130969618, 2130969627};
    public static final int[] styleableAttrsE0 = {2130968756, 2130968775, 2130968776, 2130968777, 2130969453, 2130969482, 2130969483};
    public static final int[] styleableAttrsM0 = {2130968795, 2130968798};
    public static final int[] styleableAttrsP0 = {2130968796, 2130969254, 2130969454};
    /**
     * 20 entries, positions 0 to 19.
     */
    public static final int[] styleableAttrsT0 = {2130968810, 2130968811, 2130968871, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968985, 2130969036, 2130969265, 2130969440, 2130969442, 2130969535, 2130969656, 2130969658, 2130969659, 2130969671};
    public static final int[] styleableAttrsO1 = {2130969140, 2130969141};
    public static final int[] styleableAttrsR1 = {2130968672, 2130968673};
    public static final int[] styleableAttrsU1 = {2130968672};
    public static final int[] styleableAttrsW1 = {2130969115, 2130969210};
    public static final int[] styleableAttrsZ1 = {16843017, 16843264, 2130969038};
    /**
     * A single entry, so 0 is the only position in range.
     */
    public static final int[] styleableAttrsD1 = {16843296};
    /**
     * 21 entries, positions 0 to 20.
     */
    public static final int[] styleableAttrsF1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968880, 2130968948, 2130969068, 2130969070, 2130969072, 2130969073, 2130969075, 2130969076, 2130969433, 2130969462, 2130969465, 2130969536, 2130969538};
    public static final int[] styleableAttrsZ1b = {2130968755, 2130969453, 2130969483};
    public static final int[] styleableAttrsD2 = {16843277, 2130968907, 2130968908, 2130968909, 2130968910, 2130969341, 2130969415, 2130969746, 2130969747, 2130969748};
    public static final int[] styleableAttrsM2 = {16843191, 16843192, 16843193, 16843194, 2130969099, 2130969108, 2130969109, 2130969116, 2130969117, 2130969121};
    public static final int[] styleableAttrsX2 = {2130968722, 2130969713};
    /**
     * Holds the same two ids in the same order as styleableAttrsX2, but as a separate array
     * object. == between the two is false while Arrays.equals is true, and an element written in
     * one is not seen in the other.
     */
    public static final int[] styleableAttrsA2 = {2130968722, 2130969713};
    /**
     * These two ids also appear, in the same order, inside longer arrays such as styleableAttrsW,
     * styleableAttrsO and styleableAttrsH4. Their positions therefore differ from array to array:
     * they are 0 and 1 here.
     */
    public static final int[] styleableAttrsD2b = {2130969462, 2130969465};
    public static final int[] styleableAttrsG2 = {16843958, 16844159, 2130969209};
    public static final int[] styleableAttrsK2 = {16842804, 16844159, 2130969209};
    public static final int[] styleableAttrsO2 = {2130969336, 2130969544, 2130969657};
    public static final int[] styleableAttrsS2 = {2130968663, 2130968948, 2130969098, 2130969103, 2130969104, 2130969107, 2130969119, 2130969120, 2130969121, 2130969127, 2130969288};
    public static final int[] styleableAttrsE3 = {2130969254};
    public static final int[] styleableAttrsG3 = {2130968679};
    public static final int[] styleableAttrsI3 = {2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885};
    public static final int[] styleableAttrsT3 = {2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969462, 2130969465, 2130969536, 2130969538};
    public static final int[] styleableAttrsD3 = {16843039, 2130968615, 2130968636, 2130968660, 2130968663, 2130968664, 2130968948, 2130969260};
    public static final int[] styleableAttrsM3 = {16842754, 16842994, 16843087};
    /**
     * The ids rise by one from 2130969556 to 2130969578, skip 2130969579, then continue to
     * 2130969582. That gives 26 entries, positions 0 to 25.
     */
    public static final int[] styleableAttrsQ3 = {2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969580, 2130969581, 2130969582};
    /**
     * 16 entries, positions 0 to 15.
     */
    public static final int[] styleableAttrsR4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969024, 2130969034, 2130969587, 2130969622};
    public static final int[] styleableAttrsF4 = {2130969620};
    /**
     * The longest array in the class, with 65 entries at positions 0 to 64. It is the only array
     * for which the indices from 42 to 64 are in range.
     */
    public static final int[] styleableAttrsH4 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968975, 2130969051, 2130969052, 2130969053, 2130969054, 2130969059, 2130969060, 2130969061, 2130969062, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969385, 2130969386, 2130969387, 2130969395, 2130969396, 2130969397, 2130969462, 2130969465, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969548, 2130969549, 2130969550};
    /**
     * Three entries, positions 0 to 2. Like styleableAttrsK2 and styleableAttrsO it begins with
     * 16842804, which sits at position 0 in each of them.
     */
    public static final int[] styleableAttrsT5 = {16842804, 2130968963, 2130968964};
}
